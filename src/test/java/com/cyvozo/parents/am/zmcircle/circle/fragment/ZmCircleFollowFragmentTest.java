/*
 * Covers two flows through the circle shell's follow tab, each on a fresh FrameActivity after
 * CircleFeeds.resetTabs. The first seeds one followed and one unfollowed author, checks that only
 * the followed author's topic is listed, reports it through the row's reason dialog, and then
 * reads the report row from the server. The second posts from the follow tab through PostActivity.
 * It checks that the shell then shows the post banner, switches to the new feed and lists the post
 * first. followTab finds the nested fragment, and reportOf finds the report row while holding the
 * server state's lock.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.FrameActivity;
import com.cyvozo.parents.am.zmcircle.PostActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.widget.RichEditText;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The follow feed shows the topics of the parents one follows; a topic is reported from its row. */
@RunWith(RobolectricTestRunner.class)
public class ZmCircleFollowFragmentTest extends ServerTest {

    @Test
    public void showsFollowedParentsTopicsAndReportsOne() throws Exception {
        CircleFeeds.resetTabs();
        int me = CircleLogin.logIn(server, "13900000101", "关注妈妈");
        int followed = CircleLogin.otherUser(server, "13900000102", "被关注爸爸");
        int other = CircleLogin.otherUser(server, "13900000103", "路人家长");
        // The current user follows the first author only. The other author's topic is the control
        // that must stay out of the feed.
        CircleRoutes.addFollow(server, me, followed);
        int section = CircleRoutes.addSection(server, "家庭教育");
        final int topic = CircleRoutes.addTopic(server, followed, section, "", "孩子写作业拖拉，我们试了番茄钟很管用");
        CircleRoutes.addTopic(server, other, section, "", "这条话题的作者没有被关注，不该出现");

        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        // The looper is idled between the two taps so that work posted by the circle-tab tap runs
        // before the follow radio button is clicked.
        frame.findViewById(R.id.rl_teacher_circle).performClick();
        ShadowLooper.idleMainLooper();
        frame.findViewById(R.id.rb_zm_follow).performClick();
        final RecyclerView list = CircleFeeds.awaitRows(frame, R.id.recyclerView, 1);

        // Exactly one data item is expected, which shows the unfollowed author's topic was left
        // out.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View row = list.getChildAt(0);
        assertEquals("孩子写作业拖拉，我们试了番茄钟很管用",
                ((TextView) row.findViewById(R.id.textViewContent)).getText().toString());

        // The report button opens a reason dialog. Pressing its positive button sends the report,
        // which the server stores with this user's id and informType 1.
        row.findViewById(R.id.imageViewReport).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.buttonPositive).performClick();
        waitFor(() -> reportOf(topic) != null);

        assertEquals(me, reportOf(topic).get("userId"));
        assertEquals(1, reportOf(topic).get("informType"));
        // The reason dialog must have closed once the report was sent.
        assertTrue(!reasons.isShowing());
    }

    @Test
    public void aTopicPostedFromTheFollowTabShowsPostedInTheNewFeed() throws Exception {
        CircleFeeds.resetTabs();
        CircleLogin.logIn(server, "13900000104", "发帖爸爸");
        CircleRoutes.addSection(server, "兴趣培养");
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        frame.findViewById(R.id.rl_teacher_circle).performClick();
        ShadowLooper.idleMainLooper();
        frame.findViewById(R.id.rb_zm_follow).performClick();
        ShadowLooper.idleMainLooper();
        // The test taps post in the follow tab, then builds PostActivity itself from the intent
        // that SignedIn.startedIntent returns for that class.
        followTab(frame).getView().findViewById(R.id.imageViewPost).performClick();

        PostActivity post = Robolectric.buildActivity(PostActivity.class, SignedIn.startedIntent(PostActivity.class)).setup().get();
        String content = "孩子报了围棋班，三个月下来专注力明显好了";
        ((RichEditText) post.findViewById(R.id.editTextPostContent)).setText(content);
        // textViewRight opens a section dialog. The test waits until its list shows the seeded
        // section, then confirms, and waits for PostActivity to finish.
        post.findViewById(R.id.textViewRight).performClick();
        Dialog sections = ShadowDialog.getLatestDialog();
        waitFor(() -> ((RecyclerView) sections.findViewById(R.id.content)).getAdapter().getItemCount() > 0);
        sections.findViewById(R.id.buttonPositive).performClick();
        waitFor(post::isFinishing);

        // Back in the shell, three things show that the post switched tabs: the post-ok banner is
        // visible, the new-feed radio button is checked, and the new feed's first row holds the
        // posted content.
        assertEquals(View.VISIBLE, frame.findViewById(R.id.linearLayoutPostOk).getVisibility());
        assertTrue(((RadioButton) frame.findViewById(R.id.rb_zm_new)).isChecked());
        RecyclerView list = CircleFeeds.awaitRows(frame, R.id.recycler_view, 1);
        assertEquals(content, ((TextView) list.getChildAt(0).findViewById(R.id.textViewContent)).getText().toString());
    }

    /**
     * Looks through the activity's fragments for TeachersCircleFragment, then through that
     * fragment's child fragments for ZmCircleFollowFragment. It returns the first match, or null;
     * the caller calls getView on the result, so null ends the test with a NullPointerException.
     */
    private static Fragment followTab(FrameActivity frame) {
        for (Fragment tab : frame.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TeachersCircleFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof ZmCircleFollowFragment) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first circle_reports row for the topic, or null while none exists; the wait
     * polls for the non-null case. The id is boxed to Integer so that it can match an Integer
     * cell.
     */
    private static Map<String, Object> reportOf(int topicId) {
        synchronized (server.state()) {
            for (Map<String, Object> row : server.state().table("circle_reports")) {
                if (Integer.valueOf(topicId).equals(row.get("topicId"))) {
                    return row;
                }
            }
            return null;
        }
    }
}
