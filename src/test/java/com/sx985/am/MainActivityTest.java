package com.sx985.am;

import android.content.Intent;
import android.view.KeyEvent;

import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.update.UpdateActivity;
import com.cyvozo.parents.am.zmcircle.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell: what it loads on start, the planning tab's login check, and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @After
    public void logOut() {
        HomeLogin.logOut();
        synchronized (server.state()) {
            server.state().release = null;
        }
    }

    @Test
    public void startLoadsTheLinksAndOffersAPublishedUpdate() throws Exception {
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("versionCode", 2);
        release.put("minForceUpdate", 0);
        release.put("newVersion", "1.1.0");
        release.put("apkUrl", server.getBaseUrl() + "apk/1.1.0.apk");
        release.put("updateLog", "修复已知问题");
        release.put("targetSize", "12M");
        synchronized (server.state()) {
            server.state().release = release;
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("Sx985MainActivity")).setup().get();
        waitFor(() -> !SPUtil.getString(main, "INFORMATION_DETAIL_URL", "").isEmpty()
                && shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(server.getBaseUrl() + "h5/informationDetail", SPUtil.getString(main, "INFORMATION_DETAIL_URL", ""));
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("1.1.0", update.getStringExtra("versionNum"));
        assertEquals("修复已知问题", update.getStringExtra("updateData"));
    }

    @Test
    public void planningTabAsksForLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeLogin.onTop(main);
        main.mTabLayout.getChildAt(1).performClick();

        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertEquals(0, main.mTabLayout.getCurrentTab());
    }

    @Test
    public void planningTabLoggedInChecksTheProfileNotTheLogin() {
        HomeLogin.logIn(server, "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.mTabLayout.getChildAt(1).performClick();

        main.getSupportFragmentManager().executePendingTransactions();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog"));
        assertEquals(0, main.mTabLayout.getCurrentTab());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
