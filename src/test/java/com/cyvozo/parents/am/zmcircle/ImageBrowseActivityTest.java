/*
 * Drives the app against the test server from feed to saved picture. A topic is seeded with two
 * picture URLs written straight into the server's circle_topics row, and the circle tab is opened
 * in FrameActivity. Clicking the second thumbnail only records an Intent, which then builds
 * ImageBrowseActivity. A long press on the shown picture opens a dialog whose save button should
 * raise the success toast and leave a file in an app-named folder under external storage.
 */
package com.cyvozo.parents.am.zmcircle;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.util.ZmAppFragmentFactory;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's picture opens full screen from the feed; a long press saves it to the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBrowseActivityTest extends ServerTest {

    @Test
    public void aPictureOpensFromTheFeedAndALongPressSavesIt() throws Exception {
        // Granted before any activity is built, covering both the newer per-media permission name
        // and the older storage one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int author = CircleLogin.otherUser(server, "13900000121", "晒娃爸爸");
        int section = CircleRoutes.addSection(server, "亲子活动");
        int topic = CircleRoutes.addTopic(server, author, section, "", "周末去科技馆，孩子对机器人展区特别感兴趣");
        // Rows are changed only while holding the state object's lock, the same monitor every read
        // of this table here takes.
        synchronized (server.state()) {
            for (Map<String, Object> row : server.state().table("circle_topics")) {
                // The int is boxed first, so a row matches only when its stored id is an Integer
                // of the same value.
                if (Integer.valueOf(topic).equals(row.get("id"))) {
                    row.put("pictureList", Arrays.asList(server.getBaseUrl() + "circle/pictures/a.jpg",
                            server.getBaseUrl() + "circle/pictures/b.jpg"));
                }
            }
        }
        // The factory caches tab fragments in a static map (get(null) reads a static field), and
        // emptying it lets the tab click build fresh fragments for this activity.
        Field tabs = ZmAppFragmentFactory.class.getDeclaredField("fragmentHashMap");
        tabs.setAccessible(true);
        ((Map<?, ?>) tabs.get(null)).clear();
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        frame.findViewById(R.id.rl_teacher_circle).performClick();
        final RecyclerView[] list = new RecyclerView[1];
        // The list is looked up inside the condition because recycler_view appears only after the
        // tab click has been handled. The one-slot array hands the found view out of the lambda,
        // whose captured locals must be effectively final.
        waitFor(() -> {
            list[0] = frame.findViewById(R.id.recycler_view);
            return list[0] != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() > 0;
        });
        layOut(list[0]);

        // Row 0 is the seeded topic, and child 1 of its nine-grid is the second picture, b.jpg,
        // hence the page label 2/2.
        ViewGroup grid = list[0].getChildAt(0).findViewById(R.id.nineGridView);
        grid.getChildAt(1).performClick();
        Intent browse = shadowOf(frame).getNextStartedActivity();
        // Building from the recorded Intent gives the browser the same extras the feed sent.
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.tv_pagenum)).getText().toString());

        ViewGroup pager = browser.findViewById(R.id.view_pager);
        ImageView picture = (ImageView) pager.getChildAt(0);
        picture.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewSave).performClick();
        // The toast text is awaited rather than asserted at once, since the save completes after
        // the click returns.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File album = new File(Environment.getExternalStorageDirectory(), browser.getString(R.string.app_name));
        assertTrue(album.listFiles().length > 0);
    }

    /**
     * An exact 1080x1920 size makes the RecyclerView create row children, and idling the main
     * looper runs work posted meanwhile.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }
}
