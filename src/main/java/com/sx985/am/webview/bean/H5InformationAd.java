package com.sx985.am.webview.bean;

/**
 * Ad link a page asks the app to open (JSON from the page: link, title).
 */
public class H5InformationAd {
    private String link;
    private String title;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
