/*
 * Exercises LoginActivityNew in Robolectric against the test server. It covers SMS-code login for
 * a known phone and for an unknown one, which creates the account, and password login after
 * switching mode. It also covers the local and server error toasts and the close button. The last
 * test covers WeChat sign-in through UMShareAPI's test hook: it leads first to BindMobileActivity
 * and, once the unionid is bound, straight to login. A successful path is judged by the screen
 * finishing plus BaseApplication's login state, the stored user row and preferences. noApps
 * switches the hook off after every test so one test's WeChat setup cannot reach the next.
 */
package com.sx985.am.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.standin.server.User;
import com.sx985.am.R;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.LoginAreaTest;
import com.umeng.socialize.UMShareAPI;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: SMS code, password, its error messages, and WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest extends LoginAreaTest {

    private LoginActivityNew open() {
        // An empty Intent is passed, and setup() runs the activity through creation to a resumed,
        // visible state before any view is looked up.
        return Robolectric.buildActivity(LoginActivityNew.class, new Intent()).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @After
    public void noApps() {
        // Runs after each test, including the ones that never turned the hook on.
        UMShareAPI.setInstalledForTest(false, null);
    }

    @Test
    public void smsCodeLogsInStoresTheUserAndCloses() throws Exception {
        int userId = server.addUser("13570000001", "secret1");
        final LoginActivityNew login = open();
        type(login, R.id.phone_et, "13570000001");
        click(login.findViewById(R.id.login_tv_get_code));
        waitFor(() -> server.lastCode("13570000001") != null);
        type(login, R.id.verify_code_et, server.lastCode("13570000001"));
        click(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);

        // The screen reports RESULT_OK to its caller as well as finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(BaseApplication.isLogin());
        assertEquals(userId, BaseApplication.getLoginUserId());
        assertEquals(userId, DataBaseManager.getInstance().getUserInfo().getUserId());
        // The user id is also stored as a string in preferences under "userVoId".
        assertEquals(String.valueOf(userId), PreferencesUtils.getString(app, "userVoId"));
    }

    @Test
    public void anUnknownPhoneSignsUpWithItsCode() throws Exception {
        final LoginActivityNew login = open();
        type(login, R.id.phone_et, "13570000005");
        click(login.findViewById(R.id.login_tv_get_code));
        // For an unknown phone the test waits for the code request's success toast ("操作成功") before
        // reading the code the server recorded.
        waitFor(() -> "操作成功".equals(lastToast()));
        assertEquals("操作成功", lastToast());
        type(login, R.id.verify_code_et, server.lastCode("13570000005"));
        click(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);

        assertTrue(BaseApplication.isLogin());
        synchronized (server.state()) {
            // Signing up through the code creates a server row for the phone with an empty name
            // and area id 0.
            User user = server.state().userByPhone("13570000005");
            assertEquals(user.id, BaseApplication.getLoginUserId());
            assertEquals("", user.name);
            assertEquals(0, user.areaId);
        }
    }

    @Test
    public void closeClosesTheLoginScreen() {
        LoginActivityNew login = open();
        click(login.findViewById(R.id.toolbar_left_tv));
        // Closing is checked right after the click, with no wait.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLogsInWithTheEncryptedPassword() throws Exception {
        int userId = server.addUser("13570000002", "secret2");
        final LoginActivityNew login = open();
        // check_login_type_tv switches to password mode, which reads phone_et_psw and
        // login_et_password instead of phone_et and verify_code_et.
        click(login.findViewById(R.id.check_login_type_tv));
        type(login, R.id.phone_et_psw, "13570000002");
        type(login, R.id.login_et_password, "secret2");
        click(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(userId, BaseApplication.getLoginUserId());
        // Only checks that a non-empty password is stored in the local user row, not its value.
        assertTrue(DataBaseManager.getInstance().getUserInfo().getPassword().length() > 0);
    }

    @Test
    public void wrongInputShowsItsMessageAndStaysLoggedOut() throws Exception {
        server.addUser("13570000003", "secret3");
        final LoginActivityNew login = open();
        click(login.findViewById(R.id.login_tv_get_code));
        // An empty phone is rejected locally with phone_not_null, with no waiting needed.
        assertEquals(login.getString(R.string.phone_not_null), lastToast());

        type(login, R.id.phone_et, "23800000003");
        click(login.findViewById(R.id.login_tv_get_code));
        // This number is rejected locally with phone_error_hint before any code is requested.
        assertEquals(login.getString(R.string.phone_error_hint), lastToast());

        type(login, R.id.phone_et, "13570000003");
        type(login, R.id.verify_code_et, "0000");
        click(login.findViewById(R.id.login_btn));
        // A wrong code ("验证码错误") and a wrong password ("账号或密码错误") come back as server messages, so
        // each is awaited.
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertEquals("验证码错误", lastToast());

        click(login.findViewById(R.id.check_login_type_tv));
        type(login, R.id.phone_et_psw, "13570000003");
        type(login, R.id.login_et_password, "wrong-pass");
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertEquals("账号或密码错误", lastToast());
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.isLogin());
    }

    @Test
    public void unknownWechatOpensBindingAndTheBoundAccountThenSignsIn() throws Exception {
        int userId = server.addUser("13570000004", "secret4");
        // The hook is given a WeChat reply holding unionid "wx-union-4", which no server user has
        // yet.
        UMShareAPI.setInstalledForTest(true, Collections.singletonMap("unionid", "wx-union-4"));
        LoginActivityNew login = open();
        click(login.findViewById(R.id.login_weixin));
        // An unbound unionid makes the screen start another activity instead of logging in; the
        // wait ends once one is queued.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-union-4", bind.getStringExtra("unionid"));
        // The default passed here is true, so the assertion only passes if the extra was actually
        // put as false.
        assertFalse(bind.getBooleanExtra("is_login_qq", true));
        assertFalse(BaseApplication.isLogin());

        // The binding screen is built from the very intent the login screen sent, so it sees the
        // same unionid extra.
        final BindMobileActivity binding = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        type(binding, R.id.et_bind_phone, "13570000004");
        click(binding.findViewById(R.id.tv_bind_get_code));
        waitFor(() -> server.lastCode("13570000004") != null);
        type(binding, R.id.et_bind_code, server.lastCode("13570000004"));
        click(binding.findViewById(R.id.tv_bind_confirm));
        waitFor(binding::isFinishing);
        synchronized (server.state()) {
            // Binding the phone with its SMS code attaches the unionid to that user's server row.
            assertEquals("wx-union-4", server.state().users.get(userId).unionId);
        }

        // The access token is emptied before the second WeChat attempt; with the unionid now
        // bound, that attempt must finish the screen without starting any activity and log the
        // bound user in.
        app.setAccessToken("");
        final LoginActivityNew again = open();
        click(again.findViewById(R.id.login_weixin));
        waitFor(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(userId, BaseApplication.getLoginUserId());
        assertTrue(BaseApplication.isLogin());
    }
}
