/*
 * Copies the views of an InformationActivityNew layout into the activity's fields, and clears them
 * again on unbind. The constructor looks up each id in the given root view through
 * Utils.findRequiredView or findRequiredViewAsType. Both throw, naming the field, if a view is
 * missing or has the wrong class. unbind nulls every field the constructor set and throws
 * IllegalStateException if called a second time.
 */
package com.sx985.am.information.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class InformationActivityNew_ViewBinding implements Unbinder {
  private InformationActivityNew target;

  @UiThread
  public InformationActivityNew_ViewBinding(InformationActivityNew target, View source) {
    this.target = target;

    // The quoted field description appears only in the exception message when the lookup fails.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    // This id is resolved from another module's R class, so that module's resources must define it
    // alongside the app's ids.
    target.toolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.tv_zm_toolbar_toolbar, "field 'toolbarMid'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mCategoryLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_category_layout, "field 'mCategoryLinearLayout'", LinearLayout.class);
    target.mTagLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_tag_layout, "field 'mTagLinearLayout'", LinearLayout.class);
    target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.tv_cat, "field 'mCategoryTv'", TextView.class);
    target.mCategoryImg = Utils.findRequiredViewAsType(source, R.id.iv_cat, "field 'mCategoryImg'", ImageView.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTagTv'", TextView.class);
    target.mTagImg = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mTagImg'", ImageView.class);
    // The last two fields are bound as plain View, so no class check is made for them.
    target.mShadowView = Utils.findRequiredView(source, R.id.view_shadow, "field 'mShadowView'");
    target.mAnchorLayout = Utils.findRequiredView(source, R.id.anchor_layout, "field 'mAnchorLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be cleared first while the activity's fields can still
    // be reached.
    InformationActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.mCategoryLinearLayout = null;
    target.mTagLinearLayout = null;
    target.mCategoryTv = null;
    target.mCategoryImg = null;
    target.mTagTv = null;
    target.mTagImg = null;
    target.mShadowView = null;
    target.mAnchorLayout = null;
  }
}
