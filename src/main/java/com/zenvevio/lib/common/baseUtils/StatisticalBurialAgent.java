package com.zenvevio.lib.common.baseUtils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's single entry point for usage statistics ("burial points"): page views go to the
 * analytics agent, click events are logged.
 */
public class StatisticalBurialAgent {

    private static final String TAG = "StatisticalBurialAgent";

    /**
     * Records one event with the given id. Empty ids are ignored.
     */
    public static void onEvent(Context context, String eventId) {
        if (StringUtils.isEmpty(eventId)) {
            return;
        }
        Log.d(TAG, "event " + eventId);
    }

    public static void onPageStart(Context context, String pageName) {
        if (StringUtils.isEmpty(pageName)) {
            return;
        }
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        if (StringUtils.isEmpty(pageName)) {
            return;
        }
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * An activity came to the front. pageJustHasActivity tells that the activity is the page
     * itself (no fragments reporting their own pages), so it is recorded as a page.
     */
    public static void onActivityStart(Context context, String pageName, boolean pageJustHasActivity) {
        if (pageJustHasActivity) {
            onPageStart(context, pageName);
        }
    }

    public static void onActivityEnd(Context context, String pageName, boolean pageJustHasActivity) {
        if (pageJustHasActivity) {
            onPageEnd(context, pageName);
        }
    }
}
