/*
 * Reads a class roster as code, msg and a list of members with ids, name, photo and role flags.
 * All fields are text, and letters is the only one with a setter, so it is the only one changed
 * after parsing.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /classroom/members. letters is not sent: the member list fills it from the pinyin of
 * realname before sorting.
 */
public class ClassMembersBean {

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
        /**
         * The role flags are Strings, so checks compare text, not booleans.
         */
        public String is_manager;
        public String is_master;
        public String is_teacher;
        /**
         * Null until setLetters is called, because the response does not carry it.
         */
        public String letters;
        public String photo;
        public String realname;
        public String user_id;

        public String getId() {
            return id;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public String getIs_master() {
            return is_master;
        }

        public String getIs_teacher() {
            return is_teacher;
        }

        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRealname() {
            return realname;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
