/*
 * Holds the signed-in user returned by login and account switching: a status code and msg, then
 * one data object. It has the user's ids, names, phone, photo, plate, school and token. school_id
 * is the only list, and every other field is a string. The getters return the fields as stored, so
 * getSchool_id returns the list itself.
 */
package com.mitedor.tifen.bean.login;

import java.util.List;

/**
 * Response of /user/login and /user/switchingAccounts. school_id is a list and is stored, then read
 * back, as JSON by SpCacheUtil.
 */
public class LoginBean {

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

        /**
         * grade_id and plate_id are text, so compare them with equals and not with ==.
         */
        public String grade_id;
        public String member_id;
        public String nickname;
        public String phone_bind;
        public String phone_no;
        public String photo;
        public String plate_id;
        public String plate_name;
        public String realname;
        public String school;
        /**
         * school_id is a list of id/name pairs, while school beside it is a single string.
         */
        public List<SchoolIdBean> school_id;
        public String sex;
        /**
         * token is returned as stored; nothing here checks or trims it.
         */
        public String token;
        public String user_id;

        public String getGrade_id() {
            return grade_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone_bind() {
            return phone_bind;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPlate_id() {
            return plate_id;
        }

        public String getPlate_name() {
            return plate_name;
        }

        public String getRealname() {
            return realname;
        }

        public String getSchool() {
            return school;
        }

        public List<SchoolIdBean> getSchool_id() {
            return school_id;
        }

        public String getSex() {
            return sex;
        }

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * One id/name pair in school_id.
         */
        public static class SchoolIdBean {

            public String id;
            public String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
