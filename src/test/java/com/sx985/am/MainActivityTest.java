/*
 * Drives MainActivity under Robolectric against the shared server. The tests cover what it loads
 * on start, including a published release, and the planning tab's login gate. They also cover the
 * double Back exit, the stored footer look with its picture downloads, push and welcome links, and
 * an update requested by intent. Most tests read what the activity started from its shadow's queue
 * of started activities. Tests that wait on network answers poll with waitFor, and the @After
 * method undoes a login or a published release so the next test starts without them.
 */
package com.sx985.am;

import com.sx985.am.usercenter.SignedIn;
import android.content.Intent;
import android.view.KeyEvent;

import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sx985.am.login.DownloadPicService;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.sx985.am.update.FileDownloads;
import com.sx985.am.update.UpdateActivity;
import com.sx985.am.update.model.ConfigurationInfoBean;
import com.sx985.am.webview.WebViewActivity;
import com.zenvevio.lib.common.baseUtils.ObjectSaveUtil;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.cyvozo.parents.am.zmcircle.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.standin.server.Envelope.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell: what it loads on start, the planning tab's login check, and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /**
     * The server object lives for the whole run, so a login or a release left here would change
     * what later tests see.
     */
    @After
    public void logOut() {
        SignedIn.out();
        synchronized (server.state()) {
            server.state().release = null;
        }
    }

    @Test
    public void startLoadsTheLinksAndOffersAPublishedUpdate() throws Exception {
        // These are the fields the update check reads; the assertions expect newVersion and
        // updateLog to reach UpdateActivity as versionNum and updateData.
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
        // The links and the update check are answered on other threads. The test waits until the
        // detail URL is stored and an activity has been started, and peek leaves that intent
        // queued for the assertions.
        waitFor(() -> !SPUtil.getString(main, "INFORMATION_DETAIL_URL", "").isEmpty()
                && shadowOf(main).peekNextStartedActivity() != null);

        // The stored root ends in id=, so an article id is appended to it: id 42 gives the detail
        // URL ending in id=42, as the welcome link test shows.
        assertEquals(server.getBaseUrl() + "h5/informationDetail?id=", SPUtil.getString(main, "INFORMATION_DETAIL_URL", ""));
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("1.1.0", update.getStringExtra("versionNum"));
        assertEquals("修复已知问题", update.getStringExtra("updateData"));
    }

    @Test
    public void planningTabAsksForLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login check reads the top activity of the running task; without this it would not
        // see MainActivity in front.
        onTop(main);
        // Child 1 is the planning tab; logged out, the click starts the login screen and the
        // selection stays on tab 0.
        main.mTabLayout.getChildAt(1).performClick();

        // The login screen is started through the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertEquals(0, main.mTabLayout.getCurrentTab());
    }

    @Test
    public void planningTabLoggedInChecksTheProfileNotTheLogin() {
        SignedIn.as(server, "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start-up may start activities of its own; clearing the queue first makes the null check
        // below depend only on the tab click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.mTabLayout.getChildAt(1).performClick();

        // The dialog is added by a fragment transaction; running pending transactions lets
        // findFragmentByTag see it.
        main.getSupportFragmentManager().executePendingTransactions();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog"));
        assertEquals(0, main.mTabLayout.getCurrentTab());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first Back press only warns and leaves the activity running; the second press
        // finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Searches the view tree depth first and returns the first TextView whose text equals the
     * given one, or null when none matches. contentEquals compares the text's characters whatever
     * CharSequence type it is.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small real picture, as the server publishes them. */
    private static byte[] png() throws Exception {
        // Builds an 8 by 8 RGB image encoded as PNG with the JVM's ImageIO, so a downloaded file
        // can be compared byte for byte.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void storedTabLookFetchesItsPicturesThenShowsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] picture = png();
        List<String> urls = new ArrayList<>();
        // Nine pictures are stored in the server's files table as tab_<name>.png, and their URLs
        // are kept in this order for the footer look below.
        for (String name : new String[]{"n0", "n1", "n2", "n3", "s0", "s1", "s2", "s3", "bg"}) {
            synchronized (server.state()) {
                server.state().insert("files", obj("name", "tab_" + name + ".png", "bytes", picture));
            }
            urls.add(server.getBaseUrl() + "files/tab_" + name + ".png");
        }
        Map<String, Object> look = new LinkedHashMap<>();
        // Indices 0 to 3 become images, 4 to 7 become subImages, and index 8 becomes the
        // background.
        look.put("images", urls.subList(0, 4));
        look.put("subImages", urls.subList(4, 8));
        look.put("background", urls.get(8));
        // The second colour is the one the home tab's label is expected to take, as asserted at
        // the end.
        look.put("colors", Arrays.asList("#999999", "#FF6600"));
        // Round-tripping through Gson turns the map into a FooterNavigation with matching field
        // names, saved under the key the app reads its footer look from.
        Gson gson = new Gson();
        ObjectSaveUtil.saveObject(app, "configuration_foot_info",
                gson.fromJson(gson.toJson(look), ConfigurationInfoBean.FooterNavigation.class));

        Robolectric.buildActivity(MainActivity.class).setup();
        FileDownloads.bindService();
        List<Intent> downloads = new ArrayList<>();
        // Drains the application's queue of started services and keeps only the DownloadPicService
        // intents, since other services may start as well.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadPicService.class.getName().equals(started.getComponent().getClassName())) {
                downloads.add(started);
            }
        }
        // One download per URL, nine in all, because nothing is on disk yet.
        assertEquals(9, downloads.size());
        for (int i = 0; i < downloads.size(); i++) {
            // Robolectric does not run started services, so each one is built and handed its
            // intent here, with start ids counting from 1.
            Robolectric.buildService(DownloadPicService.class, downloads.get(i)).create().startCommand(0, i + 1);
        }
        waitFor(() -> {
            for (String url : urls) {
                // The expected path is TAB_PIC_PATH followed by the full URL string; the loop
                // returns false until all nine files exist.
                if (!new File(DownloadPicService.TAB_PIC_PATH + url).exists()) {
                    return false;
                }
            }
            return true;
        });
        // The background file must hold exactly the bytes the server served.
        assertTrue(Arrays.equals(picture, Files.readAllBytes(new File(DownloadPicService.TAB_PIC_PATH + urls.get(8)).toPath())));

        // The next start finds every picture and fetches none: the tabs take the stored colours.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every picture is now on disk, so no DownloadPicService intent may appear in the drained
        // queue.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertFalse(DownloadPicService.class.getName().equals(started.getComponent().getClassName()));
        }
        TextView home = (TextView) findText(main.mTabLayout, "首页");
        assertEquals(Color.parseColor("#FF6600"), home.getCurrentTextColor());
    }

    @Test
    public void pushMessageOpensItsLinkOnce() {
        // The push extra is JSON; link_url and link_title are expected as WebViewActivity's webUrl
        // and withToolBar extras.
        Intent push = new Intent().putExtra("push_ZM_Message", "{\"link_url\":\"https://news.example/a\",\"link_title\":\"招生通知\"}");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();

        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/a", page.getStringExtra("webUrl"));
        assertEquals("招生通知", page.getStringExtra("withToolBar"));
        // Pausing and resuming must not open the link again, so the push is acted on only once.
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void welcomeLinkToAnArticleOpensItsDetailPage() {
        // The article root as the app stores it from the server's published links.
        synchronized (server.state()) {
            // The root is read from the server's published links under the lock, because answering
            // threads share that state.
            SPUtil.putString(RuntimeEnvironment.getApplication(), "INFORMATION_DETAIL_URL", server.state().links.get("informationDetailUrl"));
        }
        // With id 42, the link should yield the stored root plus 42, the long extra InformationId
        // 42, and the tag zixun_detail_42.
        Intent link = new Intent().putExtra("linkUrl", "shengxue://infomationDetail?id=42").putExtra("title", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "h5/informationDetail?id=42", page.getStringExtra("webUrl"));
        assertEquals(42L, page.getLongExtra("InformationId", -1));
        assertEquals("zixun_detail_42", page.getStringExtra("BurialTag"));
    }

    @Test
    public void welcomeLinkToALessonOpensTheCourseByItsType() throws Exception {
        Object courseId;
        synchronized (server.state()) {
            // insert returns the stored row, whose id the server assigned. The link below carries
            // that id, and the course's commodityType decides which course screen opens.
            courseId = server.state().insert("courses", obj("commodityType", 2, "commodityName", "志愿填报图文课")).get("id");
        }
        Intent link = new Intent().putExtra("linkUrl", "shengxue://lessonDetail?id=" + courseId);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // The course is looked up on the server first, so the activity starts only after that
        // answer arrives.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(TextCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(String.valueOf(courseId), course.getStringExtra("id"));
    }

    @Test
    public void requestForANewerVersionOffersTheStoredUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // These stored preferences are what the update offer reads when the request comes by
        // intent rather than from a server release.
        PreferencesUtils.putString(app, "versionNum", "1.1.0");
        PreferencesUtils.putString(app, "updateUrl", server.getBaseUrl() + "files/1.1.0.apk");
        PreferencesUtils.putString(app, "appSpace", "12M");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clearNextStartedActivities();

        // newIntent delivers APIUPDATE to the running activity, not to a new one.
        controller.newIntent(new Intent().putExtra("APIUPDATE", true));

        Intent update = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update text is a fixed message for this request, not a release's update log.
        assertEquals("功能更新需要升级版本", update.getStringExtra("updateData"));
        assertEquals(server.getBaseUrl() + "files/1.1.0.apk", update.getStringExtra("updateUrl"));
    }
}
