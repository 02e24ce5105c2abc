/*
 * Colours the status bar through Window.setStatusBarColor, which requires Lollipop or newer. Older
 * systems and null activities are skipped. initStatusBar also clears translucency and, from
 * Marshmallow, switches the icon colour. setWindowStatusBarColor only sets the colour from a
 * resource.
 */
package com.zenvevio.lib.common.baseUtils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour for the base activities.
 */
public class StatusBarUtil {

    /**
     * Colours the status bar and picks dark (darkFont true) or light icons for it.
     */
    public static void initStatusBar(Activity activity, @ColorInt int color, boolean darkFont) {
        // setStatusBarColor does not exist before Lollipop.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The colour only shows when the bar is not translucent and the window draws the system
        // bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-status-bar flag, which gives dark icons, exists only from Marshmallow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Starts from the current flags and toggles only this bit, so other system UI flags
            // are kept.
            int flags = decor.getSystemUiVisibility();
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Colours the status bar with a colour resource.
     */
    public static void setWindowStatusBarColor(Activity activity, @ColorRes int colorResId) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Translucency and icon colour are left as they are, so a translucent status bar may still
        // hide this colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }
}
