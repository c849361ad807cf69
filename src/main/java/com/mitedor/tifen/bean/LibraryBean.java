/*
 * Reads the student paper list: each item has name, grade, subject and type as text, a url, and an
 * int done flag.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /Testpaperlibrary/getStuPaper. The papers come in list, not data.
 */
public class LibraryBean {

    public int code;
    public String msg;
    /**
     * Read through getList, not a data field; a response without list leaves it null, so guard
     * before iterating.
     */
    public List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * done is an int, so test it as a number, not as text.
         */
        public int done;
        public String grade;
        public String name;
        public String subject;
        public String type;
        public String url;

        public int getDone() {
            return done;
        }

        public String getGrade() {
            return grade;
        }

        public String getName() {
            return name;
        }

        public String getSubject() {
            return subject;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
