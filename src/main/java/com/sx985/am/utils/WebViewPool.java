package com.sx985.am.utils;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sx985.am.webview.MyWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps created WebViews for reuse, because creating one is slow. A WebView is built on a
 * MutableContextWrapper of the application context; getWebView points it at the screen that takes
 * it, destory takes it off that screen, clears it and points it back at the application context so
 * the screen is not leaked. quitApp destroys them all.
 */
public class WebViewPool {

    /** Idle WebViews kept at most; more are destroyed when returned. */
    private static final int MAX_IDLE = 2;
    private static final String JS_INTERFACE_NAME = "ZMParentsJsToAndroid";

    private static volatile WebViewPool sInstance;

    private final Context mAppContext;
    private final List<WebView> mIdle = new ArrayList<>();
    private final List<WebView> mInUse = new ArrayList<>();

    private WebViewPool(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static WebViewPool getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WebViewPool.class) {
                if (sInstance == null) {
                    sInstance = new WebViewPool(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * An idle WebView (or a new one) attached to context.
     */
    public synchronized WebView getWebView(Context context) {
        WebView webView;
        if (mIdle.isEmpty()) {
            webView = new MyWebView(new MutableContextWrapper(mAppContext));
        } else {
            webView = mIdle.remove(0);
            webView.clearHistory();
        }
        ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        mInUse.add(webView);
        return webView;
    }

    /**
     * Gives back a WebView the screen context took with getWebView. One that is not in use (already
     * given back, or destroyed by quitApp) is left alone.
     */
    public synchronized void destory(Context context, WebView webView) {
        if (webView == null || !mInUse.remove(webView)) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeJavascriptInterface(JS_INTERFACE_NAME);
        webView.setWebChromeClient(null);
        webView.loadUrl("about:blank");
        webView.clearHistory();
        if (webView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(mAppContext);
        }
        if (mIdle.size() < MAX_IDLE) {
            mIdle.add(webView);
        } else {
            webView.destroy();
        }
    }

    /**
     * Destroys every WebView of the pool, idle or in use.
     */
    public synchronized void quitApp() {
        for (WebView webView : mIdle) {
            webView.destroy();
        }
        for (WebView webView : mInUse) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        mIdle.clear();
        mInUse.clear();
    }
}
