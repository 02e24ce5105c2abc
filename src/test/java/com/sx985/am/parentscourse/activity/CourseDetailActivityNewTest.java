/*
 * Drives the course detail screen under Robolectric against the course test server. Each test
 * seeds rows through the inherited helpers and launches CourseDetailActivityNew with the course id
 * as a string extra. It then polls with waitFor until the server's replies have reached the
 * fragments, and only then asserts. The directory and Q&A fragments are read from private fields
 * by reflection, so renaming mDirectoryFragment or mExpertsQAFragment breaks these tests at run
 * time, not at compile time. Started activities are checked through the shadow's queue, and each
 * getNextStartedActivity call takes the oldest intent off it.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.homeexperts.ExpertsTestData;
import com.sx985.am.homeexperts.activity.InterlocutionDetailActivity;
import com.sx985.am.homeexperts.activity.PostQuestionsActivity;
import com.sx985.am.parentscourse.CourseServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video course's details: its lessons from the server on screen; the ask and learn buttons open their screens. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityNewTest extends CourseServerTest {

    @Test
    public void lessonsListAndLearnOpenThePlayer() throws Exception {
        int course = addCourse(1, "家庭教育第一课", false, null, null, "第一讲", "第二讲");
        // The int course id is turned into a string ("" + course), so the activity reads the id as
        // a string extra; the player intent is checked the same way below.
        Intent intent = new Intent(app(), CourseDetailActivityNew.class).putExtra("id", "" + course)
                .putExtra("courseTitle", "家庭教育第一课");
        CourseDetailActivityNew detail = Robolectric.buildActivity(CourseDetailActivityNew.class, intent).setup().get();
        // Without professor extras the pager holds two tabs; the Q&A test, which passes
        // professorId, expects three.
        assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        Fragment directory = ReflectionHelpers.getField(detail, "mDirectoryFragment");
        // The lesson list arrives asynchronously, and lessons returns null until the fragment has
        // a view, so the null check keeps the poll from throwing before layout.
        waitFor(() -> lessons(directory) != null && lessons(directory).getAdapter().getItemCount() == 2);
        assertEquals(2, lessons(directory).getAdapter().getItemCount());
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitFor(() -> lessons(directory).getChildCount() == 2 && onScreen(lessons(directory).getChildAt(1)));
        assertTrue(onScreen(lessons(directory).getChildAt(1)));

        TextView ask = detail.findViewById(R.id.post_question_tv);
        assertTrue(onScreen(ask) && ask.getText().length() > 0);
        // The ask intent is taken off the queue here, so the next getNextStartedActivity after the
        // study click returns the learn intent.
        ask.performClick();
        assertEquals(PostQuestionsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        TextView study = detail.findViewById(R.id.study_tv);
        assertTrue(onScreen(study) && study.getText().length() > 0);
        study.performClick();
        Intent learn = shadowOf(detail).getNextStartedActivity();
        assertEquals(CoursePlayActivity.class.getName(), learn.getComponent().getClassName());
        // The player receives the same string id the detail screen was given.
        assertEquals("" + course, learn.getStringExtra("id"));
    }

    @Test
    public void aTappedLessonIsTheOneThePlayerPlays() throws Exception {
        login("13800000031");
        int course = addCourse(1, "家庭教育第一课", false, null, null, "第一讲", "第二讲", "第三讲");
        // isVip false must be forwarded to the player; the check below defaults to true, so a
        // missing extra fails it.
        Intent intent = new Intent(app(), CourseDetailActivityNew.class).putExtra("id", "" + course)
                .putExtra("courseTitle", "家庭教育第一课").putExtra("isVip", false);
        CourseDetailActivityNew detail = Robolectric.buildActivity(CourseDetailActivityNew.class, intent).setup().get();
        Fragment directory = ReflectionHelpers.getField(detail, "mDirectoryFragment");
        waitFor(() -> lessons(directory) != null && lessons(directory).getAdapter().getItemCount() == 3);

        // Index 2 is the third of the three seeded lessons, and the player intent must carry that
        // zero-based position.
        clickItem(lessons(directory), 2);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CoursePlayActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default tells a missing extra apart from a real position 0.
        assertEquals(2, next.getIntExtra("position", -1));
        assertFalse(next.getBooleanExtra("isVip", true));

        // The captured intent is replayed into a fresh player, so the player's state comes only
        // from those extras: position 2 selects the third lesson, whose title must end up in
        // lessonContent.
        CoursePlayActivity play = Robolectric.buildActivity(CoursePlayActivity.class, next).setup().get();
        SuperRecyclerView list = play.findViewById(R.id.superrecycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(2, (int) ReflectionHelpers.getField(list.getAdapter(), "playingPosition"));
        assertEquals("第三讲", ReflectionHelpers.getField(play, "lessonContent"));
        assertEquals(View.VISIBLE, play.findViewById(R.id.tv_share).getVisibility());
    }

    @Test
    public void theQaTabShowsTheCourseExpertsAnswers() throws Exception {
        int parent = server.addUser("13800000032", "secret1");
        int expert = ExpertsTestData.addExpert(server, "陈老师");
        int question = ExpertsTestData.addQuestion(server, parent, ExpertsTestData.addQuestionType(server, "家庭教育"), "孩子不爱读书怎么办？");
        ExpertsTestData.addAnswer(server, question, expert, "先陪孩子一起读。");
        int course = addCourse(1, "家庭教育第一课", false, null, null, "第一讲");
        Intent intent = new Intent(app(), CourseDetailActivityNew.class).putExtra("id", "" + course)
                .putExtra("courseTitle", "家庭教育第一课").putExtra("professorId", expert).putExtra("professorName", "陈老师");
        final CourseDetailActivityNew detail;
        // The server answers only after the first frame has laid out the tabs, as over a network.
        synchronized (server.state()) {
            detail = Robolectric.buildActivity(CourseDetailActivityNew.class, intent).setup().get();
            // Idling the main looper for 100 ms inside the lock runs the first layout passes while
            // request handling waits on the same monitor; replies can arrive once the block ends.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // professorId in the intent adds a third tab for the expert's answers.
        assertEquals(3, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        Fragment qa = ReflectionHelpers.getField(detail, "mExpertsQAFragment");
        // One row is expected because exactly one answer was seeded for this expert's question.
        waitFor(() -> qa.getView() != null && rowsOf(qa.getView().findViewById(R.id.recyclerview)) == 1);
        RecyclerView answers = qa.getView().findViewById(R.id.recyclerview);
        assertEquals(1, rowsOf(answers));

        clickItem(answers, 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(InterlocutionDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row opens the question detail keyed by the seeded question's int id.
        assertEquals(question, next.getIntExtra("question_id", -1));
    }

    /**
     * Returns null until the fragment has created its view, so callers must check before reading
     * the adapter; the rows live in the RecyclerView wrapped by SuperRecyclerView.
     */
    private static RecyclerView lessons(Fragment directory) {
        return directory.getView() == null ? null
                : ((SuperRecyclerView) directory.getView().findViewById(R.id.superrecycler_view)).getRecyclerView();
    }
}
