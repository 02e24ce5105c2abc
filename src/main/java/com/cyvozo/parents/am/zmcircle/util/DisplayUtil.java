/*
 * Converts dp values to pixels using the screen density.
 */
package com.cyvozo.parents.am.zmcircle.util;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class DisplayUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result: 10 dp at density 2.75 is 27.5 + 0.5 =
        // 28.0, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
