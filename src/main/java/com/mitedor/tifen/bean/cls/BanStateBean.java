/*
 * Flat code, msg and long data; data defaults to 0, so an unset value reads the same as a real
 * zero.
 */
package com.mitedor.tifen.bean.cls;

/**
 * Response of /classroom/banState and /classroom/sendMsg. data is a number (a long), not an object.
 */
public class BanStateBean {

    public int code;
    public String msg;
    public long data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getData() {
        return data;
    }
}
