/*
 * Checks the owner's topics list. It adds two topics by the owner and one by another user in
 * between, opens the list, and lays it out until two rows are bound. It expects the owner's newer
 * topic first and the older one second, which leaves no room for the other user's topic in those
 * rows. It then taps the like area on the top row and counts matching like rows on the server.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** My topics: only mine, newest first; liking one from the list. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest extends ServerTest {

    /**
     * Counts like rows whose kind is "topic" and whose target is this topic, so a duplicate like
     * would give 2 and fail the check below.
     */
    private static int likes(int topicId) {
        synchronized (server.state()) {
            int n = 0;
            for (Map<String, Object> row : server.state().table("circle_likes")) {
                n += "topic".equals(row.get("kind")) && row.get("targetId").equals(topicId) ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void listsMyTopicsAndLikesOne() throws Exception {
        int other = CircleLogin.otherUser(server, "13900000061", "别人");
        final int me = CircleLogin.logIn(server, "13900000062", "我自己");
        int section = CircleRoutes.addSection(server, "升学");
        CircleRoutes.addTopic(server, me, section, "", "我的第一个话题内容足够长足够长足够长");
        CircleRoutes.addTopic(server, other, section, "", "别人的话题内容也足够长足够长足够长了");
        // Added last, this topic is the newest and should be the top row.
        final int newest = CircleRoutes.addTopic(server, me, section, "", "我的第二个话题内容足够长足够长足够长");
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        final RecyclerView list = topics.findViewById(R.id.recyclerView);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // At least two rows must exist and the first must be bound before the order is read.
            return list.getChildCount() >= 2 && list.getChildAt(0).findViewById(R.id.textViewContent) != null;
        });

        View row = list.getChildAt(0);
        assertEquals("我的第二个话题内容足够长足够长足够长", ((TextView) row.findViewById(R.id.textViewContent)).getText().toString());
        assertEquals("我的第一个话题内容足够长足够长足够长",
                ((TextView) list.getChildAt(1).findViewById(R.id.textViewContent)).getText().toString());
        row.findViewById(R.id.linearLayoutFabulousCount).performClick();
        // Waiting for exactly one like also shows that a single tap stored a single like row.
        waitFor(() -> likes(newest) == 1);
        assertEquals(1, likes(newest));
    }
}
