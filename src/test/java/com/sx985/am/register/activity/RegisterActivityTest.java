/*
 * Covers sign-up across two screens. RegisterRoleChooseActivity collects role, name, area, school
 * and grade, and its next button starts RegisterActivity with those choices. RegisterActivity then
 * asks the server for an SMS code and submits phone, code and password. The first test reads the
 * stored user back from the server state under its lock and checks that the app ends logged in as
 * that user. The second starts RegisterActivity directly and checks that an already registered
 * phone gets a toast and no code.
 */
package com.sx985.am.register.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.standin.server.User;
import com.sx985.am.R;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.LoginAreaTest;
import com.sx985.am.login.activity.RegisterRoleChooseActivity;
import com.zenvevio.lib.common.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register: role, name, area, school and grade first, then phone, SMS code and password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends LoginAreaTest {

    /** Taps the row until its list has arrived and the picker opens, then OK (first entries). */
    private void pick(final RegisterRoleChooseActivity role, final int row) throws Exception {
        // The row's list is fetched asynchronously, so the tap is repeated inside the poll until a
        // popup is showing.
        waitFor(() -> {
            click(role.findViewById(row));
            PopupWindow picker = shadowOf(app).getLatestPopupWindow();
            return picker != null && picker.isShowing();
        });
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok));
    }

    @Test
    public void registerThenLogsIn() throws Exception {
        final Map<String, Integer> ids = seedPlaces();
        final RegisterRoleChooseActivity role = Robolectric.buildActivity(RegisterRoleChooseActivity.class).setup().get();
        ((RadioButton) role.findViewById(R.id.rb_parent)).setChecked(true);
        ((EditText) role.findViewById(R.id.et_name_show)).setText("张小明");
        pick(role, R.id.rl_city_layout);
        pick(role, R.id.rl_school_layout);
        pick(role, R.id.rl_grade_layout);
        // The school name expected here is the one seedPlaces offers first.
        assertEquals("杭州二中", ((TextView) role.findViewById(R.id.tv_school_show)).getText().toString());
        click(role.findViewById(R.id.tv_next_btn));
        Intent next = shadowOf(role).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.register_et_mobile)).setText("13570000011");
        click(register.findViewById(R.id.register_tv_get_code));
        // The code is read back from the server's record for this phone, not from a message.
        waitFor(() -> server.lastCode("13570000011") != null);
        ((EditText) register.findViewById(R.id.register_et_code)).setText(server.lastCode("13570000011"));
        ((EditText) register.findViewById(R.id.register_et_password)).setText("newpass1");
        click(register.findViewById(R.id.register_btn));
        // The activity finishes once registration has gone through.
        waitFor(register::isFinishing);

        User user;
        // The server state is shared with the server's threads, so it is read under its monitor.
        synchronized (server.state()) {
            user = server.state().userByPhone("13570000011");
        }
        assertEquals("newpass1", user.password);
        assertEquals("张小明", user.name);
        // 2 is the userType stored for this sign-up, made with rb_parent checked.
        assertEquals(2, user.userType);
        assertEquals((int) ids.get("school"), user.schoolId);
        assertEquals((int) ids.get("area"), user.areaId);
        assertTrue(BaseApplication.isLogin());
        assertEquals(user.id, DataBaseManager.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void registeredPhoneGetsNoCode() throws Exception {
        server.addUser("13570000012", "password1");
        // Starts RegisterActivity directly, with every choice as a string extra, as the role
        // screen passes them.
        Intent intent = new Intent().putExtra("userType", "student").putExtra("provinceId", "1").putExtra("cityId", "2")
                .putExtra("areaId", "3").putExtra("schoolId", "4").putExtra("gradeId", "5");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.register_et_mobile)).setText("13570000012");
        click(register.findViewById(R.id.register_tv_get_code));
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        assertEquals("该手机号已注册", lastToast());
        // No code is recorded for the already registered number.
        assertNull(server.lastCode("13570000012"));
    }
}
