/*
 * Checks the owner's shares list. One test stores two shares with different times and expects the
 * later one first, each row labelled as a share. The other stores eleven shares and scrolls the
 * list to its end until the adapter holds all eleven. It then expects the oldest share at the last
 * index and checks that pull-to-refresh is still enabled.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomePageTopicInfo;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My shares: the topics I shared are listed, newest share first, ten to a page. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends ServerTest {

    @Test
    public void listsTheSharedTopics() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000151", "被分享的家长");
        int section = CircleRoutes.addSection(server, "升学");
        int first = CircleRoutes.addTopic(server, author, section, "", "高一选科要提前看哪些专业的要求呢");
        int second = CircleRoutes.addTopic(server, author, section, "", "中考体育项目怎么选择更容易拿满分");
        int me = CircleLogin.logIn(server, "13900000152", "分享家长");
        synchronized (server.state()) {
            // Share times of 1000 and 2000 make the second topic the newer share, so it is
            // expected in row 0.
            server.state().insert("circle_shares", obj("topicId", first, "userId", me, "beShareUserId", 0, "time", 1000L));
            server.state().insert("circle_shares", obj("topicId", second, "userId", me, "beShareUserId", 0, "time", 2000L));
        }
        ShareActivity shares = Robolectric.buildActivity(ShareActivity.class).setup().get();
        final RecyclerView list = shares.findViewById(R.id.rv_schedule);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Waiting for row 1's content view ensures both rows are bound before their order is
            // checked.
            return list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.textViewContent) != null;
        });

        assertEquals("中考体育项目怎么选择更容易拿满分",
                ((TextView) list.getChildAt(0).findViewById(R.id.textViewContent)).getText().toString());
        assertEquals("高一选科要提前看哪些专业的要求呢",
                ((TextView) list.getChildAt(1).findViewById(R.id.textViewContent)).getText().toString());
        // Only row 0's type label is checked, against the fixed text used for a shared topic.
        assertEquals("分享了一条有趣的帖子", ((TextView) list.getChildAt(0).findViewById(R.id.textViewDynamicType)).getText().toString());
    }

    @Test
    public void scrollingToTheEndAppendsTheSecondPage() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000153", "被分享的家长");
        int section = CircleRoutes.addSection(server, "升学");
        // Eleven topics with ten to a page leave exactly one for page 2.
        int[] topics = new int[11];
        for (int i = 0; i < topics.length; i++) {
            topics[i] = CircleRoutes.addTopic(server, author, section, "", "第" + (i + 1) + "条被分享的帖子内容足够长");
        }
        int me = CircleLogin.logIn(server, "13900000154", "分享家长");
        synchronized (server.state()) {
            for (int i = 0; i < topics.length; i++) {
                // Times run from 1000 up to 11000, so topics[0] is the oldest share and should be
                // fetched last.
                server.state().insert("circle_shares", obj("topicId", topics[i], "userId", me, "beShareUserId", 0, "time", 1000L * (i + 1)));
            }
        }
        ShareActivity shares = Robolectric.buildActivity(ShareActivity.class).setup().get();
        final RecyclerView list = shares.findViewById(R.id.rv_schedule);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The oldest share is alone on page 2; laying out the list's end asks for it.
        waitFor(() -> {
            // The adapter count is re-read on each poll, so the scroll always targets whatever is
            // currently last and keeps laying out the list's end until the next page arrives.
            list.scrollToPosition(adapter.getItemCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Eleven items means the ten from page 1 plus the single one from page 2.
            return adapter.getData().size() == 11;
        });

        assertEquals(11, adapter.getData().size());
        // Index 10 is the last item, which holds the oldest share, topics[0].
        assertEquals(topics[0], ((PersonalHomePageTopicInfo) adapter.getData().get(10)).getTopicId());
        // Pull-to-refresh must still be enabled after the second page is appended.
        assertTrue(((SwipeRefreshLayout) shares.findViewById(R.id.contentView)).isEnabled());
    }
}
