package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

/**
 * Page to load in the web container it came from, e.g. after a login the page asked for.
 */
public class UrlBean {
    private String url;
    private FromWhere mFromWhere;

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
