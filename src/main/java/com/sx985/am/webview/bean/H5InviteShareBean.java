package com.sx985.am.webview.bean;

/**
 * Invite poster a page asks to share (JSON from the page): the poster image and the platform index
 * to share it to (0 WeChat, 1 WeChat moments, 2 QQ, 3 Weibo).
 */
public class H5InviteShareBean {
    private String imgUrl;
    private int shareType;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getShareType() {
        return shareType;
    }
}
