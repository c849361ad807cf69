/*
 * Lists category id/name pairs with a status code and msg. Unlike the other mall types, this
 * DataBean has setters, so the same class can also hold entries built in code.
 */
package com.mitedor.tifen.bean.intrgral;

import java.util.List;

/**
 * Response of /mall/categories. The sort options are also built in code with the setters.
 */
public class MallMoreBean {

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

        /**
         * Both fields start null in an entry built in code until setId and setName are called.
         */
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
