/*
 * Holds the class lookup as code, msg and a nested data object; the getters only read, and nothing
 * in these classes assigns the fields.
 */
package com.mitedor.tifen.bean;

/**
 * Response of /classroom/info. data is the class found by its id.
 */
public class AddClassBean {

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

        public String name;
        public String logo_url;
        public String teacher_name;
        /**
         * member_num is read as an int, while the other fields of data are text.
         */
        public int member_num;

        public String getName() {
            return name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public int getMember_num() {
            return member_num;
        }
    }
}
