package com.zenvevio.lib.common.base.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The project's base for BaseQuickAdapter lists, so that list behaviour shared by all of them has
 * one place.
 */
public abstract class SxBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public SxBaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public SxBaseQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public SxBaseQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    // ------------------------------------------------------------ paging

    private int pageSize = 10;
    /**
     * Pages held: setNewData counts as page 1, each addMoreData adds one; refresh sets it to 0.
     */
    private int pageCnt;
    /**
     * True once a page shorter than pageSize (or null) has arrived.
     */
    private boolean lastPage;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCnt() {
        return pageCnt;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * Starts paging over before page 1 is requested again; the shown items stay until it arrives.
     */
    public void refresh() {
        pageCnt = 0;
        lastPage = false;
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        super.setNewData(data);
        pageCnt = 1;
        lastPage = data == null || data.size() < pageSize;
    }

    /**
     * Appends a further page and closes the load-more footer: ended when the page is short or
     * null, completed otherwise.
     */
    public void addMoreData(@Nullable List<T> data) {
        if (data != null && !data.isEmpty()) {
            addData(data);
        }
        pageCnt++;
        lastPage = data == null || data.size() < pageSize;
        if (lastPage) {
            loadMoreEnd();
        } else {
            loadMoreComplete();
        }
    }
}
