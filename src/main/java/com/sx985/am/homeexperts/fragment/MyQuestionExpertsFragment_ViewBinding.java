/*
 * Connects MyQuestionExpertsFragment's four view fields to views in an inflated layout and
 * releases them again. The constructor looks up each id in the source view with a required,
 * type-checked lookup. A missing id or a different view class therefore throws at bind time rather
 * than later in the fragment.
 */
package com.sx985.am.homeexperts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class MyQuestionExpertsFragment_ViewBinding implements Unbinder {
  private MyQuestionExpertsFragment target;

  @UiThread
  public MyQuestionExpertsFragment_ViewBinding(MyQuestionExpertsFragment target, View source) {
    this.target = target;

    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llSuccessNotice = Utils.findRequiredViewAsType(source, R.id.ll_success_notice, "field 'llSuccessNotice'", LinearLayout.class);
  }

  /**
   * Clears target first so that a second call throws, then nulls each view field so the fragment
   * no longer holds the views. The fragment's null checks on loadLayout and smartRefreshLayout
   * allow for this state.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyQuestionExpertsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
    target.recyclerview = null;
    target.smartRefreshLayout = null;
    target.llSuccessNotice = null;
  }
}
