/*
 * Wraps a status code and message around a list of chapter DataBean entries, each with its own
 * list of ChildrenBeanX lessons, so the data forms a two-level tree.
 */
package com.mitedor.tifen.bean.course;

import java.util.List;

/**
 * Response of /Characteristiccourse/details. data lists the chapters with their lessons. check is a
 * local flag.
 */
public class CourseDetailBean {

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
         * Starts null and is returned as the same list object, so a chapter whose children was
         * never set needs a null check before iteration.
         */
        public List<ChildrenBeanX> children;
        public String id;
        public String title;
        /**
         * Starts false; setCheck changes only this chapter, not the ChildrenBeanX entries below
         * it.
         */
        public boolean check;

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public static class ChildrenBeanX {

            public String id;
            /**
             * A String, not a boolean, so any test on it has to compare text.
             */
            public String is_free;
            public String title;
            public boolean check;

            public String getId() {
                return id;
            }

            public String getIs_free() {
                return is_free;
            }

            public String getTitle() {
                return title;
            }

            public boolean isCheck() {
                return check;
            }
        }
    }
}
