/*
 * Three flat fields, code, msg and date, with no nested object; date is a plain String that starts
 * null.
 */
package com.mitedor.tifen.bean;

/**
 * Response of /Credits/makeVideoLogID. The value the callers want comes in date, beside code and
 * msg.
 */
public class VideoSeeBean {

    public int code;
    public String msg;
    public String date;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }
}
