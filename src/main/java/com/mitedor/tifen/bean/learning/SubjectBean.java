/*
 * Lists subjects with a status code and msg; each subject is just an id and a name. It has the
 * same simple name as SubjectBean in the index package, so the imports decide which one is meant.
 */
package com.mitedor.tifen.bean.learning;

import java.util.List;

/**
 * Response of /Growup/getSubjectID. Subjects for the grow-up page.
 */
public class SubjectBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
