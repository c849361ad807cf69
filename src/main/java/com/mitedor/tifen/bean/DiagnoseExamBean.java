/*
 * Wraps two option lists, modes and chapters, under data; neither has a class of its own, and both
 * use the item type of SetEditionGradeBean.
 */
package com.mitedor.tifen.bean;

import com.mitedor.tifen.bean.increase.SetEditionGradeBean;

import java.util.List;

/**
 * Response of /Diagnose/examMode: the modes a diagnosis can take and the book's chapters, both
 * named options (id, name, local check flag).
 */
public class DiagnoseExamBean {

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
         * Because the item type is shared, changing SetEditionGradeBean.DataBean changes how modes
         * and chapters are read.
         */
        public List<SetEditionGradeBean.DataBean> modes;
        public List<SetEditionGradeBean.DataBean> chapters;

        public List<SetEditionGradeBean.DataBean> getModes() {
            return modes;
        }

        public List<SetEditionGradeBean.DataBean> getChapters() {
            return chapters;
        }
    }
}
