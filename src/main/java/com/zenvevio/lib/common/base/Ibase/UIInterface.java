/*
 * Contract shared by the base activity and fragment: layout id, click handling, navigation and
 * three init hooks, which both bases call in the order initView, initListener, initData.
 */
package com.zenvevio.lib.common.base.Ibase;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * UI层接口 Activity/fragment
 */
public interface UIInterface {
    /**
     * 初始化视图控件
     **/
    void initView();
    /**
     * 初始化监听
     **/
    void initListener();
    /**
     * 初始化数据
     **/
    void initData();

    /** 页面布局 **/
    int getLayoutId();

    void processClick(View v);

    void go2Next(@NonNull Class<? extends Activity> cls);

    void go2Next(@NonNull Class<? extends Activity> cls, @NonNull ActivityFlag flag);
}
