/*
 * Wraps a status code and message around a nested DataBean with member_id, nickname, photo and
 * realname, all Strings.
 */
package com.mitedor.tifen.bean.group;

/**
 * Response of /classroom/member. Profile of one class member.
 */
public class MemberBean {

    public int code;
    public String msg;
    /**
     * Starts null, so getData().getNickname() throws NullPointerException when no profile object
     * was set.
     */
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

        public String member_id;
        /**
         * nickname and realname are separate fields, and either may be null independently of the
         * other.
         */
        public String nickname;
        public String photo;
        public String realname;

        public String getMember_id() {
            return member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRealname() {
            return realname;
        }
    }
}
