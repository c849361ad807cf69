/*
 * Reads the help categories as code, msg and a list of id and name pairs; id is text and is passed
 * on as it arrived.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /faq/category. data lists the help categories shown as tabs.
 */
public class HelpCenterBean {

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

        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
