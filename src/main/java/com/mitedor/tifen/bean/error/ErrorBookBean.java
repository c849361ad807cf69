package com.mitedor.tifen.bean.error;

/**
 * Response of /wrongquestion/wrongQuestionStatistics. No field of data is read yet.
 */
public class ErrorBookBean {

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
    }
}
