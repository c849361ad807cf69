/*
 * Wraps a status code and message around a list of DataBean points, each an id with a percent.
 */
package com.mitedor.tifen.bean.increase;

import java.util.List;

/**
 * Response of /Assess/getChapterAssessCurve. percent is text.
 */
public class ChapterBean {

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
        /**
         * Text, so turning it into a number needs Float.parseFloat or a similar call, which throws
         * NumberFormatException on empty text.
         */
        public String percent;

        public String getId() {
            return id;
        }

        public String getPercent() {
            return percent;
        }
    }
}
