/*
 * Wraps a status code and message around a nested DataBean that starts null, so data must be
 * checked before id or url is read, or a NullPointerException follows.
 */
package com.mitedor.tifen.bean;

/**
 * Response of /Diagnose/create. data carries the id and url of the created diagnosis.
 */
public class StartCreateBean {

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

        public String id;
        public String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
