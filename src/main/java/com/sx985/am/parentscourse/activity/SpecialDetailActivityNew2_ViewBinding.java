/*
 * Connects each @BindView field of SpecialDetailActivityNew2 to its view in a given root. The
 * constructor looks up every id and checks its type, failing with the named field if one is
 * missing. unbind sets the same fields to null and can only be called once.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.zenvevio.lib.common.customview.ExpandableTextView;

public class SpecialDetailActivityNew2_ViewBinding implements Unbinder {
  private SpecialDetailActivityNew2 target;

  @UiThread
  public SpecialDetailActivityNew2_ViewBinding(SpecialDetailActivityNew2 target, View source) {
    this.target = target;

    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'mToolbarLeft'", ImageView.class);
    target.mToolbarRight = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right, "field 'mToolbarRight'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mExpandableTextView = Utils.findRequiredViewAsType(source, R.id.tv_special_content, "field 'mExpandableTextView'", ExpandableTextView.class);
    target.mIvSpecialDetailCover = Utils.findRequiredViewAsType(source, R.id.special_img, "field 'mIvSpecialDetailCover'", ImageView.class);
    target.mTvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_special_count, "field 'mTvCourseCount'", TextView.class);
    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_special_text, "field 'mTvTopicName'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CustomSlidingTabLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.my_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDetailActivityNew2 target = this.target;
    // A second call throws, because the target reference was already dropped by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mLoadLayout = null;
    target.mToolbarLeft = null;
    target.mToolbarRight = null;
    target.mToolbar = null;
    target.mExpandableTextView = null;
    target.mIvSpecialDetailCover = null;
    target.mTvCourseCount = null;
    target.mTvTopicName = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.smartRefreshLayout = null;
    target.mAppBarLayout = null;
  }
}
