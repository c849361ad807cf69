/*
 * Holds a response whose data is a list of DataBean entries, each naming one knowledge item with
 * its id, video count, question count and percent, all as Strings. Accessors only read or write
 * the public fields, so a list passed to setData is the same object getData returns.
 */
package com.mitedor.tifen.bean.learning;

import java.util.List;

public class GrowUpKnowledgeBean {

    public int code;
    public String msg;
    /**
     * Unlike GrowUpBean, data here is a list directly; an absent list reads as null, not empty.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public String knowledge_id;
        public String video_num;
        public String question_num;
        public String knowledge_name;
        /**
         * Kept as a String, so a caller must parse it before any arithmetic or range check.
         */
        public String percent;

        public String getKnowledge_id() {
            return knowledge_id;
        }

        public void setKnowledge_id(String knowledge_id) {
            this.knowledge_id = knowledge_id;
        }

        public String getVideo_num() {
            return video_num;
        }

        public void setVideo_num(String video_num) {
            this.video_num = video_num;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(String question_num) {
            this.question_num = question_num;
        }

        public String getKnowledge_name() {
            return knowledge_name;
        }

        public void setKnowledge_name(String knowledge_name) {
            this.knowledge_name = knowledge_name;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }
    }
}
