package app.module.course.event;

/**
 * 课程详情里点选了一个章节：章节 id 与 is_free（接口原样字符串）。
 */
public class ChapterSelectEvent {
    public String id;
    public String isFree;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }
}
