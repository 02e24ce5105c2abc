/*
 * Exercises push handling. A login through the web bridge helper must bind the phone number as an
 * account alias. Clicks on Umeng and Xiaomi notifications must start MainActivity with the action
 * Sx985MainActivity, and MainActivity then opens WebViewActivity with the pushed link and title.
 * Links in the custom scheme used here become the article page under the server's base URL, built
 * from the article root stored in SPUtil beforehand.
 */
package com.sx985.am.umengshare;

import android.app.Application;
import android.content.Intent;

import com.sx985.am.MainActivity;
import com.sx985.am.ServerTest;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.am.xiaomipush.XiaoMiPushMsgReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.cyvozo.parents.am.zmcircle.util.SPUtil;
import com.zenvevio.lib.common.application.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: the alias bound at login, and a pushed link opened through the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTest {

    /**
     * One Application instance serves as context and as the owner of the started-activity queue
     * that every test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replays the pushed intent into a fresh MainActivity, then skips other started activities
     * until it reaches the WebViewActivity intent; if none was started, page is null and the test
     * fails at the extras.
     */
    private void assertOpensLink(Intent pushed, String link, String title) {
        assertEquals("Sx985MainActivity", pushed.getAction());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, pushed).setup().get();
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(main).getNextStartedActivity();
        while (page != null && !WebViewActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(link, page.getStringExtra("webUrl"));
        // The title travels in the withToolBar extra; null means the page gets no title.
        assertEquals(title, page.getStringExtra("withToolBar"));
    }

    @After
    public void logOut() {
        ((BaseApplication) app).setAccessToken("");
    }

    @Test
    public void loginBindsTheAliasAndAUmengNotificationOpensItsLink() throws Exception {
        // The stand-in PushAgent is static and keeps the aliases of the run's earlier logins:
        // this test looks at what its own login binds.
        PushAgent.getInstance(app).deleteAlias("13800001111", "account", null);
        java.util.Set<String> before = PushAgent.getInstance(app).getAliasesForTest("account");
        com.sx985.am.webview.WebBridgeTest.logIn(new Intent(app, LoginActivityNew.class));
        java.util.Set<String> bound = PushAgent.getInstance(app).getAliasesForTest("account");
        // Removing the aliases present before leaves only those bound by this test's login.
        bound.removeAll(before);
        assertEquals(Collections.singleton("13800001111"), bound);

        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        msg.extra.put("link_url", "https://wap.portal.example/activity/5");
        msg.extra.put("link_title", "活动");
        // Calls the notification click handler directly with a message whose extras carry the link
        // and the title.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
        assertOpensLink(shadowOf(app).getNextStartedActivity(), "https://wap.portal.example/activity/5", "活动");
    }

    @Test
    public void aXiaomiNotificationOpensItsLink() {
        MiPushMessage message = new MiPushMessage();
        Map<String, String> extra = new HashMap<>();
        extra.put(XiaoMiPushMsgReceiver.KEY_LINK_URL, "https://wap.portal.example/news/8");
        extra.put(XiaoMiPushMsgReceiver.KEY_LINK_TITLE, "资讯");
        message.setExtra(extra);
        new XiaoMiPushMsgReceiver().onNotificationMessageClicked(app, message);
        assertOpensLink(shadowOf(app).getNextStartedActivity(), "https://wap.portal.example/news/8", "资讯");
    }

    @Test
    public void aPushWhileTheAppRunsOpensOnePageFromTheRunningMainScreen() throws Exception {
        // Android hands a new intent for a singleTask activity to the running one (onNewIntent)
        // instead of starting a second MainActivity that would open the page again.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
                .getActivityInfo(new android.content.ComponentName(app, MainActivity.class), 0).launchMode);
        // MainActivity needs the article root in SPUtil before it handles the link, and the root
        // is read from server state under its lock.
        synchronized (server.state()) {
            SPUtil.putString(app, "INFORMATION_DETAIL_URL", server.state().links.get("informationDetailUrl"));
        }
        org.robolectric.android.controller.ActivityController<MainActivity> running =
                Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Clears what MainActivity started during startup, so the queue holds only the push's
        // intent.
        shadowOf(app).clearNextStartedActivities();
        MiPushMessage message = new MiPushMessage();
        Map<String, String> extra = new HashMap<>();
        extra.put(XiaoMiPushMsgReceiver.KEY_LINK_URL, "shengxue://infomationDetail?id=78");
        message.setExtra(extra);
        new XiaoMiPushMsgReceiver().onNotificationMessageClicked(app, message);
        // running.newIntent delivers the push's intent to the same instance rather than building a
        // second MainActivity.
        running.newIntent(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // startedIntent is called twice: the first call must return the article page and the
        // second must find none, so exactly one page was opened.
        assertEquals(server.getBaseUrl() + "h5/informationDetail?id=78",
                com.sx985.am.usercenter.SignedIn.startedIntent(WebViewActivity.class).getStringExtra("webUrl"));
        org.junit.Assert.assertNull(com.sx985.am.usercenter.SignedIn.startedIntent(WebViewActivity.class));
    }

    @Test
    public void aPushedArticleOpensItsDetailPage() {
        // The article root as the app stores it from the server's published links.
        synchronized (server.state()) {
            SPUtil.putString(app, "INFORMATION_DETAIL_URL", server.state().links.get("informationDetailUrl"));
        }
        MiPushMessage message = new MiPushMessage();
        Map<String, String> extra = new HashMap<>();
        extra.put(XiaoMiPushMsgReceiver.KEY_LINK_URL, "shengxue://infomationDetail?id=77");
        extra.put(XiaoMiPushMsgReceiver.KEY_LINK_TITLE, "资讯");
        message.setExtra(extra);
        new XiaoMiPushMsgReceiver().onNotificationMessageClicked(app, message);
        // The article page takes no toolbar title.
        assertOpensLink(shadowOf(app).getNextStartedActivity(), server.getBaseUrl() + "h5/informationDetail?id=77", null);
    }
}
