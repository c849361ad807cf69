/*
 * Reads the diagnosis list as code, msg and a list of entries that each carry only a title string.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /Diagnose/diagnoseList.
 */
public class DiagnoseListBean {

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

        public String title;

        public String getTitle() {
            return title;
        }

    }
}
