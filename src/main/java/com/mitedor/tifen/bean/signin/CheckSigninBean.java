/*
 * Carries a code, a message and one nested DataBean, which in turn holds counters, a status flag
 * and two lists of the nested SignNumBean and CheckRankingBean types. Every field is public and
 * also has a getter and setter, so reading either way gives the same value. Nothing is computed or
 * checked here; values stay exactly as set.
 */
package com.mitedor.tifen.bean.signin;

import java.util.List;

public class CheckSigninBean {

    public int code;
    public String msg;
    /**
     * Stays null until setData is called or the field is assigned, so callers reading a member
     * through getData() must handle a missing object.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Count-like values such as signInCount, sign_times and ranking_today are kept as String,
         * while ranking_array is an int, so arithmetic on the strings needs parsing first.
         */
        public String signInCount;
        /**
         * As a primitive boolean it reads false when never set; its getter uses the is-prefix
         * form, isSignInStatus.
         */
        public boolean signInStatus;
        /**
         * The list setters keep the caller's list object itself and the getters hand that same
         * object back, so changes made through either reference show up in both.
         */
        public List<SignNumBean> signNum;

        public String signView;
        public String sign_times;
        public List<CheckRankingBean> checkRanking;
        public int ranking_array;
        public String ranking_today;

        public List<CheckRankingBean> getCheckRanking() {
            return checkRanking;
        }

        public void setCheckRanking(List<CheckRankingBean> checkRanking) {
            this.checkRanking = checkRanking;
        }

        public String getSignView() {
            return signView;
        }

        public String getSign_times() {
            return sign_times;
        }

        public int getRanking_array() {
            return ranking_array;
        }

        public String getRanking_today() {
            return ranking_today;
        }

        public void setRanking_array(int ranking_array) {
            this.ranking_array = ranking_array;
        }

        public void setRanking_today(String ranking_today) {
            this.ranking_today = ranking_today;
        }

        public void setSignView(String signView) {
            this.signView = signView;
        }

        public void setSign_times(String sign_times) {
            this.sign_times = sign_times;
        }

        public String getSignInCount() {
            return signInCount;
        }

        public boolean isSignInStatus() {
            return signInStatus;
        }

        public List<SignNumBean> getSignNum() {
            return signNum;
        }

        public void setSignInCount(String signInCount) {
            this.signInCount = signInCount;
        }

        public void setSignInStatus(boolean signInStatus) {
            this.signInStatus = signInStatus;
        }

        public void setSignNum(List<SignNumBean> signNum) {
            this.signNum = signNum;
        }

        /**
         * Pairs two ints, data and point_num; as primitives both read 0 until set.
         */
        public static class SignNumBean {

            public int data;
            public int point_num;

            public int getData() {
                return data;
            }

            public int getPoint_num() {
                return point_num;
            }

            public void setData(int data) {
                this.data = data;
            }

            public void setPoint_num(int point_num) {
                this.point_num = point_num;
            }
        }

        /**
         * Each entry keeps name, num and photo as strings, num included, so ordering entries by
         * num needs parsing.
         */
        public static class CheckRankingBean {
            public String name;
            public String num;
            public String photo;

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getPhoto() {
                return photo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}
