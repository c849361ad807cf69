/*
 * Models the chapter view response: a status code and msg, plus one data object with two lists,
 * the chapter's courses and its knowledge points. Every leaf field is text, including hits and
 * percent. Each leaf also has chapter_id, so an item can be matched back to its chapter.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /Subjectsbook/chaptersViewThree. percent is text and may be empty.
 */
public class IncreaseChapterBean {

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

        public List<CourseBean> course;
        public List<KnowledgeBean> knowledge;

        public List<CourseBean> getCourse() {
            return course;
        }

        public List<KnowledgeBean> getKnowledge() {
            return knowledge;
        }

        public static class CourseBean {

            /**
             * hits is a count sent as text; parse it before any arithmetic.
             */
            public String chapter_id;
            public String hits;
            public String id;
            public String title;

            public String getChapter_id() {
                return chapter_id;
            }

            public String getHits() {
                return hits;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class KnowledgeBean {

            public String chapter_id;
            public String id;
            public String name;
            /**
             * Because percent may be empty, parsing "" straight to a number fails. Test for empty
             * first, and for null when the field was never set.
             */
            public String percent;

            public String getChapter_id() {
                return chapter_id;
            }

            public String getId() {
                return id;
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
