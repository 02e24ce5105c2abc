package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.parentscourse.CourseServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A video course's details: its lessons from the server; the learn button opens the player. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityNewTest extends CourseServerTest {

    @Test
    public void lessonsListAndLearnOpenThePlayer() throws Exception {
        int course = addCourse(1, "家庭教育第一课", false, null, null, "第一讲", "第二讲");
        Intent intent = new Intent(app(), CourseDetailActivityNew.class).putExtra("id", "" + course)
                .putExtra("courseTitle", "家庭教育第一课");
        CourseDetailActivityNew detail = Robolectric.buildActivity(CourseDetailActivityNew.class, intent).setup().get();
        assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        Fragment directory = ReflectionHelpers.getField(detail, "mDirectoryFragment");
        waitFor(() -> lessons(directory) != null && lessons(directory).getAdapter().getItemCount() == 2);
        assertEquals(2, lessons(directory).getAdapter().getItemCount());

        detail.findViewById(R.id.study_tv).performClick();
        Intent learn = shadowOf(detail).getNextStartedActivity();
        assertEquals(CoursePlayActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals("" + course, learn.getStringExtra("id"));
    }

    private static RecyclerView lessons(Fragment directory) {
        return directory.getView() == null ? null
                : ((SuperRecyclerView) directory.getView().findViewById(R.id.superrecycler_view)).getRecyclerView();
    }
}
