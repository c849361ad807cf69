/*
 * Holds a task-list response: a code, a message and a list of DataBean tasks, each with an id,
 * title, point_num string, action_url and two int flags. Every accessor reads or writes one public
 * field directly with no checks.
 */
package com.mitedor.tifen.bean.learning;

import java.util.List;

public class NewTaskBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public String action_url;
        /**
         * An int rather than a boolean, so any value is accepted; it reads 0 when never set.
         */
        public int is_done;
        public String id;
        public String title;
        /**
         * Kept as a String, so any sum over tasks needs parsing first.
         */
        public String point_num;
        /**
         * Set independently of is_done; nothing here enforces any relation between the two flags.
         */
        public int is_fetched;

        public String getAction_url() {
            return action_url;
        }

        public void setAction_url(String action_url) {
            this.action_url = action_url;
        }

        public int getIs_done() {
            return is_done;
        }

        public void setIs_done(int is_done) {
            this.is_done = is_done;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoint_num() {
            return point_num;
        }

        public void setPoint_num(String point_num) {
            this.point_num = point_num;
        }

        public int getIs_fetched() {
            return is_fetched;
        }

        public void setIs_fetched(int is_fetched) {
            this.is_fetched = is_fetched;
        }
    }
}
