/*
 * Opens WebViewActivity under Robolectric and checks the URL it loads, its toolbar title and its
 * error page. It also provides the helpers the other web tests use to open screens, find their
 * WebView and fake load errors. open records every controller in a static list; reset destroys
 * those not yet destroyed and empties the access token, running after each test here and around
 * each test in the other classes. mainFrame and error build the arguments for the request-based
 * onReceivedError overload.
 */
package com.sx985.am.webview;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.zenvevio.lib.common.application.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page opened in the app: the URL it loads, its title and the error page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends ServerTest {

    /**
     * Static, so screens opened by any test class are tracked until the next reset clears the
     * list.
     */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * setup runs create, start and resume; the idle then lets posted work, including the first
     * page load, finish before the screen is returned.
     */
    public static WebViewActivity open(Intent intent) {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Starts logged out; the screens of an earlier test go away (they listen on the app's EventBus). */
    static void reset() {
        for (ActivityController<?> controller : opened) {
            // A test may already have destroyed a screen itself, so only live ones are taken
            // through pause, stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAccessToken("");
    }

    @After
    public void tearDown() {
        reset();
    }

    /**
     * The WebView is added at runtime as the first child of rl_web_view rather than declared in
     * the layout.
     */
    static WebView webView(WebViewActivity activity) {
        return (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.rl_web_view)).getChildAt(0);
    }

    @Test
    public void opensTheUrlWithTraceIdAndAcademyAndShowsTheTitle() {
        // academy_channel set to true together with academy_id makes the screen add
        // academyCode=10001. It is appended with "&" because the URL already has "?id=7", and
        // trace_id comes last.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webUrl", "https://wap.portal.example/school?id=7")
                .putExtra("withToolBar", "学校详情")
                .putExtra("academy_channel", true)
                .putExtra("academy_id", "10001");
        WebViewActivity activity = open(intent);

        // the visit's trace id (renewed when the app comes back from the background)
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl()
                .matches("https://wap\\.portal\\.example/school\\?id=7&academyCode=10001&trace_id=[0-9a-f]{32}"));
        assertEquals("学校详情", ((TextView) activity.findViewById(R.id.toolbar_mid)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void aFailedPageShowsTheErrorPageAndRefreshReloads() {
        WebViewActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webUrl", "https://wap.portal.example/news"));
        WebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);
        // Both the older code-and-description overload and the request overload are called with
        // the same failure, as a WebView on a newer API would report it.
        shadow.getWebViewClient().onReceivedError(webView, -2, "host lookup", shadow.getLastLoadedUrl());
        // API 35: the request form reports main-frame errors
        shadow.getWebViewClient().onReceivedError(webView, mainFrame(shadow.getLastLoadedUrl()), error(-2));

        View errorPage = activity.findViewById(R.id.loadedError);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // Reloads are counted from the current value, so earlier reloads do not matter; one tap on
        // refresh must add exactly one.
        int reloads = shadow.getReloadInvocations();
        errorPage.findViewById(R.id.btnRefresh).performClick();
        assertEquals(reloads + 1, shadow.getReloadInvocations());
    }

    static android.webkit.WebResourceRequest mainFrame(final String url) {
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            // Reporting the request as main frame makes the client treat it as the page itself
            // failing rather than a sub-resource.
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    static android.webkit.WebResourceError error(final int code) {
        return new android.webkit.WebResourceError() {
            public int getErrorCode() { return code; }
            // The description is fixed; only the error code varies between callers.
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
