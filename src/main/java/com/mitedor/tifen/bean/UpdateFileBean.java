/*
 * Holds a status code and message together with the stored file's address and size; file_size is a
 * long and reads 0 when never set.
 */
package com.mitedor.tifen.bean;

/**
 * Response of /resfile/image. The uploaded file's url and size sit beside code and msg, not under
 * data.
 */
public class UpdateFileBean {

    public int code;
    public String msg;
    public long file_size;
    public String file_url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getFile_size() {
        return file_size;
    }

    public String getFile_url() {
        return file_url;
    }
}
