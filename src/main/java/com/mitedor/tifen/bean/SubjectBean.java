/*
 * The outer class declares no members of its own; the static nested DataBean holds each subject's
 * id and name plus a check flag that starts false on every new item.
 */
package com.mitedor.tifen.bean;

/**
 * Holder of the subject items shown in the homework popup; check is a local flag.
 */
public class SubjectBean {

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
