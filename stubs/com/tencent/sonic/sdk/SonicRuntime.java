// Plain stand-in for Tencent VasSonic (SonicRuntime), not rebuilt: the hooks a runtime subclass
// may override, with neutral defaults (the stand-in engine calls none of them).
package com.tencent.sonic.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * These hooks have bodies with fixed results, such as true from isNetworkValid and isSonicUrl; in
 * the library they are abstract, so the app's subclass must supply them.
 */
public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void log(String tag, int level, String message) {
        Log.println(level, tag, message);
    }

    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        return null;
    }

    public boolean isNetworkValid() {
        return true;
    }

    public void showToast(CharSequence text, int duration) {
    }

    public void notifyError(SonicSessionClient client, String url, int errorCode) {
    }

    public boolean isSonicUrl(String url) {
        return true;
    }

    public String getCookie(String url) {
        return null;
    }

    public boolean setCookie(String url, List<String> cookies) {
        return false;
    }

    public String getUserAgent() {
        return "";
    }

    public String getCurrentUserAccount() {
        return "";
    }

    public File getSonicCacheDir() {
        return new File(context.getCacheDir(), "sonic");
    }

    public File getSonicResourceCacheDir() {
        return new File(getSonicCacheDir(), "res");
    }

    public void postTaskToThread(Runnable task, long delayMillis) {
    }

    public String getHostDirectAddress(String url) {
        return null;
    }
}
