package com.sx985.am.homeexperts.activity;

import com.sx985.am.usercenter.SignedIn;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
        final int userId = SignedIn.as(server, "13800000031");
        int expertId = ExpertsTestData.addExpert(server, "孙老师");
        final int question = ExpertsTestData.addQuestion(server, userId, ExpertsTestData.addQuestionType(server, "心理"), "孩子厌学怎么办？");
        final int answer = ExpertsTestData.addAnswer(server, question, expertId, "先多沟通。");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterlocutionDetailActivity.class);
        intent.putExtra("question_id", question);
        final InterlocutionDetailActivity activity = Robolectric.buildActivity(InterlocutionDetailActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.ll_agree_count) != null);
        View row = list.getChildAt(1);

        row.findViewById(R.id.ll_agree_count).performClick();
        waitFor(() -> ExpertsTestData.count(server, "helps", "userId", userId, "answerId", answer) == 1);
        assertEquals(1, ExpertsTestData.count(server, "helps", "userId", userId, "answerId", answer));
        final TextView helpCount = row.findViewById(R.id.tv_agree_count);
        waitFor(() -> "1".equals(helpCount.getText().toString()));
        assertEquals("1", helpCount.getText().toString());

        row.findViewById(R.id.append_reply_img).performClick();
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) pop.findViewById(R.id.reply_rich_edit)).setText("谢谢老师");
        pop.findViewById(R.id.reply_tv).performClick();
        waitFor(() -> ExpertsTestData.count(server, "replies", "answerId", answer, "content", "谢谢老师") == 1);
        assertEquals(1, ExpertsTestData.count(server, "replies", "answerId", answer, "replyUserId", userId));

        View delete = list.getChildAt(0).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                f.getView().findViewById(R.id.tv_dialog_right).performClick();
            }
        }
        waitFor(() -> activity.isFinishing());
        assertEquals(0, ExpertsTestData.count(server, "questions", "id", question));
        assertTrue(activity.isFinishing());
    }
}
