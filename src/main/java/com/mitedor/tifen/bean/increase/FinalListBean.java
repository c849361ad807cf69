/*
 * Wraps a status code and message around a list of ListBean rounds, each a title with a
 * create_time String.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /Finalreview/list. The rounds come in list, not data.
 */
public class FinalListBean {

    public int code;
    public String msg;
    /**
     * Starts null, and getList returns it uncopied; create_time inside each entry is kept as text
     * and is not parsed here.
     */
    public List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        public String title;
        public String create_time;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

    }
}
