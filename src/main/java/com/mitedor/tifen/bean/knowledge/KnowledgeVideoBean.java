/*
 * Lists a knowledge point's videos with a status code and msg. Each video has an id, title, url,
 * an integer duration and a check flag.
 */
package com.mitedor.tifen.bean.knowledge;

import java.util.List;

/**
 * Response of /Subjectsbook/knowledgeVideo: the videos of a knowledge point (duration in seconds).
 * check is a local flag.
 */
public class KnowledgeVideoBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String id;
        public String title;
        public String url;
        public int duration;
        /**
         * check has only a getter, so it starts false and changes only when the public field is
         * written.
         */
        public boolean check;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
