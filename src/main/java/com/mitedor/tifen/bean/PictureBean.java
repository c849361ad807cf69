/*
 * Reads a class's shared files. Each item has text fields for name, extension, size, url and
 * creation time, plus a nested user with photo and realname, all reached only through getters.
 */
package com.mitedor.tifen.bean;

import java.util.List;

/**
 * Response of /classroom/file. file_size is a byte count as text.
 */
public class PictureBean {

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

        public String create_time;
        public String file_ext;
        public String file_name;
        /**
         * Parse to long before formatting; for example "2048" becomes 2 KB after dividing by 1024.
         */
        public String file_size;
        public String file_url;
        /**
         * A nested object with a photo and a realname string; it is null when the response omits
         * it.
         */
        public UserBean user;

        public String getCreate_time() {
            return create_time;
        }

        public String getFile_ext() {
            return file_ext;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_size() {
            return file_size;
        }

        public String getFile_url() {
            return file_url;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            public String photo;
            public String realname;

            public String getPhoto() {
                return photo;
            }

            public String getRealname() {
                return realname;
            }
        }
    }
}
