package com.sx985.am.webview.bean;

import com.sx985.am.mall.FromWhere;

/**
 * What a page asks to share (JSON from the page: link, imgUrl, title, desc). The origin is set by
 * the bridge, not read from the JSON.
 */
public class MallShareBean {
    private String link;
    private String imgUrl;
    private String title;
    private String desc;
    private transient FromWhere mFromWhere;

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public FromWhere getFromWhere() {
        return mFromWhere;
    }

    public void setFromWhere(FromWhere fromWhere) {
        mFromWhere = fromWhere;
    }
}
