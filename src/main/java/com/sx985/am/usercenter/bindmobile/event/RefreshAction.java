/*
 * Names which action a `RefreshEvent` built with an action type carries.
 */
package com.sx985.am.usercenter.bindmobile.event;

public enum RefreshAction {
    HELP,
    ATTENTION
}
