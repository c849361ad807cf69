/*
 * Reads one help category's entries as code, msg and a list of title and content strings, exposed
 * only through getters.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /faq/content. data lists the help entries of one category; no field of them is read
 * yet.
 */
public class HelpBean {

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
        /**
         * content is kept as the raw String from the response.
         */
        public String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

    }
}
