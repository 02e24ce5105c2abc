/*
 * Holds one refresh flag, set and read through two accessors.
 */
package com.sx985.am.parentscourse.fragment;

public class RefreshNotifyEvent {
    private boolean bRefresh;

    public boolean isbRefresh() {
        return bRefresh;
    }

    public void setbRefresh(boolean b) {
        bRefresh = b;
    }
}
