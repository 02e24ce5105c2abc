/*
 * Seeds two follow rows for the logged-in user directly into the server state, then opens
 * AttentionActivity with that user's id as the "userId" extra. It checks that the newer follow is
 * listed first, and that the row's status button leaves one follow of the two. following counts
 * one user's rows in circle_follows while holding the state's lock.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;

/** My following list: who I follow, newest first; its button unfollows. */
@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest extends ServerTest {

    /**
     * Compares each row's stored userId with the boxed int, so only an Integer cell counts as a
     * match.
     */
    private static int following(int userId) {
        synchronized (server.state()) {
            int n = 0;
            for (Map<String, Object> row : server.state().table("circle_follows")) {
                n += row.get("userId").equals(userId) ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void listsWhomIFollowAndUnfollows() throws Exception {
        int first = CircleLogin.otherUser(server, "13900000041", "先关注的家长");
        int second = CircleLogin.otherUser(server, "13900000042", "后关注的家长");
        final int me = CircleLogin.logIn(server, "13900000043", "我");
        synchronized (server.state()) {
            // Both rows are inserted in one locked block, first then second, which makes second
            // the newer follow.
            server.state().insert("circle_follows", obj("userId", me, "toUserId", first));
            server.state().insert("circle_follows", obj("userId", me, "toUserId", second));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class).putExtra("userId", me);
        AttentionActivity attention = Robolectric.buildActivity(AttentionActivity.class, intent).setup().get();
        final RecyclerView list = attention.findViewById(R.id.recyclerView);
        // Measure and layout run inside the condition on every poll, because rows become child
        // views only after a layout pass that follows the adapter getting its data.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() >= 2 && list.getChildAt(0).findViewById(R.id.textViewName) != null;
        });

        View row = list.getChildAt(0);
        // Newest first, so the parent followed second is row 0.
        assertEquals("后关注的家长", ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        // The tap must delete only that follow, so the count drops from 2 to 1.
        row.findViewById(R.id.imageViewFollowStatus).performClick();
        waitFor(() -> following(me) == 1);
        assertEquals(1, following(me));
    }
}
