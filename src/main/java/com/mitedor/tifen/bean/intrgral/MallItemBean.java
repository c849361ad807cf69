/*
 * Lists mall items: a status code and msg, plus a list of entries, each with an id, name, price
 * and picture link as strings.
 */
package com.mitedor.tifen.bean.intrgral;

import java.util.List;

/**
 * Response of /mall/items.
 */
public class MallItemBean {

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
         * price is text. Convert it before sorting by value, since "90" sorts after "100" when
         * compared as strings.
         */
        public String price;
        public String image_url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getImage_url() {
            return image_url;
        }

    }
}
