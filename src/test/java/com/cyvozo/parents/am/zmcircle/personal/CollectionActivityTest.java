/*
 * Seeds one collect row for the logged-in user on another author's topic and opens
 * CollectionActivity. It checks that the row shows the topic content, then cancels the collect
 * through the confirm dialog and waits until the server holds no collects by that user. collected
 * counts one user's circle_collects rows while holding the server state's lock.
 */
package com.cyvozo.parents.am.zmcircle.personal;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;

/** My collections: the collected topic is listed and its cancel button, once confirmed, uncollects it. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest extends ServerTest {

    /**
     * Compares each row's stored userId with the boxed int, so only an Integer cell counts as a
     * match.
     */
    private static int collected(int userId) {
        synchronized (server.state()) {
            int n = 0;
            for (Map<String, Object> row : server.state().table("circle_collects")) {
                n += row.get("userId").equals(userId) ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void listsTheCollectedTopicAndCancelsIt() throws Exception {
        int author = CircleLogin.otherUser(server, "13900000091", "好帖作者");
        final int me = CircleLogin.logIn(server, "13900000092", "收藏家长");
        int topic = CircleRoutes.addTopic(server, author, CircleRoutes.addSection(server, "经验"), "", "整理了一份初中三年的学习计划表供参考");
        synchronized (server.state()) {
            // The collect row is written straight into the state, under the lock, rather than
            // through the app.
            server.state().insert("circle_collects", obj("topicId", topic, "userId", me));
        }
        // The activity is built without extras, so the list shown is the logged-in user's.
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        final RecyclerView list = collections.findViewById(R.id.recyclerView);
        // Layout runs on every poll so that rows appear as child views once the adapter has data.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() >= 1 && list.getChildAt(0).findViewById(R.id.textViewContent) != null;
        });

        View row = list.getChildAt(0);
        assertEquals("整理了一份初中三年的学习计划表供参考", ((TextView) row.findViewById(R.id.textViewContent)).getText().toString());
        // textViewDelete only opens a dialog; the cancel is sent when btnPositive is clicked, and
        // the wait checks the count drops from 1 to 0.
        row.findViewById(R.id.textViewDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        waitFor(() -> collected(me) == 0);
        assertEquals(0, collected(me));
    }
}
