/*
 * Checks another parent's moments homepage. It adds one topic by that parent, opens the page as a
 * different logged-in user, waits for the follow label, and checks the name and topic count. It
 * then taps the follow control and checks both the label and the server's follow table. The static
 * follows helper is also used by PersonalHomepageActivityTest.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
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

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Another parent's page: counts from the server, and following them from it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageForMomentsActivityTest extends ServerTest {

    /**
     * Scans circle_follows under the lock and returns true on the first row matching both ids. The
     * int arguments are boxed to Integer, so the stored ids must also be Integers for equals to
     * match.
     */
    static boolean follows(int userId, int toUserId) {
        synchronized (server.state()) {
            for (Map<String, Object> row : server.state().table("circle_follows")) {
                if (row.get("userId").equals(userId) && row.get("toUserId").equals(toUserId)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void showsTheParentAndFollowsThem() throws Exception {
        int other = CircleLogin.otherUser(server, "13900000031", "高三家长");
        CircleRoutes.addTopic(server, other, CircleRoutes.addSection(server, "高考"), "", "一模之后的复习节奏分享给大家参考");
        final int me = CircleLogin.logIn(server, "13900000032", "初一家长");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageForMomentsActivity.class).putExtra("userId", other);
        final PersonalHomepageForMomentsActivity page = Robolectric.buildActivity(PersonalHomepageForMomentsActivity.class, intent).setup().get();
        final TextView follow = page.findViewById(R.id.iv_follow);
        // The label reading 关注 means the relation has loaded as not followed, so the name and
        // count can be read.
        waitFor(() -> "关注".contentEquals(follow.getText()));
        assertEquals("高三家长", ((TextView) page.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.textViewTopicCount)).getText().toString());

        // On another parent's page this container works as the follow control; the label changes
        // to 已关注 once the follow succeeds.
        page.findViewById(R.id.ll_edit_personinfo).performClick();
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("已关注", follow.getText().toString());
        assertEquals(true, follows(me, other));
    }
}
