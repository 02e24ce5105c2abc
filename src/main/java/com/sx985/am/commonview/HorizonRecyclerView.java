/*
 * Keeps horizontal swipes for itself when nested in scrolling parents. On down it stores the start
 * point and stops the parents from intercepting at once; each move compares total sideways and
 * vertical distance from that point; up or cancel gives the parents back their normal
 * interception.
 */
package com.sx985.am.commonview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontally scrolling RecyclerView placed inside vertically scrolling lists. While a gesture
 * moves more sideways than up or down, the parents are asked not to take it over.
 */
public class HorizonRecyclerView extends RecyclerView {

    private float mDownX;
    private float mDownY;

    public HorizonRecyclerView(Context context) {
        super(context);
    }

    public HorizonRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizonRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Blocking from the first event keeps a parent from taking the gesture before its
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Ties count as horizontal: dx 12 and dy 5 keep the gesture here, dx 3 and dy 9
                // release it so the parent can scroll vertically.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases the block so the next gesture starts with the parents' normal
                // behaviour.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event is always passed on; this method only changes the parent's permission to
        // intercept.
        return super.dispatchTouchEvent(ev);
    }
}
