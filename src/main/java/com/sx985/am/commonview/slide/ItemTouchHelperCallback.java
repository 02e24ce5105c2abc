/*
 * Drives the swipe gestures of the card stack. getMovementFlags allows only horizontal swipes, and
 * only on the top card. onChildDraw tilts the dragged card and grows the cards beneath it. When a
 * swipe completes, onSwiped moves that item from the front of the shared data list to its end and
 * refreshes the adapter. The layout manager then lays the new order out again, so the cards cycle.
 * The list passed in must be the same list the adapter shows, because the reordering is done on it
 * directly.
 */
package com.sx985.am.commonview.slide;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

/**
 * Swipe handling of the card stack laid out by {@link SlideLayoutManager}. Only the top card can
 * be swiped, left or right. A swiped card goes to the back of the list, so the cards cycle. While
 * the top card moves, the cards under it grow toward the next position in the stack.
 */
public class ItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;

    public ItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        // Swiping needs the stack layout manager, at least two items and the card at position 0;
        // with a single card there is nothing to cycle, so no swipe is allowed.
        if (recyclerView.getLayoutManager() instanceof SlideLayoutManager && dataList.size() > 1
                && viewHolder.getAdapterPosition() == 0) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Drops any touch listener still attached to the swiped card before the view is reused.
        viewHolder.itemView.setOnTouchListener(null);
        int position = viewHolder.getAdapterPosition();
        // If the holder has no valid adapter position, such as NO_POSITION (-1), the list is left
        // unchanged and only a refresh is requested.
        if (position < 0 || position >= dataList.size()) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Moves the swiped item to the back: for example, [A, B, C] becomes [B, C, A], so B
        // becomes the new top card.
        T removed = dataList.remove(position);
        dataList.add(removed);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        View itemView = viewHolder.itemView;
        // ratio goes from 0 to 1 as the drag reaches the swipe threshold. With a width of 1000,
        // the default threshold of 0.5 and dX = 250, ratio = 250 / 500 = 0.5 and the rotation =
        // 250 / 1000 × 15 = 3.75 degrees.
        float ratio = Math.min(1f, Math.abs(dX) / (recyclerView.getWidth() * getSwipeThreshold(viewHolder)));
        itemView.setRotation(dX / recyclerView.getWidth() * SlideLayoutManager.MAX_ROTATION);
        int childCount = recyclerView.getChildCount();
        // Children are laid out bottom card first, so the top card is the last child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = recyclerView.getChildAt(i);
            int level = childCount - 1 - i;
            if (level >= SlideLayoutManager.SHOW_MAX_COUNT) {
                continue;
            }
            // At ratio 1, a card at level 1 reaches scale 1 and translation 0, which is exactly
            // the top position. With ratio 0.5 it sits halfway, at scale 0.975 and translation 0.5
            // × height / 14.
            float scale = 1 - level * SlideLayoutManager.SCALE_GAP + ratio * SlideLayoutManager.SCALE_GAP;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY((level - ratio) * child.getMeasuredHeight() / SlideLayoutManager.TRANS_Y_GAP);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The rotation is set in onChildDraw, and the base class does not reset it, so it is
        // cleared here before the view is reused.
        viewHolder.itemView.setRotation(0f);
    }
}
