package com.sx985.am.usercenter.firstpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.parentscourse.activity.CourseActivityNew;
import com.sx985.am.usercenter.SignedIn;
import com.sx985.am.usercenter.UserVipMessage;
import com.sx985.am.usercenter.setting.AboutUsActivity;
import com.sx985.am.usercenter.setting.SettingActivity;
import com.standin.server.State;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.customview.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.standin.server.Envelope.obj;
import static com.sx985.am.usercenter.SignedIn.startedIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The "My" tab, MainActivity's fourth tab. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest extends ServerTest {

    private static View openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        onTop(main);
        ((ViewGroup) main.findViewById(R.id.frame_tab)).getChildAt(3).performClick();
        return main.findViewById(R.id.rl_user).getRootView();
    }

    @Test
    public void vipAccountSeesNameVipHeaderPerksMenuAndUnreadBadge() throws Exception {
        final int userId = SignedIn.as(server, "13800000001");
        server.setVip(userId, true);
        final int perkId;
        State state = server.state();
        synchronized (state) {
            state.users.get(userId).nickName = "小明妈妈";
            perkId = (Integer) state.insert("vipPerks", obj("name", "升学规划")).get("id");
            state.insert("serviceMenus", obj("module", "me", "name", "升学课程", "url", "CourseIndex",
                    "module_type", "app", "icon_url", server.getBaseUrl() + "menu.png", "is_vip", 1, "is_info", 0));
            state.insert("notices", obj("userId", userId, "read", false));
            state.insert("notices", obj("userId", userId, "read", false));
        }

        final View root = openMyTab();
        waitFor(() -> UserVipMessage.getInstance().isContainsId(perkId)
                && root.findViewById(R.id.img_me_activity).getVisibility() == View.VISIBLE);

        assertEquals("小明妈妈", ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.login_name_layout).getVisibility());
        assertEquals(1, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "is_vip"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_vip).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.img_vip_pic).getVisibility());
        ViewGroup box = (ViewGroup) root.findViewById(R.id.niv_my_message).getParent();
        BadgeView badge = (BadgeView) box.getChildAt(1);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void menuLoadsItsPictureOnTheMainThreadAndOpensItsCourses() throws Exception {
        SignedIn.as(server, "13800000003");
        State state = server.state();
        synchronized (state) {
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
        assertEquals("升学课程", startedIntent(CourseActivityNew.class).getStringExtra("title"));
    }

    @Test
    public void unreadAnswersShowOnTheQuestionsBadge() throws Exception {
        int userId = SignedIn.as(server, "13800000004");
        int question = ExpertsTestData.addQuestion(server, userId, 0, "新高考怎么选科");
        ExpertsTestData.addAnswer(server, question, 0, "先看兴趣");
        ExpertsTestData.addAnswer(server, question, 0, "再看专业要求");

        View root = openMyTab();
        final BadgeView badge = (BadgeView) ((ViewGroup) root.findViewById(R.id.my_question_rl).getParent()).getChildAt(1);
        waitFor(() -> "2".contentEquals(badge.getText()));
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void loggedOutHeaderAndGuardedRowsAskForLogin() throws Exception {
        SignedIn.out();
        View root = openMyTab();

        assertEquals(View.VISIBLE, root.findViewById(R.id.notlogin_name_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.login_name_layout).getVisibility());
        startedIntent(MainActivity.class);
        root.findViewById(R.id.niv_setting).performClick();
        assertNotNull(startedIntent(LoginActivityNew.class));
        assertNull(startedIntent(SettingActivity.class));
        // About us is not guarded.
        root.findViewById(R.id.niv_about).performClick();
        assertNotNull(startedIntent(AboutUsActivity.class));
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
}
