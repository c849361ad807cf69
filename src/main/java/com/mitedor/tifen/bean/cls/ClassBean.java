/*
 * Wraps a status code and message around a list of DataBean rows, one per classroom; the list
 * starts null, and getData returns that same list object, so edits made through it change this
 * bean.
 */
package com.mitedor.tifen.bean.cls;

import java.util.List;

/**
 * Response of /classroom/index. last_msg, last_msg_time and msg_num are also set locally from the
 * chat messages.
 */
public class ClassBean {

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

    /**
     * Every field is public and can be written directly, but only last_msg, last_msg_time and
     * msg_num also have setters, which lets a row that has already arrived be updated in place.
     */
    public static class DataBean {

        public String ban_time;
        public String id;
        public String jpush_gid;
        public String last_msg;
        public String last_msg_time;
        public String logo_url;
        /**
         * An int that starts at 0, so a row whose count was never set reads 0 rather than null.
         */
        public int msg_num;
        public String name;
        public String plate_id;
        public String qr_url;

        public String getBan_time() {
            return ban_time;
        }

        public String getId() {
            return id;
        }

        public String getJpush_gid() {
            return jpush_gid;
        }

        public String getLast_msg() {
            return last_msg;
        }

        public void setLast_msg(String last_msg) {
            this.last_msg = last_msg;
        }

        public String getLast_msg_time() {
            return last_msg_time;
        }

        public void setLast_msg_time(String last_msg_time) {
            this.last_msg_time = last_msg_time;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public int getMsg_num() {
            return msg_num;
        }

        public void setMsg_num(int msg_num) {
            this.msg_num = msg_num;
        }

        public String getName() {
            return name;
        }

        public String getPlate_id() {
            return plate_id;
        }

        public String getQr_url() {
            return qr_url;
        }
    }
}
