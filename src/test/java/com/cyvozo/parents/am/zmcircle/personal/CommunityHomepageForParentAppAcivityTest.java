/*
 * Checks the owner's own community page against the in-process server that ServerTest provides. It
 * seeds one other user as a fan, logs in as the page owner, and adds one topic and one follow row
 * pointing at the owner. It then opens the page for the owner and waits for the name to appear.
 * Once it does, it checks the three counters and taps the following counter to see which screen
 * starts and with which user id.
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

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My community page: my counts from the server; its follow count opens my following list. */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomepageForParentAppAcivityTest extends ServerTest {

    @Test
    public void showsMyCountsAndOpensWhomIFollow() throws Exception {
        int fan = CircleLogin.otherUser(server, "13900000051", "粉丝家长");
        final int me = CircleLogin.logIn(server, "13900000052", "社区主人");
        CircleRoutes.addTopic(server, me, CircleRoutes.addSection(server, "兴趣"), "", "周末带孩子去科技馆，收获很多推荐大家去");
        // The server's thread reads the same state, so every direct write or read of it here holds
        // the state's lock.
        synchronized (server.state()) {
            server.state().insert("circle_follows", obj("userId", fan, "toUserId", me));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityHomepageForParentAppAcivity.class).putExtra("userId", me);
        final CommunityHomepageForParentAppAcivity page = Robolectric.buildActivity(CommunityHomepageForParentAppAcivity.class, intent).setup().get();
        final TextView name = page.findViewById(R.id.textViewName);
        // The name only appears once the page's info request has been answered, so waiting for it
        // makes the counter reads below see loaded values rather than layout defaults.
        waitFor(() -> "社区主人".contentEquals(name.getText()));

        // The expected counts come from the seeding above: one topic by the owner, one fan from
        // the row whose toUserId is the owner, and zero following because the owner follows
        // nobody.
        assertEquals("1", ((TextView) page.findViewById(R.id.textViewTopicNumber)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.textViewFansNumber)).getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.textViewAttentionNumber)).getText().toString());
        page.findViewById(R.id.linearLayoutAttention).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AttentionActivity.class.getName(), next.getComponent().getClassName());
        // A result of 0 here would mean the extra was missing, since 0 is the default passed to
        // getIntExtra.
        assertEquals(me, next.getIntExtra("userId", 0));
    }
}
