/*
 * Shows short toasts through one static Toast. Each new message cancels the previous one, so
 * messages replace each other instead of queuing. Null contexts and empty text show nothing.
 */
package com.zenvevio.lib.common.baseUtils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts. One toast is reused, so a new message replaces the one on screen.
 */
public class ToastUtils {

    /**
     * Shared by every call and kept across activities.
     */
    private static Toast sToast;

    public static void show(Context context, CharSequence text) {
        if (context == null || StringUtils.isEmpty(text)) {
            return;
        }
        if (sToast != null) {
            // Cancelling first stops rapid calls from stacking toasts that each wait their turn.
            sToast.cancel();
        }
        // The application context keeps the stored toast from holding on to an activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void show(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        // The string resource is resolved here. An empty one shows nothing.
        show(context, context.getResources().getText(resId));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
