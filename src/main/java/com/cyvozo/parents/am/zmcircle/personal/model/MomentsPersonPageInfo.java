/*
 * Models a person's moments page: paging numbers, a profile summary in PersonInfoBean and a list
 * of posts in TopicVoListBean. None of the fields carry @SerializedName, so a reflective parser
 * such as Gson matches JSON keys to the field names exactly, and renaming a field changes its key.
 * The nested classes are static, so they can be built without an enclosing instance. Most values
 * stay as parsed. The follow state and the per-post counters have setters.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import java.util.List;

public class MomentsPersonPageInfo {

    private int pageCount;
    private int pageNo;
    private PersonInfoBean personInfo;
    /**
     * Stays null unless the parser fills it, so callers check it before iterating.
     */
    private List<TopicVoListBean> topicVoList;

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public PersonInfoBean getPersonInfo() {
        return personInfo;
    }

    public List<TopicVoListBean> getTopicVoList() {
        return topicVoList;
    }

    /**
     * Profile summary of the page owner. When a key is not filled, its int counter defaults to 0
     * and its String to null.
     */
    public static class PersonInfoBean {

        private int collectCount;
        private int fansCount;
        private String firstCourse;
        private int followCount;
        private int followStatus;
        private String headImg;
        private int id;
        private int isOneSelf;
        private int likeCount;
        private String nickName;
        private int topicCount;


        /**
         * Serializing this nested type requires UserInfoTypeModel to be Serializable, but this
         * class does not itself implement Serializable.
         */
        private UserInfoTypeModel userInfoVo;

        public UserInfoTypeModel getUserInfoVo() {
            return userInfoVo;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public String getFirstCourse() {
            return firstCourse;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        /**
         * Updates only followStatus. fansCount and followCount are left unchanged.
         */
        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getId() {
            return id;
        }

        public int getIsOneSelf() {
            return isOneSelf;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getNickName() {
            return nickName;
        }

        public int getTopicCount() {
            return topicCount;
        }

    }

    /**
     * One post entry with text fields, counters, image dimensions and a picture list. Four of the
     * counters have setters.
     */
    public static class TopicVoListBean {

        private String authorName;
        private String description;
        private String dynamicShowTime;
        private String headImg;
        private int height;
        private int id;
        private int isEssential;
        private int isTop;
        private int likeCount;
        private int liked;
        private String personName;
        private int replyCount;
        private int targetType;
        private String title;
        private int viewCount;
        private int width;
        private List<String> pictureList;

        public String getAuthorName() {
            return authorName;
        }

        public String getDescription(){
           return description;
        }

        public String getDynamicShowTime() {
            return dynamicShowTime;
        }

        public String getHeadImg() {
            return headImg;
        }


        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public int getIsEssential() {
            return isEssential;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * Plain assignment with no bounds check, so a negative value is stored as given.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getLiked() {
            return liked;
        }

        /**
         * Independent of likeCount: setting liked does not change the count, so both setters are
         * needed to keep the flag and the count consistent.
         */
        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getPersonName() {
            return personName;
        }

        public int getReplyCount() {
            return replyCount;
        }

        /**
         * Assigns the reply count as given. No other field changes with it.
         */
        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getTargetType() {
            return targetType;
        }

        public String getTitle() {
            return title;
        }

        public int getViewCount() {
            return viewCount;
        }

        /**
         * Assigns the view count directly, with no check for negatives.
         */
        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getWidth() {
            return width;
        }

        public List<String> getPictureList() {
            return pictureList;
        }

    }
}
