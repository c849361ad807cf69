/*
 * Wraps a status code and message around a nested DataBean with a message's content, count and
 * time, all as Strings.
 */
package com.mitedor.tifen.bean.cls;

/**
 * Response of /homework/teacherLastMsg. count is a number as text and may be empty.
 */
public class LastMsgBean {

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

        public String content;
        /**
         * Because it may be empty, test isEmpty before calling Integer.parseInt, which throws
         * NumberFormatException on "" as well as on null.
         */
        public String count;
        public String time;

        public String getContent() {
            return content;
        }

        public String getCount() {
            return count;
        }

        public String getTime() {
            return time;
        }
    }
}
