/*
 * Reads a student's homework. The list is one level down, under data, and each item carries ids,
 * subject and teacher, labels, dates and counts. All fields are text except video_num, and nothing
 * here parses or checks them.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /Homework/homeWorkList. The homework list is data.hw. hw_status and hw_type hold
 * Chinese labels.
 */
public class HomeworkBean {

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

        /**
         * Callers go through getData().getHw(); either step can be null when the response lacks
         * it.
         */
        public List<HwBean> hw;

        public List<HwBean> getHw() {
            return hw;
        }

        public static class HwBean {

            public String create_time;
            /**
             * deadline and create_time are Strings in whatever form the response sends; nothing
             * here parses them.
             */
            public String deadline;
            /**
             * Compare hw_status and hw_type as text with equals.
             */
            public String hw_status;
            public String hw_type;
            public String id;
            /**
             * ques_num is text while video_num is an int; parse ques_num before counting with it.
             */
            public String ques_num;
            public String subject_id;
            public String subject_name;
            public String teacher_name;
            /**
             * test_id is a separate String from id; the two are not interchangeable.
             */
            public String test_id;
            public String title;
            public int video_num;

            public String getCreate_time() {
                return create_time;
            }

            public String getDeadline() {
                return deadline;
            }

            public String getHw_status() {
                return hw_status;
            }

            public String getHw_type() {
                return hw_type;
            }

            public String getId() {
                return id;
            }

            public String getQues_num() {
                return ques_num;
            }

            public String getSubject_id() {
                return subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getTest_id() {
                return test_id;
            }

            public String getTitle() {
                return title;
            }

            public int getVideo_num() {
                return video_num;
            }
        }
    }
}
