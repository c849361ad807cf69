/*
 * Lists the subjects from the subject book call with a status code and msg. Each subject names its
 * book and has the grade and edition ids as text, plus an integer auth.
 */
package com.mitedor.tifen.bean.index;

import java.util.List;

/**
 * Response of /subjectsbook/subjectBook. auth is an int (-1, 0 or 1); grade_id and edition_id are
 * "0" when unset.
 */
public class SubjectBean {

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

        public int auth;
        public String book_name;
        /**
         * Both ids are text, so test for the unset value with "0".equals(edition_id) and not with
         * ==.
         */
        public String edition_id;
        public String grade_id;
        public String grade_name;
        public String id;
        public String name;

        public int getAuth() {
            return auth;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getEdition_id() {
            return edition_id;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
