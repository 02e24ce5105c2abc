/*
 * Checks that the circle's personal tab leads to the owner's community page. It logs in, empties
 * the fragment factory's static cache by reflection, builds FrameActivity, taps the personal tab,
 * and runs the main looper. It then checks the homepage row's label and that tapping the row
 * starts the community page.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.FrameActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.util.ZmAppFragmentFactory;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The circle's "我的" tab: its homepage row opens my own community page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest extends ServerTest {

    @Test
    public void myTabOpensMyOwnPage() throws Exception {
        CircleLogin.logIn(server, "13900000063", "我的家长");
        // fragmentHashMap is static and outlives each test, so it is emptied to make the tab
        // create its fragment for this FrameActivity.
        Field tabs = ZmAppFragmentFactory.class.getDeclaredField("fragmentHashMap");
        tabs.setAccessible(true);
        ((Map<?, ?>) tabs.get(null)).clear();
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        frame.findViewById(R.id.rl_personal).performClick();
        // Running the main looper carries out the pending tab switch, so the personal views exist
        // before they are looked up.
        ShadowLooper.idleMainLooper();

        LinearLayout homepage = frame.findViewById(R.id.linearLayoutHomepage);
        // The label is read from the row's first child.
        assertEquals("我的主页", ((TextView) homepage.getChildAt(0)).getText().toString());
        homepage.performClick();
        assertEquals(CommunityHomepageForParentAppAcivity.class.getName(),
                shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
    }
}
