/*
 * Holds the detail response of a question. The question carries its own fields and an AuthorBean
 * whose ProfessionVoBean gives a profession label and a colour. A PageAnswerBean carries the
 * answer total and a list of ListBean answers, and each answer carries its own list of
 * AnswerReplyVos replies.
 */
package com.sx985.am.homeexperts.model;

import java.io.Serializable;
import java.util.List;

/**
 * One question with its asker and one page of its answers (getInterlocutionDetail). An answer
 * (ListBean) and its replies are Serializable, because an answer is passed between screens as an
 * extra.
 */
public class InterlocutionDetailModel {

    private int id;
    private String title;
    private int userId;
    /**
     * 1 means the question was asked anonymously and privacyName is shown instead of the author.
     */
    private int privacy;
    private String privacyName;
    private AuthorBean author;
    /**
     * Milliseconds since the epoch, as text.
     */
    private String createtime;
    /**
     * getPictures hands out this list itself, not a copy, so a caller that edits it changes the
     * model.
     */
    private List<String> pictures;
    private String questionType;
    private PageAnswerBean pageAnswer;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public int getPrivacy() {
        return privacy;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    /**
     * Returns the raw text; turning it into a date needs a parse such as Long.parseLong, which
     * throws on null or non-digit text.
     */
    public String getCreatetime() {
        return createtime;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getQuestionType() {
        return questionType;
    }

    public PageAnswerBean getPageAnswer() {
        return pageAnswer;
    }

    /**
     * Name, avatar and profession of the question's author; it has no setters, so it keeps what
     * the response sent.
     */
    public static class AuthorBean {

        private String name;
        private String avatar;
        private ProfessionVoBean professionVo;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public ProfessionVoBean getProfessionVo() {
            return professionVo;
        }

        /**
         * Both values stay the strings the response sent; nothing here checks the colour format,
         * so parsing it is up to the caller.
         */
        public static class ProfessionVoBean {

            private String color;
            private String profession;

            public String getColor() {
                return color;
            }

            public String getProfession() {
                return profession;
            }
        }
    }

    public static class PageAnswerBean {

        /**
         * Number of answers over all pages.
         */
        private int total;
        /**
         * Holds only the fetched page, so its size can be below total; for example, with total 25
         * and pages of 10, the third page holds 5 answers.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Unlike the question and author classes, every field here has a setter, so an answer
         * object can be changed in place after parsing, for example its helpCount, isLiked or
         * reply list.
         */
        public static class ListBean implements Serializable {

            private int id;
            private int answerId;
            private int userId;
            private String name;
            private String avatar;
            /**
             * Milliseconds since the epoch, as text.
             */
            private String createtime;
            private String text;
            private int helpCount;
            private int isLiked;
            private int followStatus;
            /**
             * Java serialization of an answer also writes this list, so AnswerReplyVos must itself
             * be Serializable; otherwise a non-empty list would make serialization fail with
             * NotSerializableException.
             */
            private List<AnswerReplyVos> answerReplyVos;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAnswerId() {
                return answerId;
            }

            public void setAnswerId(int answerId) {
                this.answerId = answerId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getHelpCount() {
                return helpCount;
            }

            public void setHelpCount(int helpCount) {
                this.helpCount = helpCount;
            }

            public int getIsLiked() {
                return isLiked;
            }

            public void setIsLiked(int isLiked) {
                this.isLiked = isLiked;
            }

            public int getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(int followStatus) {
                this.followStatus = followStatus;
            }

            /**
             * Returns the stored list itself, so adding or removing a reply through it changes
             * this answer directly.
             */
            public List<AnswerReplyVos> getAnswerReplyVos() {
                return answerReplyVos;
            }

            public void setAnswerReplyVos(List<AnswerReplyVos> answerReplyVos) {
                this.answerReplyVos = answerReplyVos;
            }

            /**
             * One reply to an answer: from replyUser to toUser. A section of 0 is a user, any
             * other value an expert.
             */
            public static class AnswerReplyVos implements Serializable {

                /**
                 * A reply has no setter-free fields: like its answer, every value can be replaced
                 * after parsing.
                 */
                private int answerId;
                private String content;
                /**
                 * A long here, unlike the String createtime of questions and answers, so it can be
                 * used as a number without parsing.
                 */
                private long createTime;
                private String replyUserHeadImg;
                private int replyUserId;
                private String replyUserName;
                private int replyUserSection;
                private int toUserId;
                private String toUserName;
                private int toUserSection;

                public int getAnswerId() {
                    return answerId;
                }

                public void setAnswerId(int answerId) {
                    this.answerId = answerId;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getReplyUserHeadImg() {
                    return replyUserHeadImg;
                }

                public void setReplyUserHeadImg(String replyUserHeadImg) {
                    this.replyUserHeadImg = replyUserHeadImg;
                }

                public int getReplyUserId() {
                    return replyUserId;
                }

                public void setReplyUserId(int replyUserId) {
                    this.replyUserId = replyUserId;
                }

                public String getReplyUserName() {
                    return replyUserName;
                }

                public void setReplyUserName(String replyUserName) {
                    this.replyUserName = replyUserName;
                }

                public int getReplyUserSection() {
                    return replyUserSection;
                }

                public void setReplyUserSection(int replyUserSection) {
                    this.replyUserSection = replyUserSection;
                }

                public int getToUserId() {
                    return toUserId;
                }

                public void setToUserId(int toUserId) {
                    this.toUserId = toUserId;
                }

                public String getToUserName() {
                    return toUserName;
                }

                public void setToUserName(String toUserName) {
                    this.toUserName = toUserName;
                }

                public int getToUserSection() {
                    return toUserSection;
                }

                public void setToUserSection(int toUserSection) {
                    this.toUserSection = toUserSection;
                }
            }
        }
    }
}
