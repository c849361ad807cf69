/*
 * Holds a credits response as plain public fields: an int status code, a message string, and a
 * DataBean whose creditsNum total sits beside a list of CreditsListBean entries. Every accessor
 * just reads or writes the matching field, with no checks or copies, so a getter hands back the
 * same list a caller may later change.
 */
package com.mitedor.tifen.bean.learning;

import java.util.List;

public class CreditsBean {

    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    public int code;
    public String msg;
    public DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String, so a caller needing arithmetic must parse it, and it stays null until
         * assigned.
         */
        public String creditsNum;
        public List<CreditsListBean> creditsList;

        public String getCreditsNum() {
            return creditsNum;
        }

        public void setCreditsNum(String creditsNum) {
            this.creditsNum = creditsNum;
        }

        public List<CreditsListBean> getCreditsList() {
            return creditsList;
        }

        public void setCreditsList(List<CreditsListBean> creditsList) {
            this.creditsList = creditsList;
        }

        /**
         * Shares its simple name with GrowUpBean.DataBean.CreditsListBean but has different
         * fields, so an import must pick the right outer class.
         */
        public static class CreditsListBean {

            public String header_time;
            public String credits_num;
            public String name;
            public String create_time;

            public String getHeader_time() {
                return header_time;
            }

            public void setHeader_time(String header_time) {
                this.header_time = header_time;
            }

            public String getCredits_num() {
                return credits_num;
            }

            public void setCredits_num(String credits_num) {
                this.credits_num = credits_num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
