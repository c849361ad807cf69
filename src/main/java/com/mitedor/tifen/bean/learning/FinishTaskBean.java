/*
 * Holds the status code and msg of a credit task call, plus point_num, which sits at the same
 * level and not inside a data object.
 */
package com.mitedor.tifen.bean.learning;

/**
 * Response of /Credits/finishTask and /Credits/reckonCredits. point_num sits beside code and msg:
 * the reward as text.
 */
public class FinishTaskBean {

    public int code;
    public String msg;
    public String point_num;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPoint_num() {
        return point_num;
    }
}
