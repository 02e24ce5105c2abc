// Plain stand-in for Tencent VasSonic (SonicSession), not rebuilt: no cache, no diff data. When
// the client is ready it is told to load the URL itself; resource requests are not intercepted.
package com.tencent.sonic.sdk;

public class SonicSession {

    public final String srcUrl;
    private final SonicSessionConfig config;
    private SonicSessionClient sessionClient;
    private boolean destroyed;

    SonicSession(String url, SonicSessionConfig config) {
        this.srcUrl = url;
        this.config = config;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || sessionClient != null || client == null) {
            return false;
        }
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    boolean onClientReady() {
        if (destroyed || sessionClient == null) {
            return false;
        }
        sessionClient.loadUrl(srcUrl, null);
        return true;
    }

    Object onClientRequestResource(String url) {
        return null;
    }

    void onClientPageFinished(String url) {
    }

    public void destroy() {
        destroyed = true;
        sessionClient = null;
    }
}
