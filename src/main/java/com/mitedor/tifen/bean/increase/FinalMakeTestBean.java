/*
 * Flat code, msg and a String data, each readable through the public field or through its getter.
 */
package com.mitedor.tifen.bean.increase;

/**
 * Response of /Finalreview/makeTest. data is a plain String.
 */
public class FinalMakeTestBean {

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
