/*
 * Holds an integer code, a message and a log_id string in public fields, each paired with a getter
 * and setter that read or write it directly.
 */
package com.mitedor.tifen.bean.logid;

public class Logid {

    public int code;
    public String msg;
    public String log_id;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }
}
