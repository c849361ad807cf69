/*
 * Holds the parsed daily-bonus reply: code and msg at the top level and a nested DataBean with the
 * points awarded and the sign day. The fields are public, and the getters only return them.
 */
package com.mitedor.tifen.bean.signin;

/**
 * Response of /sign/dailyBonus. point_num is an int; sign_day is a count as text.
 */
public class SigninBean {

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

        public int point_num;
        /**
         * Kept as a String, so parse it before doing any arithmetic with it.
         */
        public String sign_day;

        public int getPoint_num() {
            return point_num;
        }

        public String getSign_day() {
            return sign_day;
        }
    }
}
