// Plain stand-in for the Umeng share SDK (ShareAction), not rebuilt: share() reports to the
// UMShareListener at once, as an error "not installed" unless UMShareAPI.setInstalledForTest
// said the apps are installed. The share board is not the SDK's: open() shows a plain list dialog
// of the display list's platforms (and the config's cancel word); a choice sets that platform and
// shares as share() does.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText;
    private Object mMedia;
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Log.i(UMShareAPI.TAG, "share " + mPlatform + " text=" + mText + " media=" + mMedia);
        if (mPlatform == null || mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        if (UMShareAPI.installed()) {
            mListener.onResult(mPlatform);
        } else {
            mListener.onError(mPlatform, new Throwable("not installed: " + mPlatform));
        }
    }

    public void open(ShareBoardConfig config) {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].label();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(config.getTitleText())
                .setItems(names, (dialog, which) -> {
                    setPlatform(mDisplayList[which]);
                    share();
                })
                .setNegativeButton(config.getCancelButtonText(), null)
                .show();
    }
}
