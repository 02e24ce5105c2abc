package com.cyvozo.parents.am.zmcircle.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another parent's homepage and main page: following them once their info has loaded. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageActivityTest extends ServerTest {

    /** Opens the page for another parent, waits for its follow icon, taps it and checks the follow. */
    private static void follows(Class<? extends Activity> page, String phone, int notFollowedIcon) throws Exception {
        int other = CircleLogin.otherUser(server, phone + "1", "高二家长");
        int me = CircleLogin.logIn(server, phone + "2", "初二家长");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("userId", other);
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        final ImageView follow = activity.findViewById(R.id.iv_follow);
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == notFollowedIcon);

        follow.performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        assertEquals("关注成功", lastToast());
        assertEquals(true, PersonalHomepageForMomentsActivityTest.follows(me, other));
    }

    @Test
    public void homepageFollowsTheParent() throws Exception {
        follows(PersonalHomepageActivity.class, "1390000041", R.mipmap.school_icon_follow);
    }

    @Test
    public void mainPageFollowsTheParent() throws Exception {
        follows(PersonalMainPageActivity.class, "1390000040", R.mipmap.follow_white);
    }
}
