/*
 * Holds the status code and message that presenters read to tell a successful reply from a failed
 * one.
 */
package app.mvp.base;

/**
 * Response that carries only a status code and a message; code 0 means success.
 */
public class BaseResponse {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
