/*
 * Looks up the Q&A detail screen's recycler view, swipe refresh container, loading layout, toolbar
 * back image and toolbar title from the given root view, and stores each in the activity's field;
 * unbind nulls them. The two toolbar ids come from another module's R class, so the inflated
 * layout must contain those views under that module's ids.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class UniQaDetailActivity_ViewBinding implements Unbinder {
  private UniQaDetailActivity target;

  @UiThread
  public UniQaDetailActivity_ViewBinding(UniQaDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has another type, so any layout change must
    // keep these ids and view classes.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'mToolbarLeft'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_title, "field 'mTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniQaDetailActivity target = this.target;
    // A second unbind throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingLayout = null;
    target.mToolbarLeft = null;
    target.mTitleText = null;
  }
}
