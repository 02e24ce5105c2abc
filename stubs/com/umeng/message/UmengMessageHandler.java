// Plain stand-in for the Umeng push SDK (UmengMessageHandler), not rebuilt: the app overrides
// these; the defaults do nothing (null notification = the SDK's default style).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
