/*
 * Wraps a post-detail response that Gson fills: the post itself, one page of first-level replies,
 * a share link and paging values.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情Model
 */

public class TopicDetailsBean implements Serializable {
    private String   shareUrl;
    private TopicBean topic;
    @SerializedName("replyList")
    private List<FirstLevelReplyListBean> replyList;
    @SerializedName("isLastPage")
    private  int  isLastPage;
    /**
     * The JSON key nextStartIndex fills startIndex, which getStartIndex() returns; isLastPage and
     * startIndex stay 0 when their keys are absent.
     */
    @SerializedName("nextStartIndex")
    private  int  startIndex;

    public TopicBean getTopic() {
        return topic;
    }

    public List<FirstLevelReplyListBean> getReplyList() {
        return replyList;
    }

    public int getIsLastPage() {
        return isLastPage;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public String toString() {
        return "TopicDetailsBean{" +
                "shareUrl='" + shareUrl + '\'' +
                ", topic=" + topic +
                ", replyList=" + replyList +
                ", isLastPage=" + isLastPage +
                ", startIndex=" + startIndex +
                '}';
    }
}
