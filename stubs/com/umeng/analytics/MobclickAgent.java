// Plain stand-in for the Umeng analytics SDK (MobclickAgent), not rebuilt: page events are only logged.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public static void onPageStart(String page) {
        Log.d("MobclickAgent(stand-in)", "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent(stand-in)", "onPageEnd " + page);
    }
}
