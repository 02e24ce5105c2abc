package com.zenvevio.lib.common.baseUtils;

import android.os.SystemClock;

/**
 * Click guards.
 */
public class ViewUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;
    private static long sLastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * True when called again within 500 ms of the previous call (a double tap), so the caller
     * ignores this click.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long interval = time - sLastClickTime;
        if (interval >= 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }
}
