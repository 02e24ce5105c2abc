/*
 * Checks the home tab inside MainActivity. It covers which topic titles the list shows for a
 * logged-out user, for users with a stored or server-supplied province and for users without one.
 * It also covers the VIP dialog, pull-to-refresh, and recovery after a failed first load. Each
 * test seeds server tables under the state lock before building MainActivity, then waits until the
 * list is filled. Titles are read from the adapter's data, not from views, and fixed labels are
 * found by searching the window's view tree. Signing out after each test keeps one test's login
 * from carrying into the next.
 */
package com.sx985.am.homepage;

import com.sx985.am.usercenter.SignedIn;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.standin.server.StandInServer;
import com.standin.server.User;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.commonview.dialog.GoBuyVipDialog;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homepage.model.TopTopic;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab, filled from the stand-in server's home page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentNew3Test extends ServerTest {

    /**
     * Robolectric's application, used as the context for reading and writing preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // Login state outlives a single test, so it is reset after each one.
        SignedIn.out();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * string, or null if there is none. contentEquals compares any CharSequence, so styled text
     * matches too. A view that is neither a TextView nor a ViewGroup yields null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the adapter's items rather than the shown rows, so rows scrolled out of view still
     * count. Any item that is not a TopTopic would throw ClassCastException here.
     */
    private static List<String> titles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        for (Object topic : ((HomePageAdapterNew) list.getAdapter()).getData()) {
            titles.add(((TopTopic) topic).getTitle());
        }
        return titles;
    }

    @Test
    public void loggedOutShowsTheNationwideHomePage() throws Exception {
        synchronized (server.state()) {
            // This topic is tagged with a province, so its absence below shows the logged-out page
            // is the nationwide one.
            server.state().insert("homeTopics", obj("title", "浙江三位一体招生", "area", "浙江"));
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> !titles(main).isEmpty());
        // One second of main-looper time lets delayed main-thread work run before the views are
        // searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // These labels and titles are not seeded by this test; they are expected from the server's
        // own home page content.
        assertTrue(findText(root, "升学课程") != null);

        assertTrue(findText(root, "志愿填报") != null);
        assertTrue(findText(root, "强基计划报名开始") != null);
        assertTrue(titles(main).contains("一分一段表怎么用"));
        assertTrue(!titles(main).contains("浙江三位一体招生"));
    }

    @Test
    public void vipMenuOffersVipToAMemberWithoutIt() throws Exception {
        int userId = SignedIn.as(server, "13800000011");
        synchronized (server.state()) {
            server.state().insert("homeTopics", obj("title", "浙江选科指南", "area", "浙江"));
        }
        // The province is stored locally and filled in on the server user's profile, so the page
        // asked for is Zhejiang's and includes the seeded topic.
        PreferencesUtils.putString(app, "userProvince", "浙江");
        synchronized (server.state()) {
            User user = server.state().users.get(userId);
            user.labels = "浙江";
            user.title = "杭州二中";
            user.gradeId = 10;
            user.className = "3班";
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> !titles(main).isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(titles(main).contains("浙江选科指南"));

        ((View) findText(root, "志愿填报").getParent()).performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof GoBuyVipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loggedInWithoutAStoredProvinceAsksTheServerForIt() throws Exception {
        int userId = SignedIn.as(server, "13800000012");
        synchronized (server.state()) {
            // The user's labels are "江苏,南京,鼓楼区", and no province is stored. The test expects the
            // app to take "江苏" (the part before the first comma) from the server and store it.
            server.state().users.get(userId).labels = "江苏,南京,鼓楼区";
            server.state().insert("homeTopics", obj("title", "江苏新高考赋分规则", "area", "江苏"));
        }
        // userVoId is stored so the app can ask the server about this user; "userProvince" is
        // deliberately left unset.
        PreferencesUtils.putString(app, "userVoId", String.valueOf(userId));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> titles(main).contains("江苏新高考赋分规则"));

        assertTrue(titles(main).contains("江苏新高考赋分规则"));
        assertEquals("江苏", PreferencesUtils.getString(app, "userProvince"));
    }

    @Test
    public void loggedInWithoutAnAreaSeesTheNationwideHomePage() throws Exception {
        SignedIn.as(server, "13800000013");
        synchronized (server.state()) {
            server.state().insert("homeTopics", obj("title", "湖北强基计划解读", "area", "湖北"));
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !titles(main).isEmpty());

        assertTrue(titles(main).contains("一分一段表怎么用"));
        assertTrue(!titles(main).contains("湖北强基计划解读"));
        // Null means nothing was stored, because the server had no area for this user.
        assertNull(PreferencesUtils.getString(app, "userProvince"));
    }

    @Test
    public void pullToRefreshShowsTheServersNewTopics() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !titles(main).isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        synchronized (server.state()) {
            server.state().insert("homeTopics", obj("title", "高校专项计划解读"));
        }
        assertTrue(!titles(main).contains("高校专项计划解读"));

        View refresh = main.findViewById(R.id.contentView);
        long now = android.os.SystemClock.uptimeMillis();
        // A synthetic drag on contentView goes from y 100 down to 1000 in steps of 50. That is far
        // enough to start pull-to-refresh. All events share one timestamp.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1000; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1000, 0));
        // The looper is advanced inside the wait so that the refresh's main-thread callbacks and
        // animation can run.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return titles(main).contains("高校专项计划解读");
        });

        assertTrue(titles(main).contains("高校专项计划解读"));
    }

    @Test
    public void aFailedFirstLoadOffersAReloadThatShowsTheHomePage() throws Exception {
        // The server answers every request with 503 until it is put back, as with no network.
        Field field = StandInServer.class.getDeclaredField("http");
        // Reflection reaches the server's private HttpServer and its dispatch method so the root
        // handler can be swapped and later restored.
        field.setAccessible(true);
        final HttpServer http = (HttpServer) field.get(server);
        final Method dispatch = StandInServer.class.getDeclaredMethod("dispatch", HttpExchange.class);
        dispatch.setAccessible(true);
        http.removeContext("/");
        http.createContext("/", exchange -> {
            // The -1 length sends the 503 with no response body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        final MainActivity main;
        final LoadingLayout load;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            load = main.findViewById(R.id.load_layout);
            waitFor(() -> load.getStatus() == LoadingLayout.STATUS_NO_NETWORK);
        } finally {
            // Restoring in finally means a failed wait still leaves later tests a working server.
            http.removeContext("/");
            http.createContext("/", exchange -> {
                try {
                    // The restored handler forwards to the server's own dispatch. Reflection
                    // failures are wrapped as IOException, the only checked exception
                    // HttpHandler.handle may throw.
                    dispatch.invoke(server, exchange);
                } catch (ReflectiveOperationException e) {
                    throw new java.io.IOException(e);
                }
            });
        }
        // The reload is tapped only after the normal handler is back, so this request succeeds.
        load.findViewById(R.id.loading_layout_reload).performClick();
        waitFor(() -> !titles(main).isEmpty());

        assertEquals(LoadingLayout.STATUS_SUCCESS, load.getStatus());
    }
}
