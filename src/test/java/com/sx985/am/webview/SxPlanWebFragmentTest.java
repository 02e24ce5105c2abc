/*
 * Drives the planning tab's web fragment inside a fully set-up MainActivity and checks what each
 * call on its page bridge does: starting screens, reloading with token and trace id, showing the
 * share dialog and scanner, and switching tabs. Every test first calls openMain, which builds the
 * activity, runs queued main-looper work, finds the SxPlanWebFragment among the support fragments,
 * and takes its WebView and the bridge object registered as ZMParentsJsToAndroid. Login goes
 * through WebBridgeTest.logIn against the test server. tearDown destroys MainActivity and then
 * calls WebViewActivityTest.reset, so the next test starts logged out.
 */
package com.sx985.am.webview;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvozo.parents.am.zmcircle.util.SPUtil;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.CustomCommonTabLayout;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.mall.MallWebFragment;
import com.sx985.am.parentscourse.activity.CoursePlayActivity;
import com.sx985.aspectaop.checkpermission.ShadowPermissionActivity;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The planning tab's page (SxPlanWebFragment) and what its SxPlanJavaScriptInterface does when the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class SxPlanWebFragmentTest extends ServerTest {

    /**
     * Kept so tearDown can drive MainActivity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private WebView webView;
    private SxPlanJavaScriptInterface bridge;
    private Fragment plan;

    /**
     * If no SxPlanWebFragment is attached, plan stays null and the view lookup below throws a
     * NullPointerException; if several are attached, the last one in the manager's list wins.
     */
    private void openMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Fragment transactions and posted start-up work must finish before the fragment list and
        // views are read.
        ShadowLooper.idleMainLooper();
        plan = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SxPlanWebFragment) {
                plan = fragment;
            }
        }
        // The WebView is not declared in the layout; it is the first child of the rl_web_view
        // container, so the cast fails if anything else is added there first.
        webView = (WebView) ((ViewGroup) plan.getView().findViewById(R.id.rl_web_view)).getChildAt(0);
        // Tests call the bridge's Java methods directly, just as the page's JavaScript would,
        // without running any script.
        bridge = (SxPlanJavaScriptInterface) shadowOf(webView).getJavascriptInterface("ZMParentsJsToAndroid");
        // Launches made during start-up are discarded, so getNextStartedActivity afterwards
        // returns only what a bridge call started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // controller is null when a test failed before openMain; the isDestroyed check keeps a
        // screen from being destroyed twice.
        if (controller != null && !main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        WebViewActivityTest.reset();
    }

    @Test
    public void pageAsksForLoginThenLoadsWithTheTokenAndReadsTheUser() throws Exception {
        openMain();
        onTop(main);
        // The argument is the page to return to after login; the login screen is started from the
        // application context, so it is read from the application's shadow.
        bridge.appRouteToLoginPage("https://plan.example/wx-yxk/#/sxPlan/report");
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), toLogin.getComponent().getClassName());

        // After login the fragment reloads the requested page with trace_id, sx_token and sx_uid
        // appended in that order. Because the URL has no query, "?" is used even though it comes
        // after the "#" fragment, giving ".../report?trace_id=<id>&sx_token=<token>&sx_uid=<uid>".
        WebBridgeTest.logIn(toLogin);
        String token = BaseApplication.getAccessToken();
        String uid = PreferencesUtils.getString(main, "userVoId");
        assertEquals("https://plan.example/wx-yxk/#/sxPlan/report?trace_id=" + Sx985MainApplication.getTraceId()
                + "&sx_token=" + token + "&sx_uid=" + uid, shadowOf(webView).getLastLoadedUrl());

        // getSchoolMsg returns a JSON string. userId is compared with get rather than getString,
        // so the JSON value must have the same type as the database's user id.
        JSONObject school = new JSONObject(bridge.getSchoolMsg());
        assertEquals(token, school.getString("tokens"));
        assertEquals(DataBaseManager.getInstance().getUserInfo().getUserId(), school.get("userId"));
        assertEquals(uid, new JSONObject(bridge.getZyMsg()).getString("userVoId"));
    }

    @Test
    public void pageSharesThroughTheShareDialog() {
        openMain();
        // An empty imgUrl is accepted; the dialog still opens.
        bridge.appSharePage("{\"link\":\"https://plan.example/report/1\",\"imgUrl\":\"\",\"title\":\"规划报告\",\"desc\":\"看看\"}");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.weixin_friend).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the WeChat friend target does not share; it ends in this toast because no WeChat
        // client is installed under Robolectric.
        assertEquals("未安装微信", lastToast());
    }

    @Test
    public void aliPayAnswersUnpaidAndThePageLoadsTheFailedResult() throws Exception {
        openMain();
        // The payment answer arrives asynchronously, so the test waits until the loaded URL
        // carries sx_pay_status. The result page gets trace_id, then the status and payment
        // number, and no from=android, unlike WebViewActivity.
        bridge.appPay("alipay.app", "order_string", "P3", "https://plan.example/pay/result");
        waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("sx_pay_status"));
        assertEquals("https://plan.example/pay/result?trace_id=" + Sx985MainApplication.getTraceId()
                + "&sx_pay_status=failed&payment_no=P3", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageOpensNewsAdCourseBrowserAndGoesHome() throws Exception {
        int course;
        // The row is inserted while holding the state object's lock, so the insert does not
        // interleave with other code that synchronizes on it; insert returns the stored row with
        // its new id.
        synchronized (server.state()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("commodityType", 1);
            row.put("commodityName", "志愿填报课");
            course = (Integer) server.state().insert("courses", row).get("id");
        }
        openMain();
        // goNewsDetail builds its URL from INFORMATION_DETAIL_URL, which MainActivity stores only
        // after a server reply, so the test waits until it is non-empty.
        waitFor(() -> !SPUtil.getString(main, "INFORMATION_DETAIL_URL", "").isEmpty());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Launches made while waiting are cleared so the next reads see only the bridge's intents.
        app.clearNextStartedActivities();

        // With id 88 the page opened is the server base URL plus "h5/informationDetail?id=88", and
        // the title travels separately in InformationTitle.
        bridge.goNewsDetail("{\"id\":\"88\",\"title\":\"高考政策\"}");
        ShadowLooper.idleMainLooper();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "h5/informationDetail?id=88", news.getStringExtra("webUrl"));
        assertEquals("高考政策", news.getStringExtra("InformationTitle"));

        // The ad's title goes in the withToolBar extra, which WebViewActivity shows as its toolbar
        // title.
        bridge.openAD("{\"link\":\"https://ad.example/summer\",\"title\":\"暑期活动\"}");
        ShadowLooper.idleMainLooper();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals("https://ad.example/summer", ad.getStringExtra("webUrl"));
        assertEquals("暑期活动", ad.getStringExtra("withToolBar"));

        // The course is looked up on the server before CoursePlayActivity starts, so the test
        // polls with peek (which leaves the intent queued) and then takes the intent; the numeric
        // id arrives as a string extra.
        bridge.goCourseDetail("{\"id\":" + course + ",\"link\":\"https://plan.example/lesson\",\"title\":\"课\"}");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(String.valueOf(course), play.getStringExtra("id"));

        // openBrowser starts its ACTION_VIEW intent synchronously, so no looper idle is needed
        // before reading it.
        bridge.openBrowser("https://www.example.com/guide");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.example.com/guide"), browser.getData());

        CustomCommonTabLayout tabs = main.findViewById(R.id.frame_tab);
        // Starting on tab 2 makes the later check meaningful: backToHome must move the selection
        // to tab 0, and that takes effect only after the main looper runs.
        tabs.setCurrentTab(2);
        bridge.backToHome();
        ShadowLooper.idleMainLooper();
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void pageCallsAPhoneOnlyWithThePermission() {
        openMain();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With the permission denied, the call is routed to ShadowPermissionActivity, started from
        // the application context, and no dial intent is started from MainActivity.
        app.denyPermissions(Manifest.permission.CALL_PHONE);
        bridge.CallTelephone("4001234567");
        assertEquals(ShadowPermissionActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once the permission is granted, appCallPhone starts exactly one ACTION_DIAL intent with
        // a "tel:" URI; the second assertNull proves nothing else followed.
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        bridge.appCallPhone("4007654321");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:4007654321"), call.getData());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scannedCodeGoesBackToThePlanningPageOnly() {
        // Camera permission is granted before the screen opens, so appScanCode shows the scanner
        // directly instead of starting a permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openMain();
        // The mall fragment's layout also has a zxing_rl overlay. Checking that it stays hidden
        // shows the scan went only to the planning fragment; if no MallWebFragment is attached,
        // mall stays null and that check throws.
        View mall = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MallWebFragment) {
                mall = fragment.getView();
            }
        }
        bridge.appScanCode();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, plan.getView().findViewById(R.id.zxing_rl).getVisibility());
        assertEquals(View.GONE, mall.findViewById(R.id.zxing_rl).getVisibility());

        // The scanner hands back "PLAN-7" as a decoded result. The fragment answers by evaluating
        // codeFromJs with the text in double quotes, then hides the overlay.
        assertTrue(((ZXingView) plan.getView().findViewById(R.id.zxingView)).deliverResultForTest("PLAN-7"));
        assertEquals("javascript:codeFromJs(\"PLAN-7\")", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(View.GONE, plan.getView().findViewById(R.id.zxing_rl).getVisibility());
    }

    @Test
    public void aFailedPlanPageKeepsTheErrorPageAfterFinishing() {
        openMain();
        // A main-frame error with code -2 is followed by onPageFinished for the same URL;
        // finishing after an error must not bring the WebView back over the error page.
        org.robolectric.shadows.ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onReceivedError(webView, WebViewActivityTest.mainFrame(url), WebViewActivityTest.error(-2));
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.VISIBLE, plan.getView().findViewById(R.id.loadedError).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }
}
