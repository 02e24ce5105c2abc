/*
 * Holds the response shape for notice lists: a list of DataBean items, each describing one notice.
 * A notice carries an action code, the sender's id, name, avatar URL and content, the target's
 * content and type, and a ready-to-show time string. Both notice adapters bind these items, and
 * each reads a different set of action codes from the same type to pick the row's label and
 * layout.
 */
package com.sx985.am.usercenter.myNews.bean;

import java.util.List;

public class MyNewsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The notice kind; the interaction adapter branches on 1, 31, 32, 61 and 62, and the
         * system adapter on 21 and 23.
         */
        private int action;
        private int sender;
        private String senderContent;
        private int senderContentId;
        private String senderHeadImg;
        private String senderName;
        private SenderVoBean senderVo;
        /**
         * The adapters put this text on screen as it is.
         */
        private String showTime;
        private int target;
        /**
         * Used as the original-topic text with emoji decoding in the interaction adapter, and
         * appended without decoding to the system-notice titles.
         */
        private String targetContent;
        private int targetType;
        private int topicId;
        private int userId;

        public int getAction() {
            return action;
        }

        public int getSender() {
            return sender;
        }

        public String getSenderContent() {
            return senderContent;
        }

        public int getSenderContentId() {
            return senderContentId;
        }

        public String getSenderHeadImg() {
            return senderHeadImg;
        }

        public String getSenderName() {
            return senderName;
        }

        public SenderVoBean getSenderVo() {
            return senderVo;
        }

        public String getShowTime() {
            return showTime;
        }

        public int getTarget() {
            return target;
        }

        public String getTargetContent() {
            return targetContent;
        }

        public int getTargetType() {
            return targetType;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * A nested sender summary carrying only a user id, separate from the top-level userId and
         * sender fields.
         */
        public static class SenderVoBean {

            private int userId;

            public int getUserId() {
                return userId;
            }
        }
    }
}
