/*
 * Lists the user's exchange orders: a status code and msg, plus a list of entries, each with an
 * id, item name, picture link and price as text.
 */
package com.mitedor.tifen.bean.intrgral;

import java.util.List;

/**
 * Response of /mall/orders. Prices come as text.
 */
public class MallRecordBean {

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
         * Each getter returns its field as stored. price needs parsing before any arithmetic.
         */
        public String id;
        public String image_url;
        public String item_name;
        public String price;

        public String getId() {
            return id;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getPrice() {
            return price;
        }
    }
}
