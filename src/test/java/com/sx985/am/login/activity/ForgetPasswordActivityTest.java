/*
 * Drives ForgetPasswordActivity in Robolectric against the shared test server, reached through the
 * inherited server field. The happy path asks for an SMS code, waits until the server has recorded
 * one for the phone, types it with a new password and submits. It then checks both sides: the
 * server's user row holds the new password, and the app is logged in as that user. The other tests
 * check that local validation and a rejected code leave the stored password as it was, and that
 * the next button's enabled state follows the code field.
 */
package com.sx985.am.login.activity;

import android.widget.EditText;

import com.sx985.am.R;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.LoginAreaTest;
import com.zenvevio.lib.common.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgotten password: SMS code, new password, then logged in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest extends LoginAreaTest {

    @Test
    public void newPasswordIsSetAndLogsIn() throws Exception {
        // addUser returns the server-side id, which is used both to read the user row back and to
        // compare against the app's logged-in id.
        int userId = server.addUser("13570000021", "forgotten");
        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.forget_password_et_mobile)).setText("13570000021");
        // Sending the code is asynchronous, so lastCode stays null until the server has handled
        // the request; waitFor polls until it appears.
        click(forget.findViewById(R.id.forget_password_tv_get_code));
        waitFor(() -> server.lastCode("13570000021") != null);
        ((EditText) forget.findViewById(R.id.forget_password_et_code)).setText(server.lastCode("13570000021"));
        ((EditText) forget.findViewById(R.id.reset_et_password)).setText("remembered");
        // The activity finishing is the only signal awaited that reset and login are done, so
        // every check after this relies on it.
        click(forget.findViewById(R.id.next_btn));
        waitFor(forget::isFinishing);

        // The server state is read while holding its monitor, as every read of server.state() in
        // these tests does.
        synchronized (server.state()) {
            assertEquals("remembered", server.state().users.get(userId).password);
        }
        // A successful login is checked in three places: the BaseApplication flag, its user id and
        // the greenDao user row.
        assertTrue(BaseApplication.isLogin());
        assertEquals(userId, BaseApplication.getLoginUserId());
        assertEquals(userId, DataBaseManager.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void badInputChangesNothing() throws Exception {
        int userId = server.addUser("13570000022", "forgotten");
        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.forget_password_et_mobile)).setText("13570000022");
        ((EditText) forget.findViewById(R.id.reset_et_password)).setText("has space");
        // This and the "short" case are asserted right after the click with no waiting, so these
        // toasts must appear during the click itself.
        click(forget.findViewById(R.id.next_btn));
        assertEquals(forget.getString(R.string.password_contains_null), lastToast());
        ((EditText) forget.findViewById(R.id.reset_et_password)).setText("short");
        click(forget.findViewById(R.id.next_btn));
        assertEquals(forget.getString(R.string.password_wrong), lastToast());

        ((EditText) forget.findViewById(R.id.forget_password_et_code)).setText("0000");
        ((EditText) forget.findViewById(R.id.reset_et_password)).setText("remembered");
        click(forget.findViewById(R.id.next_btn));
        // The wrong code "0000" is rejected with a server message that arrives later, hence the
        // wait before the assertion.
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertEquals("验证码错误", lastToast());
        // After the rejection the screen stays open, nobody is logged in and the server still
        // holds "forgotten".
        assertFalse(forget.isFinishing());
        assertFalse(BaseApplication.isLogin());
        synchronized (server.state()) {
            assertEquals("forgotten", server.state().users.get(userId).password);
        }
    }

    @Test
    public void theCodeTypedLastEnablesAndDisablesTheButton() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.forget_password_et_mobile)).setText("13570000023");
        ((EditText) forget.findViewById(R.id.reset_et_password)).setText("remembered");
        EditText code = forget.findViewById(R.id.forget_password_et_code);
        // With phone and password already filled in, four code characters enable next_btn and two
        // disable it again; each state is read at once after setText.
        code.setText("1234");
        assertTrue(forget.findViewById(R.id.next_btn).isEnabled());
        code.setText("12");
        assertFalse(forget.findViewById(R.id.next_btn).isEnabled());
    }
}
