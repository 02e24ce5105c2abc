/*
 * Launches the text course screen for a course seeded with two chapter titles, waits for both
 * chapter rows, then checks the title and chapter count. It then opens the chapter drawer through
 * ll_textcourse_lists and taps the second chapter. That tap must set both the activity's
 * currentPosition and the adapter's selectPosition to index 1.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.parentscourse.CourseServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** A text course: its title and chapters from the server, the chapter drawer opens and a chapter closes it. */
@RunWith(RobolectricTestRunner.class)
public class TextCourseActivityTest extends CourseServerTest {

    @Test
    public void showsTheCourseAndItsChapterDrawer() throws Exception {
        int course = addCourse(2, "志愿填报图文", false, null, null, "第一篇", "第二篇");
        Intent intent = new Intent(app(), TextCourseActivity.class).putExtra("id", "" + course);
        TextCourseActivity text = Robolectric.buildActivity(TextCourseActivity.class, intent).setup().get();
        RecyclerView chapters = text.findViewById(R.id.recyclerview);
        TextView title = text.findViewById(R.id.tv_course_topic);
        waitFor(() -> rowsOf(chapters) == 2);
        assertEquals("志愿填报图文", title.getText().toString());
        // The count label is built from the two seeded chapters.
        assertEquals("共2章", ((TextView) text.findViewById(R.id.tv_chapter_num)).getText().toString());

        text.findViewById(R.id.ll_textcourse_lists).performClick();
        // Runs the drawer's queued main-thread work before the chapter row is tapped.
        ShadowLooper.idleMainLooper();
        clickItem(chapters, 1);
        assertEquals(1, (int) ReflectionHelpers.getField(text, "currentPosition"));
        assertEquals(1, (int) ReflectionHelpers.getField(chapters.getAdapter(), "selectPosition"));
    }
}
