package com.cyvozo.parents.am.zmcircle;

import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.standin.server.StandInServer;
import com.standin.server.User;
import com.sx985.am.usercenter.SignedIn;
import com.zenvevio.lib.common.application.BaseApplication;

import org.robolectric.RuntimeEnvironment;

/** Signs the app in or out the way its login screen leaves it (app token, user id, circle login). */
public final class CircleLogin {

    private CircleLogin() {
    }

    /** Adds an account with that nick name, signs it in and returns its id. */
    public static int logIn(StandInServer server, String phone, String nickName) {
        int id = SignedIn.as(server, phone);
        synchronized (server.state()) {
            server.state().users.get(id).nickName = nickName;
        }
        ZmCircleApi.getInstance().logIn(String.valueOf(id), BaseApplication.getAccessToken());
        return id;
    }

    public static void logOut() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.clearLoginInfo();
        app.setAccessToken("");
        ZmCircleApi.getInstance().logOut();
    }

    /** An account that is not signed in here (another parent), with its id. */
    public static int otherUser(StandInServer server, String phone, String nickName) {
        synchronized (server.state()) {
            User user = server.state().addUser(phone, "secret1");
            user.nickName = nickName;
            return user.id;
        }
    }
}
