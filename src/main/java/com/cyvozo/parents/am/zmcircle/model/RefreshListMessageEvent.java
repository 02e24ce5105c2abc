/*
 * Event with one login flag. The only constructor sets it, so the false initializer is always
 * overwritten.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class RefreshListMessageEvent extends MessageEvent{
    public boolean isLogin() {
        return isLogin;
    }

    private boolean isLogin = false;

    public RefreshListMessageEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
