/*
 * Tests the more menu on rows of the circle's new feed. It checks which entries appear for an
 * admin and for an ordinary parent, and what pinning, deleting and hiding change, plus where a tap
 * on the author's head leads. Most tests seed a topic with seedTopic, open a fresh shell with
 * openNewFeed and open the first row's menu with openMoreMenu. They then check the server through
 * topicRow, or the adapter through firstTopicId. Admin rights come from CircleRoutes.addAdmin,
 * called on the logged-in user before the feed opens.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.FrameActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.dialog.BottomDialog;
import com.cyvozo.parents.am.zmcircle.personal.CommunityHomepageForParentAppAcivity;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.standin.server.CircleRoutes;
import com.sx985.am.MainActivity;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The feed's "more" menu offers what the user's rights allow, and its actions reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ZmCircleNewChildFragmentTest extends ServerTest {

    @Test
    public void anAdminPinsAnotherParentsTopic() throws Exception {
        int admin = CircleLogin.logIn(server, "13900000111", "版主");
        CircleRoutes.addAdmin(server, admin);
        int topic = seedTopic("13900000112");
        RecyclerView list = openNewFeed();

        Dialog menu = openMoreMenu(list);
        // For an admin, the admin-only block and delete are shown and report is hidden.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.admin_only_layout).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_report).getVisibility());
        menu.findViewById(R.id.tv_raise_top).performClick();
        // The wait compares isTop with a boxed 1, so a Long or Boolean cell would never satisfy
        // it.
        waitFor(() -> Integer.valueOf(1).equals(topicRow(topic).get("isTop")));

        assertEquals(1, topicRow(topic).get("isTop"));
    }

    @Test
    public void anAdminDeletesAnotherParentsTopic() throws Exception {
        int admin = CircleLogin.logIn(server, "13900000115", "版主");
        CircleRoutes.addAdmin(server, admin);
        int topic = seedTopic("13900000116");
        RecyclerView list = openNewFeed();

        openMoreMenu(list).findViewById(R.id.tv_delete).performClick();
        // Delete asks again in a second dialog. Only the click on its right button, which reads
        // the confirm text, deletes the topic.
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_right);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        // A delete removes the row from circle_topics altogether, so topicRow returns null rather
        // than a flagged row.
        waitFor(() -> topicRow(topic) == null);

        assertNull(topicRow(topic));
    }

    @Test
    public void aDeleteAnsweredAfterATapOnAnotherRowRemovesTheDeletedRow() throws Exception {
        int admin = CircleLogin.logIn(server, "13900000117", "版主");
        CircleRoutes.addAdmin(server, admin);
        // deleted is seeded after other, so it is the newer topic and therefore row 0, as the next
        // assert checks.
        int other = seedTopic("13900000118");
        int deleted = seedTopic("13900000119");
        RecyclerView list = openNewFeed();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(deleted, firstTopicId(adapter));

        openMoreMenu(list).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Right after confirming, the test taps the head on row 1 before the delete's answer
        // arrives. The wait then requires the deleted topic to be gone from both the server and
        // the first adapter slot, so the answer must remove the row it was for, not the row tapped
        // last.
        list.getChildAt(1).findViewById(R.id.imageViewHead).performClick();
        waitFor(() -> topicRow(deleted) == null && firstTopicId(adapter) != deleted);

        assertEquals(other, firstTopicId(adapter));
    }

    @Test
    public void aParentWithoutRightsHidesATopic() throws Exception {
        final int me = CircleLogin.logIn(server, "13900000113", "普通家长");
        final int topic = seedTopic("13900000114");
        RecyclerView list = openNewFeed();

        Dialog menu = openMoreMenu(list);
        // For an ordinary parent, report is shown and both the admin-only block and delete are
        // hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.admin_only_layout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_report).getVisibility());
        menu.findViewById(R.id.tv_shield_this).performClick();
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // firstTopicId gives -1 for empty data. Since this test seeds only the one topic, an
        // emptied feed also passes the wait.
        waitFor(() -> firstTopicId(adapter) != topic);

        assertNotEquals(topic, firstTopicId(adapter));
        synchronized (server.state()) {
            boolean hidden = false;
            for (Map<String, Object> row : server.state().table("circle_hidden")) {
                // The |= keeps hidden true once any row matches both the topic and this user.
                hidden |= Integer.valueOf(topic).equals(row.get("topicId")) && Integer.valueOf(me).equals(row.get("userId"));
            }
            assertTrue(hidden);
        }
    }

    @Test
    public void anAuthorsHeadOpensTheirPage() throws Exception {
        CircleLogin.logIn(server, "13900000115", "看帖家长");
        int author = CircleLogin.otherUser(server, "13900000116", "发帖家长");
        CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "家庭教育"), "", "孩子写作业拖拉，大家都是怎么引导的");
        // The app's main screen opens the pages the circle asks for.
        Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = openNewFeed();

        // The head tap must start the author's homepage. The userId extra must carry the author's
        // id; 0 is only the default used when the extra is missing.
        list.getChildAt(0).findViewById(R.id.imageViewHead).performClick();
        Intent page = SignedIn.startedIntent(CommunityHomepageForParentAppAcivity.class);
        assertEquals(author, page.getIntExtra("userId", 0));
    }

    /**
     * Returns the first data item's topic id, or -1 when the data is empty. The cast assumes every
     * item in the feed is a TopicListInfo.
     */
    private static int firstTopicId(BaseQuickAdapter<?, ?> adapter) {
        return adapter.getData().isEmpty() ? -1 : ((TopicListInfo) adapter.getData().get(0)).getTopicId();
    }

    /** A topic by another parent, the newest of the feed (its first row). */
    private static int seedTopic(String authorPhone) {
        int author = CircleLogin.otherUser(server, authorPhone, "发帖家长");
        // A section is added on every call, so a test that seeds two topics gets two sections with
        // the same name.
        int section = CircleRoutes.addSection(server, "升学规划");
        return CircleRoutes.addTopic(server, author, section, "", "高一选科要提前了解各个大学的专业要求");
    }

    /** The circle tab of a new shell, with the "all" page of the new feed loaded. */
    private static RecyclerView openNewFeed() throws Exception {
        // This must run before the shell is built; otherwise the static fragment map would hand
        // back the previous test's tabs.
        CircleFeeds.resetTabs();
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        frame.findViewById(R.id.rl_teacher_circle).performClick();
        // Returns after at least one row has data and the list has been laid out, so getChildAt(0)
        // is the newest topic.
        return CircleFeeds.awaitRows(frame, R.id.recycler_view, 1);
    }

    /** Taps the row's "more" button once: the menu opens when the user's rights (hasDelTopicAuth) arrive. */
    private static Dialog openMoreMenu(RecyclerView list) throws Exception {
        list.getChildAt(0).findViewById(R.id.imageViewReport).performClick();
        // The condition needs the latest dialog to be a BottomDialog that is showing. An earlier
        // dialog of another type, or one already closed, does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof BottomDialog && menu.isShowing());
        return menu;
    }

    /**
     * Looks up circle_topics by id while holding the server state's lock. null means the topic is
     * gone, which the delete tests wait for.
     */
    private static Map<String, Object> topicRow(int id) {
        synchronized (server.state()) {
            for (Map<String, Object> row : server.state().table("circle_topics")) {
                if (Integer.valueOf(id).equals(row.get("id"))) {
                    return row;
                }
            }
            return null;
        }
    }
}
