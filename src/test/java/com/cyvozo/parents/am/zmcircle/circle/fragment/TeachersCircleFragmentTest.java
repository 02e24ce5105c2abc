/*
 * Opens a new FrameActivity, taps the circle tab and checks the new feed's first two rows against
 * two topics seeded in one section. The cached tab fragments are cleared and the user is logged
 * out first, so the shell builds fresh tabs and the feed loads with no login.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.FrameActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The circle shell: its circle tab shows the "new" feed of all sections from the server. */
@RunWith(RobolectricTestRunner.class)
public class TeachersCircleFragmentTest extends ServerTest {

    @Test
    public void circleTabShowsTheNewestTopicsOfAllSections() throws Exception {
        CircleFeeds.resetTabs();
        CircleLogin.logOut();
        int author = CircleLogin.otherUser(server, "13900000001", "小明妈妈");
        int section = CircleRoutes.addSection(server, "升学经验");
        CircleRoutes.addTopic(server, author, section, "", "初三这一年我们是怎么安排复习的");
        // This topic is added last and has a title, so as the newest it is expected as row 0 and
        // is checked by its title. The untitled first topic follows as row 1 and is checked by its
        // content.
        CircleRoutes.addTopic(server, author, section, "中考志愿", "填报志愿前一定要看清楚往年的分数线");

        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        frame.findViewById(R.id.rl_teacher_circle).performClick();
        ShadowLooper.idleMainLooper();
        final RecyclerView[] list = new RecyclerView[1];
        // Each pass sleeps 50 ms and idles the looper 50 ms, so the loop waits about 10 s at most.
        // If the list never fills, the loop simply ends and the test fails at the layout or the
        // asserts below.
        for (int i = 0; i < 100; i++) {
            list[0] = frame.findViewById(R.id.recycler_view);
            if (list[0] != null && list[0].getAdapter().getItemCount() >= 2) {
                break;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        // A fixed 1080 by 1920 measure and layout makes the RecyclerView create its row views.
        // getChildAt needs those views to return rows.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        TextView first = list[0].getChildAt(0).findViewById(R.id.textViewTitle);
        assertEquals("中考志愿", first.getText().toString());
        TextView second = list[0].getChildAt(1).findViewById(R.id.textViewContent);
        assertEquals("初三这一年我们是怎么安排复习的", second.getText().toString());
    }
}
