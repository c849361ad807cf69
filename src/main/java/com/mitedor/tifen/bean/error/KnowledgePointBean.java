/*
 * Wraps a status code and message around a DataBean whose only field is a list of
 * KnowledgepointsBean entries, so reaching a point means going through data and then
 * knowledgepoints, and either of them may be null.
 */
package com.mitedor.tifen.bean.error;

import java.util.List;

/**
 * Response of /Wrongquestion/strengtheningOfKnowledgePoints and /Wrongquestion/passKnowledgePoints.
 * video is a boolean; wrong_question is a count as text.
 */
public class KnowledgePointBean {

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

        public List<KnowledgepointsBean> knowledgepoints;

        public List<KnowledgepointsBean> getKnowledgepoints() {
            return knowledgepoints;
        }

        public static class KnowledgepointsBean {

            public String knowledge_id;
            public String knowledge_name;
            public String update_time;
            /**
             * Text, so deciding whether it is zero means parsing it or comparing it with "0";
             * Integer.parseInt throws on empty text.
             */
            public String wrong_question;
            /**
             * A primitive boolean, so it reads false when never set.
             */
            public boolean video;

            public String getKnowledge_id() {
                return knowledge_id;
            }

            public String getKnowledge_name() {
                return knowledge_name;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getWrong_question() {
                return wrong_question;
            }

            public boolean isVideo() {
                return video;
            }
        }
    }
}
