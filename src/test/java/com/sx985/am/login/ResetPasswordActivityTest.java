/*
 * Logs in through the server, opens ResetPasswordActivity with the same mobile, types a new
 * password and taps the button. The test then waits for the activity to finish and checks that the
 * server's user record now holds the new password.
 */
package com.sx985.am.login;

import android.content.Intent;
import android.widget.EditText;

import com.standin.server.User;
import com.sx985.am.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Reset password: the logged-in owner of the mobile sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest extends LoginAreaTest {

    @Test
    public void newPasswordIsStored() throws Exception {
        User user = logIn("13570000031", "oldpassword");
        Intent intent = new Intent().putExtra("mobile", "13570000031");
        final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.reset_et_password)).setText("newpassword");
        click(reset.findViewById(R.id.reset_password_btn));
        // The activity finishes only after the server's reply, so finishing marks the request as
        // done.
        waitFor(reset::isFinishing);

        synchronized (server.state()) {
            assertEquals("newpassword", user.password);
        }
    }
}
