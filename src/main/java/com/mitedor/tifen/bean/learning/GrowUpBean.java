/*
 * Holds a growth-report response in public fields: an int code, a message, and a DataBean that
 * groups one SudokuBean of totals, a boolean flag, a list of dated DataNumBean rows and a list of
 * CreditsListBean member entries. Each nested type is a static class, so it is built without an
 * outer instance, and every getter and setter only reads or writes its matching field. No accessor
 * copies a list or checks for null, so a list set here is the same object a caller later gets back
 * and may change.
 */
package com.mitedor.tifen.bean.learning;

import java.util.List;

public class GrowUpBean {

    /**
     * Defaults to 0 when no value is assigned, since it is a primitive int.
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

    /**
     * Static, so it can be created on its own; its reference-typed members start as null and the
     * boolean starts as false.
     */
    public static class DataBean {

        /**
         * A single object rather than a list; reading its fields without a null check throws a
         * NullPointerException if it was never set.
         */
        public SudokuBean sudoku;
        /**
         * Primitive boolean, so an unset value reads as false; its getter uses the is-prefix that
         * JavaBeans naming gives boolean properties.
         */
        public boolean creditsListView;
        /**
         * Holds DataNumBean rows, each carrying its own date_time string; the list keeps whatever
         * order it was given, as nothing here sorts it.
         */
        public List<DataNumBean> data_num;
        /**
         * Distinct from CreditsBean.DataBean.CreditsListBean despite the shared simple name; this
         * one holds per-member entries with their credit totals.
         */
        public List<CreditsListBean> creditsList;

        public SudokuBean getSudoku() {
            return sudoku;
        }

        public void setSudoku(SudokuBean sudoku) {
            this.sudoku = sudoku;
        }

        public boolean isCreditsListView() {
            return creditsListView;
        }

        public void setCreditsListView(boolean creditsListView) {
            this.creditsListView = creditsListView;
        }

        /**
         * Returns the stored list itself, so changes made through the returned reference show up
         * in this bean.
         */
        public List<DataNumBean> getData_num() {
            return data_num;
        }

        public void setData_num(List<DataNumBean> data_num) {
            this.data_num = data_num;
        }

        public List<CreditsListBean> getCreditsList() {
            return creditsList;
        }

        public void setCreditsList(List<CreditsListBean> creditsList) {
            this.creditsList = creditsList;
        }

        /**
         * Pairs each metric with a second field suffixed _compare, so the credits, rank, video,
         * question and knowledge figures each come as a value plus its comparison string.
         */
        public static class SudokuBean {

            /**
             * All metrics are Strings, so numeric work means parsing first, and a malformed or
             * null value must be handled by the caller.
             */
            public String credits_total;
            public String credits_total_compare;
            public String rank;

            /**
             * The rank accessors sit between field declarations; Java allows members in any order,
             * so moving them changes nothing.
             */
            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            /**
             * Declared after the rank accessors, but still ordinary instance fields of SudokuBean
             * that start as null.
             */
            public String video_total;
            public String rank_compare;
            public String video_total_compare;
            /**
             * Question figures come as total, correct and wrong, each with its own _compare
             * partner; nothing here checks that correct plus wrong matches the total.
             */
            public String question_total;
            public String question_total_compare;
            public String question_correct;
            public String question_correct_compare;
            public String question_wrong;
            public String question_wrong_compare;
            /**
             * Knowledge figures follow the same pattern with total, pass and learn, each followed
             * by its _compare field.
             */
            public String knowledge_total;
            public String knowledge_total_compare;
            public String knowledge_pass;
            public String knowledge_pass_compare;
            public String knowledge_learn;
            public String knowledge_learn_compare;

            /**
             * Accessor names keep the underscores of the field names, so under JavaBeans naming
             * the property is video_total, matching the field exactly.
             */
            public String getVideo_total() {
                return video_total;
            }

            public void setVideo_total(String video_total) {
                this.video_total = video_total;
            }

            public String getRank_compare() {
                return rank_compare;
            }

            public void setRank_compare(String rank_compare) {
                this.rank_compare = rank_compare;
            }

            public String getVideo_total_compare() {
                return video_total_compare;
            }

            public void setVideo_total_compare(String video_total_compare) {
                this.video_total_compare = video_total_compare;
            }

            public String getCredits_total() {
                return credits_total;
            }

            public void setCredits_total(String credits_total) {
                this.credits_total = credits_total;
            }

            public String getCredits_total_compare() {
                return credits_total_compare;
            }

            public void setCredits_total_compare(String credits_total_compare) {
                this.credits_total_compare = credits_total_compare;
            }

            public String getQuestion_total() {
                return question_total;
            }

            public void setQuestion_total(String question_total) {
                this.question_total = question_total;
            }

            public String getQuestion_total_compare() {
                return question_total_compare;
            }

            public void setQuestion_total_compare(String question_total_compare) {
                this.question_total_compare = question_total_compare;
            }

            public String getQuestion_correct() {
                return question_correct;
            }

            public void setQuestion_correct(String question_correct) {
                this.question_correct = question_correct;
            }

            public String getQuestion_correct_compare() {
                return question_correct_compare;
            }

            public void setQuestion_correct_compare(String question_correct_compare) {
                this.question_correct_compare = question_correct_compare;
            }

            public String getQuestion_wrong() {
                return question_wrong;
            }

            public void setQuestion_wrong(String question_wrong) {
                this.question_wrong = question_wrong;
            }

            public String getQuestion_wrong_compare() {
                return question_wrong_compare;
            }

            public void setQuestion_wrong_compare(String question_wrong_compare) {
                this.question_wrong_compare = question_wrong_compare;
            }

            public String getKnowledge_total() {
                return knowledge_total;
            }

            public void setKnowledge_total(String knowledge_total) {
                this.knowledge_total = knowledge_total;
            }

            public String getKnowledge_total_compare() {
                return knowledge_total_compare;
            }

            public void setKnowledge_total_compare(String knowledge_total_compare) {
                this.knowledge_total_compare = knowledge_total_compare;
            }

            public String getKnowledge_pass() {
                return knowledge_pass;
            }

            public void setKnowledge_pass(String knowledge_pass) {
                this.knowledge_pass = knowledge_pass;
            }

            public String getKnowledge_pass_compare() {
                return knowledge_pass_compare;
            }

            public void setKnowledge_pass_compare(String knowledge_pass_compare) {
                this.knowledge_pass_compare = knowledge_pass_compare;
            }

            public String getKnowledge_learn() {
                return knowledge_learn;
            }

            public void setKnowledge_learn(String knowledge_learn) {
                this.knowledge_learn = knowledge_learn;
            }

            public String getKnowledge_learn_compare() {
                return knowledge_learn_compare;
            }

            public void setKnowledge_learn_compare(String knowledge_learn_compare) {
                this.knowledge_learn_compare = knowledge_learn_compare;
            }
        }

        /**
         * One row of figures keyed by date_time; it reuses the question and knowledge names from
         * SudokuBean but has no _compare fields, and holds video_today and credits_today in place
         * of the totals.
         */
        public static class DataNumBean {

            /**
             * Like every field here, a String that reads null when absent, so code building views
             * from these rows should guard each value.
             */
            public String video_today;
            public String question_total;
            public String question_correct;
            public String credits_today;
            public String knowledge_learn;
            public String knowledge_pass;
            public String knowledge_total;
            public String question_wrong;
            /**
             * The only field naming the row's date; comparing rows by date means comparing these
             * strings, as no date type is used.
             */
            public String date_time;

            public String getVideo_today() {
                return video_today;
            }

            public void setVideo_today(String video_today) {
                this.video_today = video_today;
            }

            public String getQuestion_total() {
                return question_total;
            }

            public void setQuestion_total(String question_total) {
                this.question_total = question_total;
            }

            public String getQuestion_correct() {
                return question_correct;
            }

            public void setQuestion_correct(String question_correct) {
                this.question_correct = question_correct;
            }

            public String getCredits_today() {
                return credits_today;
            }

            public void setCredits_today(String credits_today) {
                this.credits_today = credits_today;
            }

            public String getKnowledge_learn() {
                return knowledge_learn;
            }

            public void setKnowledge_learn(String knowledge_learn) {
                this.knowledge_learn = knowledge_learn;
            }

            public String getKnowledge_pass() {
                return knowledge_pass;
            }

            public void setKnowledge_pass(String knowledge_pass) {
                this.knowledge_pass = knowledge_pass;
            }

            public String getKnowledge_total() {
                return knowledge_total;
            }

            public void setKnowledge_total(String knowledge_total) {
                this.knowledge_total = knowledge_total;
            }

            public String getQuestion_wrong() {
                return question_wrong;
            }

            public void setQuestion_wrong(String question_wrong) {
                this.question_wrong = question_wrong;
            }

            public String getDate_time() {
                return date_time;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }
        }

        /**
         * Carries two identifier strings, id and member_id, kept apart with nothing tying one to
         * the other, plus display fields nickname, photo and realname.
         */
        public static class CreditsListBean {

            /**
             * Same name as SudokuBean.credits_total but a field of a different class, so the two
             * are set independently.
             */
            public String credits_total;
            public String id;
            public String member_id;
            public String nickname;
            /**
             * Stored as a plain String; no format is checked here.
             */
            public String photo;
            public String realname;

            public String getCredits_total() {
                return credits_total;
            }

            public void setCredits_total(String credits_total) {
                this.credits_total = credits_total;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }
        }
    }
}
