/*
 * Opens the course home screen against course data seeded through CourseServerTest's helpers, with
 * a title extra. Each test waits until the data has arrived: the topics row, the two-tab pager
 * with one course per tab, or the banner pages. Topic rows and banner pages are then tapped, and
 * the next started intent is checked for the target screen and the id extra. listSize and
 * bannerPage read the pager's tab lists and the banner's page views, which the screen does not
 * expose.
 */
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
        // One video course (type 1), one text course (type 2) and one special topic, so each tab
        // list and the topics row should hold one row.
        addCourse(1, "家庭教育第一课", false, null, null, "第一讲");
        addCourse(2, "志愿填报图文", false, null, null, "第一篇");
        int topic = insert("specialTopics", "topicName", "升学规划", "cover", "");

        Intent intent = new Intent(app(), CourseActivityNew.class).putExtra("title", "升学课堂");
        CourseActivityNew activity = Robolectric.buildActivity(CourseActivityNew.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        final RecyclerView topics = activity.findViewById(R.id.recycler_selected_directory);
        // listSize returns -1 until a tab's view exists, so the wait keeps polling rather than
        // failing on a missing view.
        waitFor(() -> topics.getAdapter().getItemCount() == 1 && pager.getAdapter().getCount() == 2
                && listSize(pager, 0) == 1 && listSize(pager, 1) == 1);
        assertEquals(1, listSize(pager, 0));
        assertEquals(1, listSize(pager, 1));

        // clickItem lays the list out first, since an unlaid RecyclerView has no view holder to
        // tap.
        clickItem(topics, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialDetailActivityNew2.class.getName(), next.getComponent().getClassName());
        // The topic's id is passed as a string extra, hence the comparison with the empty string
        // concatenated to the id.
        assertEquals("" + topic, next.getStringExtra("id"));
    }

    @Test
    public void bannerLessonLinksOpenTheLessonOfTheirType() throws Exception {
        int video = addCourse(1, "家庭教育第一课", false, null, null, "第一讲");
        int text = addCourse(2, "志愿填报图文", false, null, null, "第一篇");
        insert("banners", "label", "视频课", "picUrl", "", "linkUrl", "shengxue://lessonDetail?id=" + video, "eventId", "banner_1");
        insert("banners", "label", "图文课", "picUrl", "", "linkUrl", "shengxue://lessonDetail?id=" + text, "eventId", "banner_2");

        Intent intent = new Intent(app(), CourseActivityNew.class).putExtra("title", "升学课堂");
        CourseActivityNew activity = Robolectric.buildActivity(CourseActivityNew.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        // The banner's first child is the ViewPager whose adapter holds its pages.
        final ViewPager banner = (ViewPager) ((com.youth.banner.Banner) activity.findViewById(R.id.pager_banner)).getChildAt(0);
        // Two banners are shown as four pages: [last, first, second, first].
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4
                && listSize(pager, 0) == 1 && listSize(pager, 1) == 1);

        // Page 1 is the first banner (the video course) and page 2 the second (the text course),
        // following the page order noted above.
        bannerPage(banner, 1).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("" + video, play.getStringExtra("id"));

        bannerPage(banner, 2).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextCourseActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("" + text, read.getStringExtra("id"));
    }

    private static android.view.View bannerPage(ViewPager banner, int page) {
        // The page views are read by reflection from the banner adapter's "imageViews" field and
        // indexed as the pager lays them out.
        java.util.List<android.view.View> pages = org.robolectric.util.ReflectionHelpers.getField(banner.getAdapter(), "imageViews");
        return pages.get(page);
    }

    private static int listSize(ViewPager pager, int tab) {
        android.support.v4.app.Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        if (fragment.getView() == null) {
            return -1;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        // The count is the row data of the tab's BaseQuickAdapter, not the number of views
        // attached.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size();
    }
}
