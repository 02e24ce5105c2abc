/*
 * Connects the @BindView fields of CourseMainFragmentNew2 to their views and releases them again.
 * The constructor looks up each required id in the given root view and assigns the result, cast to
 * the field's type, and unbind sets the fields back to null. Because these assignments reach the
 * fields directly from the same package, those fields cannot be private.
 */
package com.sx985.am.parentscourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.zmcircle.widget.CustomViewPager;

public class CourseMainFragmentNew2_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks the bindings as released.
   */
  private CourseMainFragmentNew2 target;

  @UiThread
  public CourseMainFragmentNew2_ViewBinding(CourseMainFragmentNew2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type. The banner, the strip list and the all-specials link are not bound here;
    // headView finds them instead.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CustomSlidingTabLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.my_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mScrollToTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mScrollToTopImg'", ImageView.class);
    target.mAllLessonImg = Utils.findRequiredViewAsType(source, R.id.iv_all_lesson, "field 'mAllLessonImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMainFragmentNew2 target = this.target;
    // A second unbind throws IllegalStateException because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, so a new binding must be added in both
    // places.
    target.loadLayout = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.smartRefreshLayout = null;
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mScrollToTopImg = null;
    target.mAllLessonImg = null;
  }
}
