package com.sx985.am;

import com.standin.server.StandInServer;
import com.zenvevio.net.retrofit.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Base of the tests that talk to the stand-in server: it listens on 127.0.0.1 before Robolectric
 * creates the Application, which reads the sx985.server setting.
 */
public abstract class ServerTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole run (the app may keep its address in other static state).
        if (server == null) {
            server = new StandInServer().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        System.setProperty("sx985.server", server.getBaseUrl());
        // The app builds its Retrofit instances once (static fields) from the base URLs the
        // Application reads when it is created, and Robolectric keeps them from one test class to
        // the next: a class that ran without this server (e.g. the launcher tests) would leave
        // them pointing at the code's own hosts. Dropped here, the next Application builds them anew.
        for (String name : new String[]{"mInstance", "retrofit_sx985", "retrofit_sxMenu", "retrofit_sxmall", "retrofit_teacher"}) {
            Field field = RetrofitManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Static state outlives one test's Application in the run's shared JVM: each server test
     * starts without the activities and fragments earlier tests left registered on the default
     * EventBus (they would still react to this test's login events), logged out (the login token
     * and LoginUtils' flag are static), and with the permission checker bound to this Application
     * (its singleton keeps the first Application's context and any request left in flight), with
     * debounced clicks on.
     */
    @Before
    public void resetSharedStaticState() throws Exception {
        unregisterEarlierTestsSubscribers();

        // ButterKnife's debounced clicks are off until a runnable posted to the clicked view runs:
        // a click at the end of an earlier test (its looper dropped, its view never attached)
        // leaves them off for every later screen.
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);

        Field permission = com.sx985.aspectaop.checkpermission.CheckPermission.class.getDeclaredField("sInstance");
        permission.setAccessible(true);
        permission.set(null, null);

        com.zenvevio.lib.common.application.BaseApplication app =
                (com.zenvevio.lib.common.application.BaseApplication) RuntimeEnvironment.getApplication();
        app.clearLoginInfo();
        app.setAccessToken("");
        com.sx985.aspectaop.checklogin.LoginUtils.getInstance().storeJointPoint(null);

        // The app-wide loading dialog an earlier test left open belongs to a dropped window.
        Field loading = com.sx985.am.application.Sx985MainApplication.class.getDeclaredField("sLoadingDialog");
        loading.setAccessible(true);
        loading.set(null, null);
    }

    /**
     * Lets the answers to this test's requests arrive while its Application still exists: one
     * posted to the main looper after Robolectric's reset would run in the next test's setup,
     * which has no Application yet.
     */
    @After
    public void letRequestsInFlightFinish() throws Exception {
        Field field = StandInServer.class.getDeclaredField("executor");
        field.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor answering = (java.util.concurrent.ThreadPoolExecutor) field.get(server);
        for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
            boolean busy = answering.getActiveCount() > 0 || !ShadowLooper.shadowMainLooper().isIdle();
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /**
     * Drops from the default EventBus the activities and fragments of earlier tests' Applications
     * (what this test's Application registered stays).
     */
    private static void unregisterEarlierTestsSubscribers() throws Exception {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        java.util.List<Object> subscribers;
        synchronized (bus) {
            subscribers = new java.util.ArrayList<>(((java.util.Map<?, ?>) field.get(bus)).keySet());
        }
        android.app.Application current = RuntimeEnvironment.getApplication();
        for (Object subscriber : subscribers) {
            android.app.Activity activity = null;
            if (subscriber instanceof android.app.Activity) {
                activity = (android.app.Activity) subscriber;
            } else if (subscriber instanceof android.support.v4.app.Fragment) {
                activity = ((android.support.v4.app.Fragment) subscriber).getActivity();
            } else if (subscriber instanceof android.app.Fragment) {
                activity = ((android.app.Fragment) subscriber).getActivity();
            } else if (subscriber instanceof android.view.View) {
                android.content.Context context = ((android.view.View) subscriber).getContext();
                activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
            }
            if (activity != null && activity.getApplication() != current) {
                bus.unregister(subscriber);
            }
        }
    }

    /** Makes the activity the top of the running task, as a device reports it (LoginUtils' login check reads it). */
    protected static void onTop(android.app.Activity activity) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
    }

    /** The text of the latest toast, plain or in the app's own toast layout. */
    protected static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            android.view.View text = toast.getView().findViewById(com.zenvevio.lib.common.R.id.toast_text);
            if (text instanceof android.widget.TextView) {
                return ((android.widget.TextView) text).getText().toString();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds, for up to 20 s (network answers arrive on other threads; a loaded machine is slow). */
    protected static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
