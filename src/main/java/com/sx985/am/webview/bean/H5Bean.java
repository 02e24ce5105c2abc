/*
 * Maps a JSON object onto fields through Gson @SerializedName keys: isBlack, setTitle, setColor,
 * hasShare and a nested share object. hasShare is kept in a boxed Boolean and read through two
 * getters that treat an absent value differently. The nested Share type holds the link, title,
 * description, image and share-type strings of that share object.
 */
package com.sx985.am.webview.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class H5Bean {
    /**
     * The JSON key is isBlack; the m prefix of the field never appears in the JSON.
     */
    @SerializedName("isBlack")
    private boolean mIsBlack;
    @SerializedName("setTitle")
    private String mSetTitle;
    @SerializedName("setColor")
    private String mSetColor;
    /**
     * This returns false when the JSON had no "hasShare" key and mHasShare is null.
     * getHasShare returns that null instead.
     */
    public boolean isHasShare() {
        return Boolean.TRUE.equals(mHasShare);
    }

    /**
     * The argument is autoboxed, so once this setter runs, getHasShare no longer returns null.
     */
    public void setHasShare(boolean hasShare) {
        mHasShare = hasShare;
    }

    public boolean isBlack() {
        return mIsBlack;
    }

    public void setIsBlack(boolean isBlack) {
        mIsBlack = isBlack;
    }

    /**
     * Kept boxed so that it stays null when the JSON lacks the key; a primitive boolean would read
     * false in that case.
     */
    @SerializedName("hasShare")
    private Boolean mHasShare;
    @SerializedName("share")
    private Share mShare;

    public Boolean getHasShare() {
        return mHasShare;
    }

    private int mClientType;

    public String getSetColor() {
        return mSetColor;
    }

    public void setSetColor(String setColor) {
        mSetColor = setColor;
    }

    public String getSetTitle() {
        return mSetTitle;
    }

    public void setSetTitle(String setTitle) {
        mSetTitle = setTitle;
    }

    public int getClientType() {
        return mClientType;
    }

    public void setClientType(int clientType) {
        mClientType = clientType;
    }

    public Share getShare() {
        return mShare;
    }

    public void setShare(Share share) {
        mShare = share;
    }

    /**
     * Implements Serializable, which the outer H5Bean does not, so a Share can be put into an
     * Intent extra or a Bundle on its own.
     */
    public static class Share implements Serializable {

        @SerializedName("linkUrl")
        private String mLinkUrl;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("desc")
        private String mDesc;
        @SerializedName("imgUrl")
        private String mImgUrl;
        @SerializedName("shareType")
        private String mShareType;

        public String getDesc() {
            return mDesc;
        }

        public void setDesc(String desc) {
            mDesc = desc;
        }

        public String getImgUrl() {
            return mImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            mImgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return mLinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            mLinkUrl = linkUrl;
        }

        public String getShareType() {
            return mShareType;
        }

        public void setShareType(String shareType) {
            mShareType = shareType;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

    }

}
