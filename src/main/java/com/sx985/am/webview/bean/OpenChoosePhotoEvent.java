/*
 * Holds a maximum selection count, kept as a String rather than a number, and a FromWhere value.
 * Both are set by the constructor and can be replaced through setters.
 */
package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

public class OpenChoosePhotoEvent {
    private String mMaxSelectNum;
    private FromWhere mFromWhere;

    public OpenChoosePhotoEvent(String maxSelectNum, FromWhere fromWhere) {
        mMaxSelectNum = maxSelectNum;
        mFromWhere = fromWhere;
    }

    public String getMaxSelectNum() {
        return mMaxSelectNum;
    }

    public void setMaxSelectNum(String maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
    }

    public FromWhere getFromWhere() {
        return mFromWhere;
    }

    public void setFromWhere(FromWhere fromWhere) {
        mFromWhere = fromWhere;
    }
}
