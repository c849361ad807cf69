/*
 * Wraps a status code and message around a list of course DataBean rows plus a top-level title
 * that belongs to the whole list, not to any single row.
 */
package com.mitedor.tifen.bean.course;

import java.util.List;

/**
 * Response of /Characteristiccourse/list. title sits beside data, at the top level.
 */
public class CourseListBean {

    public int code;
    public String msg;
    /**
     * Starts null; getData returns this same list rather than a copy.
     */
    public List<DataBean> data;
    public String title;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public static class DataBean {

        /**
         * Like is_new, an int that reads 0 when never set, while lesson_num and plan_num are
         * Strings that stay null.
         */
        public int auth;
        public String cover_url;
        public String id;
        public int is_new;
        public String lesson_num;
        public String plan_num;
        public String title;

        public int getAuth() {
            return auth;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getId() {
            return id;
        }

        public int getIs_new() {
            return is_new;
        }

        public String getLesson_num() {
            return lesson_num;
        }

        public String getPlan_num() {
            return plan_num;
        }

        public String getTitle() {
            return title;
        }
    }
}
