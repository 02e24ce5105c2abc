/*
 * Robolectric tests that drive CommentDetailActivity against the in-process server. Each test
 * seeds accounts, a topic and a reply through CircleLogin and CircleRoutes, opens the screen with
 * the reply's ids, polls with waitFor while forcing a layout of the list, and then checks the
 * server's circle_replies table. Every read or write of server state is done while holding the
 * lock on server.state().
 */
package com.cyvozo.parents.am.zmcircle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.standin.server.CircleRoutes;
import com.standin.server.Envelope;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * A reply's thread: the reply is shown and answering it adds a second-level reply to the same thread
 * and empties the box.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest extends ServerTest {

    /**
     * Counts the rows of circle_replies whose parentReplyId equals the given id. A row without
     * that key never matches.
     */
    private static int answers(int parentReplyId) {
        synchronized (server.state()) {
            int n = 0;
            for (Map<String, Object> row : server.state().table("circle_replies")) {
                n += Integer.valueOf(parentReplyId).equals(row.get("parentReplyId")) ? 1 : 0;
            }
            return n;
        }
    }

    /** A second-level reply by userId in the reply's thread, as the server stores one sent from this screen. */
    private static void answer(int topicId, int parentReplyId, int userId, String content) {
        synchronized (server.state()) {
            // Inserts a level-2 row directly on the server, so the thread already has answers when
            // the screen opens.
            server.state().insert("circle_replies", Envelope.obj("topicId", topicId, "userId", userId,
                    "level", 2, "content", content, "time", System.currentTimeMillis(), "parentReplyId", parentReplyId));
        }
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private static CommentDetailActivity open(int topic, int reply, int author) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("replyId", reply).putExtra("topicId", topic).putExtra("authorId", author);
        return Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
    }

    /**
     * The list is measured and laid out at a fixed 1080x1920, so the RecyclerView binds its rows
     * and they can be found by adapter position.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void showsTheReplyAndAnswersIt() throws Exception {
        // The author and the replier never sign in; the logged-in third account answers as an
        // onlooker.
        int author = CircleLogin.otherUser(server, "13900000101", "楼主");
        int replier = CircleLogin.otherUser(server, "13900000102", "回帖人");
        int topic = CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "心理"), "", "孩子青春期叛逆，家长应该怎么沟通呢");
        final int reply = CircleRoutes.addReply(server, replier, topic, "多听少说，先别急着下结论");
        CircleLogin.logIn(server, "13900000103", "路过家长");
        final CommentDetailActivity thread = open(topic, reply, author);
        final RecyclerView list = thread.findViewById(R.id.rv_content);
        // Layout is repeated on each poll because the rows only appear after the server's response
        // has been handled.
        waitFor(() -> {
            layOut(list);
            TextView comment = thread.findViewById(R.id.tv_comment);
            return comment != null && "多听少说，先别急着下结论".contentEquals(comment.getText());
        });
        assertEquals("回帖人", ((TextView) thread.findViewById(R.id.tv_comment_name)).getText().toString());

        final EditText box = thread.findViewById(R.id.et_comment);
        box.setText("赞同，耐心最重要");
        thread.findViewById(R.id.ll_send).performClick();
        // The test waits for the server row and the emptied box together, then asserts both.
        waitFor(() -> answers(reply) == 1 && box.length() == 0);
        assertEquals(1, answers(reply));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void answersTheChosenReplyAfterAnEarlierOneIsDeleted() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000191", "楼主");
        final int second = CircleLogin.otherUser(server, "13900000105", "二号家长");
        int topic = CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "心理"), "", "孩子沉迷手机怎么办");
        final int reply = CircleRoutes.addReply(server, author, topic, "定好时间表");
        int me = CircleLogin.logIn(server, "13900000106", "路过家长");
        // With the reply's own row first, position 1 holds the signed-in user's "一" and position 2
        // holds second's "二"; the final check depends on this order.
        answer(topic, reply, me, "一");
        answer(topic, reply, second, "二");
        final CommentDetailActivity thread = open(topic, reply, author);
        final RecyclerView list = thread.findViewById(R.id.rv_content);
        waitFor(() -> {
            layOut(list);
            return list.findViewHolderForAdapterPosition(2) != null;
        });

        // Tapping second's answer makes it the target of the next reply.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Deleting the user's own answer, which sits above the chosen one, shifts the rows; the
        // test checks that the target stays the chosen user rather than a list position.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageViewDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewDelete).performClick();
        // The server count shows the deletion was stored, and the adapter size shows the list has
        // dropped that row.
        waitFor(() -> answers(reply) == 1 && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        ((EditText) thread.findViewById(R.id.et_comment)).setText("三");
        thread.findViewById(R.id.ll_send).performClick();
        waitFor(() -> answers(reply) == 2);

        synchronized (server.state()) {
            // insert appends, so the last row is the one just sent.
            Map<String, Object> sent = server.state().table("circle_replies").get(server.state().table("circle_replies").size() - 1);
            assertEquals("三", sent.get("content"));
            assertEquals(second, sent.get("toUserId"));
        }
    }
}
