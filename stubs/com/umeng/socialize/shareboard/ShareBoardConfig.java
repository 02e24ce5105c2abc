// Plain stand-in for the Umeng share SDK (ShareBoardConfig), not rebuilt: the stand-in's board
// (ShareAction.open) shows the title and the cancel word; the other settings are only held.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private String mTitleText;
    private String mCancelButtonText;
    private int mBackgroundColor;
    private boolean mIndicatorVisible = true;

    public ShareBoardConfig setTitleText(String text) {
        mTitleText = text;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        mCancelButtonText = text;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        mIndicatorVisible = visible;
        return this;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getCancelButtonText() {
        return mCancelButtonText;
    }
}
