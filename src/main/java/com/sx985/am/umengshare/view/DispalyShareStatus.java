/*
 * Static helpers that show a toast after a share attempt, with one method each for success,
 * failure and cancellation. Each method checks the platform against QQ, WeChat, WeChat Moments and
 * Sina Weibo in that order and shows a fixed message for the first match. Any other platform falls
 * through to a generic message that embeds the platform's toString. None of the methods keeps
 * state.
 */
package com.sx985.am.umengshare.view;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevio.lib.common.customview.ToastDialog;

public class DispalyShareStatus {

    /**
     * Every branch sets the flag to true, so the method returns true for any non-null platform. A
     * null platform throws NullPointerException at the first equals call.
     */
    public static boolean showShareSuccess(Context context, SHARE_MEDIA platform) {
        boolean bShared;
        if (platform.equals(SHARE_MEDIA.QQ)) {
            ToastDialog.showToast(context, " QQ分享成功啦");
            bShared = true;
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            ToastDialog.showToast(context, " 微信分享成功啦");
            bShared = true;
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ToastDialog.showToast(context, " 微信朋友圈分享成功啦");
            bShared = true;
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            ToastDialog.showToast(context, " 新浪微博分享成功啦");
            bShared = true;
        } else {
            // The platform is concatenated through its toString, so its name leads the generic
            // success text.
            ToastDialog.showToast(context, platform + " 分享成功啦");
            bShared = true;
        }
        return bShared;
    }

    public static void showShareFailed(Context context, SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QQ)) {
            ToastDialog.showToast(context, " QQ 分享失败啦");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            ToastDialog.showToast(context, " 微信 分享失败啦");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ToastDialog.showToast(context, " 微信朋友圈 分享失败啦");
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            ToastDialog.showToast(context, " 新浪微博 分享失败啦");
        } else {
            ToastDialog.showToast(context, platform + " 分享失败啦");
        }
    }

    public static void showShareCancel(Context context, SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QQ)) {
            ToastDialog.showToast(context, " QQ 分享取消了");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            ToastDialog.showToast(context, " 微信 分享取消了");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ToastDialog.showToast(context, " 微信朋友圈 分享取消了");
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            ToastDialog.showToast(context, " 新浪微博 分享取消了");
        } else {
            ToastDialog.showToast(context, platform + " 分享取消了");
        }
    }
}
