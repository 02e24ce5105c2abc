package com.sx985.am.commonview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of dots under a PageRecyclerView, one per page; the dot of the selected page is dark, the
 * others light.
 */
public class PageIndicatorView extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF666666;
    private static final int UNSELECTED_COLOR = 0xFFD8D8D8;

    private final List<View> mIndicatorViews = new ArrayList<>();

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Replaces the dots with count new ones; the first is selected.
     */
    public void initIndicator(int count) {
        mIndicatorViews.clear();
        removeAllViews();
        int size = dp(6);
        int margin = dp(3);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(dot, lp);
            mIndicatorViews.add(dot);
        }
        setSelectedPage(0);
    }

    /**
     * Marks the dot at index as selected; an index outside the dots selects none.
     */
    public void setSelectedPage(int index) {
        for (int i = 0; i < mIndicatorViews.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? SELECTED_COLOR : UNSELECTED_COLOR);
            mIndicatorViews.get(i).setBackground(dot);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
