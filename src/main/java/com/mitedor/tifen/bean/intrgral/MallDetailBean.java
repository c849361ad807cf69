/*
 * Holds the detail of one mall item: a status code and msg, plus a data object. It has the name,
 * description, price, stock left and the user's balance, all as text, and a list of picture links.
 */
package com.mitedor.tifen.bean.intrgral;

import java.util.List;

/**
 * Response of /mall/detail. images is a list of picture urls.
 */
public class MallDetailBean {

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

        public String balance;
        public String description;
        /**
         * getImages returns the list itself, so changing it changes this bean. It stays null if it
         * was never set.
         */
        public List<String> images;
        public String left_num;
        public String name;
        public String price;

        public String getBalance() {
            return balance;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getImages() {
            return images;
        }

        public String getLeft_num() {
            return left_num;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
