/*
 * One page of comment notifications: the entries in data plus a page count and idx, all read-only.
 */
package com.cyvozo.parents.am.zmcircle.model;

import java.util.List;

public class NotifyModel {
    private List<CommentListInfo> data;

    private int pageCount;

    private int idx;

    public int getIdx() {
        return idx;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Null if the key is absent; otherwise the stored list itself.
     */
    public List<CommentListInfo> getData() {
        return data;
    }

}
