/*
 * Checks the fans list reached from the owner's community page. It records one follow from another
 * user to the owner, opens the owner's page, waits until the fan count reads 1, and taps that
 * count. It then builds FansActivity from the intent the page started. It lays out the list at a
 * fixed size until the first row is bound, and checks the screen title and the fan's name in that
 * row.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My fans list, opened from my community page's fan count: who follows me. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest extends ServerTest {

    @Test
    public void listsWhoFollowsMe() throws Exception {
        int fan = CircleLogin.otherUser(server, "13900000061", "关注我的家长");
        final int me = CircleLogin.logIn(server, "13900000062", "被关注的家长");
        CircleRoutes.addFollow(server, fan, me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityHomepageForParentAppAcivity.class).putExtra("userId", me);
        final CommunityHomepageForParentAppAcivity page = Robolectric.buildActivity(CommunityHomepageForParentAppAcivity.class, intent).setup().get();
        // Waiting for the count of 1 ensures the page has loaded the follow before its fans entry
        // is tapped.
        waitFor(() -> "1".contentEquals(((TextView) page.findViewById(R.id.textViewFansNumber)).getText()));
        page.findViewById(R.id.linearLayoutFans).performClick();

        // Building FansActivity from the very intent the page started means it receives exactly
        // the extras the page passes.
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        final RecyclerView list = fans.findViewById(R.id.recycler_view);
        waitFor(() -> {
            // A RecyclerView only creates rows during measure and layout, so each poll lays it out
            // at a fixed 1080×1920 to make bound rows appear once the data arrives.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // A child with no name view yet does not count, so the wait ends only when a real fan
            // row is bound.
            return list.getChildCount() >= 1 && list.getChildAt(0).findViewById(R.id.textViewName) != null;
        });

        assertEquals("粉丝", ((TextView) fans.findViewById(R.integer.fans_title)).getText().toString());
        assertEquals("关注我的家长", ((TextView) list.getChildAt(0).findViewById(R.id.textViewName)).getText().toString());
    }
}
