package com.sx985.am.commonview.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps the content (its child in the layout) and shows one of four states over it:
 * {@link #STATUS_LOADING} (0), {@link #STATUS_EMPTY} (1, no data or a failed load),
 * {@link #STATUS_SUCCESS} (2, the content) and {@link #STATUS_NO_NETWORK} (-1). The empty and
 * network views carry a reload view; tapping it switches to loading and calls the
 * {@link onReloadListener}. Which views are shown comes from a {@link LoadingConfig}; without one
 * set, the default config is used.
 */
public class LoadingLayout extends FrameLayout {

    public static final int STATUS_NO_NETWORK = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_SUCCESS = 2;

    private LoadingConfig mConfig;
    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mNetErrorView;
    private int mStatus = STATUS_SUCCESS;
    private onReloadListener mListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    /**
     * Replaces the state views with the ones the config names and shows the current state again.
     */
    public void setLoadingConfig(LoadingConfig config) {
        mConfig = config;
        removeStateView(mLoadingView);
        removeStateView(mEmptyView);
        removeStateView(mNetErrorView);
        mLoadingView = null;
        mEmptyView = null;
        mNetErrorView = null;
        setStatus(mStatus);
    }

    public void setOnReloadListener(onReloadListener listener) {
        mListener = listener;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
        switch (status) {
            case STATUS_SUCCESS:
                showOnly(mContentView);
                break;
            case STATUS_LOADING:
                showOnly(getLoadingView());
                break;
            case STATUS_EMPTY:
                showOnly(getEmptyView());
                break;
            case STATUS_NO_NETWORK:
                showOnly(getNetErrorView());
                break;
            default:
                break;
        }
    }

    private void showOnly(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    private LoadingConfig getConfig() {
        if (mConfig == null) {
            mConfig = new LoadingConfig.Builder().builder();
        }
        return mConfig;
    }

    private View getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = addStateView(getConfig().getLoadingLayoutId());
        }
        return mLoadingView;
    }

    private View getEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = addStateView(getConfig().getEmptyLayoutId());
        }
        return mEmptyView;
    }

    private View getNetErrorView() {
        if (mNetErrorView == null) {
            mNetErrorView = addStateView(getConfig().getNetErrorLayoutId());
        }
        return mNetErrorView;
    }

    private View addStateView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        View reload = view.findViewById(getConfig().getReloadViewId());
        if (reload != null) {
            reload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        setStatus(STATUS_LOADING);
                        mListener.onReload();
                    }
                }
            });
        }
        // State views cover the content, so they take the touches meant for it.
        view.setClickable(true);
        addView(view);
        return view;
    }

    private void removeStateView(View view) {
        if (view != null) {
            removeView(view);
        }
    }

    public interface onReloadListener {
        void onReload();
    }
}
