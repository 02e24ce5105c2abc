/*
 * Seeds two topics by one author and replies to the second one as the logged-in user. It then
 * opens CommentActivity and checks that only the replied-to topic is listed, with the dynamic-type
 * label. Finally it checks that tapping the row starts TopicDetailsActivity with that topic's id.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.TopicDetailsActivity;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My comments: the topic I commented on is listed, and tapping it opens that topic. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends ServerTest {

    @Test
    public void listsTheCommentedTopicAndOpensIt() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000141", "发帖家长");
        int section = CircleRoutes.addSection(server, "择校");
        // This topic gets no reply from the user, so the one-item assert below shows that it is
        // left out.
        CircleRoutes.addTopic(server, author, section, "", "这一条我没有评论过内容足够长足够长");
        final int topic = CircleRoutes.addTopic(server, author, section, "", "小升初的面谈准备了哪些内容大家说说");
        int me = CircleLogin.logIn(server, "13900000142", "评论家长");
        CircleRoutes.addReply(server, me, topic, "我们准备了自我介绍");
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class).setup().get();
        final RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() >= 1 && list.getChildAt(0).findViewById(R.id.textViewContent) != null;
        });

        View row = list.getChildAt(0);
        // Exactly one data item, the topic the user replied to.
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("小升初的面谈准备了哪些内容大家说说", ((TextView) row.findViewById(R.id.textViewContent)).getText().toString());
        // The row's type label must read the commented text.
        assertEquals("评论了一条有趣的帖子", ((TextView) row.findViewById(R.id.textViewDynamicType)).getText().toString());
        row.performClick();
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity can
        // still take it on the next line.
        waitFor(() -> shadowOf(comments).peekNextStartedActivity() != null);
        Intent next = shadowOf(comments).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The "topicId" extra must carry the replied-to topic's id. This is the same key
        // TopicDetailsActivityTest uses to open a topic.
        assertEquals(topic, next.getExtras().getInt("topicId"));
    }
}
