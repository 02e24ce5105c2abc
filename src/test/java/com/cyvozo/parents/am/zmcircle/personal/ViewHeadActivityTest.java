/*
 * Checks that tapping another parent's avatar on their moments homepage starts ViewHeadActivity
 * with that avatar's URL, and that a tap on the enlarged picture finishes the viewer. The test
 * sets up a second user with an avatar on the server, then logs in as a different user, so the
 * page shows someone else's profile.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another parent's avatar, tapped on their page, opens large under "headUrl"; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ViewHeadActivityTest extends ServerTest {

    @Test
    public void opensTheAvatarLargeAndClosesOnTap() throws Exception {
        int other = CircleLogin.otherUser(server, "13900000181", "有头像的家长");
        String avatar = server.getBaseUrl() + "files/1/head.jpg";
        // The server's state is changed under its lock because the threads answering requests read
        // the same object.
        synchronized (server.state()) {
            server.state().users.get(other).avatar = avatar;
        }
        CircleLogin.logIn(server, "13900000182", "看头像的家长");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageForMomentsActivity.class).putExtra("userId", other);
        final PersonalHomepageForMomentsActivity page = Robolectric.buildActivity(PersonalHomepageForMomentsActivity.class, intent).setup().get();
        // Waits until the server's answer has filled in the name, so the head view holds this
        // user's data before it is tapped.
        waitFor(() -> "有头像的家长".contentEquals(((TextView) page.findViewById(R.id.textViewName)).getText()));
        page.findViewById(R.id.imageViewHead).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ViewHeadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(avatar, next.getStringExtra("headUrl"));

        // The viewer is built from the intent the page actually started, so it receives exactly
        // the extras the page sent.
        ViewHeadActivity head = Robolectric.buildActivity(ViewHeadActivity.class, next).setup().get();
        head.findViewById(R.id.imageViewHead).performClick();
        assertTrue(head.isFinishing());
    }
}
