/*
 * Routes Sonic's load requests into the WebView given to bindWebView; until one is bound, every
 * load is dropped.
 */
package com.sx985.am.vassonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads what the Sonic session hands over into the bound WebView, with the request headers given
 * at binding (null: none).
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;
    private Map<String, String> headers;

    /**
     * Must be called before Sonic loads anything. The headers map is stored as given and sent with
     * each loadUrl.
     */
    public void bindWebView(WebView webView, Map<String, String> headers) {
        this.webView = webView;
        this.headers = headers;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        if (webView == null) {
            return;
        }
        // An empty map is treated like null, so the plain loadUrl without headers is used.
        if (headers != null && !headers.isEmpty()) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding,
                                             String historyUrl, HashMap<String, String> headers) {
        // The extra headers are not used; the data is loaded exactly as loadDataWithBaseUrl does.
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
