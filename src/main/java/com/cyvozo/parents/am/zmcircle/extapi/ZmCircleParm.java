/*
 * Each constant carries a string name returned by getName. In the module's API, the constants
 * themselves key the configuration map, while for the navigation constants the string name becomes
 * a ZmCircleEvent's eventName. Two constants may share a name without conflict, because the map is
 * keyed by the constant, not by its string.
 */
package com.cyvozo.parents.am.zmcircle.extapi;

public enum ZmCircleParm {


    CIRCLE_PARM_DEBUG_MODE("debugMode"),
    CIRCLE_PARM_BASE_URL("baseUrl"),
    CIRCLE_PARM_USER_ID("userId"),
    CIRCLE_PARM_CHANNEL("channel"),
    CIRCLE_PARM_HAS_LOGIN("hasLogin"),
    CIRCLE_PARM_API_VERSION("ApiVersion"),
    CIRCLE_PARM_SHARE_APP_ICON("shareAppIcon"),
    CIRCLE_PARM_SWITCH_COMMUNITY("switchCommunity"),
    CIRCLE_PARM_GOTO_LOGIN("gotoLogin"),
    CIRCLE_PARM_GOTO_WEB("gotoWeb"),
    CIRCLE_PARM_UPDATE_CIRCLE_STATUS("updateCircleDataStatus"),
    CIRCLE_PARM_SESSION_ID_KEY("sessionIdkEY"),
    CIRCLE_PARM_GOTO_MY_HOMEPAGE("goMyHome"),
    CIRCLE_PARM_ACCESS_TOKEN("accessToken"),
    CIRCLE_PARM_GOTO_EXPERTS_HOMEPAGE("expertsHomePage"),
    CIRCLE_PARM_SESSION_ID("sessionId");

    ZmCircleParm(String name) {
        this.name = name;
    }

    private String name;

    public String getName() {
        return name;
    }


}
