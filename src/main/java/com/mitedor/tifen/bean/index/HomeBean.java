/*
 * Models the home screen layout: a status code and msg, then one data object with an ordered list
 * of blocks. Each block has a name and a props object holding a title, a description and a video
 * string. Which of these a block uses is left to the code that reads it.
 */
package com.mitedor.tifen.bean.index;

import java.util.List;

/**
 * Response of /home. data.views lists the home blocks by name, each with its props.
 */
public class HomeBean {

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

        public List<ViewsBean> views;

        public List<ViewsBean> getViews() {
            return views;
        }

        public static class ViewsBean {

            /**
             * name picks the block. props stays null if it was never set, so check it before
             * calling getProps().getTitle().
             */
            public String name;
            public PropsBean props;

            public String getName() {
                return name;
            }

            public PropsBean getProps() {
                return props;
            }

            public static class PropsBean {

                public String description;
                public String title;
                public String video;

                public String getDescription() {
                    return description;
                }

                public String getTitle() {
                    return title;
                }

                public String getVideo() {
                    return video;
                }
            }
        }
    }
}
