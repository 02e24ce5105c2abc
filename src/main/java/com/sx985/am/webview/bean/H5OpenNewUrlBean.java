package com.sx985.am.webview.bean;

/**
 * Page to open in a new web screen (JSON from the page: url, title).
 */
public class H5OpenNewUrlBean {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
