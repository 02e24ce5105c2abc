/*
 * Checks the all-topics screen and a topic's detail page against seeded server rows. Two topics,
 * only the first recommended, and one expert are inserted, and two courses are linked to the first
 * topic through addCourse's topic argument. The topic list and the expert strip are polled until
 * their rows match the seed. The detail page's two tabs are read through the pager adapter's
 * fragments, whose views exist only after the page has set up.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.parentscourse.CourseServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Special topics with the experts strip, and a topic's page with its video and text courses. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCourseAllActivityTest extends CourseServerTest {

    @Test
    public void topicsAndExpertsOpenTheirPages() throws Exception {
        // insert returns the new row's id, which is kept to check the id extra of the opened page.
        int topic = insert("specialTopics", "topicName", "高考志愿", "cover", "", "summary", "志愿填报全攻略", "recommend", true);
        insert("specialTopics", "topicName", "小升初", "cover", "", "summary", "", "recommend", false);
        insert("professors", "name", "李老师", "avatar", "", "fansCount", 12);
        addCourse(1, "志愿填报视频", false, null, topic, "第一讲");
        addCourse(2, "志愿填报文章", false, null, topic, "第一篇");

        SpecialCourseAllActivity all = Robolectric.buildActivity(SpecialCourseAllActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recyclerview);
        layOut(list);
        RecyclerView experts = all.findViewById(R.id.hrv_professors);
        // Two topic rows and one expert row match the seeded data.
        waitFor(() -> rowsOf(list) == 2 && rowsOf(experts) == 1);
        assertEquals(2, rowsOf(list));

        clickItem(experts, 0);
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        waitFor(() -> shadowOf(all).peekNextStartedActivity() != null);
        assertEquals(ExpertsPersonalPageActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        // The row at index 1 carries the first inserted topic's id, as the extra check below
        // requires.
        clickItem(list, 1);
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals("" + topic, next.getStringExtra("id"));
        SpecialDetailActivityNew2 detail = Robolectric.buildActivity(SpecialDetailActivityNew2.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tv_special_text);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // Each tab must show exactly one of the two courses linked to the topic.
        waitFor(() -> "高考志愿".contentEquals(name.getText()) && rows(pager, 0) == 1 && rows(pager, 1) == 1);
        assertEquals("高考志愿", name.getText().toString());
        assertEquals(1, rows(pager, 0));
        assertEquals(1, rows(pager, 1));
    }

    @Test
    public void aTopicPageOpenedWithoutItsIdOpensWithoutTabs() {
        SpecialDetailActivityNew2 detail = Robolectric.buildActivity(SpecialDetailActivityNew2.class,
                new Intent(app(), SpecialDetailActivityNew2.class)).setup().get();
        // Without an id extra the pager adapter holds no pages.
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /**
     * Returns -1 while the tab's fragment has no view, so a poll keeps waiting instead of
     * throwing.
     */
    private static int rows(ViewPager pager, int tab) {
        android.support.v4.app.Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView() == null ? -1 : rowsOf((RecyclerView) page.getView().findViewById(R.id.recyclerview));
    }
}
