/*
 * Opens WebViewActivity on a URL and calls its ZmParentsJavaScriptInterface, registered as
 * ZMParentsJsToAndroid, directly, checking the toolbar, the share dialog, token hand-off, the
 * login flow, new-page launches, the expert page and the clipboard. openPage builds each screen
 * through WebViewActivityTest.open, which records it; reset runs before and after every test,
 * destroys those screens and clears the access token. logIn is shared with SxPlanWebFragmentTest:
 * it drives LoginActivityNew with an SMS code read back from the test server and leaves the app
 * logged in. Several tests open two pages first; a second null from SignedIn.startedIntent then
 * shows that the call started only one screen, even with two pages listening.
 */
package com.sx985.am.webview;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app does when a page calls the "ZMParentsJsToAndroid" bridge of a web page screen. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends ServerTest {

    /**
     * The one account used by logIn; it is created on the server only if it does not exist yet, so
     * repeated logins reuse it.
     */
    private static final String PHONE = "13800001111";

    private WebViewActivity activity;
    private WebView webView;
    private ZmParentsJavaScriptInterface bridge;

    /**
     * Each call replaces the fields with the new screen, but earlier screens stay open until reset
     * destroys them.
     */
    private void openPage(String url) {
        activity = WebViewActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webUrl", url));
        webView = WebViewActivityTest.webView(activity);
        onTop(activity);
        bridge = (ZmParentsJavaScriptInterface) shadowOf(webView).getJavascriptInterface("ZMParentsJsToAndroid");
    }

    /** Logs in through the login screen with an SMS code from the stand-in server. */
    public static void logIn(Intent loginIntent) throws Exception {
        // Avoids registering the same phone twice when logIn runs more than once against one
        // server.
        if (server.state().userByPhone(PHONE) == null) {
            server.addUser(PHONE, "secret1");
        }
        ActivityController<LoginActivityNew> controller = Robolectric.buildActivity(LoginActivityNew.class, loginIntent).setup();
        LoginActivityNew login = controller.get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(PHONE);
        // The previous code is remembered so the wait below ends only on a code issued for this
        // tap, not one left from an earlier login.
        String oldCode = server.lastCode(PHONE);
        login.findViewById(R.id.login_tv_get_code).performClick();
        // The code request goes to the server asynchronously, so the code is polled from the
        // server rather than read at once.
        waitFor(() -> server.lastCode(PHONE) != null && !server.lastCode(PHONE).equals(oldCode));
        ((EditText) login.findViewById(R.id.verify_code_et)).setText(server.lastCode(PHONE));
        // Runs main-looper tasks due within the next second, so work queued after the code was
        // entered has run before login is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.findViewById(R.id.login_btn).performClick();
        // LoginActivityNew finishes itself once login succeeds, which is the signal that the token
        // is stored.
        waitFor(() -> login.isFinishing());
        assertTrue(LoginUtils.getInstance().isLogin());
        // The login screen is destroyed here. The final idle lets the page that asked for login
        // react before the caller asserts on its reload.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Running before each test as well as after means a test starts logged out even if an earlier
     * class left a token behind.
     */
    @Before
    @After
    public void reset() {
        WebViewActivityTest.reset();
    }

    @Test
    public void pageSetsTitleAndColour() {
        openPage("https://wap.portal.example/plan");
        // With these fields the toolbar title shows the given text in white.
        bridge.onCall("{\"setTitle\":\"志愿填报\",\"setColor\":\"#3366ff\",\"isBlack\":true,\"hasShare\":false}");
        ShadowLooper.idleMainLooper();
        TextView title = activity.findViewById(R.id.toolbar_mid);
        assertEquals("志愿填报", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
    }

    @Test
    public void sharedPageOpensTheShareDialogAndSharesThroughUmeng() {
        openPage("https://wap.portal.example/info");
        TextView share = activity.findViewById(R.id.toolbar_right);
        // Before share data is configured, the right toolbar item has no left drawable;
        // configShareData adds the share icon there, and a click opens the share dialog.
        assertEquals(null, share.getCompoundDrawables()[0]);
        bridge.configShareData("{\"linkUrl\":\"https://wap.portal.example/info\",\"imgUrl\":\"\",\"title\":\"好文\",\"desc\":\"读\",\"shareType\":\"1\"}");
        ShadowLooper.idleMainLooper();
        assertNotNull(share.getCompoundDrawables()[0]);

        share.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.weixin_friend).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("未安装微信", lastToast());
    }

    @Test
    public void loggedInPageGetsTokenAndUserInfo() throws Exception {
        logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivityNew.class));
        openPage("https://wap.portal.example/volunteer");
        // getToken answers by loading "javascript:updateToken('<token>','<phone>')", where the
        // phone is the one used to log in.
        bridge.getToken();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:updateToken('" + BaseApplication.getAccessToken() + "','" + PHONE + "')",
                shadowOf(webView).getLastLoadedUrl());

        JSONObject info = new JSONObject(bridge.getZyMsg());
        assertEquals(BaseApplication.getAccessToken(), info.getString("tokens"));
        assertEquals(PreferencesUtils.getString(activity, "userVoId"), info.getString("userVoId"));
    }

    @Test
    public void pageAsksForLoginAndReloadsWithTheToken() throws Exception {
        // The mall page's reload after login puts from=android first, then sx_token and sx_uid,
        // using "?" because "/order" has no query.
        openPage("https://web.mall.example/goods/1");
        bridge.appRouteToLoginPage("https://web.mall.example/order");
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), toLogin.getComponent().getClassName());

        logIn(toLogin);
        assertEquals("https://web.mall.example/order?from=android&sx_token=" + BaseApplication.getAccessToken()
                + "&sx_uid=" + PreferencesUtils.getString(activity, "userVoId"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageOpensALinkInANewPageScreen() {
        openPage("https://wap.portal.example/volunteer");
        // A second page is open, so one openUrl call must still start a single WebViewActivity.
        openPage("https://wap.portal.example/uclass");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        bridge.openUrl("{\"url\":\"https://wap.portal.example/uclass/3\",\"title\":\"课程详情\"}");
        ShadowLooper.idleMainLooper();
        Intent next = SignedIn.startedIntent(WebViewActivity.class);
        assertNull(SignedIn.startedIntent(WebViewActivity.class));
        assertEquals("https://wap.portal.example/uclass/3", next.getStringExtra("webUrl"));
        // The page's title travels in withToolBar, which the new screen shows in its toolbar.
        assertEquals("课程详情", next.getStringExtra("withToolBar"));

        WebViewActivity page = WebViewActivityTest.open(next);
        assertEquals("课程详情", ((TextView) page.findViewById(R.id.toolbar_mid)).getText().toString());
        // Only the prefix is checked because the screen appends its own parameters, such as
        // trace_id, to the URL.
        assertTrue(shadowOf(WebViewActivityTest.webView(page)).getLastLoadedUrl().startsWith("https://wap.portal.example/uclass/3"));
    }

    @Test
    public void pageGoLoginOpensOneLoginScreen() {
        openPage("https://wap.portal.example/uclass");
        openPage("https://wap.portal.example/volunteer");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // With two pages open, goLogin must start exactly one login screen.
        bridge.goLogin();
        ShadowLooper.idleMainLooper();
        assertNotNull(SignedIn.startedIntent(LoginActivityNew.class));
        assertNull(SignedIn.startedIntent(LoginActivityNew.class));
    }

    @Test
    public void pageOpensTheExpertOnceAndCopiesText() {
        int expert = ExpertsTestData.addExpert(server, "郑老师");
        openPage("https://wap.portal.example/experts");
        openPage("https://wap.portal.example/experts/" + expert);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The expert id arrives as a string and is passed on as the int extra expertsId;
        // getIntExtra's default of 0 would show up if it were missing.
        bridge.goExpertsHomePage(String.valueOf(expert));
        ShadowLooper.idleMainLooper();
        assertEquals(expert, SignedIn.startedIntent(ExpertsPersonalPageActivity.class).getIntExtra("expertsId", 0));
        assertNull(SignedIn.startedIntent(ExpertsPersonalPageActivity.class));

        // textCopy writes the text as the primary clip synchronously, so it is read back at once.
        bridge.textCopy("邀请码 SX2026");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 SX2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
