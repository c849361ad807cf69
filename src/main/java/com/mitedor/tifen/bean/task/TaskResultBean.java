/*
 * Holds one result as plain nested data: the outer object has a code, a message and a single
 * DataBean. That DataBean carries a title, identifiers, question tallies, percent and timing
 * strings, and two lists, one of IsRightBean entries and one of VideoBean entries. All fields are
 * public, with matching getters and setters that store and return values unchanged, so nothing is
 * derived or validated here. A caller wanting a ratio or total must compute it from the stored
 * values.
 */
package com.mitedor.tifen.bean.task;

import java.util.List;

public class TaskResultBean {

    public int code;
    public String msg;
    /**
     * Null until set, so reading a member through getData() without a check throws a
     * NullPointerException.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public String title;
        public String homework_id;
        /**
         * question_num is a String while right_question_num and wrong_question_num are ints, so
         * checking 7 + 3 against "10", for example, needs Integer.parseInt on question_num first.
         */
        public String question_num;
        public int right_question_num;
        public int wrong_question_num;
        /**
         * percent, total_time and finish_time are kept as text exactly as set; this class does no
         * number or time parsing.
         */
        public String percent;
        public String total_time;
        public String finish_time;
        public String preview_answer;
        /**
         * Both list setters store the given list object itself and the getters return it, so a
         * caller's later changes to that list are seen here.
         */
        public List<IsRightBean> is_right;
        public List<VideoBean> video;

        public String getTitle() {
            return title;
        }

        public String getHomework_id() {
            return homework_id;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public int getRight_question_num() {
            return right_question_num;
        }

        public int getWrong_question_num() {
            return wrong_question_num;
        }

        public String getPercent() {
            return percent;
        }

        public String getTotal_time() {
            return total_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getPreview_answer() {
            return preview_answer;
        }

        public List<IsRightBean> getIs_right() {
            return is_right;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHomework_id(String homework_id) {
            this.homework_id = homework_id;
        }

        public void setQuestion_num(String question_num) {
            this.question_num = question_num;
        }

        public void setRight_question_num(int right_question_num) {
            this.right_question_num = right_question_num;
        }

        public void setWrong_question_num(int wrong_question_num) {
            this.wrong_question_num = wrong_question_num;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public void setPreview_answer(String preview_answer) {
            this.preview_answer = preview_answer;
        }

        public void setIs_right(List<IsRightBean> is_right) {
            this.is_right = is_right;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        public static class IsRightBean {

            /**
             * is_right is a boolean read through isIs_right, while is_answerd is an int, so this
             * type does not limit it to two states.
             */
            public boolean is_right;
            public int is_answerd;
            public String label;
            public String url;

            public boolean isIs_right() {
                return is_right;
            }

            public int getIs_answerd() {
                return is_answerd;
            }

            public String getLabel() {
                return label;
            }

            public String getUrl() {
                return url;
            }

            public void setIs_right(boolean is_right) {
                this.is_right = is_right;
            }

            public void setIs_answerd(int is_answerd) {
                this.is_answerd = is_answerd;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * The ids are strings but time is an int, which reads 0 when never set.
         */
        public static class VideoBean {

            public String id;
            public String title;
            public String course_id;
            public int time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCourse_id() {
                return course_id;
            }

            public int getTime() {
                return time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }
    }
}
