/*
 * Drives WelcomeActivity from the launcher intent with no server involved. The preference
 * "isGuide" decides the path. When it is unset, Welcome opens the three-page guide, and tapping
 * the last page's view stores "1.0.0" and starts Welcome again. When it is set, Welcome goes on to
 * MainActivity after a delay, which the tests cover by advancing the main looper one second.
 */
package com.sx985.am.login;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app's start from its launcher: the guide on a first start, straight on afterwards. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launch() {
        // Starting from the app's launch intent reproduces a start from the home screen.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstStartShowsTheGuideAndTheLastPageGoesOn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch()).setup().get();
        // A first start has no "isGuide", so Welcome's first started activity is the guide.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuidePageActivityNew.class.getName(), next.getComponent().getClassName());

        GuidePageActivityNew guide = Robolectric.buildActivity(GuidePageActivityNew.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Reaching the last page alone does not set the flag; only the tap below does.
        assertNull(PreferencesUtils.getString(app, "isGuide"));
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().performClick();

        // The tap stores the flag, so the restarted Welcome takes the later-start path.
        assertEquals("1.0.0", PreferencesUtils.getString(app, "isGuide"));
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), back.getComponent().getClassName());
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, back).setup().get();
        // Welcome moves on after a delay, so the looper is advanced before checking.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        PreferencesUtils.putString(app, "isGuide", "1.0.0");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
