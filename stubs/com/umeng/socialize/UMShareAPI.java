// Plain stand-in for the Umeng share SDK (UMShareAPI), not rebuilt: no WeChat/QQ/Sina client
// exists here, so by default every app counts as "not installed" and shares/authorisations fail
// with that reason. A test may call setInstalledForTest to say the apps are installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    static final String TAG = "UMShareAPI(stand-in)";

    /** Action code reported to UMAuthListener for getPlatformInfo. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;
    private static boolean sInstalled = false;
    private static Map<String, String> sAuthData = new HashMap<>();

    private UMShareConfig mShareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Test switch: installed=true makes isInstall answer true, shares report onResult and
     * getPlatformInfo reports onComplete with a copy of authData. Default: not installed.
     */
    public static synchronized void setInstalledForTest(boolean installed, Map<String, String> authData) {
        sInstalled = installed;
        sAuthData = authData == null ? new HashMap<String, String>() : new HashMap<>(authData);
    }

    static synchronized boolean installed() {
        return sInstalled;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        Log.i(TAG, "isInstall " + platform + " -> " + installed());
        return installed();
    }

    public void setShareConfig(UMShareConfig config) {
        mShareConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Log.i(TAG, "getPlatformInfo " + platform);
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = sInstalled ? new HashMap<>(sAuthData) : null;
        }
        if (data != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        } else {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("not installed: " + platform));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
