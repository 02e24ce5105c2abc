/*
 * Holds two boolean flags, canGoBack and back, and a FromWhere value in a mutable bean with no
 * constructor, so the flags start false and the FromWhere starts null until a setter runs.
 */
package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

public class BackBean {
    private boolean canGoBack;
    private boolean back;
    private FromWhere mFromWhere;

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public FromWhere getFromWhere() {
        return mFromWhere;
    }

    public void setFromWhere(FromWhere fromWhere) {
        mFromWhere = fromWhere;
    }
}
