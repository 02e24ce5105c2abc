package com.zenvevio.lib.common.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of text rows. Five rows are visible; the middle one is the selection,
 * shown in a larger dark text. Scrolling snaps a row to the middle and reports it through the
 * OnSelectListener.
 */
public class WheelRecyclerView extends RecyclerView {

    private static final int VISIBLE_ITEMS = 5;
    /** Empty rows above and below the data, so the first and last rows can reach the middle. */
    private static final int OFFSET = VISIBLE_ITEMS / 2;

    public interface OnSelectListener {
        void onSelect(int position, String data);
    }

    private final List<String> mDatas = new ArrayList<>();
    private final WheelAdapter mAdapter = new WheelAdapter();
    private final LinearLayoutManager mLayoutManager;
    private final int mItemHeight;
    private int mSelected = 0;
    private OnSelectListener mOnSelectListener;

    public WheelRecyclerView(Context context) {
        this(context, null);
    }

    public WheelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(mLayoutManager);
        setAdapter(mAdapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position = computeCentredPosition();
                if (position != mSelected) {
                    mSelected = position;
                    restyleVisibleRows();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    mSelected = computeCentredPosition();
                    restyleVisibleRows();
                    if (mOnSelectListener != null && mSelected >= 0 && mSelected < mDatas.size()) {
                        mOnSelectListener.onSelect(mSelected, mDatas.get(mSelected));
                    }
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(mItemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    /**
     * Replaces the rows. The selection moves back to the first row.
     */
    public void setData(List<String> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mSelected = 0;
        mAdapter.notifyDataSetChanged();
        mLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Index of the selected row in the data.
     */
    public int getSelected() {
        return mSelected;
    }

    /**
     * Moves the given row to the middle and selects it. Out-of-range positions are ignored.
     */
    public void setSelect(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        mSelected = position;
        mAdapter.notifyDataSetChanged();
        // With OFFSET empty rows above the data, putting adapter row "position" at the top leaves
        // data row "position" in the middle.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Restyles the rows on screen for the current selection without rebinding them, which is not
     * allowed while the list scrolls or lays out.
     */
    private void restyleVisibleRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION && child instanceof TextView) {
                styleRow((TextView) child, position - OFFSET == mSelected);
            }
        }
    }

    private void styleRow(TextView textView, boolean selected) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 17 : 15);
        textView.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }

    private int computeCentredPosition() {
        int offset = computeVerticalScrollOffset();
        int position = Math.round(offset / (float) mItemHeight);
        if (mDatas.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(position, mDatas.size() - 1));
    }

    private class WheelAdapter extends Adapter<WheelHolder> {

        @Override
        public WheelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            return new WheelHolder(textView);
        }

        @Override
        public void onBindViewHolder(WheelHolder holder, int position) {
            int dataPosition = position - OFFSET;
            TextView textView = (TextView) holder.itemView;
            if (dataPosition < 0 || dataPosition >= mDatas.size()) {
                textView.setText("");
                return;
            }
            textView.setText(mDatas.get(dataPosition));
            styleRow(textView, dataPosition == mSelected);
        }

        @Override
        public int getItemCount() {
            return mDatas.size() + OFFSET * 2;
        }
    }

    private static class WheelHolder extends ViewHolder {
        WheelHolder(View itemView) {
            super(itemView);
        }
    }
}
