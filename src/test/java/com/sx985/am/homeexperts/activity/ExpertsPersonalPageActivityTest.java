/*
 * Each test seeds the server and then opens the profile through open(), which waits until the
 * expert's name is shown. The fragment manager's fragment list gives the tabs: index 0 lists
 * courses and index 1 lists answered questions, each in its own recyclerview read through list().
 * The controller field keeps the ActivityController from the last open() call, so a test can pause
 * and resume the page later. The tests cover the header and tabs with sharing, following behind
 * the login redirect, and a VIP course that stays locked until the server marks the user as VIP.
 */
package com.sx985.am.homeexperts.activity;

import com.sx985.am.usercenter.SignedIn;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.commonview.dialog.GoBuyVipDialog;
import com.sx985.am.homeexperts.ExpertsTestData;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.parentscourse.activity.CourseDetailActivityNew;
import com.sx985.am.usercenter.bindmobile.event.RefreshAction;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.application.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An expert's profile: header, the 课程 and 问答 tabs, share, and follow behind the login check. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsPersonalPageActivityTest extends ServerTest {

    /**
     * Set by each open() call; the VIP test uses it to pause and resume the same activity.
     */
    private ActivityController<ExpertsPersonalPageActivity> controller;

    private ExpertsPersonalPageActivity open(int expertId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertsPersonalPageActivity.class);
        intent.putExtra("expertsId", expertId);
        final ExpertsPersonalPageActivity activity;
        // The server answers only after the first frame has laid out the tabs, as over a network.
        synchronized (server.state()) {
            controller = Robolectric.buildActivity(ExpertsPersonalPageActivity.class, intent).setup();
            activity = controller.get();
            // Runs the main-looper tasks due within 100 ms of clock time while the lock is still
            // held.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        final TextView name = activity.findViewById(R.id.tv_experts_name);
        // A non-empty name is the sign that the profile response has arrived and been bound.
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * getView() is null until the fragment has created its view, so this must be called only after
     * the tabs are laid out.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void showsTheExpertWithCoursesAndAnswersAndShares() throws Exception {
        // The user is added but not signed in; the user only owns the seeded question.
        int parent = server.addUser("13800000011", "secret1");
        int expertId = ExpertsTestData.addExpert(server, "周老师");
        int question = ExpertsTestData.addQuestion(server, parent, ExpertsTestData.addQuestionType(server, "志愿填报"), "怎么选专业？");
        ExpertsTestData.addAnswer(server, question, expertId, "先看兴趣。");
        ExpertsTestData.addCourse(server, expertId, "选专业的三个步骤", false);

        final ExpertsPersonalPageActivity activity = open(expertId);
        assertEquals("周老师", ((TextView) activity.findViewById(R.id.tv_experts_name)).getText().toString());
        TextView answers = activity.findViewById(R.id.tv_answer_num);
        // One seeded answer gives the count "1".
        assertEquals("1", answers.getText().toString());
        // Assumes the label sits at index 1 of the same parent as the count.
        assertEquals("回答", ((TextView) ((ViewGroup) answers.getParent()).getChildAt(1)).getText().toString());
        final List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // Both tabs load on their own, so the test waits until each has at least one row.
        waitFor(() -> list(tabs.get(0)).getChildCount() > 0 && list(tabs.get(1)).getChildCount() > 0);
        assertEquals("选专业的三个步骤", ((TextView) list(tabs.get(0)).getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertEquals("怎么选专业？", ((TextView) list(tabs.get(1)).getChildAt(0).findViewById(R.id.tv_question_content)).getText().toString());

        // The share button opens a dialog; the check is only that the latest dialog is showing.
        activity.findViewById(R.id.new_toolbar_right_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void followNeedsLoginAndThenIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).setAccessToken("");
        final int expertId = ExpertsTestData.addExpert(server, "吴老师");
        ExpertsPersonalPageActivity activity = open(expertId);
        TextView like = activity.findViewById(R.id.tv_like);

        onTop(activity);
        like.performClick();
        // The login start is read from the application's shadow, not the activity's.
        assertEquals(LoginActivityNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Sign-in happens after the redirect, and the next line checks that the redirected tap
        // stored no follow.
        final int userId = SignedIn.as(server, "13800000012");
        assertFalse(ExpertsTestData.follows(server, userId, expertId));

        // The second tap comes after sign-in, so it is sent to the server.
        like.performClick();
        waitFor(() -> ExpertsTestData.follows(server, userId, expertId));
        assertTrue(ExpertsTestData.follows(server, userId, expertId));
        // The label changes only after the follow response is handled, so the test waits for it.
        waitFor(() -> "已关注".contentEquals(like.getText()));
        assertEquals("已关注", like.getText().toString());

        // Unfollowing another expert elsewhere leaves this page's follow as it is.
        EventBus.getDefault().post(new RefreshEvent(expertId + 1, RefreshAction.ATTENTION, "false"));
        // The event names expertId + 1 (e.g. expert 5 gives 6), so the label for this expert stays
        // "已关注".
        assertEquals("已关注", like.getText().toString());
    }

    @Test
    public void vipCourseAsksToBuyVipUntilTheServerSaysPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final int userId = SignedIn.as(server, "13800000013");
        int expertId = ExpertsTestData.addExpert(server, "冯老师");
        ExpertsTestData.addCourse(server, expertId, "名校规划课", true);
        ExpertsPersonalPageActivity activity = open(expertId);
        // Tab 0 holds the courses, where the one VIP course is listed.
        final Fragment lessons = activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> list(lessons).getChildCount() > 0);

        list(lessons).getChildAt(0).performClick();
        // Before the user is VIP, the tap shows GoBuyVipDialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoBuyVipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Dismissing the dialog keeps it from being read as the latest dialog later on.
        ShadowDialog.getLatestDialog().dismiss();

        server.setVip(userId, true);
        // The test relies on resume to re-read the VIP state, and waits for the is_vip preference
        // to become 1 before tapping again.
        controller.pause().resume();
        waitFor(() -> PreferencesUtils.getInt(app, "is_vip") == 1);
        list(lessons).getChildAt(0).performClick();
        // Once is_vip is 1, the same tap opens the course detail.
        assertEquals(CourseDetailActivityNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
