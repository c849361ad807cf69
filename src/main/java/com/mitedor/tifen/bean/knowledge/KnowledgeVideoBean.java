package com.mitedor.tifen.bean.knowledge;

import java.util.List;

/**
 * Response of /Subjectsbook/knowledgeVideo. check is a local flag.
 */
public class KnowledgeVideoBean {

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
        public boolean check;

        public String getTitle() {
            return title;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
