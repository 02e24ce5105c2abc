package com.sx985.am.webview.bean;

/**
 * Event for a page request that needs no data of its own beyond one string: type names the
 * request (open "weixin", statistics "event", "wifi" status) and content carries its text, if any.
 */
public class H5CopyBean {
    private String type;
    private String content;

    public H5CopyBean(String type) {
        this.type = type;
    }

    public H5CopyBean(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
