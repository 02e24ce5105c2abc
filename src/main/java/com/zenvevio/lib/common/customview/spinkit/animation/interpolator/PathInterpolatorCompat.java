package com.zenvevio.lib.common.customview.spinkit.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Cubic Bézier interpolators for the spinner animations, made by the support library.
 */
public class PathInterpolatorCompat {

    public static Interpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        return android.support.v4.view.animation.PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2);
    }
}
