/*
 * Holds a status code and msg, plus one video's title, url and integer duration.
 */
package com.mitedor.tifen.bean.knowledge;

/**
 * Response of /Subjectsbook/videoInfo: the video to play (duration in seconds).
 */
public class KnowledgePlayBean {

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String title;
        public String url;
        /**
         * duration is an int, so it needs no parsing. For display, 125 seconds gives 2 minutes 5
         * seconds with /60 and %60.
         */
        public int duration;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }
    }
}
