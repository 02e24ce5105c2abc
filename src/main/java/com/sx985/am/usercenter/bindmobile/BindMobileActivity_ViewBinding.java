/*
 * Binds BindMobileActivity's title bar, empty-state views and child list. It routes three
 * clickable views, tv_back, tv_continue_add_child and tv_bind_child, to onViewClicked through
 * debouncing listeners. Those three views are also kept in this binding's own fields, so unbind
 * can remove their listeners even where the activity has no field for the view. unbind nulls the
 * activity's six fields first and then detaches the listeners. A repeated call throws.
 */
package com.sx985.am.usercenter.bindmobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  /**
   * These three fields exist only for unbind. tv_bind_child has no activity field, so this binding
   * is the only holder of that view here.
   */
  private View view_tv_back;

  private View view_tv_bind_child;

  private View view_tv_continue_add_child;

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used twice: it is cast into tvBack and given the click
    // listener. The description names both uses, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view_tv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners share onViewClicked. The activity must branch on the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadedNoData = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'loadedNoData'", LinearLayout.class);
    target.recyclerChild = Utils.findRequiredViewAsType(source, R.id.recycler_child, "field 'recyclerChild'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue_add_child, "field 'mContinueAddChild' and method 'onViewClicked'");
    target.mContinueAddChild = Utils.castView(view, R.id.tv_continue_add_child, "field 'mContinueAddChild'", TextView.class);
    view_tv_continue_add_child = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The no-data tip text lives under the id textView, separate from the nodata_layout container
    // bound above.
    target.tvNoDataTip = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvNoDataTip'", TextView.class);
    // This view is click-only, so it is stored solely in view_tv_bind_child.
    view = Utils.findRequiredView(source, R.id.tv_bind_child, "method 'onViewClicked'");
    view_tv_bind_child = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.loadedNoData = null;
    target.recyclerChild = null;
    target.mContinueAddChild = null;
    target.tvNoDataTip = null;

    // The views themselves outlive unbind. Clearing their listeners stops them from calling back
    // into a finished activity.
    view_tv_back.setOnClickListener(null);
    view_tv_back = null;
    view_tv_bind_child.setOnClickListener(null);
    view_tv_bind_child = null;
    view_tv_continue_add_child.setOnClickListener(null);
    view_tv_continue_add_child = null;
  }
}
