/*
 * Wraps a status code and message around a nested DataBean describing one course: cover,
 * description, title, plan_num, two prices, a dir list of DirBean titles and a price flag.
 */
package com.mitedor.tifen.bean.course;

import java.util.List;

/**
 * Response of /Characteristiccourse/info. Prices come as text. is_there_a_price is a boolean.
 */
public class CourseInfoBean {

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

        public String cover_url;
        public String description;
        public List<DirBean> dir;
        public String plan_num;
        /**
         * Like tmp_price, this is text, so arithmetic needs a parse first; Double.parseDouble and
         * new BigDecimal both throw NumberFormatException on empty text.
         */
        public String tag_price;
        public String title;
        public String tmp_price;
        /**
         * A primitive boolean, so it reads false when never set, the same as an explicit false.
         */
        public boolean is_there_a_price;

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public List<DirBean> getDir() {
            return dir;
        }

        public String getPlan_num() {
            return plan_num;
        }

        public String getTag_price() {
            return tag_price;
        }

        public String getTitle() {
            return title;
        }

        public String getTmp_price() {
            return tmp_price;
        }

        public boolean isIs_there_a_price() {
            return is_there_a_price;
        }

        /**
         * Each entry of dir carries only a title.
         */
        public static class DirBean {

            public String title;

            public String getTitle() {
                return title;
            }

        }
    }
}
