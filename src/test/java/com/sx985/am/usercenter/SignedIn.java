package com.sx985.am.usercenter;

import android.app.Activity;
import android.content.Intent;

import com.standin.server.StandInServer;
import com.standin.server.State;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Test help: an account of the stand-in server made the app's logged-in user the way the login
 * screen's saveData leaves it (token, user id, stored User row, prefs).
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Adds an account (userType 1, a parent) and logs it in; returns its id. */
    public static int as(StandInServer server, String phone) {
        int id = server.addUser(phone, "secret1");
        String token;
        State state = server.state();
        synchronized (state) {
            state.users.get(id).userType = 1;
            token = state.newSession(state.users.get(id));
        }
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setAccessToken(token);
        app.setUserId(id);
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        User user = new User();
        user.mobile = phone;
        user.accessToken = token;
        user.userId = id;
        DataBaseManager.getInstance().insertObj(user, User.class);
        PreferencesUtils.putString(app, "userVoId", String.valueOf(id));
        PreferencesUtils.putString(app, "userType", "1");
        return id;
    }

    /** No one logged in (the token is static in the application class and outlives a test). */
    public static void out() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAccessToken("");
    }

    /** The next started activity's intent of that class (the queue is read up to it), or null. */
    public static Intent startedIntent(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }
}
