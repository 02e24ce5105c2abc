/*
 * Tests the circle message page against notices the test server records. Seeding a reply to my
 * topic or a follow of me adds an unread notice for the logged-in user. The activity is then
 * opened on the section named by the 消息 extra, and the first row is checked once bound. unread
 * counts that user's unread notices before and after, showing that listing them marks them read.
 */
package com.cyvozo.parents.am.zmcircle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Circle messages: a reply to my topic (comment section), a follow (notice section); listed, they count as read. */
@RunWith(RobolectricTestRunner.class)
public class ParentsCircleMessageActivityTest extends ServerTest {

    /**
     * Counts under the state lock. A row counts only when read is exactly Boolean.FALSE, so a row
     * with no read value is not counted. Example: one reply gives 1, and 0 after the comment page
     * has loaded.
     */
    private static int unread(int userId) {
        synchronized (server.state()) {
            int n = 0;
            for (Map<String, Object> row : server.state().table("notices")) {
                // userId is boxed to Integer for equals, so only a stored Integer of the same
                // value matches.
                n += row.get("userId").equals(userId) && Boolean.FALSE.equals(row.get("read")) ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void listsTheReplyToMyTopic() throws Exception {
        int replier = CircleLogin.otherUser(server, "13900000071", "热心家长");
        // The asker is the logged-in user whose notices are counted; the replier is only another
        // account.
        final int me = CircleLogin.logIn(server, "13900000072", "提问家长");
        int topic = CircleRoutes.addTopic(server, me, CircleRoutes.addSection(server, "小升初"), "", "小升初的面谈一般会问些什么问题呢");
        CircleRoutes.addReply(server, replier, topic, "一般会问兴趣爱好和读过的书");
        // Checking 1 here makes the later 0 show a change, not an empty table.
        assertEquals(1, unread(me));

        // The 消息 extra picks the section: 评论 for replies here, 通知 in the follow test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentsCircleMessageActivity.class).putExtra("消息", "评论");
        ParentsCircleMessageActivity messages = Robolectric.buildActivity(ParentsCircleMessageActivity.class, intent).setup().get();
        final RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Waiting for tv_user_name inside the row, not just any child, makes sure a reply row
            // was bound.
            return list.getChildCount() >= 1 && list.getChildAt(0).findViewById(R.id.tv_user_name) != null;
        });

        View row = list.getChildAt(0);
        assertEquals("热心家长", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("一般会问兴趣爱好和读过的书", ((TextView) row.findViewById(R.id.tv_new_reply)).getText().toString());
        // Loading the list is what turned the notice read on the server.
        assertEquals(0, unread(me));
    }

    @Test
    public void theNoticePageListsWhoFollowedMe() throws Exception {
        int fan = CircleLogin.otherUser(server, "13900000073", "新粉丝");
        final int me = CircleLogin.logIn(server, "13900000074", "被关注家长");
        CircleRoutes.addFollow(server, fan, me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentsCircleMessageActivity.class).putExtra("消息", "通知");
        ParentsCircleMessageActivity messages = Robolectric.buildActivity(ParentsCircleMessageActivity.class, intent).setup().get();
        final RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() >= 1 && list.getChildAt(0).findViewById(R.id.tv_notify_content) != null;
        });

        View row = list.getChildAt(0);
        // A follow is listed as a system message whose text is the follower's name followed by
        // 关注了你.
        assertEquals("系统消息", ((TextView) row.findViewById(R.id.textViewDesc)).getText().toString());
        assertEquals("新粉丝关注了你", ((TextView) row.findViewById(R.id.tv_notify_content)).getText().toString());
        // As with replies, listing the follow notice marks it read.
        assertEquals(0, unread(me));
    }
}
