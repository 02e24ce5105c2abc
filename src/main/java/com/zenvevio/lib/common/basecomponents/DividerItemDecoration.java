/*
 * Reserves a band below each list row and paints the divider drawable into it. getItemOffsets and
 * onDraw both ask hasDivider, so every row that gets a gap also gets a line. With mShowLastDivider
 * false, the adapter's final item gets neither. When the drawable is null, nothing is reserved or
 * drawn.
 */
package com.zenvevio.lib.common.basecomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable as a divider under each row of a vertical list. With showLastDivider false
 * the last row gets none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Context context, @DrawableRes int drawableId, boolean showLastDivider) {
        this.mDivider = ContextCompat.getDrawable(context, drawableId);
        this.mShowLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A null drawable or a row without a divider gets zero offsets, so no empty gap is left
        // where no line will be painted.
        if (mDivider == null || !hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Only the bottom inset is set, equal to the drawable's intrinsic height, and onDraw
        // paints into exactly that band.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // The line spans the parent's inner width between its paddings and ignores the row's own
        // horizontal margins.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding bottomMargin puts the line at the start of the inset from getItemOffsets.
            // Adding the rounded translationY keeps it under rows that are being moved by an item
            // animation.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        if (mShowLastDivider) {
            return true;
        }
        // Only the last adapter item, position itemCount - 1, is skipped. With 5 items, positions
        // 0 to 3 get a line and 4 does not. A child with NO_POSITION, or a list without an
        // adapter, still gets one.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || position == RecyclerView.NO_POSITION
                || position < adapter.getItemCount() - 1;
    }
}
