/*
 * Adds scroll-start, touch-down and scroll callbacks to the swipe-to-finish touch checks.
 */
package com.zenvevio.lib.common.customview;

public interface SwipeFinishAction extends SwipeFinishTouchCheckAction{
    void startScroll(int startX, int startY,boolean intercept);
    void onTouchDown();
    void onScroll();
}
