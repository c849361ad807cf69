/*
 * Callbacks for a course detail screen: the course detail bean, on-demand play info, video info, a
 * text message, and the id of the video visit log.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.course.CourseDetailBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;

/**
 * 课程详情 回调
 */

public interface CourseDetailView extends MvpView {
    //课程详情
    void showCourseDetail(CourseDetailBean dataBean);

    void showKnowledgePlay(KnowledgePlayBean.DataBean dataBean);//获取点播视频信息

    //获取视频信息
    void showVideoInfo(VideoInfoBean.DataBean data);

    void showMessage(String message);

    //视频访问记录 id
    void showVideoSee(String logId);

}
