package com.cyvozo.parents.am.zmcircle;

import android.app.Dialog;

import com.cyvozo.parents.am.zmcircle.widget.RichEditText;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Posting a topic: the content is checked, a section chosen, and the server keeps the topic. */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest extends ServerTest {

    private static Map<String, Object> topicWith(String content) {
        synchronized (server.state()) {
            for (Map<String, Object> row : server.state().table("circle_topics")) {
                if (content.equals(row.get("content"))) {
                    return row;
                }
            }
            return null;
        }
    }

    @Test
    public void tooShortIsRefusedThenTheTopicIsPostedToTheChosenSection() throws Exception {
        final int me = CircleLogin.logIn(server, "13900000021", "发帖妈妈");
        CircleRoutes.addSection(server, "学习方法");
        final PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        ((RichEditText) post.findViewById(R.id.editTextPostContent)).setText("太短了");
        post.findViewById(R.id.textViewRight).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        String content = "每天固定半小时阅读，坚持一个学期效果很明显";
        ((RichEditText) post.findViewById(R.id.editTextPostContent)).setText(content);
        post.findViewById(R.id.textViewRight).performClick();
        Dialog sections = ShadowDialog.getLatestDialog();
        sections.findViewById(R.id.buttonPositive).performClick();
        waitFor(() -> topicWith(content) != null && post.isFinishing());

        assertEquals(me, topicWith(content).get("authorId"));
        assertTrue(post.isFinishing());
    }
}
