// Plain stand-in for the Umeng share SDK (SHARE_MEDIA), not rebuilt: the platforms this project uses.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    QQ("QQ"), SINA("新浪微博"), WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈");

    private final String mLabel;

    SHARE_MEDIA(String label) {
        mLabel = label;
    }

    /** The name the stand-in's share board shows. */
    public String label() {
        return mLabel;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        return platform;
    }
}
