// Plain stand-in for the Umeng push SDK (InAppMessageManager), not rebuilt: no in-app messages.
package com.umeng.message.inapp;

import android.content.Context;

public class InAppMessageManager {

    private static InAppMessageManager sInstance;

    private InAppMessageManager() {
    }

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InAppMessageManager();
        }
        return sInstance;
    }

    public void setInAppMsgDebugMode(boolean debug) {
    }
}
