package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

/**
 * A page asks to open the course with this id.
 */
public class H5CourseDetail {
    private String id;
    private FromWhere mFromWhere;

    public H5CourseDetail(String id, FromWhere fromWhere) {
        this.id = id;
        this.mFromWhere = fromWhere;
    }

    public String getId() {
        return id;
    }
}
