/*
 * Holds the chapter list from the chaptersBook call: a top-level code and msg, then a list of
 * chapters, and each chapter has its own list of child entries. Chapters and children both have a
 * check flag that starts false. Only setCheck or a direct write to the public field changes it, so
 * selection state lives in these objects and not in the response.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /subjectsbook/chaptersBook. mark is an int while score is text. check is a local
 * flag.
 */
public class IncreaseBean {

    /**
     * code and msg are kept as received; nothing in this class checks them.
     */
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

        public List<ChildrenBean> children;
        public String id;
        /**
         * mark is numeric here but score stays text, so a caller that compares scores must parse
         * score first, for example "85" to 85.
         */
        public int mark;
        public String name;
        public String score;
        public boolean check;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public String getId() {
            return id;
        }

        public int getMark() {
            return mark;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * A child entry has its parent chapter's fields except children, so the tree is at most
         * two levels deep.
         */
        public static class ChildrenBean {

            public String id;
            public int mark;
            public String name;
            public String score;
            public boolean check;

            public String getId() {
                return id;
            }

            public int getMark() {
                return mark;
            }

            public String getName() {
                return name;
            }

            public String getScore() {
                return score;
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
