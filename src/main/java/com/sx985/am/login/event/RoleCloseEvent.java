/*
 * Holds one string given to the constructor and returns it unchanged from the getter.
 */
package com.sx985.am.login.event;

public class RoleCloseEvent {
    private String closeSign;

    public RoleCloseEvent(String sign) {
        closeSign = sign;
    }

    public String getCloseSign() {
        return closeSign;
    }
}
