/*
 * Reads the card exchange history as code, msg and a list of records, each holding text for the
 * card code, stage, subjects and creation time.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /Card/exchangeRecord.
 */
public class ExchangeRecordBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The record's own code, separate from the response's int code; this one is text.
         */
        public String code;
        public String stage_name;
        /**
         * subjects is a single String here, not a list as in ExchangeBean.
         */
        public String subjects;
        public String create_time;

        public String getCode() {
            return code;
        }

        public String getStage_name() {
            return stage_name;
        }

        public String getSubjects() {
            return subjects;
        }

        public String getCreate_time() {
            return create_time;
        }

    }
}
