package com.cyvozo.parents.am.zmcircle.util;

import com.cyvozo.parents.am.zmcircle.user.model.User;

public class GlobalValue {
    private User user;

    private GlobalValue() {
    }

    /**
     * The holder class is initialized on first use, which makes the single instance lazy and
     * thread-safe.
     */
    public static GlobalValue getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final GlobalValue INSTANCE = new GlobalValue();
    }

    /**
     * Never returns null. The first call stores an empty User, so changes made to it are kept.
     */
    public static User getUser() {
        return getInstance().user != null ? getInstance().user : (getInstance().user = new User());
    }
}
