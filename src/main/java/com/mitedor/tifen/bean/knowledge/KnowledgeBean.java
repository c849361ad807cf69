/*
 * Holds the detail of a course or knowledge point: a status code and msg, then a data object with
 * two lists. more holds the related videos, and sections reuses its element type from ImproveBean.
 * MoreBean is nested at the top level of this class, not inside DataBean, so it is referred to as
 * KnowledgeBean.MoreBean.
 */
package com.mitedor.tifen.bean.knowledge;

import com.mitedor.tifen.bean.increase.ImproveBean;

import java.util.List;

/**
 * Response of /Subjectsbook/detailCourse and /Subjectsbook/detailKnowledge. Both endpoints send the
 * same shape; sections are a course's, shaped as in ImproveBean. check is a local flag.
 */
public class KnowledgeBean {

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

        public List<MoreBean> more;
        public List<ImproveBean.DataBean.CoursesBean.SectionsBean> sections;

        public List<MoreBean> getMore() {
            return more;
        }

        public List<ImproveBean.DataBean.CoursesBean.SectionsBean> getSections() {
            return sections;
        }
    }

    public static class MoreBean {

        public String id;
        public String url;
        public String cover_url;
        /**
         * duration and hits are text here, unlike the int duration in KnowledgeVideoBean.
         */
        public String duration;
        public String hits;
        public String title;
        /**
         * check starts false and has no setter in this class, so only a direct write to the public
         * field changes it.
         */
        public boolean check;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getDuration() {
            return duration;
        }

        public String getHits() {
            return hits;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
