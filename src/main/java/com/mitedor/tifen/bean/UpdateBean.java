/*
 * Wraps a status code and message around a nested DataBean whose four fields are all Strings,
 * must_upgrade included, so any yes/no or numeric meaning has to be derived by whoever reads them.
 */
package com.mitedor.tifen.bean;

/**
 * Response of /user/checkUpdates. version is a number as text; the callers parse it.
 */
public class UpdateBean {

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

        public String filepath;
        public String must_upgrade;
        public String upgrade_text;
        /**
         * Because this is text, comparing two versions as Strings orders "10" before "9"; a
         * numeric parse of null or empty text throws NumberFormatException.
         */
        public String version;

        public String getFilepath() {
            return filepath;
        }

        public String getMust_upgrade() {
            return must_upgrade;
        }

        public String getUpgrade_text() {
            return upgrade_text;
        }

        public String getVersion() {
            return version;
        }
    }
}
