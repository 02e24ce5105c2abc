/*
 * Opens the special-topics collection screen and waits until both seeded topics are laid out as
 * children. It taps the second topic and replays the resulting intent into
 * SpecialDetailActivityNew. That page lists the topic's courses under a header row, and the test
 * checks the header's summary text, the last course row and the toolbar's right-hand view.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The special topics list on screen; a tapped topic opens its page with its summary and courses. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCourseCollActivityTest extends CourseServerTest {

    @Test
    public void topicsShowAndATopicShowsItsCourses() throws Exception {
        insert("specialTopics", "topicName", "小升初", "cover", "", "summary", "", "recommend", false);
        int topic = insert("specialTopics", "topicName", "高考志愿", "cover", "", "summary", "志愿填报全攻略", "recommend", true);
        addCourse(1, "志愿填报视频", false, null, topic, "第一讲");
        addCourse(2, "志愿填报文章", false, null, topic, "第一篇");

        SpecialCourseCollActivity coll = Robolectric.buildActivity(SpecialCourseCollActivity.class).setup().get();
        RecyclerView topics = coll.findViewById(R.id.recyclerview);
        // Only two topics are seeded, so two laid-out children means both are shown.
        waitFor(() -> topics.getChildCount() == 2);
        assertTrue(onScreen(topics.getChildAt(1)));
        assertTrue(onScreen(coll.findViewById(R.id.toolbar_mid)));

        // The second child holds the topic inserted second, whose id the intent must carry.
        topics.getChildAt(1).performClick();
        Intent next = shadowOf(coll).getNextStartedActivity();
        assertEquals("" + topic, next.getStringExtra("id"));
        SpecialDetailActivityNew detail = Robolectric.buildActivity(SpecialDetailActivityNew.class, next).setup().get();
        RecyclerView courses = detail.findViewById(R.id.recyclerview);
        // Three children: the header row plus the two seeded courses.
        waitFor(() -> courses.getChildCount() == 3);
        // The summary is in the list's header row: there once the list has laid it out.
        TextView summary = detail.findViewById(R.id.tv_special_content);
        assertEquals("志愿填报全攻略", summary.getText().toString());
        assertTrue(onScreen(summary));
        assertTrue(onScreen(courses.getChildAt(2)));
        // new_toolbar_right comes from another module's R class, not from com.sx985.am.R.
        assertTrue(onScreen(detail.findViewById(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right)));
    }
}
