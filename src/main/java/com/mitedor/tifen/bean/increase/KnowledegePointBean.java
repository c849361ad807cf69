/*
 * Models the knowledge point directory: a status code and msg, a flat list of entries, and two
 * chapter-wide strings that sit outside the list. is_folder tells whether an entry is a chapter or
 * a point, and video tells whether it has a video.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /Knowledgepoint/knowledgePointDir. chapteranswer and chapterPercent sit beside data.
 * is_folder is "1" for a chapter, video is a boolean.
 */
public class KnowledegePointBean {

    public int code;
    public String msg;
    public List<DataBean> data;
    public String chapterPercent;
    public String chapteranswer;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getChapterPercent() {
        return chapterPercent;
    }

    public String getChapteranswer() {
        return chapteranswer;
    }

    public static class DataBean {

        public String name;

        public String getName() {
            return name;
        }

        public String id;
        /**
         * Compare is_folder as text, as in "1".equals(is_folder); a null is then simply read as
         * not a chapter.
         */
        public String is_folder;
        public boolean video;

        public String getId() {
            return id;
        }

        public String getIs_folder() {
            return is_folder;
        }

        public boolean isVideo() {
            return video;
        }
    }
}
