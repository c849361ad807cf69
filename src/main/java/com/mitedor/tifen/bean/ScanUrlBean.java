/*
 * Carries a status code, a message and one text value as data; code reads 0 and the Strings stay
 * null until the fields are filled.
 */
package com.mitedor.tifen.bean;

/**
 * Response of /user/getUserCredits and /scan/url and /Subjectsbook/getCourseID. data is a plain
 * String, the same shape for three endpoints.
 */
public class ScanUrlBean {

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
