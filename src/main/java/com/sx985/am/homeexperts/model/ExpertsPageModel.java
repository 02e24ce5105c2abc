/*
 * Models one page of expert content in three parts: a question block with a total count, a list of
 * banners and a list of experts. The question block nests further. Each question carries its
 * author, whose profession details sit one level lower, along with its answers and picture
 * strings. Every list field is null until filled. The only setters are fansCount on an expert and
 * helpCount and isLiked on an answer, which let a caller update those values in place.
 */
package com.sx985.am.homeexperts.model;

import java.util.List;

public class ExpertsPageModel {

    /**
     * Nothing here ties total to the size of its list, so the two can differ.
     */
    private QaPageInfoBean qaPageInfo;
    private List<BannersBean> banners;
    private List<ProfessorsBean> professors;

    public QaPageInfoBean getQaPageInfo() {
        return qaPageInfo;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<ProfessorsBean> getProfessors() {
        return professors;
    }

    /**
     * A short expert record holding only avatar, fan count, id and name.
     */
    public static class ProfessorsBean {

        private String avatar;
        private int fansCount;
        private int id;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each field of a banner entry, including eventId, is a String and is null when not filled.
     */
    public static class BannersBean {

        private String eventId;
        private String image;
        private String link;
        private String title;

        public String getEventId() {
            return eventId;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class QaPageInfoBean {

        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One question with its author, answers and pictures. Privacy is kept both as an int and
         * as a separate privacyName string, each read through its own getter.
         */
        public static class ListBean {

            private AuthorBean author;
            /**
             * Held as a String, so no date parsing happens in this class.
             */
            private String createTime;
            private int privacy;
            private String privacyName;
            private int questionId;
            private String questionType;
            private String title;
            private int userId;
            private List<AnswerListBean> answerList;
            private List<String> pictures;

            public int getPrivacy() {
                return privacy;
            }

            public String getPrivacyName() {
                return privacyName;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getQuestionId() {
                return questionId;
            }

            public String getQuestionType() {
                return questionType;
            }

            public String getTitle() {
                return title;
            }

            public int getUserId() {
                return userId;
            }

            public List<AnswerListBean> getAnswerList() {
                return answerList;
            }

            public List<String> getPictures() {
                return pictures;
            }

            /**
             * Author of a question. professionVo is a nested object rather than a flat string,
             * holding a profession text and a color string side by side.
             */
            public static class AuthorBean {

                private String avatar;
                private String name;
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

            /**
             * One answer to a question. helpCount and isLiked are its only mutable fields, and
             * isLiked has a setter but no getter.
             */
            public static class AnswerListBean {

                private int answerId;
                private String avatar;
                private int helpCount;
                private int isLiked;
                private String name;
                private String text;

                public int getAnswerId() {
                    return answerId;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getHelpCount() {
                    return helpCount;
                }

                /**
                 * Replaces the count outright, so any change is computed by the caller. For
                 * example, passing getHelpCount() + 1 turns 4 into 5.
                 */
                public void setHelpCount(int helpCount) {
                    this.helpCount = helpCount;
                }

                /**
                 * No getIsLiked exists, so a value set here cannot be read back through an
                 * accessor of this class.
                 */
                public void setIsLiked(int isLiked) {
                    this.isLiked = isLiked;
                }

                public String getName() {
                    return name;
                }

                public String getText() {
                    return text;
                }
            }
        }
    }
}
