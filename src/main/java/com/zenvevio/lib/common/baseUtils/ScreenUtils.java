/*
 * Reads display sizes and converts dp and sp to pixels. getOutMetrics prefers the WindowManager's
 * default display and falls back to the resource metrics. The converters use the resources'
 * density or scaledDensity. The status bar height comes from the platform's status_bar_height
 * dimension.
 */
package com.zenvevio.lib.common.baseUtils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversions.
 */
public class ScreenUtils {

    /**
     * The display's real metrics (from the WindowManager when there is one).
     */
    public static DisplayMetrics getOutMetrics(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        } else {
            // setTo copies the values into a new object, so callers can change the result without
            // touching the resources' metrics.
            outMetrics.setTo(context.getResources().getDisplayMetrics());
        }
        return outMetrics;
    }

    public static int getScreenWidth(Context context) {
        return getOutMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getOutMetrics(context).heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        // Returns the unrounded float, e.g. 10dp at density 2.75 gives 27.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        // Negative results truncate toward zero instead, e.g. -27.5 + 0.5 gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same result as dip2px.
     */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * sp to whole pixels, rounded, following the user's font scale.
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, e.g. 14sp at 3.3 gives 46.2 + 0.5 =
        // 46.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }

    /**
     * The system's status_bar_height dimension, or 0 when it has none.
     */
    public static int getStatusBarHeight(Resources resources) {
        // getIdentifier returns 0 when the platform defines no such dimension.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
