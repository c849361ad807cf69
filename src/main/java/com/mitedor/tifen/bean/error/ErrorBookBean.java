/*
 * Wraps a status code and message around a nested DataBean with a subject_name and four int
 * counters.
 */
package com.mitedor.tifen.bean.error;

/**
 * Response of /wrongquestion/wrongQuestionStatistics: the subject's error book in numbers.
 */
public class ErrorBookBean {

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

        public String subject_name;
        /**
         * All four counters are primitive ints, so each reads 0 when never set and cannot be told
         * apart from a real zero.
         */
        public int total_num;
        /**
         * week_num and weak_num are separate fields with separate getters, so reading one in place
         * of the other gives a different value.
         */
        public int week_num;
        public int weak_num;
        public int pass_num;

        public String getSubject_name() {
            return subject_name;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getWeek_num() {
            return week_num;
        }

        public int getWeak_num() {
            return weak_num;
        }

        public int getPass_num() {
            return pass_num;
        }
    }
}
