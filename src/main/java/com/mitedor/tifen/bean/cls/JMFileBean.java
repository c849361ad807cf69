/*
 * Wraps a status code and message around a nested DataBean with the file's url and its size as a
 * long.
 */
package com.mitedor.tifen.bean.cls;

/**
 * Response of /classroom/JUpload: the uploaded chat file's url and size.
 */
public class JMFileBean {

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
        public String file_url;
        /**
         * A long, so values beyond Integer.MAX_VALUE (2147483647) fit without overflow.
         */
        public long file_size;

        public String getFile_url() {
            return file_url;
        }

        public long getFile_size() {
            return file_size;
        }
    }
}
