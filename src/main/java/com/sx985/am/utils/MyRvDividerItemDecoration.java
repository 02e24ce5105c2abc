/*
 * Puts a divider drawable under list rows in two steps. getItemOffsets reserves the drawable's
 * height below each qualifying row, and onDraw paints the drawable into that gap. Both steps ask
 * hasDivider, so space is reserved only where a line is drawn. A null drawable turns both steps
 * off.
 */
package com.sx985.am.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider drawable between the rows of a vertical RecyclerView list. The drawable's intrinsic
 * height is the divider height. With showLastDivider false the last row gets none.
 */
public class MyRvDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null; then no space is reserved and nothing is drawn.
     */
    private final Drawable mDivider;
    private final boolean mShowLastDivider;

    public MyRvDividerItemDecoration(Context context, int drawableId, boolean showLastDivider) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mShowLastDivider = showLastDivider;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed or has no adapter position yet gets no divider.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get a divider and position 4 gets one only when
        // mShowLastDivider is true. With no adapter, count is 0 and position < -1 is false.
        return mShowLastDivider || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider != null && hasDivider(view, parent)) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        // The divider spans the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the row's bottom margin and adds its translationY, so the line moves
            // with a row that is animating.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
