/*
 * Two tests of the question detail screen, opened with the question id in the "question_id" extra.
 * Row 0 of the recyclerview holds the question with its delete button, and row 1 the first answer
 * with the helpful count, the reply button and the replier's avatar. The first test marks the
 * answer helpful, replies through a dialog and deletes the question through a confirm dialog,
 * checking the server tables after each step. The second test signs in to the community module,
 * taps a replier's avatar, and checks that the replier's community page shows their name and topic
 * count.
 */
package com.sx985.am.homeexperts.activity;

import com.sx985.am.usercenter.SignedIn;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.personal.CommunityHomepageForParentAppAcivity;
import com.standin.server.CircleRoutes;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read a question and its answers: mark an answer helpful, reply to it, delete one's own question. */
@RunWith(RobolectricTestRunner.class)
public class InterlocutionDetailActivityTest extends ServerTest {

    @Test
    public void helpfulReplyAndDeleteOwnQuestion() throws Exception {
        // The signed-in user asks the question, which is what makes its delete button visible
        // below.
        final int userId = SignedIn.as(server, "13800000031");
        int expertId = ExpertsTestData.addExpert(server, "孙老师");
        final int question = ExpertsTestData.addQuestion(server, userId, ExpertsTestData.addQuestionType(server, "心理"), "孩子厌学怎么办？");
        final int answer = ExpertsTestData.addAnswer(server, question, expertId, "先多沟通。");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterlocutionDetailActivity.class);
        intent.putExtra("question_id", question);
        final InterlocutionDetailActivity activity = Robolectric.buildActivity(InterlocutionDetailActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Row 1 may be laid out before it holds the answer layout; a non-null ll_agree_count shows
        // that the answer row is bound.
        waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.ll_agree_count) != null);
        // The same row view is used for the helpful count and the reply that follow.
        View row = list.getChildAt(1);

        row.findViewById(R.id.ll_agree_count).performClick();
        // The server records the helpful mark as a row in helps for this user and answer.
        waitFor(() -> ExpertsTestData.count(server, "helps", "userId", userId, "answerId", answer) == 1);
        assertEquals(1, ExpertsTestData.count(server, "helps", "userId", userId, "answerId", answer));
        final TextView helpCount = row.findViewById(R.id.tv_agree_count);
        waitFor(() -> "1".equals(helpCount.getText().toString()));
        assertEquals("1", helpCount.getText().toString());

        row.findViewById(R.id.append_reply_img).performClick();
        // The reply box is read from the decor view of the latest dialog, which the reply button
        // opened.
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) pop.findViewById(R.id.reply_rich_edit)).setText("谢谢老师");
        pop.findViewById(R.id.reply_tv).performClick();
        waitFor(() -> ExpertsTestData.count(server, "replies", "answerId", answer, "content", "谢谢老师") == 1);
        // The stored reply carries the signed-in user's id as replyUserId.
        assertEquals(1, ExpertsTestData.count(server, "replies", "answerId", answer, "replyUserId", userId));

        View delete = list.getChildAt(0).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Runs pending main-looper work so the confirm DialogFragment is attached before the
        // fragments are searched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The right button is clicked on every DialogFragment found, which confirms the deletion.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                f.getView().findViewById(R.id.tv_dialog_right).performClick();
            }
        }
        // The screen finishes once the deletion succeeds; after that the question row is gone from
        // the server.
        waitFor(() -> activity.isFinishing());
        assertEquals(0, ExpertsTestData.count(server, "questions", "id", question));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReplyingParentsHeadOpensTheirPageWithTheirTopics() throws Exception {
        CircleLogin.logIn(server, "13800000033", "提问家长");
        // The replier is a second community user; the next line gives them exactly one topic, so
        // the topic count shown is "1".
        final int parent = CircleLogin.otherUser(server, "13800000034", "回复家长");
        CircleRoutes.addTopic(server, parent, CircleRoutes.addSection(server, "升学"), "", "孩子高二了，想了解强基计划的报名条件");
        int question = ExpertsTestData.addQuestion(server, parent, ExpertsTestData.addQuestionType(server, "规划"), "强基计划怎么准备？");
        int answer = ExpertsTestData.addAnswer(server, question, ExpertsTestData.addExpert(server, "周老师"), "先看学科特长。");
        // The reply by this parent puts their avatar into the answer row.
        ExpertsTestData.addReply(server, answer, parent, "谢谢老师");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterlocutionDetailActivity.class).putExtra("question_id", question);
        final RecyclerView list = Robolectric.buildActivity(InterlocutionDetailActivity.class, intent).setup().get().findViewById(R.id.recyclerview);
        // The test waits until row 1 holds the replier's avatar before tapping it.
        waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.iv_reply_user) != null);
        list.getChildAt(1).findViewById(R.id.iv_reply_user).performClick();

        Intent page = SignedIn.startedIntent(CommunityHomepageForParentAppAcivity.class);
        // The community page receives the replier's id in the "userId" extra.
        assertEquals(parent, page.getIntExtra("userId", 0));
        CommunityHomepageForParentAppAcivity home = Robolectric.buildActivity(CommunityHomepageForParentAppAcivity.class, page).setup().get();
        final TextView name = home.findViewById(com.cyvozo.parents.am.zmcircle.R.id.textViewName);
        // The name is loaded from the server after setup, so the test waits for it.
        waitFor(() -> "回复家长".contentEquals(name.getText()));
        assertEquals("回复家长", name.getText().toString());
        assertEquals("1", ((TextView) home.findViewById(com.cyvozo.parents.am.zmcircle.R.id.textViewTopicNumber)).getText().toString());
    }
}
