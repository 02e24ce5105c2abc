package com.sx985.am.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the web pages (taken from WebViewPool). Reports each scroll step to a callback, so a
 * page can show its title in the toolbar once it has scrolled far enough.
 */
public class MyWebView extends WebView {

    private onScrollChangeCallback mScrollChangeCallback;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeCallback(onScrollChangeCallback callback) {
        mScrollChangeCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeCallback != null) {
            // 回调本次滚动的增量，调用方自行累加
            mScrollChangeCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public interface onScrollChangeCallback {
        void onScroll(int dx, int dy);
    }
}
