/*
 * Follow and avatar behaviour on another parent's pages. The follows helper is shared by two tests
 * and is given the screen class, a phone prefix, and the resource of the icon that means
 * not-followed. The avatar test sets two avatar URLs on the server and collapses the main page
 * first for the other user and then for the owner. After each collapse it checks the head image
 * held in GlobalValue's user. collapseMainPage opens the main page, waits for its info, and calls
 * onOffsetChanged directly with the fully collapsed offset.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.util.GlobalValue;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another parent's homepage and main page: following them once their info has loaded. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageActivityTest extends ServerTest {

    /** Opens the page for another parent, waits for its follow icon, taps it and checks the follow. */
    private static void follows(Class<? extends Activity> page, String phone, int notFollowedIcon) throws Exception {
        // Suffixing the prefix with 1 and 2 gives the two users distinct numbers, and passing a
        // different prefix from each test keeps those tests' users apart.
        int other = CircleLogin.otherUser(server, phone + "1", "高二家长");
        int me = CircleLogin.logIn(server, phone + "2", "初二家长");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("userId", other);
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        final ImageView follow = activity.findViewById(R.id.iv_follow);
        // The follow icon is set from a resource once the info loads, so comparing the drawable's
        // source resource id with the not-followed icon marks both loaded and not yet followed.
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == notFollowedIcon);

        follow.performClick();
        // The success toast is the signal that the follow request was answered; the server's
        // follow table is then checked with the helper from the moments test.
        waitFor(() -> "关注成功".equals(lastToast()));
        assertEquals("关注成功", lastToast());
        assertEquals(true, PersonalHomepageForMomentsActivityTest.follows(me, other));
    }

    @Test
    public void homepageFollowsTheParent() throws Exception {
        // The two screens use different not-followed icons, so each test passes its own.
        follows(PersonalHomepageActivity.class, "1390000041", R.mipmap.school_icon_follow);
    }

    @Test
    public void mainPageFollowsTheParent() throws Exception {
        follows(PersonalMainPageActivity.class, "1390000040", R.mipmap.follow_white);
    }

    /** Collapsing another parent's main page keeps my avatar; my own main page stores mine for my comment bars. */
    @Test
    public void onlyMyOwnMainPageSetsMyAvatar() throws Exception {
        int other = CircleLogin.otherUser(server, "13900000421", "高二家长");
        int me = CircleLogin.logIn(server, "13900000422", "初二家长");
        // These URLs are only compared as strings, never fetched.
        String otherAvatar = server.getBaseUrl() + "files/1/other.jpg";
        String myAvatar = server.getBaseUrl() + "files/1/mine.jpg";
        synchronized (server.state()) {
            server.state().users.get(other).avatar = otherAvatar;
            server.state().users.get(me).avatar = myAvatar;
        }
        collapseMainPage(other);
        // Only inequality is checked here, because the head image left by login is not pinned; it
        // just must not have become the other parent's avatar.
        assertNotEquals(otherAvatar, GlobalValue.getUser().getHeadImage());
        collapseMainPage(me);
        assertEquals(myAvatar, GlobalValue.getUser().getHeadImage());
    }

    /** Opens the main page of that user and, once its info has loaded, collapses the app bar fully. */
    private static void collapseMainPage(int userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalMainPageActivity.class).putExtra("userId", userId);
        PersonalMainPageActivity page = Robolectric.buildActivity(PersonalMainPageActivity.class, intent).setup().get();
        final ImageView follow = page.findViewById(R.id.iv_follow);
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.follow_white);
        AppBarLayout appBar = page.findViewById(R.id.appbar);
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // Toolbar height minus app bar height is the fully collapsed offset; for example, a 300 px
        // bar over a 56 px toolbar gives -244.
        page.onOffsetChanged(appBar, toolbar.getHeight() - appBar.getHeight());
    }
}
