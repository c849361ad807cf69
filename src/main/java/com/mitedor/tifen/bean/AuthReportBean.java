/*
 * Reads the user's grants as code, msg and a list of entries, each with a title, a type and two
 * time strings; the class only exposes these and does no checks.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /user/authReport. data lists the user's service grants; start_time and expire_time
 * are epoch seconds as text.
 */
public class AuthReportBean {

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

        /**
         * These are Strings, so callers parse them to long and multiply by 1000 before using them
         * as millisecond times; a missing value stays null.
         */
        public String expire_time;
        public String start_time;
        public String title;
        public String type;

        public String getExpire_time() {
            return expire_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
