/*
 * Robolectric tests of the settings screen and the screens it opens: feedback, password change by
 * verification code, a disabled empty password form, logout, and cache clearing. Each test signs
 * in its own phone number, builds SettingActivity, and follows started intents into the next
 * activity through startedIntent. Results are checked in the server state under its lock or in
 * local storage. The test instance registers on the EventBus only during the logout test,
 * collecting LoginStatus events in posted. tap and the idled looper deal with the double-tap guard
 * and with posted main-thread work.
 */
package com.sx985.am.usercenter.setting;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.standin.server.State;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.commonview.ItemViewNew;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.usercenter.SignedIn;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;

import static com.sx985.am.usercenter.OnScreen.shown;
import static com.sx985.am.usercenter.OnScreen.text;
import static com.sx985.am.usercenter.SignedIn.startedIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Settings: feedback, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {

    /**
     * Filled by onLoginStatus while the test is registered. Logout counts as done once this list
     * is non-empty.
     */
    private final List<LoginStatus> posted = new ArrayList<>();

    /**
     * EventBus calls this for each posted LoginStatus, but only between register and unregister in
     * the logout test.
     */
    @Subscribe
    public void onLoginStatus(LoginStatus status) {
        posted.add(status);
    }

    @Test
    public void feedbackFromSettingsIsStored() throws Exception {
        final int userId = SignedIn.as(server, "13800000011");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.niv_feedback).performClick();
        // startedIntent returns the intent the click started for FeedbackActivity, which is then
        // used to build that screen.
        Intent next = startedIntent(FeedbackActivity.class);
        assertNotNull(next);

        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        assertEquals("意见反馈", text(feedback.findViewById(R.id.toolbar_mid)));
        shown(feedback.findViewById(R.id.toolbar_left));
        assertEquals("提交", text(feedback.findViewById(R.id.tv_feedback_submit)));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("  课程视频打不开  ");
        // The text has spaces around it, and the stored description must be the trimmed text.
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        // The feedback screen finishes after a successful submit.
        waitFor(feedback::isFinishing);

        State state = server.state();
        synchronized (state) {
            // Exactly one feedback row means the submit went out only once.
            assertEquals(1, state.table("feedbacks").size());
            Map<String, Object> row = state.table("feedbacks").get(0);
            assertEquals(userId, row.get("userId"));
            assertEquals("课程视频打不开", row.get("description"));
        }

        // tap waits out the double-tap guard, since settings already took a click earlier in this
        // test.
        tap(setting.findViewById(R.id.toolbar_left));
        assertTrue(setting.isFinishing());
    }

    /** A tap after the double-tap guard's interval has passed. */
    private static void tap(View view) {
        // Moving the main looper's clock forward one second passes the guard's interval. The idle
        // after the click runs the work it posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changePasswordByCodeFromSettings() throws Exception {
        // The code goes by phone number: one no other test uses.
        final int userId = SignedIn.as(server, "13800000019");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.niv_change_password).performClick();
        Intent next = startedIntent(FindPasswordActivity.class);
        assertNotNull(next);

        final FindPasswordActivity change = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
        assertEquals("修改密码", text(change.findViewById(R.id.toolbar_mid)));
        assertEquals("13800000019", text(change.findViewById(R.id.phone_tv)));
        assertEquals("获取验证码", text(change.findViewById(R.id.get_code_tv)));
        // Requests a code, and the next line polls until the server has recorded one for this
        // phone.
        tap(change.findViewById(R.id.get_code_tv));
        waitFor(() -> server.lastCode("13800000019") != null);
        ((EditText) shown(change.findViewById(R.id.verify_code_et))).setText(server.lastCode("13800000019"));
        ((EditText) shown(change.findViewById(R.id.psw_et))).setText("newsecret");
        assertEquals("确定", text(change.findViewById(R.id.submit_tv)));
        // Submitting with the received code and the new password finishes the screen on success.
        tap(change.findViewById(R.id.submit_tv));
        waitFor(change::isFinishing);

        assertTrue(change.isFinishing());
        synchronized (server.state()) {
            // The server's record must now hold the new password.
            assertEquals("newsecret", server.state().users.get(userId).password);
        }
    }

    @Test
    public void emptyChangePasswordFormSendsNothing() throws Exception {
        SignedIn.as(server, "13800000018");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.niv_change_password).performClick();
        FindPasswordActivity change = Robolectric.buildActivity(FindPasswordActivity.class, startedIntent(FindPasswordActivity.class)).setup().get();
        View submit = shown(change.findViewById(R.id.submit_tv));
        // With both fields empty, the submit button starts disabled.
        assertFalse(submit.isEnabled());

        // A finger's tap (performClick would call the listener of a disabled view too).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The latest dialog before the tap is kept. A request would show a new loading dialog in
        // its place.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up event at (10, 10), 50 ms apart, form a tap that a disabled view does
        // not turn into a click.
        submit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        submit.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The same dialog and no toast mean that nothing was sent and no message was shown.
        assertSame("a request was sent", loading, ShadowDialog.getLatestDialog());
        assertNull(lastToast());
    }

    @Test
    public void logoutClearsTheLocalUserAndTellsTheApp() throws Exception {
        SignedIn.as(server, "13800000013");
        // A stored school preference that logout must clear.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_school", "一中");
        // Registering lets onLoginStatus record the logout event. The finally block unregisters
        // even if an assertion fails.
        EventBus.getDefault().register(this);
        try {
            final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals("设置", text(setting.findViewById(R.id.toolbar_mid)));
            assertEquals("修改密码", text(setting.findViewById(R.id.niv_change_password).findViewById(R.id.tv_title)));
            assertEquals("清除缓存", text(setting.findViewById(R.id.niv_clear_cache).findViewById(R.id.tv_title)));
            // The cache size label ends in MB whatever its value.
            assertTrue(text(setting.findViewById(R.id.niv_clear_cache).findViewById(R.id.right_text)).endsWith("MB"));
            assertEquals("意见反馈", text(setting.findViewById(R.id.niv_feedback).findViewById(R.id.tv_title)));
            // The bind row shows once the server has told the bind state.
            final View bindRow = setting.findViewById(R.id.bind_wechat_ll);
            // Polls until the bind row is visible and the QQ label has text.
            waitFor(() -> bindRow.isShown() && ((TextView) setting.findViewById(R.id.bind_qq_tv)).length() > 0);
            ViewGroup wechat = (ViewGroup) setting.findViewById(R.id.bind_wechat_tv).getParent();
            ViewGroup qq = (ViewGroup) setting.findViewById(R.id.bind_qq_tv).getParent();
            assertEquals("微信", text(wechat.getChildAt(0)));
            assertEquals("未绑定", text(setting.findViewById(R.id.bind_wechat_tv)));
            assertEquals("QQ", text(qq.getChildAt(0)));
            assertEquals("未绑定", text(setting.findViewById(R.id.bind_qq_tv)));

            assertEquals("退出登录", text(setting.findViewById(R.id.btn_login_out)));
            setting.findViewById(R.id.btn_login_out).performClick();
            ShadowLooper.idleMainLooper();
            // The latest dialog is the logout confirmation.
            View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right);
            assertEquals("确定退出【升学在线】？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)));
            assertEquals("取消", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left)));
            assertEquals("确定", text(confirm));
            confirm.performClick();
            // The posted LoginStatus marks that logout has finished.
            waitFor(() -> !posted.isEmpty());

            assertFalse(BaseApplication.isLogin());
            assertNull(DataBaseManager.getInstance().getUserInfo());
            assertNull(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_school"));
            // is_vip must read -1 after logout.
            assertEquals(-1, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "is_vip"));
            // The first event posted reports the user as logged out.
            assertFalse(posted.get(0).bLogin);
            waitFor(setting::isFinishing);
            assertTrue(setting.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        SignedIn.as(server, "13800000014");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 300 * 1024 = 307200 bytes, enough that the size label is not 0MB.
            out.write(new byte[300 * 1024]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ItemViewNew clear = setting.findViewById(R.id.niv_clear_cache);
        assertTrue(clear.getRightText().endsWith("MB") && !"0MB".equals(clear.getRightText()));

        setting.findViewById(R.id.niv_clear_cache).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        // Two seconds of idle time let the clearing and the label update finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertFalse(cached.exists());
        assertEquals("0MB", clear.getRightText());
    }
}
