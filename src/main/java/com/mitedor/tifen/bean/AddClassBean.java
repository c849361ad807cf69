package com.mitedor.tifen.bean;

/**
 * Response of /classroom/info. data is the class found by its join code; no field of it is read
 * yet.
 */
public class AddClassBean {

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
    }
}
