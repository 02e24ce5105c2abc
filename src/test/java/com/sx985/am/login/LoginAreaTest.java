package com.sx985.am.login;

import android.view.View;

import com.standin.server.State;
import com.standin.server.User;
import com.sx985.am.ServerTest;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.standin.server.Envelope.obj;

/**
 * Base of the login area's tests: each starts logged out (the login state is static and outlives
 * one test's Application), with helpers to log in through the stand-in server and to tap.
 */
public abstract class LoginAreaTest extends ServerTest {

    protected BaseApplication app;

    @Before
    public void loggedOut() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setAccessToken("");
        app.setUserId(0);
    }

    /** A session the server issued for the account, set on the app as a login stores it. */
    protected User logIn(String phone, String password) {
        User user;
        String token;
        synchronized (server.state()) {
            user = server.state().users.get(server.addUser(phone, password));
            token = server.state().newSession(user);
        }
        com.sx985.am.greenDaoDb.User row = new com.sx985.am.greenDaoDb.User();
        row.mobile = phone;
        row.accessToken = token;
        row.userId = user.id;
        DataBaseManager.getInstance().insertObj(row, com.sx985.am.greenDaoDb.User.class);
        PreferencesUtils.putString(app, "userVoId", user.userVoId());
        PreferencesUtils.putString(app, "userType", "2");
        app.setAccessToken(token);
        app.setUserId(user.id);
        return user;
    }

    /** A tap after the double-tap guard's interval has passed. */
    protected static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Map<String, Integer> places;

    /**
     * One province > city > area with a school in the area and two grades, stored once for the
     * run's one server; returns their ids.
     */
    protected static Map<String, Integer> seedPlaces() {
        if (places != null) {
            return places;
        }
        Map<String, Integer> ids = new HashMap<>();
        State state = server.state();
        synchronized (state) {
            ids.put("province", (Integer) state.insert("areas", obj("lable", "浙江省", "parentId", 0)).get("id"));
            ids.put("city", (Integer) state.insert("areas", obj("lable", "杭州市", "parentId", ids.get("province"))).get("id"));
            ids.put("area", (Integer) state.insert("areas", obj("lable", "西湖区", "parentId", ids.get("city"))).get("id"));
            ids.put("school", (Integer) state.insert("schools", obj("schoolName", "杭州二中", "areaId", ids.get("area"))).get("id"));
            ids.put("grade", (Integer) state.insert("grades", obj("name", "高一")).get("id"));
            state.insert("grades", obj("name", "高二"));
        }
        places = ids;
        return ids;
    }
}
