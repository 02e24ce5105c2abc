/*
 * The reply detail screen gets its answer as a ListBean in the "headBean" extra and loads that
 * answer's replies from the server. The first test builds the bean by hand and checks the answer
 * text and all four replies. The second test reaches the screen the way a user does, through the
 * question detail's all-replies button, and marks the answer helpful there. The third test turns a
 * seeded reply into an expert's reply and checks that the expert's avatar opens that expert's
 * profile.
 */
package com.sx985.am.homeexperts.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;
import com.sx985.am.homeexperts.model.InterlocutionDetailModel;
import com.sx985.am.usercenter.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** All replies to an answer: the answer on top (it can be marked helpful), its stored replies below. */
@RunWith(RobolectricTestRunner.class)
public class InterlocutionReplyDetailActivityTest extends ServerTest {

    @Test
    public void listsEveryReplyOfTheAnswer() throws Exception {
        int parent = server.addUser("13800000051", "secret1");
        int expertId = ExpertsTestData.addExpert(server, "冯老师");
        int question = ExpertsTestData.addQuestion(server, parent, ExpertsTestData.addQuestionType(server, "升学"), "要不要报辅导班？");
        int answer = ExpertsTestData.addAnswer(server, question, expertId, "看孩子需要。");
        for (int i = 1; i <= 4; i++) {
            ExpertsTestData.addReply(server, answer, parent, "第" + i + "条回复");
        }

        // The bean carries the answer id the screen loads replies for, and the text it shows on
        // top; the time is millis as a string.
        InterlocutionDetailModel.PageAnswerBean.ListBean head = new InterlocutionDetailModel.PageAnswerBean.ListBean();
        head.setAnswerId(answer);
        head.setUserId(expertId);
        head.setName("冯老师");
        head.setText("看孩子需要。");
        head.setCreatetime(String.valueOf(System.currentTimeMillis()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterlocutionReplyDetailActivity.class);
        intent.putExtra("headBean", head);
        InterlocutionReplyDetailActivity activity = Robolectric.buildActivity(InterlocutionReplyDetailActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waiting for four items in the adapter data checks that no seeded reply was left out, not
        // only that some rows were drawn.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 4 && list.getChildCount() > 0);

        assertEquals("看孩子需要。", ((TextView) activity.findViewById(R.id.tv_ask_content)).getText().toString());
        // The first row shows the first reply added.
        assertEquals("第1条回复", ((TextView) list.getChildAt(0).findViewById(R.id.child_reply_content)).getText().toString());
        assertEquals(4, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void helpfulOnTheAnswerOpenedFromItsQuestionMarksThatAnswer() throws Exception {
        // The same signed-in user asks the question and writes all the replies.
        final int me = SignedIn.as(server, "13800000053");
        int question = ExpertsTestData.addQuestion(server, me, ExpertsTestData.addQuestionType(server, "志愿"), "平行志愿怎么排？");
        final int answer = ExpertsTestData.addAnswer(server, question, ExpertsTestData.addExpert(server, "韩老师"), "冲稳保。");
        for (int i = 1; i <= 4; i++) {
            ExpertsTestData.addReply(server, answer, me, "追问" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterlocutionDetailActivity.class).putExtra("question_id", question);
        final RecyclerView list = Robolectric.buildActivity(InterlocutionDetailActivity.class, intent).setup().get().findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.all_reply_tv) != null);
        // This opens the reply detail from the question screen; the intent it started is then used
        // to build that screen, so the bean is the one the question screen filled.
        list.getChildAt(1).findViewById(R.id.all_reply_tv).performClick();

        InterlocutionReplyDetailActivity replies = Robolectric.buildActivity(InterlocutionReplyDetailActivity.class,
                SignedIn.startedIntent(InterlocutionReplyDetailActivity.class)).setup().get();
        final TextView helpCount = replies.findViewById(R.id.tv_agree_count);
        // Before marking, the label reads "有帮助"; after marking it shows the count "1".
        assertEquals("有帮助", helpCount.getText().toString());
        replies.findViewById(R.id.ll_agree_count).performClick();
        waitFor(() -> "1".equals(helpCount.getText().toString()));
        assertEquals("1", helpCount.getText().toString());
        // The mark is stored for this user against the answer that was opened.
        assertEquals(1, ExpertsTestData.count(server, "helps", "userId", me, "answerId", answer));
    }

    @Test
    public void anExpertsReplyHeadOpensThatExpertsPage() throws Exception {
        int parent = server.addUser("13800000055", "secret1");
        int answerer = ExpertsTestData.addExpert(server, "褚老师");
        int replier = ExpertsTestData.addExpert(server, "卫老师");
        int question = ExpertsTestData.addQuestion(server, parent, ExpertsTestData.addQuestionType(server, "专业"), "学医好吗？");
        int answer = ExpertsTestData.addAnswer(server, question, answerer, "看兴趣。");
        int reply = ExpertsTestData.addReply(server, answer, parent, "补充一点");
        // addReply always stores a parent (section 0) as the replier, so the row is edited under
        // the state lock to name the second expert with section 1.
        synchronized (server.state()) {
            for (java.util.Map<String, Object> row : server.state().table("replies")) {
                // The id is compared boxed, because the row holds its values as Object.
                if (Integer.valueOf(reply).equals(row.get("id"))) {
                    row.put("replyUserId", replier);
                    row.put("replyUserSection", 1);
                }
            }
        }
        // Only the answer id, the answerer and the time are set, which is enough for the screen to
        // load the replies.
        InterlocutionDetailModel.PageAnswerBean.ListBean head = new InterlocutionDetailModel.PageAnswerBean.ListBean();
        head.setAnswerId(answer);
        head.setUserId(answerer);
        head.setCreatetime(String.valueOf(System.currentTimeMillis()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterlocutionReplyDetailActivity.class).putExtra("headBean", head);
        final RecyclerView list = Robolectric.buildActivity(InterlocutionReplyDetailActivity.class, intent).setup().get().findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() > 0);

        list.getChildAt(0).findViewById(R.id.iv_reply_user).performClick();
        // peekNextStartedActivity waits for the start without taking the intent off the list.
        waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The profile is opened for the replier, not for the answerer in the bean.
        assertEquals(replier, SignedIn.startedIntent(ExpertsPersonalPageActivity.class).getIntExtra("expertsId", 0));
    }
}
