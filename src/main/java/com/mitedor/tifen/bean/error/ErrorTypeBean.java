/*
 * Wraps a status code and message around a list of DataBean entries, each an id and a name, plus a
 * subject_type that applies to the whole response.
 */
package com.mitedor.tifen.bean.error;

import java.util.List;

/**
 * Response of /Wrongquestion/errWrongType. subject_type sits beside data and is an int.
 */
public class ErrorTypeBean {

    public int code;
    public String msg;
    public List<DataBean> data;
    /**
     * An int, so it reads 0 when never set.
     */
    public int subject_type;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getSubject_type() {
        return subject_type;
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
