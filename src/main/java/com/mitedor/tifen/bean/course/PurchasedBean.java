/*
 * Wraps a status code and message around a list of DataBean entries, each only an id and a title
 * as Strings; the list starts null and getData returns it uncopied.
 */
package com.mitedor.tifen.bean.course;

import java.util.List;

/**
 * Response of /Characteristiccourse/purchased.
 */
public class PurchasedBean {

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
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

    }
}
