/*
 * Base activity that fixes the start-up order: the layout is inflated, views are bound, and then
 * the subclass hooks run. The ButterKnife binding made in onCreate is released in onDestroy.
 */
package com.cyvozo.parents.am.zmcircle.personal.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 个人资料相关页面的基类：onCreate 中依次设置布局、绑定视图，再调用 initViews、initDatas、setEvents。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the lookups search the inflated layout;
        // the three hooks after it can therefore use bound fields.
        unbinder = ButterKnife.bind(this);
        initViews();
        initDatas();
        setEvents();
    }

    /**
     * 布局资源id
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void setEvents();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers an onDestroy reached without onCreate having stored a binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
