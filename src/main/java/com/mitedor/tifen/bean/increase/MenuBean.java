/*
 * Holds the menu response: a status code and msg, plus a list of buttons with three strings each.
 * The getters return the fields as stored.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /home/getMenu. Menu buttons: icon url, name and link url.
 */
public class MenuBean {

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
         * icon and url are both links held as text; nothing here checks them.
         */
        public String icon;
        public String name;
        public String url;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
