package com.mitedor.tifen.bean.knowledge;

/**
 * Response of /Subjectsbook/videoInfo. No field of data is read yet.
 */
public class KnowledgePlayBean {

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
