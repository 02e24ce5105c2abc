/*
 * Keys for intent and event-map entries, each read through getIntentName. The USER_ID key is used
 * for the homepage navigation maps.
 */
package com.cyvozo.parents.am.zmcircle.extapi;

public enum ZmCircleIntent {

    CIRCLE_INTENT_UPDATE_STATUS("UPDATE_CIRCLE_STATUS"),
    CIRCLE_INTENT_USER_ID("userId"),
    CIRCLE_INTENT_TEST("CIRCLE_INTENT_TEST");

    ZmCircleIntent(String str) {
        this.intentName = str;
    }

    private String intentName;

    public String getIntentName() {
        return intentName;
    }

}
