/*
 * Holds one exchange order: a status code and msg, plus a single data object. It has the item name
 * and picture, the price, the creation time, the express company and tracking code, a remark and
 * the order state, all as strings.
 */
package com.mitedor.tifen.bean.intrgral;

/**
 * Response of /mall/order. state is text ("2" and "3" are the values tested).
 */
public class ExchangeDetailBean {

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

        public String create_time;
        public String express_code;
        public String express_name;
        public String image_url;
        public String item_name;
        public String price;
        public String remark;
        /**
         * state is text, so compare it with "2".equals(state) or "3".equals(state). A null state
         * matches neither.
         */
        public String state;

        public String getCreate_time() {
            return create_time;
        }

        public String getExpress_code() {
            return express_code;
        }

        public String getExpress_name() {
            return express_name;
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

        public String getRemark() {
            return remark;
        }

        public String getState() {
            return state;
        }
    }
}
