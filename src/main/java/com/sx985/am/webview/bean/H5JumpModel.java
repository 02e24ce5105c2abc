/*
 * Holds four strings, a useCache flag and a long id in a plain mutable bean with no constructor,
 * so every field starts at null, false or 0 until its setter runs.
 */
package com.sx985.am.webview.bean;

public class H5JumpModel {
    private String title;
    private String jumpUrl;
    private String pageTag;
    private String infoTitle;
    private boolean useCache;
    /**
     * A long, so ids beyond the int range fit; an id that was never set reads as 0.
     */
    private long id;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
