/*
 * Wraps a status code and message around a nested DataBean that names one package by appid,
 * file_url and file_md5.
 */
package com.mitedor.tifen.bean;

/**
 * Response of /Widget/index. data names the widget package: appid, its download url and md5.
 */
public class WidgetBean {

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

        public String appid;
        /**
         * Held as text, so a digest computed locally has to be rendered in the same text form, hex
         * letter case included, before String.equals can match it.
         */
        public String file_md5;
        public String file_url;

        public String getAppid() {
            return appid;
        }

        public String getFile_md5() {
            return file_md5;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
