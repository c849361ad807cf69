/*
 * Holds the notice feed: a status code and msg, plus a list whose items each hold one string.
 */
package com.mitedor.tifen.bean.index;

import java.util.List;

/**
 * Response of /home/randomInfo. Each item carries one scrolling notice in msg.
 */
public class HomeInfoBean {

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
         * This msg is the notice text. It is separate from the outer msg that goes with code.
         */
        public String msg;

        public String getMsg() {
            return msg;
        }
    }
}
