/*
 * Reads an exam result: a title, a score and a list of questions, each with a url and two int
 * flags. Callers reach the questions through getData().getQuestions(), so both steps can be null
 * when the response lacks them.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /exam/bresult. is_answerd and is_right are ints (0 or 1), unlike the String flags of
 * XResultBean.
 */
public class CutWrongBean {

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

        public List<QuestionsBean> questions;
        /**
         * score is text; parse it before doing arithmetic.
         */
        public String score;
        public String title;

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public static class QuestionsBean {

            /**
             * Test these with == 1; the field keeps the spelling is_answerd of the response key.
             */
            public int is_answerd;
            public int is_right;
            public String url;

            public int getIs_answerd() {
                return is_answerd;
            }

            public int getIs_right() {
                return is_right;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
