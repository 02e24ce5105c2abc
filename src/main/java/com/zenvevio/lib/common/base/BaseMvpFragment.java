/*
 * Base fragment for Mosby MVP screens: onCreateView inflates getLayoutId with no parent and binds
 * ButterKnife to that root, then onActivityCreated runs initView, initListener and initData.
 * Navigation is forwarded to the host activity when it implements UIInterface. Page analytics use
 * getBurialTag: a start is reported on resume and when the fragment is shown, an end on pause and
 * when it is hidden, with hidden fragments skipped on pause and resume and visibility changes
 * before the first resume ignored.
 */
package com.zenvevio.lib.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.base.Ibase.UIInterface;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> implements View.OnClickListener,
        UIInterface {
    /**
     * Both this and mActivity are set to the host activity in onCreateView and are null until
     * then.
     */
    public Context mContext;
    public Activity mActivity;
    private View mRootView;
    private Unbinder unbinder;
    protected boolean bLazy = false;
    /**
     * True until the first onResume, so show and hide changes before then send no analytics.
     */
    private boolean firstLoad = true;
    public String getBurialTag() {
        return "";
    }



    public void startLoadData() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        mActivity = getActivity();
        // With a null parent, the layout root's layout_ attributes are not applied at inflate
        // time.
        mRootView = View.inflate(mContext, getLayoutId(), null);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!firstLoad) {
            if (hidden) {
                if (!StringUtils.isEmpty(getBurialTag())) {
                    StatisticalBurialAgent.onPageEnd(getContext(), getBurialTag());
                }
            } else {
                if (!StringUtils.isEmpty(getBurialTag())) {
                    StatisticalBurialAgent.onPageStart(getContext(), getBurialTag());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment already reported its end in onHiddenChanged, so it is skipped here.
        if (!isHidden() && !StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onPageEnd(getContext(), getBurialTag());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the report so later onHiddenChanged calls are tracked.
        firstLoad = false;
        if (!isHidden() && !StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onPageStart(getContext(), getBurialTag());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected View findViewById(int id) {
        // Valid only after onCreateView; before that mRootView is null.
        return mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> cls) {
        // Does nothing if the host activity does not implement UIInterface.
        if (getActivity() instanceof UIInterface) {
            ((UIInterface) getActivity()).go2Next(cls);
        }
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> cls, @NonNull ActivityFlag flag) {
        if (getActivity() instanceof UIInterface) {
            ((UIInterface) getActivity()).go2Next(cls, flag);
        }
    }

    /**
     * Show a toast message.
     *
     * @param msg message
     */
    protected void toast(String msg) {
        // Uses the host activity as context, which is null before onCreateView.
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void initData() {
    }

    protected void onComplete(SwipeRefreshLayout refresh) {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
