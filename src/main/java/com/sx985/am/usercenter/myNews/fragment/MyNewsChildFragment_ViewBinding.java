/*
 * Binds MyNewsChildFragment's loading layout, SmartRefreshLayout and list from its inflated view,
 * and unbind nulls them. Each lookup throws if a view is missing or of another type. A second
 * unbind throws.
 */
package com.sx985.am.usercenter.myNews.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class MyNewsChildFragment_ViewBinding implements Unbinder {
  private MyNewsChildFragment target;

  @UiThread
  public MyNewsChildFragment_ViewBinding(MyNewsChildFragment target, View source) {
    this.target = target;

    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
    // contentView must be a SmartRefreshLayout here. CircleNewsFragment expects a
    // SwipeRefreshLayout under the same id.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewsChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadLayout = null;
    target.smartRefreshLayout = null;
    target.mRecyclerview = null;
  }
}
