/*
 * Stores typed values under string keys in one private SharedPreferences file. Every call looks
 * the file up again by name. Each put and remove commits synchronously and returns whether the
 * write succeeded.
 */
package com.zenvevio.lib.common.baseUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, all kept in one SharedPreferences file.
 */
public class PreferencesUtils {

    /**
     * Changing this name points at a new file, and values saved under the old name are no longer
     * read.
     */
    public static final String PREFERENCE_NAME = "sx_common_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit blocks until the value is on disk. The same holds for every put and for remove.
     */
    public static boolean putString(Context context, String key, String value) {
        return getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * null when the key is not stored.
     */
    public static String getString(Context context, String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * -1 when the key is not stored.
     */
    public static int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from a missing key. Use the overload with a default
        // when -1 is a real value.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return getPreferences(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Removing a key that is not there still commits and normally returns true.
     */
    public static boolean remove(Context context, String key) {
        return getPreferences(context).edit().remove(key).commit();
    }
}
