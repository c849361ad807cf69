/*
 * Wraps a status code and message around a list of DataBean entries, each pairing an image_url
 * with a link_url.
 */
package com.mitedor.tifen.bean.course;

import java.util.List;

/**
 * Response of /home/ad. data lists the banner images with their links.
 */
public class HomeBean {

    public int code;
    public String msg;
    /**
     * Starts null, so a list that was never set must be told apart from an empty one before
     * iterating.
     */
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

        public String image_url;
        public String link_url;

        public String getImage_url() {
            return image_url;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
