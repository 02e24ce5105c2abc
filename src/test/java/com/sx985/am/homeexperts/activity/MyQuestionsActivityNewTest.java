/*
 * Covers two screens for a user's own questions. MyQuestionsActivityNew has two tabs: tab 0 lists
 * questions to experts, and viewing it leads the server to mark their answers as read; tab 1 lists
 * questions to schools, and a tap on one opens a web view. The extra "action" set to "success"
 * shows a success notice. The older MyQuestionsActivity shows one list, and a tap on a row opens
 * the question detail with the question's id.
 */
package com.sx985.am.homeexperts.activity;

import com.sx985.am.usercenter.SignedIn;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;
import com.sx985.am.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My questions: own questions to experts (their answers marked read) and questions to schools. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsActivityNewTest extends ServerTest {

    /**
     * getView() is null until the tab's view exists, so callers wait for the tabs to load first.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void listsBothKindsAndMarksAnswersRead() throws Exception {
        final int userId = SignedIn.as(server, "13800000041");
        int expertId = ExpertsTestData.addExpert(server, "钱老师");
        int question = ExpertsTestData.addQuestion(server, userId, ExpertsTestData.addQuestionType(server, "择校"), "初中怎么选？");
        final int answer = ExpertsTestData.addAnswer(server, question, expertId, "看离家远近。");
        // This question goes to a separate table and so shows up only in the school tab.
        ExpertsTestData.addAcademyQuestion(server, userId, "第一中学", "住宿条件如何？");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionsActivityNew.class);
        // With this extra the success notice is visible right after setup, before any data
        // arrives.
        intent.putExtra("action", "success");
        final MyQuestionsActivityNew activity = Robolectric.buildActivity(MyQuestionsActivityNew.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_success_notice).getVisibility());
        final List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // addAnswer stores no read flag, so this count reaches 1 only after the server has stored
        // read as TRUE for the answer.
        waitFor(() -> list(tabs.get(0)).getChildCount() > 0 && list(tabs.get(1)).getChildCount() > 0
                && ExpertsTestData.count(server, "answers", "id", answer, "read", Boolean.TRUE) == 1);

        View expertRow = list(tabs.get(0)).getChildAt(0);
        assertEquals("初中怎么选？", ((TextView) expertRow.findViewById(R.id.tv_question_content)).getText().toString());
        // One seeded answer gives the label "1 条回答".
        assertEquals("1 条回答", ((TextView) expertRow.findViewById(R.id.tv_expert_question_count)).getText().toString());
        assertEquals(1, ExpertsTestData.count(server, "answers", "id", answer, "read", Boolean.TRUE));

        View schoolRow = list(tabs.get(1)).getChildAt(0);
        assertEquals("住宿条件如何？", ((TextView) schoolRow.findViewById(R.id.tv_question_content)).getText().toString());
        // A school question opens in WebViewActivity rather than in a native detail screen.
        schoolRow.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The older one-list screen (nothing in this version starts it): own questions, a tap opens one. */
    @Test
    public void olderScreenListsOwnQuestionsAndOpensOne() throws Exception {
        int userId = SignedIn.as(server, "13800000042");
        int question = ExpertsTestData.addQuestion(server, userId, ExpertsTestData.addQuestionType(server, "选科"), "高中选科怎么选？");

        // Built with no extras; the screen lists the signed-in user's questions by itself.
        MyQuestionsActivity activity = Robolectric.buildActivity(MyQuestionsActivity.class).setup().get();
        assertEquals("我的提问", ((TextView) activity.findViewById(R.id.new_toolbar_mid)).getText().toString());
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Row 0 may be bound before it holds a question layout, so the test waits for the content
        // view as well.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_question_content) != null);
        View row = list.getChildAt(0);
        assertEquals("高中选科怎么选？", ((TextView) row.findViewById(R.id.tv_question_content)).getText().toString());
        row.performClick();
        // The tap opens InterlocutionDetailActivity with the seeded question's id in
        // "question_id".
        assertEquals(question, SignedIn.startedIntent(InterlocutionDetailActivity.class).getIntExtra("question_id", 0));
    }
}
