/*
 * Static helpers that forward debug messages and JSON text straight to the Logger library.
 */
package com.cyvozo.lib.thirdparty;

import com.orhanobut.logger.Logger;

public class LogUtils {
    public LogUtils() {
    }

    public static void d(String message) {
        Logger.d(message);
    }

    public static void json(String json) {
        Logger.json(json);
    }
}
