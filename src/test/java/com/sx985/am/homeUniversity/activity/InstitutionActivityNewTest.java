/*
 * Robolectric tests of a university's own screen, InstitutionActivityNew, opened for 浙江大学 in 浙江
 * with the extras the library passes. open() seeds the universities, signs in and waits until the
 * header shows the name, so every test starts from a loaded screen; rows a test needs are inserted
 * before it calls open(). Later steps click tabs and buttons, then either await data from the
 * server or take the intent the click started and build that activity by hand, because Robolectric
 * only records started activities.
 */
package com.sx985.am.homeUniversity.activity;

import com.sx985.am.usercenter.SignedIn;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UniQABean;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.aspectaop.checkpermission.ShadowPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A university's own screen: header, score lines, intro (in full on its own page) and follow; the permission-checked call. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionActivityNewTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Works like UniSeed.openInstitution, but it seeds the universities and signs a user in first.
     * It returns only once tv_school_name reads 浙江大学, which shows the header reply has arrived.
     */
    private InstitutionActivityNew open() throws Exception {
        UniSeed.academies(server);
        SignedIn.as(server, "13800000301");
        UniLibraryBean.ListBean bean = new UniLibraryBean.ListBean();
        bean.setAcademyCode("10335");
        bean.setAcademyName("浙江大学");
        Intent intent = new Intent(app, InstitutionActivityNew.class).putExtra("institution_obj", bean)
                .putExtra("province", "浙江");
        InstitutionActivityNew activity = Robolectric.buildActivity(InstitutionActivityNew.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_school_name);
        UniSeed.await(() -> "浙江大学".equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void showsScoreLinesAndIntroAndFollows() throws Exception {
        synchronized (server.state()) {
            // Inserted before open() so the first score load already finds one 2018 理科 line for
            // 浙江大学 in 浙江.
            server.state().insert("academyExaminees", obj("academyCode", "10335", "province", "浙江", "type", "理科",
                    "year", 2018, "level", "本科一批", "minScore", 650, "minRanking", 1200, "numPlan", 300, "numArchive", 310));
        }
        InstitutionActivityNew activity = open();
        RecyclerView scores = activity.findViewById(R.id.shool_score_rv);
        UniSeed.await(() -> scores.getAdapter().getItemCount() == 1);
        assertEquals(1, scores.getAdapter().getItemCount());
        // The column headings are the sibling view just before the score list in its parent; child
        // 1 is expected to be the minimum-score heading.
        ViewGroup headings = (ViewGroup) ((ViewGroup) scores.getParent()).getChildAt(((ViewGroup) scores.getParent()).indexOfChild(scores) - 1);
        assertEquals("最低分", ((TextView) headings.getChildAt(1)).getText().toString());

        activity.findViewById(R.id.tv_intro).performClick();
        TextView intro = activity.findViewById(R.id.uni_intro_text);
        // The intro shows the seeded introduction, which is the name followed by "创建于1897年。".
        UniSeed.await(() -> intro.getText().toString().startsWith("浙江大学创建于"));
        assertEquals("浙江大学创建于1897年。", intro.getText().toString());
        intro.performClick();
        // The full intro page is built by hand; its title and content assertions show it received
        // both the name and the whole introduction.
        UniSimpleIntroActivity full = Robolectric.buildActivity(UniSimpleIntroActivity.class,
                SignedIn.startedIntent(UniSimpleIntroActivity.class)).setup().get();
        assertEquals("浙江大学", ((TextView) full.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("浙江大学创建于1897年。", ((TextView) full.findViewById(R.id.tv_content)).getText().toString());
        full.findViewById(R.id.new_toolbar_left).performClick();
        assertEquals(true, full.isFinishing());

        TextView follow = activity.findViewById(R.id.tv_follow);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        // academies() emptied academyFollows, so a single row after the click is this follow
        // alone.
        UniSeed.await(() -> "已关注".equals(follow.getText().toString()));
        synchronized (server.state()) {
            assertEquals(1, server.state().table("academyFollows").size());
        }
    }

    @Test
    public void callAsksForThePermissionAndDialsOnceGranted() throws Exception {
        InstitutionActivityNew activity = open();
        activity.findViewById(R.id.tv_school_phone).performClick();
        // Without CALL_PHONE granted, the click starts the permission activity from the
        // application, and the activity itself starts nothing.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(ShadowPermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.tv_school_phone).performClick();
        // Once the permission is granted, the same click dials the seeded telephone directly, and
        // no second intent follows.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-1234", call.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void asksAQuestionThatTheQaTabThenLists() throws Exception {
        InstitutionActivityNew activity = open();
        activity.findViewById(R.id.tv_qa).performClick();
        Fragment qa = activity.getSupportFragmentManager().findFragmentByTag("qaFragment");
        RecyclerView questions = qa.getView().findViewById(R.id.recyclerview);
        // Adapter position 0 is the list's header row, which holds the ask button even when no
        // questions exist.
        UniSeed.row(questions, 0).findViewById(R.id.tv_ask).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniPostQuestionActivity.class.getName(), ask.getComponent().getClassName());
        // The ask page gets the university code so the question is posted under 10335.
        assertEquals("10335", ask.getStringExtra("academyCode"));

        UniPostQuestionActivity post = Robolectric.buildActivity(UniPostQuestionActivity.class, ask).setup().get();
        ((EditText) post.findViewById(R.id.edittext_content)).setText("转专业难吗？");
        TextView confirm = post.findViewById(R.id.tv_confirm);
        assertEquals("发布", confirm.getText().toString());
        // Posting should finish the ask page and also make the Q&A list reload; the await below
        // waits for that reload.
        confirm.performClick();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<UniQABean.ListBean, ?> adapter = (BaseQuickAdapter<UniQABean.ListBean, ?>) questions.getAdapter();
        UniSeed.await(() -> adapter.getData().size() == 1);
        assertEquals("转专业难吗？", adapter.getData().get(0).getTitle());
        assertEquals(true, post.isFinishing());
    }
}
