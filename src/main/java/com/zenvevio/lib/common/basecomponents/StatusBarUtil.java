package com.zenvevio.lib.common.basecomponents;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar modes for the main pages: either a coloured bar above the content, or a full-screen
 * page drawn under a see-through bar.
 */
public class StatusBarUtil {

    /**
     * With fullScreen true the content is laid out under the status bar, which takes color (0
     * makes it fully transparent). With fullScreen false the content starts below a bar of the
     * given color.
     */
    public static void initStatusBar(Activity activity, @ColorInt int color, boolean fullScreen) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(fullScreen && color == 0 ? Color.TRANSPARENT : color);
    }

    /**
     * Only recolours the status bar, leaving the layout mode as it is.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
