package com.sx985.am.webview.bean;

/**
 * A page asks to go to a native screen given by jumpUrl.
 */
public class H5LotteryModel {
    private String jumpUrl;

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
