/*
 * Tests the My tab against the test server. Each test signs a user in or out with SignedIn and
 * fills the server's state under its lock. It then opens MainActivity, taps its fourth tab and
 * waits for the tab's network-driven views before asserting. Navigation is checked through
 * startedIntent, which drains Robolectric's started-activity queue up to the class asked for.
 * Several tests therefore drain MainActivity's own start first. Views a person must use are
 * fetched through OnScreen.shown or text, which fail unless the view is visible, sized and inside
 * its window.
 */
package com.sx985.am.usercenter.firstpage;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;
import com.sx985.am.commonview.dialog.GoBuyVipDialog;
import com.sx985.am.homeexperts.activity.MyQuestionsActivityNew;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.parentscourse.activity.CourseActivityNew;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.am.usercenter.UserVipMessage;
import com.sx985.am.usercenter.follow.ProfessorFollowActivity;
import com.sx985.am.usercenter.follow.SchoolFollowActivity;
import com.sx985.am.usercenter.myNews.activity.MyNewsActivityNew;
import com.sx985.am.usercenter.setting.AboutUsActivity;
import com.sx985.am.usercenter.setting.SettingActivity;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.aspectaop.checkpermission.ShadowPermissionActivity;
import com.standin.server.State;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.customview.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.standin.server.Envelope.obj;
import static com.sx985.am.usercenter.OnScreen.shown;
import static com.sx985.am.usercenter.OnScreen.text;
import static com.sx985.am.usercenter.SignedIn.startedIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "My" tab, MainActivity's fourth tab. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest extends ServerTest {

    /**
     * Builds the main screen, applies the base class's onTop to it and taps the fourth tab. It
     * returns the window's root view so every id on the tab can be looked up from it.
     */
    private static View openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        onTop(main);
        ((ViewGroup) main.findViewById(R.id.frame_tab)).getChildAt(3).performClick();
        return main.findViewById(R.id.rl_user).getRootView();
    }

    @Test
    public void vipAccountSeesNameVipHeaderPerksMenuAndUnreadBadge() throws Exception {
        // The account is made a member on the server, so the tab loads it with its VIP header.
        final int userId = SignedIn.as(server, "13800000001");
        server.setVip(userId, true);
        final int perkId;
        State state = server.state();
        synchronized (state) {
            state.users.get(userId).nickName = "小明妈妈";
            // The perk's id is read from the inserted row so the wait below can check that
            // UserVipMessage has cached it.
            perkId = (Integer) state.insert("vipPerks", obj("name", "升学规划")).get("id");
            state.insert("serviceMenus", obj("module", "me", "name", "升学课程", "url", "CourseIndex",
                    "module_type", "app", "icon_url", server.getBaseUrl() + "menu.png", "is_vip", 1, "is_info", 0));
            // Two unread notices for this user, which the message row's badge must count as 2.
            state.insert("notices", obj("userId", userId, "read", false));
            state.insert("notices", obj("userId", userId, "read", false));
        }

        final View root = openMyTab();
        // Waits for two separate answers: the perk list reaching UserVipMessage, and the service
        // menu making its picture visible.
        waitFor(() -> UserVipMessage.getInstance().isContainsId(perkId)
                && root.findViewById(R.id.img_me_activity).getVisibility() == View.VISIBLE);

        assertEquals("小明妈妈", ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.login_name_layout).getVisibility());
        // The member flag must also reach the preferences as 1, besides the views.
        assertEquals(1, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "is_vip"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_vip).getVisibility());
        // For a member the VIP label shows and the img_vip_pic view stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.img_vip_pic).getVisibility());
        // The badge is the second child of the message row's parent, so it is found through that
        // parent and not by id.
        ViewGroup box = (ViewGroup) root.findViewById(R.id.niv_my_message).getParent();
        BadgeView badge = (BadgeView) box.getChildAt(1);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void menuLoadsItsPictureOnTheMainThreadAndOpensItsCourses() throws Exception {
        SignedIn.as(server, "13800000003");
        State state = server.state();
        synchronized (state) {
            // The table is emptied first, so the only menu entry is this non-VIP one and its tap
            // opens courses directly.
            state.table("serviceMenus").clear();
            state.insert("serviceMenus", obj("module", "me", "name", "升学课程", "url", "CourseIndex",
                    "module_type", "app", "icon_url", server.getBaseUrl() + "menu.png", "is_vip", 0, "is_info", 0));
        }
        final ImageView menu = openMyTab().findViewById(R.id.img_me_activity);
        // Glide sets its placeholder at once when the menu's answer arrives on the main thread
        // (on another thread it throws "You must call this method on the main thread").
        waitFor(() -> menu.getDrawable() != null);

        assertEquals(View.VISIBLE, menu.getVisibility());
        assertNotNull(menu.getDrawable());
        menu.performClick();
        // The menu's name reaches the course screen as its title extra.
        assertEquals("升学课程", startedIntent(CourseActivityNew.class).getStringExtra("title"));
    }

    @Test
    public void unreadAnswersShowOnTheQuestionsBadge() throws Exception {
        int userId = SignedIn.as(server, "13800000004");
        // One question of this user with two answers, which the questions badge must count.
        int question = ExpertsTestData.addQuestion(server, userId, 0, "新高考怎么选科");
        ExpertsTestData.addAnswer(server, question, 0, "先看兴趣");
        ExpertsTestData.addAnswer(server, question, 0, "再看专业要求");

        View root = openMyTab();
        final BadgeView badge = (BadgeView) ((ViewGroup) root.findViewById(R.id.my_question_rl).getParent()).getChildAt(1);
        // contentEquals compares against the badge's CharSequence directly, so polling works while
        // its text is still empty.
        waitFor(() -> "2".contentEquals(badge.getText()));
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void loggedOutHeaderAndGuardedRowsAskForLogin() throws Exception {
        // The access token is static and outlives earlier tests, so it is cleared before the tab
        // is built.
        SignedIn.out();
        View root = openMyTab();

        assertEquals(View.VISIBLE, root.findViewById(R.id.notlogin_name_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.login_name_layout).getVisibility());
        // Drains MainActivity's own start, so the reads below see only what the taps start.
        startedIntent(MainActivity.class);
        root.findViewById(R.id.niv_setting).performClick();
        assertNotNull(startedIntent(LoginActivityNew.class));
        // The guarded setting row starts the login screen and no settings screen.
        assertNull(startedIntent(SettingActivity.class));
        // About us is not guarded: its title, the version, and back.
        root.findViewById(R.id.niv_about).performClick();
        Intent about = startedIntent(AboutUsActivity.class);
        assertNotNull(about);
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("关于我们", text(aboutUs.findViewById(R.id.toolbar_mid)));
        assertTrue(text(aboutUs.findViewById(R.id.tv_version)).startsWith("V"));
        shown(aboutUs.findViewById(R.id.toolbar_left)).performClick();
        assertTrue(aboutUs.isFinishing());
    }

    @Test
    public void loggedInGuardedRowRunsAtOnce() throws Exception {
        SignedIn.as(server, "13800000002");
        View root = openMyTab();
        root.findViewById(R.id.niv_setting).performClick();
        assertNotNull(startedIntent(SettingActivity.class));
        // The id the @ClickCheckLogin list names for this row.
        assertEquals(2131297099, root.findViewById(R.id.niv_setting).getId());
    }

    /** A row's label: an ItemViewNew's title, a plain row's first child. */
    private static String label(View root, int id) {
        // The label is the row's tv_title child or, for a plain row, its first child; both the row
        // and the label must be on screen.
        View row = shown(root.findViewById(id));
        View title = row.findViewById(R.id.tv_title);
        return text(title != null ? title : ((ViewGroup) row).getChildAt(0));
    }

    @Test
    public void rowsShowTheirLabelsAndOpenTheirScreens() throws Exception {
        SignedIn.as(server, "13800000003");
        View root = openMyTab();
        startedIntent(MainActivity.class);

        // Each entry holds a row id, its expected label and the screen its tap must start.
        // startedIntent drains the queue up to a match, so each row is checked against its own
        // start only.
        Object[][] screens = {
                {R.id.niv_setting, "设置", SettingActivity.class},
                {R.id.niv_about, "关于我们", AboutUsActivity.class},
                {R.id.niv_my_message, "我的消息", MyNewsActivityNew.class},
                {R.id.my_question_rl, "我的提问", MyQuestionsActivityNew.class},
                {R.id.my_follow_pro, "关注的专家", ProfessorFollowActivity.class},
                {R.id.my_follow_school, "关注的学院", SchoolFollowActivity.class},
        };
        for (Object[] screen : screens) {
            assertEquals(screen[1], label(root, (Integer) screen[0]));
            root.findViewById((Integer) screen[0]).performClick();
            assertNotNull((String) screen[1], startedIntent((Class) screen[2]));
        }
        // Mall rows open the web screen; only a path fragment of its webUrl extra is checked,
        // since the query after it varies.
        Object[][] mallPages = {
                {R.id.my_vip, "会员中心", "/profile/vip?"},
                {R.id.my_order, "我的订单", "/orders?"},
                {R.id.my_coupon, "优惠券", "/vouchers?"},
                {R.id.my_collection, "我的收藏", "/collections?"},
                {R.id.my_address, "收货地址", "/my/address?"},
                {R.id.my_after_sale, "售后服务", "/after_sale/list?"},
                {R.id.my_invitation, "邀请好友", "/share_activity/list?"},
        };
        for (Object[] page : mallPages) {
            assertEquals(page[1], label(root, (Integer) page[0]));
            root.findViewById((Integer) page[0]).performClick();
            Intent web = startedIntent(WebViewActivity.class);
            assertTrue((String) page[1], web.getStringExtra("webUrl").contains((String) page[2]));
        }
        // The activation row's web address must end in /openVip, and the service row is checked
        // for its label only.
        assertEquals("会员激活", label(root, R.id.my_vip_activation));
        root.findViewById(R.id.my_vip_activation).performClick();
        assertTrue(startedIntent(WebViewActivity.class).getStringExtra("webUrl").endsWith("/openVip"));
        assertEquals("联系客服", label(root, R.id.contact_customer_service));
    }

    @Test
    public void vipOnlyMenuEntryOffersVipWhichOpensTheVipPageOrCloses() throws Exception {
        // The account is not made a member here, and the menu entry is marked is_vip 1, so tapping
        // it must offer membership.
        SignedIn.as(server, "13800000004");
        State state = server.state();
        synchronized (state) {
            state.insert("serviceMenus", obj("module", "me", "name", "升学课程", "url", "CourseIndex",
                    "module_type", "app", "icon_url", server.getBaseUrl() + "menu.png", "is_vip", 1, "is_info", 0));
        }
        final View root = openMyTab();
        waitFor(() -> root.findViewById(R.id.img_me_activity).getVisibility() == View.VISIBLE);
        startedIntent(MainActivity.class);

        // Tapping the VIP-only entry opens GoBuyVipDialog instead of the course screen.
        shown(root.findViewById(R.id.img_me_activity)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GoBuyVipDialog && dialog.isShowing());
        View buy = dialog.findViewById(R.id.tv_vip_buy);
        View close = shown(dialog.findViewById(R.id.iv_vip_close));
        assertEquals("开通会员", text(buy));
        Rect buyRect = new Rect();
        Rect closeRect = new Rect();
        buy.getGlobalVisibleRect(buyRect);
        close.getGlobalVisibleRect(closeRect);
        // The buy button and the close icon must not overlap on screen, or one tap could land on
        // both.
        assertFalse(Rect.intersects(buyRect, closeRect));
        buy.performClick();
        assertFalse(dialog.isShowing());
        // The web address carries an origin naming what the user tried to open.
        assertTrue(startedIntent(WebViewActivity.class).getStringExtra("webUrl")
                .contains("/profile/vip?origin=查看专属升学课程"));

        // Second round: closing the dialog must start nothing.
        root.findViewById(R.id.img_me_activity).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_vip_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(startedIntent(WebViewActivity.class));
    }

    @Test
    public void contactServiceAsksForThePhonePermissionByName() throws Exception {
        SignedIn.as(server, "13800000005");
        View root = openMyTab();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // CALL_PHONE is denied and the activity queue cleared, so the next started activity is the
        // permission request screen.
        app.denyPermissions(Manifest.permission.CALL_PHONE);
        app.clearNextStartedActivities();

        shown(root.findViewById(R.id.contact_customer_service)).performClick();
        // Idles the main looper so the confirmation dialog posted by the click is showing before
        // it is read.
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("000-12345678", text(confirm.findViewById(R.id.tv_dialog_content)));
        assertEquals("确定", text(confirm.findViewById(R.id.tv_dialog_right)));
        confirm.findViewById(R.id.tv_dialog_right).performClick();
        Intent ask = app.getNextStartedActivity();
        assertEquals(ShadowPermissionActivity.class.getName(), ask.getComponent().getClassName());

        // The permission screen is built from its intent, and its last request is answered with a
        // denial.
        ShadowPermissionActivity asking = Robolectric.buildActivity(ShadowPermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The explanation dialog ends with the denied permission's display name on a line of its
        // own.
        assertTrue(message, message.endsWith("\n电话"));
    }
}
