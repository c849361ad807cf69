/*
 * Carries a status code and message alongside countdown fields, point counts, an edition_name, a
 * title, a url and a nested StatusBean that holds its own url, num and level.
 */
package com.mitedor.tifen.bean.increase;

/**
 * Response of /Finalreview/status. The fields sit at the top level, not under data. point_num is a
 * whole count; status.level runs 1 to 4.
 */
public class FinalReviewBean {

    public int code;
    public String msg;
    /**
     * countdown and is_countdown are both ints that read 0 when never set.
     */
    public int countdown;
    public String edition_name;
    public int is_countdown;
    public int point_num;
    /**
     * Both are ints, so a ratio between them in integer arithmetic truncates: 4 / 10 gives 0, and
     * a divisor of 0 throws ArithmeticException.
     */
    public int point_pass;
    /**
     * Starts null, so getStatus().getLevel() throws NullPointerException when no status was set.
     */
    public StatusBean status;
    public String title;
    public String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public int getIs_countdown() {
        return is_countdown;
    }

    public int getPoint_num() {
        return point_num;
    }

    public int getPoint_pass() {
        return point_pass;
    }

    public StatusBean getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static class StatusBean {

        public String final_review_id;
        public int level;
        public String num;
        public String url;

        public String getFinal_review_id() {
            return final_review_id;
        }

        public int getLevel() {
            return level;
        }

        public String getNum() {
            return num;
        }

        public String getUrl() {
            return url;
        }
    }
}
