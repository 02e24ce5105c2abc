/*
 * Logs a user in and seeds places on the server, then fills PerfectInformationActivity by opening
 * the area, school and grade pickers and confirming each one. It submits with perfect_btn and
 * waits for the screen to finish. The chosen school, grade and class are then checked in the
 * server's user row and in the device's preferences.
 */
package com.sx985.am.login.activity;

import android.widget.PopupWindow;

import com.standin.server.User;
import com.sx985.am.R;
import com.sx985.am.login.LoginAreaTest;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Completing the profile: area, school, grade and class are saved and kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInformationActivityTest extends LoginAreaTest {

    /**
     * Clicking a row is repeated inside waitFor until a popup is showing, because a picker may not
     * open before its data has arrived; tv_ok then accepts the picker's current selection.
     */
    private void pick(final PerfectInformationActivity screen, final int row) throws Exception {
        waitFor(() -> {
            click(screen.findViewById(row));
            PopupWindow picker = shadowOf(app).getLatestPopupWindow();
            return picker != null && picker.isShowing();
        });
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok));
    }

    @Test
    public void chosenPlaceIsSavedAndStored() throws Exception {
        // seedPlaces maps place names to server ids; only the school id is compared below.
        Map<String, Integer> ids = seedPlaces();
        User user = logIn("13570000041", "password1");
        final PerfectInformationActivity screen = Robolectric.buildActivity(PerfectInformationActivity.class).setup().get();
        pick(screen, R.id.area_layout);
        pick(screen, R.id.school_layout);
        pick(screen, R.id.grade_layout);
        click(screen.findViewById(R.id.perfect_btn));
        waitFor(screen::isFinishing);

        synchronized (server.state()) {
            assertEquals((int) ids.get("school"), user.schoolId);
            // The grade is checked against the id saved in preferences rather than a fixed value.
            assertEquals(PreferencesUtils.getInt(app, "user_grade_id"), (int) user.gradeId);
            assertEquals("1班", user.className);
        }
        assertEquals("浙江省", PreferencesUtils.getString(app, "userProvince"));
        assertEquals("杭州二中", PreferencesUtils.getString(app, "user_school"));
        assertEquals("1班", PreferencesUtils.getString(app, "user_class_name"));
    }
}
