/*
 * Lists groups of wrong questions: a status code and msg, plus a list of entries that each have a
 * name and a count.
 */
package com.mitedor.tifen.bean.index;

import java.util.List;

/**
 * Response of /wrongquestion/wrongQuestionList.
 */
public class WrongBean {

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

        public String name;
        /**
         * num is a count sent as text; parse it before adding or comparing, for example "3" to 3.
         */
        public String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

    }
}
