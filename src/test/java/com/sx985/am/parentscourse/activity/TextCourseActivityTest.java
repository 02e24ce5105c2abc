package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.parentscourse.CourseServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        assertEquals("共2章", ((TextView) text.findViewById(R.id.tv_chapter_num)).getText().toString());

        DrawerLayout drawer = text.findViewById(R.id.dl_text_course);
        text.findViewById(R.id.ll_textcourse_lists).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        clickItem(chapters, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(drawer.isDrawerOpen(Gravity.END));
    }
}
