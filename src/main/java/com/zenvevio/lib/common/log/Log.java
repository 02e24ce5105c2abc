/*
 * Forwards debug, info and error messages to android.util.Log, each level with or without a
 * caller-given tag.
 */
package com.zenvevio.lib.common.log;

/**
 * Thin wrapper over android.util.Log. The one-argument forms log under a fixed tag.
 */
public class Log {

    private static final String TAG = "zenvevio";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so android.util.Log always
        // receives a string.
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
