/*
 * Binds the views of the SpecialDetailActivity layout into the activity's fields and later clears
 * them. The constructor looks up each view by id under the given source view and writes it
 * straight into the target's fields. unbind is meant to run once, after which the activity no
 * longer holds its views.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class SpecialDetailActivity_ViewBinding implements Unbinder {
  private SpecialDetailActivity target;

  @UiThread
  public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so a layout mismatch fails at bind time instead of leaving a null.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", SwipeRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.new_toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.new_toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.new_toolbar_mid, "field 'toolbarMid'", TextView.class);
    // Bound as a plain View, so no type is checked for the top background.
    target.viewSpecialTopBg = Utils.findRequiredView(source, R.id.view_special_topbg, "field 'viewSpecialTopBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDetailActivity target = this.target;
    // A null target marks the binding as spent, so a second unbind throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.contentView = null;
    target.loadLayout = null;
    target.toolbarLeft = null;
    target.toolbarRight = null;
    target.toolbarMid = null;
    target.viewSpecialTopBg = null;
  }
}
