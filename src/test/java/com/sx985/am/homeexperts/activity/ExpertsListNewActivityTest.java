/*
 * Seeds two experts in an emptied table, opens the list, follows the expert in the first row and
 * checks the follow row on the server. It then taps that row and checks that the intent to the
 * profile carries the expert's id under "expertsId". Both checks use the first inserted expert, so
 * they hold only while row 0 shows that expert.
 */
package com.sx985.am.homeexperts.activity;

import com.sx985.am.usercenter.SignedIn;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Browse all experts: the list pages over the stored experts, a row opens the profile, follow toggles. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsListNewActivityTest extends ServerTest {

    @Test
    public void rowOpensTheProfileAndFollowIsStored() throws Exception {
        synchronized (server.state()) {
            // Leaves only the two experts added below, so row 0 can be expected to show 王老师.
            server.state().table("experts").clear();
        }
        int userId = SignedIn.as(server, "13800000001");
        final int expertId = ExpertsTestData.addExpert(server, "王老师");
        ExpertsTestData.addExpert(server, "李老师");

        final ExpertsListNewActivity activity = Robolectric.buildActivity(ExpertsListNewActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter count can run ahead of layout, so the test waits for both data and laid-out
        // children before touching row 0.
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);

        // The click goes to the follow view inside the row, not to the row, which would open the
        // profile instead.
        list.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        // follows requires exactly one expertFollows row for this user and expert.
        waitFor(() -> ExpertsTestData.follows(server, userId, expertId));
        assertEquals(true, ExpertsTestData.follows(server, userId, expertId));

        list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpertsPersonalPageActivity.class.getName(), next.getComponent().getClassName());
        // "expertsId" is the same extra that ExpertsPersonalPageActivityTest.open uses to open a
        // profile.
        assertEquals(expertId, next.getExtras().getInt("expertsId"));
    }
}
