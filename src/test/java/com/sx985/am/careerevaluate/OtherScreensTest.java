/*
 * Starts each listed activity with no extras and checks it reaches a window. It then checks that
 * MallJumpUtils opens WebViewActivity full screen, with a mall URL built from the stored user id
 * and the application's access token.
 */
package com.sx985.am.careerevaluate;

import android.app.Activity;
import android.content.Intent;

import com.sx985.am.ServerTest;
import com.sx985.am.mall.MallJumpUtils;
import com.sx985.am.react.view.ReactOperationActivity;
import com.sx985.am.react.view.ReactViewContainActivity;
import com.sx985.am.webview.WebViewActivity;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens of other versions and SDK callbacks open when started; full-screen mall pages. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends ServerTest {

    @Test
    public void screensOfOtherVersionsAndCallbacksOpen() {
        // Each callback activity exists in two packages, and every one must set up without any
        // extras.
        Class<?>[] screens = {CareerEvaluateEntryActivity.class, CareerEvaluateHomePageActivity.class,
                ReactOperationActivity.class, ReactViewContainActivity.class,
                com.sx985.am.wxapi.WXEntryActivity.class, com.sx985.am.test.wxapi.WXEntryActivity.class,
                com.sx985.am.wxapi.WXPayEntryActivity.class, com.sx985.am.test.wxapi.WXPayEntryActivity.class};
        for (Class<?> screen : screens) {
            // The array holds only Activity subclasses, so the unchecked cast holds for each
            // element.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
            ShadowLooper.idleMainLooper();
            assertNotNull(screen.getName(), activity.getWindow().getDecorView());
        }
    }

    @Test
    public void jumpToMallOpensTheMallPageWithTheUsersToken() {
        // The expected URL takes the path /goods/3, then sx_token from the access token and sx_uid
        // from the stored userVoId.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userVoId", "u42");
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAccessToken("tok1");
        // A plain Activity is enough as the starting context, because only the intent it starts is
        // read.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MallJumpUtils.jumpToMall(from, "/goods/3");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://mall.example/goods/3?sx_token=tok1&sx_uid=u42", intent.getStringExtra("webUrl"));
        assertTrue(intent.getBooleanExtra("hideToolBar", false));
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAccessToken("");
    }
}
