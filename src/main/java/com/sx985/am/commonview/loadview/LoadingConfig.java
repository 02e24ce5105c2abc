package com.sx985.am.commonview.loadview;

import com.sx985.am.R;

/**
 * What a LoadingLayout shows for each state: the layouts of the loading, empty/error and
 * network-error views, and the id of the view inside them that asks for a reload. Build it with
 * {@code new LoadingConfig.Builder().builder()}; the builder starts from the app's defaults.
 */
public class LoadingConfig {

    private final int loadingLayoutId;
    private final int emptyLayoutId;
    private final int netErrorLayoutId;
    private final int reloadViewId;

    private LoadingConfig(Builder builder) {
        this.loadingLayoutId = builder.loadingLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.netErrorLayoutId = builder.netErrorLayoutId;
        this.reloadViewId = builder.reloadViewId;
    }

    public int getLoadingLayoutId() {
        return loadingLayoutId;
    }

    public int getEmptyLayoutId() {
        return emptyLayoutId;
    }

    public int getNetErrorLayoutId() {
        return netErrorLayoutId;
    }

    public int getReloadViewId() {
        return reloadViewId;
    }

    public static class Builder {
        private int loadingLayoutId = R.layout.loading_layout_loading;
        private int emptyLayoutId = R.layout.loading_layout_empty;
        private int netErrorLayoutId = R.layout.loading_layout_net_error;
        private int reloadViewId = R.id.loading_layout_reload;

        public LoadingConfig builder() {
            return new LoadingConfig(this);
        }
    }
}
