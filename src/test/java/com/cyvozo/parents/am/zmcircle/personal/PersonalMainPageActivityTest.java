package com.cyvozo.parents.am.zmcircle.personal;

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

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another parent's main page: following them once their info has loaded. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMainPageActivityTest extends ServerTest {

    private static boolean follows(int userId, int toUserId) {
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
    public void followsTheParent() throws Exception {
        int other = CircleLogin.otherUser(server, "13900000401", "高二家长");
        int me = CircleLogin.logIn(server, "13900000402", "初二家长");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalMainPageActivity.class).putExtra("userId", other);
        PersonalMainPageActivity page = Robolectric.buildActivity(PersonalMainPageActivity.class, intent).setup().get();
        final ImageView follow = page.findViewById(R.id.iv_follow);
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.follow_white);

        follow.performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        assertEquals("关注成功", lastToast());
        assertEquals(true, follows(me, other));
    }
}
