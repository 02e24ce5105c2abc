/*
 * Models a question-and-answer list: each question has an id, a user id, a title, an author, a
 * creation time and a list of answers. The author holds a name, an avatar and a profession entry
 * with a colour string. Only getters exist, so the tree is read as delivered. Any level, from the
 * outer list down to professionVo, may be null, so callers must check before descending.
 */
package com.sx985.am.homeUniversity.bean;

import java.util.List;

public class UniQABean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int questionId;
        private int userId;
        private String title;
        private AuthorBean author;
        /**
         * This is stored as a long, so it can hold values beyond int range, such as millisecond
         * timestamps; this class does not fix the unit.
         */
        private long createTime;
        private List<AnswerVosBean> answerVos;

        public int getQuestionId() {
            return questionId;
        }

        public int getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<AnswerVosBean> getAnswerVos() {
            return answerVos;
        }

        public static class AuthorBean {

            private String name;
            private String avatar;
            private ProfessionVoBean professionVo;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public ProfessionVoBean getProfessionVo() {
                return professionVo;
            }

            public static class ProfessionVoBean {

                /**
                 * The colour is kept as a raw string, and nothing here checks that it parses as a
                 * colour.
                 */
                private String color;
                private String profession;

                public String getProfession() {
                    return profession;
                }

                public String getColor() {
                    return color;
                }
            }
        }

        public static class AnswerVosBean {

            private String name;
            private String avatar;
            private String text;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getText() {
                return text;
            }
        }
    }
}
