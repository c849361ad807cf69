/*
 * Holds a test result: a status code and msg, then one data object. It has the title, two intro
 * texts, the score and credit reward as text, the knowledge id, an integer has_video and the list
 * of questions. Each question gives its answered and right flags as text, plus a url.
 */
package com.mitedor.tifen.bean.knowledge;

import java.util.List;

/**
 * Response of /exam/xresult. is_answerd and is_right are "0"/"1" text here, unlike CutWrongBean.
 * score is text.
 */
public class XResultBean {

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

        public String credits_reward;
        /**
         * has_video is an int, unlike the text flags below, so it is compared as a number and not
         * with equals.
         */
        public int has_video;
        public String intro_1;
        public String intro_2;
        public String knowledge_id;
        public List<QuestionsBean> questions;
        public String score;
        public String title;

        public String getCredits_reward() {
            return credits_reward;
        }

        public int getHas_video() {
            return has_video;
        }

        public String getIntro_1() {
            return intro_1;
        }

        public String getIntro_2() {
            return intro_2;
        }

        public String getKnowledge_id() {
            return knowledge_id;
        }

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
             * Test these flags with "1".equals(is_right); a null is then read as not right.
             */
            public String is_answerd;
            public String is_right;
            public String url;

            public String getIs_answerd() {
                return is_answerd;
            }

            public String getIs_right() {
                return is_right;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
