/*
 * Holds an id, a title and a FromWhere value, all three set by the only constructor. The id and
 * title have getters and setters named infoId and infoTitle, but the FromWhere has no accessor.
 */
package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

public class H5InformationDetail {

    String id;
    String title;


    public String getInfoId() {
        return id;
    }

    public void setInfoId(String infoId) {
        this.id = infoId;
    }

    public String getInfoTitle() {
        return title;
    }

    public void setInfoTitle(String infoTitle) {
        this.title = infoTitle;
    }

    public H5InformationDetail(String id, String title,FromWhere mFromWhere) {
        this.id = id;
        this.title = title;
        this.mFromWhere = mFromWhere;
    }

    FromWhere mFromWhere;
}
