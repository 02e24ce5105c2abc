/*
 * Event carrying one userId that no constructor or setter here assigns.
 */
package com.cyvozo.parents.am.zmcircle.model;

public class CancelShieldEvent extends MessageEvent {
    private int userId;
    public int getUserId() {
        return userId;
    }
}
