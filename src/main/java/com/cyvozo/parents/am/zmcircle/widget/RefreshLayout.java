/*
 * Decides for each gesture whether the drag is horizontal. The down point is stored, and once a
 * move goes farther sideways than both the touch slop and the vertical distance, the gesture is
 * marked horizontal and this layout declines to intercept for the rest of it. In every other case
 * SwipeRefreshLayout's own interception decides.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局。Unlike the plain SwipeRefreshLayout it leaves a mostly horizontal drag to its
 * children (e.g. a picture grid or pager inside the list), and only takes vertical pulls.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mHorizontalDrag;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's scaled touch slop: how far a finger may move before the motion counts as
        // a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                // Each new gesture starts undecided.
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    // Once a gesture is marked horizontal, later moves skip the distance test and
                    // stay with the child.
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - mStartX);
                float distanceY = Math.abs(ev.getY() - mStartY);
                // Example with a slop of 16: moving 30 across and 10 down marks the gesture
                // horizontal, while 30 across and 40 down falls through to SwipeRefreshLayout.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag is also cleared when the gesture ends, so a stale value cannot carry
                // into the next one.
                mHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
