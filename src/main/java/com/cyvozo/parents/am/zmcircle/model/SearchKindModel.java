/*
 * One page of topic search results. topicList holds the entries, the nextStartIndex key fills
 * startIndex, and isLastPage is kept as an int flag.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;

import java.io.Serializable;
import java.util.List;

public class SearchKindModel implements Serializable {

    @SerializedName("nextStartIndex")
    private int startIndex;
    /**
     * An int rather than a boolean; its values come straight from the JSON.
     */
    private int isLastPage;
    private List<TopicListInfo> topicList;

    public int getIsLastPage() {
        return isLastPage;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public List<TopicListInfo> getTopicList() {
        return topicList;
    }

}
