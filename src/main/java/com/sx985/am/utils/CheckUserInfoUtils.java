/*
 * Decides whether the user's stored profile is complete by reading four saved preference values:
 * province, school, grade id and class name.
 */
package com.sx985.am.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

public class CheckUserInfoUtils {
    //检测用户信息是否完整，是返回true否返回false
    public static boolean checkUserInfoIsComplete(Context context ){
        // Logs each of the four values before the check; the same keys are then read again in the
        // return expression.
        LogUtils.d(PreferencesUtils.getString(context, "userProvince"));//省份
        LogUtils.d(PreferencesUtils.getString(context, "user_school"));//学校
        LogUtils.d(PreferencesUtils.getInt(context, "user_grade_id")+"");//年级
        LogUtils.d(PreferencesUtils.getString(context, "user_class_name"));//班级
        // True only if all three strings are non-empty (TextUtils counts null as empty) and the
        // grade id is not -1, so a grade of -1 counts as missing.
        return !TextUtils.isEmpty(PreferencesUtils.getString(context, "userProvince"))
                && !TextUtils.isEmpty(PreferencesUtils.getString(context, "user_school"))
                && PreferencesUtils.getInt(context, "user_grade_id") != -1
                && !TextUtils.isEmpty(PreferencesUtils.getString(context, "user_class_name"));
    }
}
