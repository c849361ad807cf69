/*
 * Wraps a status code and message around one DataBean for a chapter test, which carries summary
 * fields plus two lists: allknowledge with AllknowledgeBean rows and is_right with IsRightBean
 * rows.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /assess/getChapterAssessInfo. The question counts by difficulty are ints while
 * question_num is text. IsRightBean.is_right is a boolean, is_answerd an int.
 */
public class ChapterReportBean {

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
         * Both lists start null, and getAllknowledge and getIs_right return them uncopied, so
         * edits made by a caller reach this bean.
         */
        public List<AllknowledgeBean> allknowledge;
        /**
         * A primitive int, so it reads 0 when never set, while clearance_know_num, weak_know_num,
         * percent and the time fields are Strings that stay null.
         */
        public int avg_difficult;
        public String chapter_id;
        public String clearance_know_num;
        public String finish_time;
        public List<IsRightBean> is_right;
        public String knowledge_id;
        public String percent;
        /**
         * The three difficulty counts are ints and can be summed directly, but comparing that sum
         * with question_num needs a parse first: for example 3 + 5 + 2 = 10 is checked against
         * Integer.parseInt("10"), and parsing empty text throws.
         */
        public int question_difficult_num;
        public int question_medium_num;
        public String question_num;
        public int question_simple_num;
        public String test_type;
        public String title;
        public String total_time;
        public String weak_know_num;

        public List<AllknowledgeBean> getAllknowledge() {
            return allknowledge;
        }

        public int getAvg_difficult() {
            return avg_difficult;
        }

        public String getChapter_id() {
            return chapter_id;
        }

        public String getClearance_know_num() {
            return clearance_know_num;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public List<IsRightBean> getIs_right() {
            return is_right;
        }

        public String getKnowledge_id() {
            return knowledge_id;
        }

        public String getPercent() {
            return percent;
        }

        public int getQuestion_difficult_num() {
            return question_difficult_num;
        }

        public int getQuestion_medium_num() {
            return question_medium_num;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public int getQuestion_simple_num() {
            return question_simple_num;
        }

        public String getTest_type() {
            return test_type;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal_time() {
            return total_time;
        }

        public String getWeak_know_num() {
            return weak_know_num;
        }

        public static class AllknowledgeBean {

            public String id;
            public String name;
            /**
             * Unlike DataBean.percent, which is a String, this percent is an int, so it can be
             * used in arithmetic without parsing and reads 0 when never set.
             */
            public int percent;
            public String total;
            public String video_num;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPercent() {
                return percent;
            }

            public String getTotal() {
                return total;
            }

            public String getVideo_num() {
                return video_num;
            }
        }

        public static class IsRightBean {

            /**
             * is_answerd is an int while is_right is a boolean; is_right reads false when never
             * set, the same as an explicit false.
             */
            public int is_answerd;
            public String url;
            public boolean is_right;

            public int getIs_answerd() {
                return is_answerd;
            }

            public String getUrl() {
                return url;
            }

            public boolean isIs_right() {
                return is_right;
            }
        }
    }
}
