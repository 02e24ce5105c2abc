package com.cyvozo.parents.am.zmcircle.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager that survives RecyclerView's "Inconsistency detected"
 * IndexOutOfBoundsException, thrown when the adapter's data changes while a layout pass (for
 * example a load-more page arriving) is running.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
