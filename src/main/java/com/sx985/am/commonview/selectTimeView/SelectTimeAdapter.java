package com.sx985.am.commonview.selectTimeView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter of the time line in SelectTimeForLessonView. The time table is its header view; the
 * view gives it no items, so there is nothing to bind per item.
 */
public class SelectTimeAdapter extends BaseQuickAdapter<PeriodTime, BaseViewHolder> {

    public SelectTimeAdapter(int layoutResId, @Nullable List<PeriodTime> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeriodTime item) {
    }
}
