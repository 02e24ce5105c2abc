/*
 * Adapts the Sonic engine to Android. It reads the default WebView user agent and CookieManager
 * cookies, and writes cookies back. It wraps data in a WebResourceResponse, checks connectivity,
 * shows toasts and posts tasks to the main thread.
 */
package com.sx985.am.vassonic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.widget.Toast;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The app's Sonic runtime: gives the Sonic engine the WebView's cookies, user agent, network state
 * and main thread.
 */
public class SonicRuntimeImpl extends com.tencent.sonic.sdk.SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public String getUserAgent() {
        return WebSettings.getDefaultUserAgent(getContext());
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Returns false and writes nothing when the url is null or there are no cookies. Otherwise
        // every string is set for that url and true is returned.
        if (url == null || cookies == null || cookies.isEmpty()) {
            return false;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        return true;
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        // Headers are optional; without them the response has only mime type, encoding and data.
        if (headers != null) {
            response.setResponseHeaders(headers);
        }
        return response;
    }

    @Override
    public boolean isNetworkValid() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The active network must be present and connected; a network that is still connecting
        // gives false.
        return info != null && info.isConnected();
    }

    @Override
    public void showToast(CharSequence text, int duration) {
        Toast.makeText(getContext(), text, duration).show();
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // Each call makes a Handler on the main looper, so every task runs on the UI thread after
        // delayMillis, whatever thread the caller is on.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
