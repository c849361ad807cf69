/*
 * Wraps a status code and message around a nested DataBean holding a single duration value.
 */
package com.mitedor.tifen.bean;

/**
 * Response of /Credits/getVideoInfo: the seconds the user has watched the video in all.
 */
public class VideoInfoBean {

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

        /**
         * Text, not a number, so it must be parsed before any arithmetic; Integer.parseInt throws
         * on null or empty text.
         */
        public String duration;

        public String getDuration() {
            return duration;
        }
    }
}
