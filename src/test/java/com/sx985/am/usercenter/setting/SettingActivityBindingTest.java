/*
 * Robolectric test of binding and unbinding third-party accounts in settings, using
 * LoginAreaTest's logIn, click and server. It makes UMShareAPI report installed apps with a fixed
 * auth map, clicks each bind label and waits for its text to switch, and checks the user record.
 * It then unbinds one account through the confirmation dialog fragment. The @After hook resets the
 * installed flag, so later tests see no apps.
 */
package com.sx985.am.usercenter.setting;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.standin.server.User;
import com.sx985.am.R;
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog;
import com.sx985.am.login.LoginAreaTest;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Settings' account binding (LogOutPresenterImp): WeChat and QQ bound, WeChat unbound again. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityBindingTest extends LoginAreaTest {

    @After
    public void noApps() {
        // This runs after each test, even a failed one, so the fake authorization does not carry
        // over into later tests.
        UMShareAPI.setInstalledForTest(false, null);
    }

    @Test
    public void bindAndUnbindThirdPartyAccounts() throws Exception {
        final User user = logIn("13570000051", "password1");
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final TextView wechat = settings.findViewById(R.id.bind_wechat_tv);
        final TextView qq = settings.findViewById(R.id.bind_qq_tv);
        final String bound = settings.getString(R.string.wechat_is_bind);
        final String notBound = settings.getString(R.string.wechat_not_bind);
        // Both labels start out unbound. The WeChat label is polled because the bind state arrives
        // from the server.
        waitFor(() -> notBound.equals(wechat.getText().toString()));
        assertEquals(notBound, qq.getText().toString());

        Map<String, String> auth = new HashMap<>();
        auth.put("unionid", "wx-union-51");
        auth.put("openid", "qq-open-51");
        // One map serves both bindings: the asserts below expect unionid for WeChat and openid for
        // QQ.
        UMShareAPI.setInstalledForTest(true, auth);
        click(wechat);
        waitFor(() -> bound.equals(wechat.getText().toString()));
        click(qq);
        waitFor(() -> bound.equals(qq.getText().toString()));
        synchronized (server.state()) {
            // The returned User is read under the state's lock to see the values the server wrote.
            assertEquals("wx-union-51", user.unionId);
            assertEquals("qq-open-51", user.qqOpenId);
        }

        // Clicking a bound label asks for confirmation instead of unbinding at once.
        click(wechat);
        AlertFragmentDialog confirm = null;
        // The confirmation is looked up among the fragment manager's fragments. If there are
        // several, the last AlertFragmentDialog is used.
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertFragmentDialog) {
                confirm = (AlertFragmentDialog) fragment;
            }
        }
        click(confirm.getView().findViewById(R.id.tv_dialog_right));
        waitFor(() -> notBound.equals(wechat.getText().toString()));
        assertEquals(notBound, wechat.getText().toString());
        synchronized (server.state()) {
            assertNull(user.unionId);
            // Unbinding WeChat clears only unionId, and the QQ binding stays.
            assertEquals("qq-open-51", user.qqOpenId);
        }
    }
}
