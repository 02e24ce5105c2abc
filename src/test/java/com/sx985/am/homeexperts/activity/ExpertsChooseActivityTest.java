/*
 * One end-to-end test links three screens that start each other for a result: the question form
 * opens the expert chooser, and the chooser opens the name search. Because the test builds each
 * activity itself, it carries each result up a level by hand with receiveResult. It then picks the
 * only question type, posts the question, and checks that the server stored one question with the
 * user, the type and the chosen expert.
 */
package com.sx985.am.homeexperts.activity;

import com.sx985.am.usercenter.SignedIn;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeUniversity.activity.UniSeed;
import com.sx985.am.homeexperts.ExpertsTestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pick the expert for a question: the list, then a search by name; the pick goes back to the question. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsChooseActivityTest extends ServerTest {

    @Test
    public void expertFoundBySearchIsHandedBackAndAsked() throws Exception {
        // Clears both tables so that the list holds exactly the two experts and the type list
        // exactly the one type asserted below.
        synchronized (server.state()) {
            server.state().table("experts").clear();
            server.state().table("questionTypes").clear();
        }
        // The returned id is matched against the stored question at the end.
        int userId = SignedIn.as(server, "13800000031");
        // A second expert gives the search something to filter out; only 孙老师's id is kept.
        ExpertsTestData.addExpert(server, "钱老师");
        int expertId = ExpertsTestData.addExpert(server, "孙老师");
        int typeId = ExpertsTestData.addQuestionType(server, "升学规划");

        // setup() runs the activity through create, start and resume, so its views can be clicked.
        PostQuestionsActivity post = Robolectric.buildActivity(PostQuestionsActivity.class).setup().get();
        post.findViewById(R.id.select_expert_tv).performClick();
        // Takes the record made by startActivityForResult; the next line checks that the same
        // Intent also heads the plain started-activity list.
        ShadowActivity.IntentForResult toChoose = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(toChoose.intent, shadowOf(post).getNextStartedActivity());
        assertEquals(ExpertsChooseActivity.class.getName(), toChoose.intent.getComponent().getClassName());

        // Starts the chooser with the intent the form sent, so any extras the form put on it reach
        // the chooser.
        ExpertsChooseActivity choose = Robolectric.buildActivity(ExpertsChooseActivity.class, toChoose.intent).setup().get();
        RecyclerView all = choose.findViewById(R.id.recyclerView);
        // The rows arrive from the server after setup, so the test waits for both experts to be
        // laid out before counting them.
        waitFor(() -> all.getChildCount() == 2);
        assertEquals(2, all.getChildCount());
        // The toolbar's right button opens the search screen for a result.
        choose.findViewById(R.id.new_toolbar_right).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(toSearch.intent, shadowOf(choose).getNextStartedActivity());
        assertEquals(ExpertsSearchActivity.class.getName(), toSearch.intent.getComponent().getClassName());

        ExpertsSearchActivity search = Robolectric.buildActivity(ExpertsSearchActivity.class, toSearch.intent).setup().get();
        SmartRefreshLayout refresh = search.findViewById(R.id.contentView);
        EditText name = search.findViewById(R.id.et_search);
        // Typing alone does not search; the IME search action on the next line starts it, and the
        // test then waits for the refresh header to finish.
        name.setText("孙");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UniSeed.awaitRefreshed(refresh, refresh.getRefreshHeader());
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // "孙" matches only 孙老师, so one row is left out of the two experts.
        assertEquals(1, found.getChildCount());
        found.getChildAt(0).performClick();
        // A tap on the found row sets RESULT_OK on the search screen.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // The search result is delivered to the chooser, which passes it on by setting its own
        // RESULT_OK and result intent.
        shadowOf(choose).receiveResult(toSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        shadowOf(post).receiveResult(toChoose.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        // The form shows the chosen expert's name with an "@" in front.
        assertEquals("@孙老师", ((TextView) post.findViewById(R.id.select_expert_tv)).getText().toString());

        RecyclerView types = post.findViewById(R.id.recycler_question);
        // The question types load asynchronously; the single seeded type gives one row, and
        // tapping it selects that type.
        waitFor(() -> types.getChildCount() == 1);
        types.getChildAt(0).performClick();
        ((EditText) post.findViewById(R.id.ed_PostContent)).setText("高二该怎么规划？");
        post.findViewById(R.id.new_toolbar_right).performClick();
        // A newly started activity is the signal that the post went through before the server is
        // checked.
        waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        // Matching on professorId equal to expertId proves the expert picked in the search reached
        // the stored question.
        assertEquals(1, ExpertsTestData.count(server, "questions", "userId", userId, "qtid", typeId, "professorId", expertId));
    }
}
