/*
 * Declares two boolean checks for swipe-to-finish handling: onScrollToClose, and inChild taking a
 * rectangle and a point.
 */
package com.zenvevio.lib.common.customview;

import android.graphics.Point;
import android.graphics.Rect;

public interface SwipeFinishTouchCheckAction {

    boolean onScrollToClose();

    boolean inChild(Rect rect, Point point);
}
