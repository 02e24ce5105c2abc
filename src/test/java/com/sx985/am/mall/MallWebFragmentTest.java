/*
 * Builds MainActivity in Robolectric and idles the main looper so that its tab fragments attach
 * and load their pages. It then inspects the WebView held inside rl_web_view of the mall and
 * planning fragments. The JavaScript bridge each view registers as "ZMParentsJsToAndroid" is
 * fetched from the shadow WebView and called directly, as a page would. These calls check that
 * login and page openings start one activity each, even with other WebViewActivity screens open.
 * They also check that a phone call goes through the permission screen when CALL_PHONE is denied
 * and dials once when it is granted.
 */
package com.sx985.am.mall;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.am.webview.SxPlanJavaScriptInterface;
import com.sx985.am.webview.SxPlanWebFragment;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.am.webview.WebViewActivityTest;
import com.sx985.aspectaop.checkpermission.ShadowPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall and planning tabs of the main screen, and the mall page's phone call. */
@RunWith(RobolectricTestRunner.class)
public class MallWebFragmentTest extends ServerTest {

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // The first attached fragment of the requested class is returned; if none is found an
        // AssertionError naming the class fails the test.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static WebView webView(Fragment fragment) {
        // The WebView is taken as the first child of the rl_web_view container.
        return (WebView) ((ViewGroup) fragment.getView().findViewById(R.id.rl_web_view)).getChildAt(0);
    }

    @Test
    public void mallAndPlanningTabsLoadTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the posted work so that the fragments exist before the tab strip is clicked,
        // and idling again lets the switch take effect.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) main.findViewById(R.id.frame_tab)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();

        MallWebFragment mall = tab(main, MallWebFragment.class);
        assertFalse(mall.isHidden());
        // The mall page loads with hide_return_back=true, and the planning fragment has loaded its
        // page even though its tab is not selected.
        assertEquals("https://mall.example?hide_return_back=true", shadowOf(webView(mall)).getLastLoadedUrl());
        assertEquals("https://plan.example/wx-yxk/#/sxPlan/indexs",
                shadowOf(webView(tab(main, SxPlanWebFragment.class))).getLastLoadedUrl());
    }

    @Test
    public void backOnTheMallTabIsLetThroughToTheExitPrompt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) main.findViewById(R.id.frame_tab)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();

        // No scan is open: the page has no history, so Back asks to press again to leave.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit prompt shows, so the key was not consumed by the mall page.
        assertEquals("再按一次退出程序", lastToast());
    }

    @Test
    public void mallAndPlanningPagesOpenOneLoginScreenAndOnePageEach() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Web page screens open as well must not answer the tabs' call.
        for (String page : new String[]{"https://wap.portal.example/volunteer", "https://wap.portal.example/uclass"}) {
            // Two WebViewActivity screens are opened through WebViewActivityTest.open, and their
            // own started activities are cleared next, so only the bridge calls' intents remain.
            WebViewActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("webUrl", page));
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ((MallJavaScriptInterface) shadowOf(webView(tab(main, MallWebFragment.class)))
                .getJavascriptInterface("ZMParentsJsToAndroid")).goLogin();
        ShadowLooper.idleMainLooper();
        // startedIntent is asked twice per step: the first call must find an intent and the second
        // none, which shows that each bridge call started exactly one.
        assertNotNull(SignedIn.startedIntent(LoginActivityNew.class));
        assertNull(SignedIn.startedIntent(LoginActivityNew.class));

        ((SxPlanJavaScriptInterface) shadowOf(webView(tab(main, SxPlanWebFragment.class)))
                .getJavascriptInterface("ZMParentsJsToAndroid")).goLogin();
        ShadowLooper.idleMainLooper();
        assertNotNull(SignedIn.startedIntent(LoginActivityNew.class));
        assertNull(SignedIn.startedIntent(LoginActivityNew.class));

        ((MallJavaScriptInterface) shadowOf(webView(tab(main, MallWebFragment.class)))
                .getJavascriptInterface("ZMParentsJsToAndroid")).openUrl("{\"url\":\"https://mall.example/goods/7\",\"title\":\"商品详情\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("https://mall.example/goods/7", SignedIn.startedIntent(WebViewActivity.class).getStringExtra("webUrl"));
        assertNull(SignedIn.startedIntent(WebViewActivity.class));

        ((SxPlanJavaScriptInterface) shadowOf(webView(tab(main, SxPlanWebFragment.class)))
                .getJavascriptInterface("ZMParentsJsToAndroid")).openUrl("{\"url\":\"https://plan.example/plan/2\",\"title\":\"规划\"}");
        ShadowLooper.idleMainLooper();
        // The planning bridge passes the title on as the withToolBar extra.
        assertEquals("规划", SignedIn.startedIntent(WebViewActivity.class).getStringExtra("withToolBar"));
        assertNull(SignedIn.startedIntent(WebViewActivity.class));
    }

    @Test
    public void mallPageCallsAPhoneOnlyWithThePermission() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        MallJavaScriptInterface bridge = (MallJavaScriptInterface) shadowOf(webView(tab(main, MallWebFragment.class)))
                .getJavascriptInterface("ZMParentsJsToAndroid");
        // The application shadow is used because the permission screen's start is recorded there,
        // not on the activity.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();

        // With CALL_PHONE denied, ShadowPermissionActivity is started and MainActivity itself
        // starts nothing.
        app.denyPermissions(Manifest.permission.CALL_PHONE);
        bridge.appCallPhone("4001234567");
        Intent asked = app.getNextStartedActivity();
        assertEquals(ShadowPermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());

        app.grantPermissions(Manifest.permission.CALL_PHONE);
        // Once granted, the call starts a single ACTION_DIAL intent from MainActivity with a tel:
        // URI built from the number.
        bridge.CallTelephone("4007654321");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:4007654321"), call.getData());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
