/*
 * Walks the app from its launch intent through at most eight screens under Robolectric with native
 * graphics, using a local server whose address is set in sx985.server before the Application reads
 * it. For each screen it builds the activity from the intent and advances the main looper by five
 * seconds. It then prints the visible texts depth first and writes a PNG of the decor view to
 * target/screens. The next screen is the activity the current one started or, failing that, the
 * one started by tapping a ViewPager's last page. The walk stops when neither yields an intent.
 */
package com.sx985.am;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): with the stand-in server listening on
 * 127.0.0.1, Robolectric creates the Application from the manifest and starts the launcher
 * activity; each activity that one starts is followed in turn. Each screen's visible text is
 * printed and a PNG of it is written to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * This server is created for this class and stopped after it, unlike ServerTest's server,
     * which is shared by the whole run.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        System.setProperty("sx985.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of eight steps ends a walk whose screens keep starting one another.
        for (int step = 1; intent != null && step <= 8; step++) {
            // The class name comes from the intent's component; asSubclass throws
            // ClassCastException when it is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // Moving the clock five seconds lets delayed posts run before the screen is read.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + step + ": " + cls.getSimpleName());
            for (String text : visibleText(root, new ArrayList<String>())) {
                System.out.println("   " + text);
            }
            write(root, new File(dir, step + "-" + cls.getSimpleName() + ".png"));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = tapLastPage(activity);
            }
        }
    }

    /** A screen of pages (the guide) goes on when its last page is tapped, as a person would. */
    private static Intent tapLastPage(Activity activity) {
        View pager = activity.findViewById(R.id.pager);
        if (!(pager instanceof android.support.v4.view.ViewPager)) {
            return null;
        }
        android.support.v4.view.ViewPager viewPager = (android.support.v4.view.ViewPager) pager;
        // With N pages, item N-1 is the last; idling after setCurrentItem lets the pager lay it
        // out before its child is tapped.
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        View page = viewPager.getChildAt(viewPager.getChildCount() - 1);
        page.performClick();
        System.out.println("   (tapped the last page)");
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> visibleText(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden parents
        // hide their children's text too.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleText(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private static void write(View root, File file) throws Exception {
        // Before layout the decor view may measure 0 by 0; 480 by 800 is used then, because a
        // bitmap cannot be created with a zero size.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }
}
