package com.sx985.am.commonview.slide;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the first items of the adapter out as a stack of cards, all centered in the RecyclerView:
 * item 0 on top at full size, each card below a little smaller and a little lower. Swiping is done
 * by an ItemTouchHelper with {@link ItemTouchHelperCallback}.
 */
public class SlideLayoutManager extends RecyclerView.LayoutManager {

    /** Cards drawn at once. */
    public static final int SHOW_MAX_COUNT = 3;
    /** Scale step between two stacked cards. */
    public static final float SCALE_GAP = 0.05f;
    /** A card sits card height / TRANS_Y_GAP lower than the one above it. */
    public static final int TRANS_Y_GAP = 14;
    /** Rotation in degrees of the top card swiped a full width. */
    public static final float MAX_ROTATION = 15f;

    /**
     * recyclerView is the list this manager will lay out; the manager reads everything it needs
     * from the layout calls, so it keeps no reference.
     */
    public SlideLayoutManager(@NonNull RecyclerView recyclerView) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        int bottomPosition = Math.min(itemCount, SHOW_MAX_COUNT) - 1;
        // Add the bottom card first so the top card (position 0) is drawn last, above the others.
        for (int position = bottomPosition; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            view.setRotation(0f);
            view.setTranslationX(0f);
            float scale = 1 - position * SCALE_GAP;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY((float) position * view.getMeasuredHeight() / TRANS_Y_GAP);
        }
    }
}
