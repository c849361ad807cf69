/*
 * Wraps a status code and message around a list of DataBean entries, each an id and a name with a
 * check flag.
 */
package com.mitedor.tifen.bean.error;

import java.util.List;

/**
 * Response of /Wrongquestion/checkKnowledgePoints. check is a local flag for multi-select.
 */
public class SearchKnowledgeBean {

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
        /**
         * Starts false on every entry; setCheck touches one entry only, so collecting the
         * selection means walking the whole list and keeping the entries where isCheck returns
         * true.
         */
        public boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
