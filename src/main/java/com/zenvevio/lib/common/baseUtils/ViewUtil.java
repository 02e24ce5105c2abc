package com.zenvevio.lib.common.baseUtils;

import android.content.Context;

/**
 * View measurements.
 */
public class ViewUtil {

    /**
     * Height of the status bar in pixels.
     */
    public static int getStatusBarH(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
