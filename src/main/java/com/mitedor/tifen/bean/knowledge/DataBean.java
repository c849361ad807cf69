/*
 * Holds a status code, msg and a plain string in data, with no nested types. The getters return
 * the fields as stored.
 */
package com.mitedor.tifen.bean.knowledge;

/**
 * Response of /subjectsbook/isSupportTest. data is a plain String.
 */
public class DataBean {

    public int code;
    public String msg;
    public String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
