package com.sx985.am.homeexperts.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ask an expert: pick a category, write the question, ask anonymously, submit, land on my questions. */
@RunWith(RobolectricTestRunner.class)
public class PostQuestionsActivityTest extends ServerTest {

    @Test
    public void anonymousQuestionToTheExpertIsStoredAndMyQuestionsOpens() throws Exception {
        synchronized (server.state()) {
            server.state().table("questionTypes").clear();
        }
        final int userId = ExpertsTestData.logIn(server, "13800000021");
        int expertId = ExpertsTestData.addExpert(server, "郑老师");
        ExpertsTestData.addQuestionType(server, "志愿填报");
        int typeId = ExpertsTestData.addQuestionType(server, "学习方法");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostQuestionsActivity.class);
        intent.putExtra("professorId", expertId);
        intent.putExtra("professorName", "郑老师");
        final PostQuestionsActivity activity = Robolectric.buildActivity(PostQuestionsActivity.class, intent).setup().get();
        final RecyclerView types = activity.findViewById(R.id.recycler_question);
        waitFor(() -> types.getChildCount() == 2);

        types.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.ed_PostContent)).setText("孩子偏科怎么办？");
        activity.findViewById(R.id.check_layout).performClick();
        activity.findViewById(R.id.new_toolbar_right).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyQuestionsActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("success", next.getStringExtra("action"));
        assertEquals(1, ExpertsTestData.count(server, "questions", "userId", userId, "title", "孩子偏科怎么办？",
                "qtid", typeId, "professorId", expertId, "privacy", 1));
    }
}
