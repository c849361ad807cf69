/*
 * Wraps a status code and message around a list of DataBean groups, each carrying id, name and
 * plate_id plus a check flag.
 */
package com.mitedor.tifen.bean.cls;

import java.util.List;

/**
 * Response of /teacher/homework/classGroup. check is a local flag for the group picker.
 */
public class ClassGroupBean {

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

        public String id;
        public String name;
        public String plate_id;
        /**
         * Starts false on every row; setCheck changes one row only, so single-choice behaviour
         * requires the caller to clear the other rows itself.
         */
        public boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPlate_id() {
            return plate_id;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
