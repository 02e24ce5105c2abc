/*
 * Abstract base fragment over Mosby's loading-content-error fragment that inflates getLayoutId,
 * binds it with ButterKnife and runs initView, initListener and initData once the host activity is
 * created. Navigation through go2Next is handed to the host activity when it implements
 * UIInterface. Page start and end reports to StatisticalBurialAgent follow both the resume and
 * pause cycle and hide and show changes. They count only while the fragment is visible and a
 * non-empty burial tag is set.
 */
package com.zenvevio.lib.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.zenvevio.lib.common.R;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.base.Ibase.UIInterface;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;

/**
 * Base Fragment
 */
public abstract class BaseMvpLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceFragment<CV, M, V, P>
        implements View.OnClickListener, UIInterface {

    private Unbinder unbinder;
    /**
     * True until the first onResume; it keeps onHiddenChanged from reporting before the fragment
     * has resumed once.
     */
    private boolean firstLoad = true;

    public String getBurialTag() {
        return "";
    }

    /**
     * Both fields hold the host activity from onCreateView on and are null before it.
     */
    public Context mContext;
    public Activity mActivity;
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mActivity = getActivity();
        // Inflated with no parent, so no container supplies layout parameters for the root
        // element.
        mRootView = View.inflate(mContext, getLayoutId(), null);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has bound the views, so the init hooks can use the bound fields.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before the first resume, hide and show changes send no report.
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
        // Pause and resume report page end and start of a shown page, just as hide and show do in
        // onHiddenChanged.
        if (!isHidden() && !StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onPageEnd(getContext(), getBurialTag());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        firstLoad = false;
        // Hidden fragments are skipped because onHiddenChanged reports their start once they are
        // shown.
        if (!isHidden() && !StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onPageStart(getContext(), getBurialTag());
        }
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> cls) {
        // If the host activity does not implement UIInterface, the call does nothing.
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

    protected void toast(String msg) {
        // mContext is set in onCreateView, so a call before that passes null.
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean param) {
        // Same choice as the activity: a true flag gives the network exception text, false gives
        // the fetch failure text.
        if (param) {
            return getResources().getString(R.string.net_exception);
        } else {
            return getString(R.string.fetch_data_fail);
        }
    }

}
