/*
 * Holds the mall front page: a status code and msg, then one data object. It has a banner string,
 * the user's credits balance, and a list of hot items, each with an id, name, picture link and
 * price.
 */
package com.mitedor.tifen.bean.intrgral;

import java.util.List;

/**
 * Response of /mall. Prices and the balance come as text.
 */
public class MallBean {

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String banner;
        /**
         * credits_balance is text. Parse it before comparing it with an item price, for example
         * "120" against "100".
         */
        public String credits_balance;
        public List<HotBean> hot;

        public String getBanner() {
            return banner;
        }

        public String getCredits_balance() {
            return credits_balance;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        public static class HotBean {

            public String id;
            public String image_url;
            public String name;
            public String price;

            public String getId() {
                return id;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
