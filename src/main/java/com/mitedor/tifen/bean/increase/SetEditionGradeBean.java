/*
 * One type serves both the grade list and the edition list: a status code and msg, plus a list of
 * id/name pairs. Each pair has a check flag that starts false and changes only through setCheck or
 * a direct write, so a list can mark the item chosen.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /subjectsbook/gradesBook and /subjectsbook/editionsBook. Grades or editions, the same
 * shape for both endpoints. check is a local flag.
 */
public class SetEditionGradeBean {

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
