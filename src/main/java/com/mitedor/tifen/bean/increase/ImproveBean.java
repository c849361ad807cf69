/*
 * Wraps a status code and message around a DataBean with a name, a text question_num and two
 * lists: courses, each holding its own SectionsBean list, and knowledges, each with an id, a
 * knowledge_id and a percent.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /Subjectsbook/chapterBook. question_num is text ("0" when there is nothing to
 * practise).
 */
public class ImproveBean {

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
         * Both lists start null, and their getters return them uncopied.
         */
        public List<CoursesBean> courses;
        public List<KnowledgesBean> knowledges;
        public String name;
        /**
         * Because this is text, the "0" case is a String match: "0".equals(question_num) works for
         * any value, null included, while question_num.equals("0") throws NullPointerException
         * when it is null.
         */
        public String question_num;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public List<KnowledgesBean> getKnowledges() {
            return knowledges;
        }

        public String getName() {
            return name;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public static class CoursesBean {

            /**
             * A String, not a number, so sorting courses by it as text puts "9" after "10".
             */
            public String hits;
            public String id;
            public List<SectionsBean> sections;
            public String title;

            public String getHits() {
                return hits;
            }

            public String getId() {
                return id;
            }

            public List<SectionsBean> getSections() {
                return sections;
            }

            public String getTitle() {
                return title;
            }

            public static class SectionsBean {

                public String id;
                public String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        public static class KnowledgesBean {

            public String id;
            public String knowledge_id;
            public String name;
            /**
             * A String, like the percent in ChapterBean, so it has to be parsed before it can be
             * used as a number.
             */
            public String percent;

            public String getId() {
                return id;
            }

            public String getKnowledge_id() {
                return knowledge_id;
            }

            public String getName() {
                return name;
            }

            public String getPercent() {
                return percent;
            }
        }
    }
}
