/*
 * Holds a status code and msg, plus one data object whose only field is the new test's id as text.
 */
package com.mitedor.tifen.bean.knowledge;

/**
 * Response of /Assess/makeTestC and /Assess/makeTestF. data carries the id of the test that was
 * made.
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

        public String id;

        public String getId() {
            return id;
        }
    }
}
