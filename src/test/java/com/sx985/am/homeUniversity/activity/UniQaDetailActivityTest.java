/*
 * Tests that a question in a university's Q&A tab opens UniQaDetailActivity with its answers. One
 * question by the signed-in user and one answer by another user id are seeded. The test waits for
 * the tab's list, taps the question row, builds the detail screen from the started intent and
 * checks its answer list and header.
 */
package com.sx985.am.homeUniversity.activity;

import com.sx985.am.usercenter.SignedIn;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeUniversity.bean.UniQaAnswerDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A question of a university's Q&A tab opens with its answers. */
@RunWith(RobolectricTestRunner.class)
public class UniQaDetailActivityTest extends ServerTest {

    @Test
    public void questionOpensWithItsAnswers() throws Exception {
        UniSeed.academies(server);
        int asker = SignedIn.as(server, "13800000321");
        synchronized (server.state()) {
            // insert returns the stored row, including the id that links the answer below to this
            // question.
            Map<String, Object> question = server.state().insert("academyQuestions", obj("academyCode", "10335",
                    "userId", asker, "title", "转专业难吗？", "createTime", 1530000000000L));
            // asker + 1 makes the answer come from a different user id than the asker's.
            server.state().insert("academyAnswers", obj("questionId", question.get("id"), "userId", asker + 1,
                    "name", "王老师", "text", "大一结束后可以申请。", "createTime", 1530003600000L));
        }
        InstitutionActivityNew activity = UniSeed.openInstitution(InstitutionActivityNew.class);
        activity.findViewById(R.id.tv_qa).performClick();
        Fragment qa = activity.getSupportFragmentManager().findFragmentByTag("qaFragment");
        RecyclerView questions = qa.getView().findViewById(R.id.recyclerview);
        UniSeed.await(() -> ((BaseQuickAdapter<?, ?>) questions.getAdapter()).getData().size() == 1);

        // The data holds one question, but it sits at adapter position 1 because position 0 is the
        // list's header row.
        UniSeed.row(questions, 1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniQaDetailActivity.class.getName(), open.getComponent().getClassName());

        UniQaDetailActivity detail = Robolectric.buildActivity(UniQaDetailActivity.class, open).setup().get();
        RecyclerView answers = detail.findViewById(R.id.recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<UniQaAnswerDetailBean, ?> adapter = (BaseQuickAdapter<UniQaAnswerDetailBean, ?>) answers.getAdapter();
        UniSeed.await(() -> adapter.getData().size() == 1);
        assertEquals("大一结束后可以申请。", adapter.getData().get(0).getText());
        // Position 0 of the detail list is a header with the question text and the answer count,
        // "1 回答" for one answer.
        View header = UniSeed.row(answers, 0);
        assertEquals("转专业难吗？", ((TextView) header.findViewById(R.id.tv_question_content)).getText().toString());
        assertEquals("1 回答", ((TextView) header.findViewById(R.id.tv_expert_question_count)).getText().toString());
    }
}
