/*
 * Carries the paper filter options. Grades, subjects and types use three item classes of the same
 * shape (id, name, check), kept apart so each list has its own type. A screen changes check
 * through the setters to mark choices, and the getters return the lists it then reads back.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /Testpaperlibrary/paperFilter. The three lists sit beside code and msg, not under
 * data. check is a local flag.
 */
public class FilterBean {

    public int code;
    public String msg;
    public List<GradesBean> grades;
    public List<SubjectsBean> subjects;
    /**
     * Named type to match its key; getType returns this list, not a type name.
     */
    public List<TypeBean> type;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GradesBean> getGrades() {
        return grades;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public static class GradesBean {

        public String id;
        public String name;
        /**
         * false after parsing. Nothing here limits a list to one checked item, so single choice
         * must be kept by the caller.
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

    public static class SubjectsBean {

        public String id;
        public String name;
        /**
         * Like GradesBean.check, it starts false and is changed only through setCheck.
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

    public static class TypeBean {

        public String id;
        public String name;
        /**
         * Same rule as the other check flags: false until setCheck marks it.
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
