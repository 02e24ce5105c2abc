/*
 * Binds SpecialDetailActivityNew's refresh container, loading layout, list, toolbar and two
 * toolbar images from a root view, and nulls them again in unbind, which throws on a second call.
 * No view receives a listener here, so unbinding is only field clearing.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

/**
 * Binds SpecialDetailActivityNew's views; the title bar ids come from the zmcircle R.
 */
public class SpecialDetailActivityNew_ViewBinding implements Unbinder {
  private SpecialDetailActivityNew target;

  @UiThread
  public SpecialDetailActivityNew_ViewBinding(SpecialDetailActivityNew target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialDetailActivityNew_ViewBinding(final SpecialDetailActivityNew target, View source) {
    this.target = target;

    // Lookups run in this order and each throws on a missing id or wrong class; a failure part way
    // leaves the earlier fields already assigned.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", SwipeRefreshLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Both toolbar images are required ImageViews, so a layout that lacks either id fails here
    // even when every lookup above has succeeded.
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'mToolbarLeft'", ImageView.class);
    target.mToolbarRight = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right, "field 'mToolbarRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDetailActivityNew target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadLayout = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mToolbarLeft = null;
    target.mToolbarRight = null;
  }
}
