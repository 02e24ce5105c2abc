package com.sx985.am;

import com.standin.server.StandInServer;
import com.standin.server.State;
import com.zenvevio.lib.common.application.BaseApplication;

import org.robolectric.RuntimeEnvironment;

/** Signs a new account in on the stand-in server and hands its session to the app. */
public final class HomeLogin {

    private HomeLogin() {
    }

    /** Returns the new account's id. */
    public static int logIn(StandInServer server, String phone) {
        int id = server.addUser(phone, "secret1");
        State state = server.state();
        String token;
        synchronized (state) {
            token = state.newSession(state.users.get(id));
        }
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAccessToken(token);
        return id;
    }

    /** Makes activity the top of the running task, as the login check reads it. */
    public static void onTop(android.app.Activity activity) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
    }

    /** Drops the session the app holds (it is kept in a static field across tests). */
    public static void logOut() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAccessToken("");
    }
}
