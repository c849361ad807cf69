/*
 * Holds the reply to the make-test call: code and msg beside a nested DataBean that carries one
 * url. Fields are public, unset references stay null, and the getters just return them.
 */
package com.mitedor.tifen.bean.task;

/**
 * Response of /Homework/makeTest. data carries the url of the homework test that was made.
 */
public class MakeTestBean {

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

        public String url;

        public String getUrl() {
            return url;
        }
    }
}
