/*
 * Lets the user drag an activity's content rightward from the left edge to close it.
 * attachToActivity must run first, since canSwipe refuses while mContentView is null. Touch events
 * pass through onInterceptTouchEvent and onTouchEvent to a ViewDragHelper, whose DragCallback
 * captures the content view only after a left-edge touch. On release the content settles either
 * back to 0 or out to the full width, with computeScroll driving each frame. When the helper goes
 * idle at the far side, onCloseAction fires, and mClosing blocks new swipes during the slide out.
 */
package com.zenvevio.lib.common.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-right-to-close frame. attachToActivity moves the activity's content into this layout; a
 * drag starting at the left edge moves the content along, and releasing it past a third of the
 * width (or flinging right) slides it out and calls onCloseAction.
 */
public class SwipeFinishLayout extends FrameLayout {

    /**
     * What the host activity answers: whether swiping may close it now (onScrollToClose), whether
     * a touch at a point belongs to a child that scrolls sideways itself (inChild), and what to do
     * once swiped away (onCloseAction).
     */
    public interface SwipeToCloseLayoutAction extends SwipeFinishTouchCheckAction {
        void onCloseAction();
    }

    /**
     * Built in the constructor with sensitivity 1.0 and the DragCallback below, which reads and
     * writes this layout's fields.
     */
    private final ViewDragHelper mDragHelper;
    private final Rect mTmpRect = new Rect();
    /**
     * Point of the last ACTION_DOWN in this layout's coordinates, passed to inChild on every check
     * during that gesture.
     */
    private final Point mDownPoint = new Point();
    private View mContentView;
    private SwipeToCloseLayoutAction mAction;
    private boolean mEnableGesture = true;
    /**
     * True from a release that decided to close until the settle ends at the far edge.
     */
    private boolean mClosing = false;

    public SwipeFinishLayout(Context context) {
        this(context, null);
    }

    public SwipeFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        // Only the left edge is tracked, which is what feeds onEdgeTouched and onEdgeDragStarted.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Puts this layout between the activity's decor view and its content.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A decor view with no children leaves nothing to wrap, so the layout stays detached.
        if (decor.getChildCount() == 0) {
            return;
        }
        // The decor's first child is taken as the content. It is moved under this layout, and this
        // layout takes its place in the decor at full size.
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContentView = content;
        decor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSwipeToCloseLayoutAction(SwipeToCloseLayoutAction action) {
        this.mAction = action;
    }

    public void setEnableGesture(boolean enableGesture) {
        this.mEnableGesture = enableGesture;
    }

    private boolean canSwipe() {
        // Checked on every touch event, so an answer from onScrollToClose or inChild that changes
        // mid-gesture takes effect at once.
        if (!mEnableGesture || mClosing || mAction == null || mContentView == null) {
            return false;
        }
        if (!mAction.onScrollToClose()) {
            return false;
        }
        // The rect is cleared before each call so nothing from an earlier check reaches inChild.
        mTmpRect.setEmpty();
        return !mAction.inChild(mTmpRect, mDownPoint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded before canSwipe runs, so inChild sees the down point of the current
            // gesture.
            mDownPoint.set((int) ev.getX(), (int) ev.getY());
        }
        if (!canSwipe()) {
            // Cancelling drops any drag the helper was tracking, so a later event cannot resume a
            // stale one.
            mDragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }
        // An IllegalArgumentException from the helper is swallowed, and the event is left to the
        // children.
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the slide started by settleCapturedViewAt. While it returns
        // true, another frame is posted, which calls computeScroll again.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        private boolean mEdgeTouched = false;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A direct touch captures only the content view, and only after a left-edge touch in
            // this gesture.
            return child == mContentView && mEdgeTouched;
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            mEdgeTouched = (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mContentView != null) {
                // Edge drags capture the content explicitly, wherever the finger is.
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal movement as a drag.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the full width: with width 1080, a proposed left of
            // -20 gives 0 and 1200 gives 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Vertical movement is pinned to the current top.
            return child.getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Closes when the left edge is past a third of the width or the rightward fling beats
            // eight times the helper's minimum velocity. With width 1080 the distance test is left
            // > 360.
            boolean close = releasedChild.getLeft() > width / 3 || xvel > mDragHelper.getMinVelocity() * 8;
            mClosing = close;
            // Settles to the full width or back to 0. The invalidate then starts the computeScroll
            // loop.
            mDragHelper.settleCapturedViewAt(close ? width : 0, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Idle ends a gesture or a settle, so the edge flag is reset for the next one.
            // onCloseAction runs only if the content really reached the far side, and mClosing is
            // cleared first so it runs once.
            if (state == ViewDragHelper.STATE_IDLE) {
                mEdgeTouched = false;
                if (mClosing && mContentView != null && mContentView.getLeft() >= getWidth()) {
                    mClosing = false;
                    if (mAction != null) {
                        mAction.onCloseAction();
                    }
                }
            }
        }
    }
}
