package com.cyvozo.parents.am.zmcircle.photopicker.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class AndroidLifecycleUtils {

    /**
     * Returns whether images can be loaded for the given fragment, judged by the state of its
     * activity. A null fragment or a fragment without an activity is treated as loadable.
     *
     * @param fragment The fragment that you are attempting to complete a load for.
     */
    public static boolean canLoadImage(Fragment fragment) {
        if (fragment == null) {
            return true;
        }

        // getActivity returns null for a detached fragment, and the Activity overload below treats
        // null as loadable.
        FragmentActivity activity = fragment.getActivity();
        return canLoadImage(activity);
    }

    /**
     * Returns false only if the context is an activity that has been destroyed or is finishing.
     * @param ctx - may be either an application context or an activity context.
     */
    public static boolean canLoadImage(Context ctx) {
        if (ctx == null) {
            return true;
        }

        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            // The cast selects the Activity overload, so the lifecycle check runs instead of
            // recursing into this method.
            return canLoadImage(activity);
        }

        // Non-activity contexts such as the application context have no lifecycle to end, so
        // loading is allowed.
        return true;
    }

    public static boolean canLoadImage(Activity activity) {
        if (activity == null) {
            return true;
        }

        // Activity.isDestroyed exists only from API 17, so below that the short-circuit skips it
        // and only isFinishing is checked.
        boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();

        return !isDestroyed && !activity.isFinishing();
    }
}
