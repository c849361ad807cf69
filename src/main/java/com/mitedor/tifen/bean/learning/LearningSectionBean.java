/*
 * Lists study stages with a status code and msg; each stage has an id, a name and its grades as
 * children. Stages and grades each have a check flag that starts false and changes through
 * setCheck or a direct write. A two-level picker can use these flags to mark the chosen stage and
 * grade.
 */
package com.mitedor.tifen.bean.learning;

import java.util.List;

/**
 * Response of /user/updateInfo and /user/getPlate. Stages with their grades. check is a local flag.
 */
public class LearningSectionBean {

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
        public String name;
        public boolean check;

        public List<ChildrenBean> getChildren() {
            return children;
        }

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

        public static class ChildrenBean {

            /**
             * Grades use grade_id, not id, as the key name, so code that handles both levels must
             * read the right field.
             */
            public String grade_id;
            public String name;
            public boolean check;

            public String getGrade_id() {
                return grade_id;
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
