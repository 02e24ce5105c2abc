/*
 * Seeds a lesson topic and three courses, one of them inside the topic, then opens the all-courses
 * screen with that topic passed as an intent extra. Its pager has three tabs, checked here as all
 * courses, type 1 and type 2. Opening the category popup and tapping a row filters every tab, and
 * row 0 restores the full lists. The toolbar's right button starts the search screen; its input is
 * capped at 20 characters and a search action fills the same three tabs. A course of type 3 can be
 * found but opens nothing when tapped.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sx985.am.R;
import com.sx985.am.parentscourse.CourseServerTest;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All courses, their rows on screen, filtered by a topic from the popup and by "全部" again, then a search of at most 20 characters. */
@RunWith(RobolectricTestRunner.class)
public class CourseAllActivityTest extends CourseServerTest {

    @Test
    public void topicFiltersTheListsAndSearchFindsByName() throws Exception {
        int topic = insert("lessonTopics", "topicName", "亲子沟通", "sort", 1);
        addCourse(1, "亲子沟通技巧", false, topic, null, "第一讲");
        addCourse(2, "家庭阅读计划", false, null, null, "第一篇");
        addCourse(1, "家庭教育入门", false, null, null, "第一讲");
        ParentsCourseBean.LessonTopicsBean bean = new ParentsCourseBean.LessonTopicsBean();
        bean.setTopicName("亲子沟通");
        // The bean's id is set by reflection to the server's topic id, so picking it in the popup
        // filters by that id.
        ReflectionHelpers.setField(bean, "id", topic);
        ArrayList<ParentsCourseBean.LessonTopicsBean> topics = new ArrayList<>();
        topics.add(bean);

        Intent intent = new Intent(app(), CourseAllActivity.class).putExtra("lessonTopicList", topics);
        CourseAllActivity all = Robolectric.buildActivity(CourseAllActivity.class, intent).setup().get();
        ViewPager pager = all.findViewById(R.id.viewPager);
        // Courses are 亲子沟通技巧 (type 1), 家庭阅读计划 (type 2) and 家庭教育入门 (type 1), so the tabs expect 3,
        // 2 and 1.
        waitFor(() -> rows(pager, 0) == 3 && rows(pager, 1) == 2 && rows(pager, 2) == 1);
        assertEquals(3, rows(pager, 0));
        RecyclerView first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerview);
        waitFor(() -> first.getChildCount() > 0);
        // onScreen requires the first row to be shown with a height and a visible rect, not just
        // attached.
        assertTrue(onScreen(first.getChildAt(0)));

        all.findViewById(R.id.sort_img).performClick();
        // Position 1 is the passed topic, since position 0 is "全部"; only 亲子沟通技巧 is in it, giving
        // 1, 1 and 0.
        clickItem(ReflectionHelpers.getField(all, "mCatRecyclerView"), 1);
        waitFor(() -> rows(pager, 0) == 1 && rows(pager, 1) == 1 && rows(pager, 2) == 0);
        assertEquals(1, rows(pager, 0));
        assertEquals(0, rows(pager, 2));

        // Back to "全部" (topic id 0): every course again.
        all.findViewById(R.id.sort_img).performClick();
        clickItem(ReflectionHelpers.getField(all, "mCatRecyclerView"), 0);
        waitFor(() -> rows(pager, 0) == 3 && rows(pager, 1) == 2 && rows(pager, 2) == 1);
        assertEquals(3, rows(pager, 0));
        assertEquals(1, rows(pager, 2));

        // The search button's id comes from another module's R class.
        all.findViewById(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class, next).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        // More than 20 characters are typed, and the field keeps exactly 20.
        input.setText("家庭家庭家庭家庭家庭家庭家庭家庭家庭家庭家庭");
        assertEquals(20, input.getText().length());
        input.setText("家庭");
        // The search runs from the IME search action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager results = search.findViewById(R.id.viewPager);
        // "家庭" matches 家庭阅读计划 (type 2) and 家庭教育入门 (type 1), so the tabs expect 2, 1 and 1.
        waitFor(() -> rows(results, 0) == 2 && rows(results, 1) == 1 && rows(results, 2) == 1);
        assertEquals(2, rows(results, 0));
        assertEquals(1, rows(results, 1));
        RecyclerView found = ((FragmentPagerAdapter) results.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerview);
        waitFor(() -> found.getChildCount() > 0 && onScreen(found.getChildAt(0)));
        assertTrue(onScreen(found.getChildAt(0)));
    }

    @Test
    public void aFoundCourseOfAnotherKindOpensNothing() throws Exception {
        // Type 3 is neither video (1) nor text (2).
        addCourse(3, "家长音频课", false, null, null, "第一讲");
        CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class,
                new Intent(app(), CourseSearchActivity.class)).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("音频");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager results = search.findViewById(R.id.viewPager);
        // The course is listed in the first tab, yet tapping it below starts no activity.
        waitFor(() -> rows(results, 0) == 1);

        clickItem(((FragmentPagerAdapter) results.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerview), 0);
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    private static int rows(ViewPager pager, int tab) {
        android.support.v4.app.Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        if (page.getView() == null) {
            return -1;
        }
        // Returns -1 while the tab's view is missing; rowsOf also returns -1 for a list without an
        // adapter.
        return rowsOf((RecyclerView) page.getView().findViewById(R.id.recyclerview));
    }
}
