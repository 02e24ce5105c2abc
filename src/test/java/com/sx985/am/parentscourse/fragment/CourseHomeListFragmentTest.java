/*
 * Walks a VIP text course on the course home through three states: logged out, logged in without
 * VIP, and VIP. After each change the same activity controller is paused and resumed, so onResume
 * runs with the new state. Each tap on the only row is then judged by which activity starts or
 * which dialog shows. The server's VIP flag reaches the app through the is_vip preference, which
 * the test polls before the last tap.
 */
package com.sx985.am.parentscourse.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.sx985.am.R;
import com.sx985.am.commonview.dialog.GoBuyVipDialog;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.parentscourse.CourseServerTest;
import com.sx985.am.parentscourse.activity.CourseActivityNew;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A VIP course on the course home: login first, then VIP (unpaid until the server says so). */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeListFragmentTest extends CourseServerTest {

    @Test
    public void vipCourseNeedsLoginThenVip() throws Exception {
        addCourse(2, "名校家长课", true, null, null, "第一篇");
        ActivityController<CourseActivityNew> home = open();
        RecyclerView list = textList(home.get());
        onTop(home.get());

        clickItem(list, 0);
        // The login screen is started through the application's queue, while the activity's own
        // queue stays empty, as the next line checks.
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        int user = login("13800000021");
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        clickItem(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Logged in without VIP, the tap shows GoBuyVipDialog and starts nothing.
        assertTrue(dialog instanceof GoBuyVipDialog && dialog.isShowing());
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        dialog.dismiss();
        server.setVip(user, true);
        home.pause().resume();
        // is_vip reads 1 only once the resumed screen has stored the refreshed VIP state.
        waitFor(() -> PreferencesUtils.getInt(app(), "is_vip") == 1);
        clickItem(list, 0);
        assertEquals(TextCourseActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private ActivityController<CourseActivityNew> open() throws Exception {
        Intent intent = new Intent(app(), CourseActivityNew.class).putExtra("title", "升学课堂");
        ActivityController<CourseActivityNew> home = Robolectric.buildActivity(CourseActivityNew.class, intent).setup();
        // Waits until the text tab's view exists and holds the one seeded course.
        waitFor(() -> textList(home.get()) != null && rowsOf(textList(home.get())) == 1);
        return home;
    }

    private static RecyclerView textList(CourseActivityNew activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Tab index 1 is the text course page; its view is null until the fragment has created it.
        android.support.v4.app.Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recyclerview);
    }
}
