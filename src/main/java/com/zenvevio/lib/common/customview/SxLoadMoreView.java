package com.zenvevio.lib.common.customview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zenvevio.lib.common.R;

/**
 * The app's load-more row for BaseQuickAdapter lists: layout view_loadmore with its loading,
 * failed and no-more parts.
 */
public final class SxLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_loadmore;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.rl_load_ing;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.rl_load_failure;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.rl_load_end;
    }
}
