/*
 * Binds six views of a ZmCircleNewFragment layout to the fragment's fields and clears them again.
 * The constructor looks up each id under the given source view and casts it to the field's type.
 * unbind nulls the same fields, so it must run once after construction and before the fragment
 * drops its view.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class ZmCircleNewFragment_ViewBinding implements Unbinder {
  private ZmCircleNewFragment target;

  @UiThread
  public ZmCircleNewFragment_ViewBinding(ZmCircleNewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing under source or the view has another
    // type, so the layout must hold all six ids with these classes.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ViewPager.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", TextView.class);
    target.linearLayoutTab = Utils.findRequiredViewAsType(source, R.id.linearLayoutTab, "field 'linearLayoutTab'", LinearLayout.class);
    target.linearLayoutPostOk = Utils.findRequiredViewAsType(source, R.id.linearLayoutPostOk, "field 'linearLayoutPostOk'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZmCircleNewFragment target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.contentView = null;
    target.errorView = null;
    target.linearLayoutTab = null;
    target.linearLayoutPostOk = null;
    target.loadingView = null;
  }
}
