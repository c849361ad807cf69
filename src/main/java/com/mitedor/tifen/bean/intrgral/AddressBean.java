/*
 * Holds the user's delivery addresses: a status code and msg, plus a list of addresses. The same
 * type serves for listing and for the reply after saving. Each address has the receiver, phone,
 * postcode, city code and name, and the street text, all as strings, plus an integer is_active.
 */
package com.mitedor.tifen.bean.intrgral;

import java.util.List;

/**
 * Response of /mall/useraddress and /mall/saveaddress. is_active is an int, 1 for the default
 * address.
 */
public class AddressBean {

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

        public String address;
        public String citycode;
        public String cityname;
        public String id;
        /**
         * is_active is an int, so compare it with is_active == 1. If it is never set it stays 0,
         * which reads as not the default.
         */
        public int is_active;
        public String phone;
        public String postcode;
        public String receiver;

        public String getAddress() {
            return address;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getCityname() {
            return cityname;
        }

        public String getId() {
            return id;
        }

        public int getIs_active() {
            return is_active;
        }

        public String getPhone() {
            return phone;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getReceiver() {
            return receiver;
        }
    }
}
