/*
 * Describes one basic book: a status code and msg, then one data object that names the subject,
 * grade and edition and lists the book's chapters. view and view_mode are passed through as text;
 * nothing here reads them. Each chapter has a check flag that stays false until setCheck or a
 * direct write changes it.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /Subjectsbook/basicBook. mark is "1" for an assessed chapter. check is a local flag.
 */
public class SubjectBasicBooksBean {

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

    public static class DataBean {

        public List<ChaptersBean> chapters;
        public String edition_name;
        public String grade_name;
        public String id;
        public String subject_name;
        public String view;
        public String view_mode;

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public String getEdition_name() {
            return edition_name;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public String getId() {
            return id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public String getView() {
            return view;
        }

        public String getView_mode() {
            return view_mode;
        }

        public static class ChaptersBean {

            public String id;
            /**
             * Unlike IncreaseBean, mark is text here, so test it with "1".equals(mark) and not
             * with ==, which compares references. Both mark and score need parsing before
             * arithmetic.
             */
            public String mark;
            public String name;
            public String score;
            public boolean check;

            public String getId() {
                return id;
            }

            public String getMark() {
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
