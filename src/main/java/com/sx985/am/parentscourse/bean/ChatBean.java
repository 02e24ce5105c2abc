/*
 * Holds a chat response: the current user's id under me, and under chatLog a list of messages.
 * Each message has its text data, a creation time, and the sending user's id, nickname and avatar,
 * all read through getters only.
 */
package com.sx985.am.parentscourse.bean;

import java.util.ArrayList;

public class ChatBean {
    private MeBean me;
    private ChatLogBean chatLog;

    public MeBean getMe() {
        return me;
    }

    public ChatLogBean getChatLog() {
        return chatLog;
    }

    public static class MeBean {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class ChatLogBean {
        private ArrayList<ContentBean> content;

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller alter this
         * bean.
         */
        public ArrayList<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String data;
            private UserBean user;
            private long createTime;

            public UserBean getUser() {
                return user;
            }

            public String getData() {
                return data;
            }

            public long getCreateTime() {
                return createTime;
            }

            public static class UserBean {
                private String id;
                private String nickname;
                private String avatar;

                public String getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
