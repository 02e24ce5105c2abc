/*
 * Reads and writes string values by key in the private preferences file zmcircle_sp.
 */
package com.cyvozo.parents.am.zmcircle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，全部保存在同一个文件中
 */
public class SPUtil {

    private static final String FILE_NAME = "zmcircle_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but getString sees the new value at once from
        // memory.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }
}
