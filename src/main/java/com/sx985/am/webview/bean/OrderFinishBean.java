/*
 * Holds three boolean flags, a FromWhere value and a url string in a mutable bean with no
 * constructor, so the flags start false and the references start null.
 */
package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

public class OrderFinishBean {
    private boolean isHideToolbar;
    private boolean isBackFinish;
    private boolean isShowH5Title;
    private FromWhere mFromWhere;
    private String url;

    public boolean isHideToolbar() {
        return isHideToolbar;
    }

    /**
     * Setter names drop the "is" prefix: setHideToolbar, setBackFinish and setShowH5Title write
     * isHideToolbar, isBackFinish and isShowH5Title.
     */
    public void setHideToolbar(boolean hideToolbar) {
        isHideToolbar = hideToolbar;
    }

    public boolean isBackFinish() {
        return isBackFinish;
    }

    public void setBackFinish(boolean backFinish) {
        isBackFinish = backFinish;
    }

    public boolean isShowH5Title() {
        return isShowH5Title;
    }

    public void setShowH5Title(boolean showH5Title) {
        isShowH5Title = showH5Title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FromWhere getFromWhere() {
        return mFromWhere;
    }

    public void setFromWhere(FromWhere fromWhere) {
        mFromWhere = fromWhere;
    }
}
