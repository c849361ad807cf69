/*
 * Reads a card's details: a stage, a day count and the subjects it covers. The subjects carry a
 * check flag that a screen toggles. data keeps those choices when it is handed on, because the
 * whole nested graph is Serializable.
 */
package com.mitedor.tifen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /card/info. data is passed between screens as a Serializable extra, so it and its
 * subjects are Serializable. check is a local flag, not sent.
 */
public class ExchangeBean {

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

    /**
     * Every field type inside data must stay Serializable, or putting data into an Intent extra
     * fails at runtime.
     */
    public static class DataBean implements Serializable {

        /**
         * days and subjects_num are text, while stage_id is an int.
         */
        public String days;
        public int stage_id;
        public String stage_name;
        public List<SubjectsBean> subjects;
        public String subjects_num;

        public String getDays() {
            return days;
        }

        public int getStage_id() {
            return stage_id;
        }

        public String getStage_name() {
            return stage_name;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        public String getSubjects_num() {
            return subjects_num;
        }

        public static class SubjectsBean implements Serializable {

            public String id;
            public String name;
            /**
             * false for every subject after parsing; the value set by setCheck travels with data
             * when it is passed on.
             */
            public boolean check;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
