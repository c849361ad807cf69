/*
 * Reads the teacher messages as code, msg and a list of entries, each with title, subject, teacher
 * name, type, time, a url and a read flag.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /Homework/teacherLeaveList. has_read is "0" or "1" as text.
 */
public class LeaveBean {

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

        public String create_time;
        /**
         * Compare with "1" using equals, not ==, since it is a String; a missing key leaves it
         * null.
         */
        public String has_read;
        public String hw_type;
        public String subject;
        public String teacher_realname;
        public String title;
        /**
         * url is kept as sent; no check is made here.
         */
        public String url;

        public String getCreate_time() {
            return create_time;
        }

        public String getHas_read() {
            return has_read;
        }

        public String getHw_type() {
            return hw_type;
        }

        public String getSubject() {
            return subject;
        }

        public String getTeacher_realname() {
            return teacher_realname;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
