package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.sx985.am.R;
import com.sx985.am.parentscourse.CourseServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The course home: the topics row and the video and text tabs from the server; a topic opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityNewTest extends CourseServerTest {

    @Test
    public void homeShowsTopicsAndBothTabs() throws Exception {
        addCourse(1, "家庭教育第一课", false, null, null, "第一讲");
        addCourse(2, "志愿填报图文", false, null, null, "第一篇");
        int topic = insert("specialTopics", "topicName", "升学规划", "cover", "");

        Intent intent = new Intent(app(), CourseActivityNew.class).putExtra("title", "升学课堂");
        CourseActivityNew activity = Robolectric.buildActivity(CourseActivityNew.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        final RecyclerView topics = activity.findViewById(R.id.recycler_selected_directory);
        waitFor(() -> topics.getAdapter().getItemCount() == 1 && pager.getAdapter().getCount() == 2
                && listSize(pager, 0) == 1 && listSize(pager, 1) == 1);
        assertEquals(1, listSize(pager, 0));
        assertEquals(1, listSize(pager, 1));

        clickItem(topics, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialDetailActivityNew2.class.getName(), next.getComponent().getClassName());
        assertEquals("" + topic, next.getStringExtra("id"));
    }

    private static int listSize(ViewPager pager, int tab) {
        android.support.v4.app.Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        if (fragment.getView() == null) {
            return -1;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size();
    }
}
