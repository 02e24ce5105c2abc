/*
 * Paging request body for a topic list, serialized by Gson under the keys pageNo and pageSize.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.personal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicListBody implements Serializable {
    @SerializedName("pageNo")
    private Integer pageNo;
    @SerializedName("pageSize")
    private Integer pageSize;

    /**
     * A null argument leaves its key out of the JSON under Gson defaults.
     */
    public TopicListBody(Integer pageNo, Integer pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Prints both values, showing null ones as the text null.
        return "TopicListBody{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                '}';
    }
}
