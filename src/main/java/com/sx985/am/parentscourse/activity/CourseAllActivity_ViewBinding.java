/*
 * Binds CourseAllActivity's seven views. The constructor finds each view by id in the root view
 * and assigns it to the activity's field, and unbind nulls all seven fields and the stored target.
 * The three toolbar ids come from the imported R class; the other four come from com.sx985.am.R.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class CourseAllActivity_ViewBinding implements Unbinder {
  private CourseAllActivity target;

  @UiThread
  public CourseAllActivity_ViewBinding(CourseAllActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.new_toolbar_left, "field 'mToolbarLeft'", ImageView.class);
    target.mToolbarMid = Utils.findRequiredViewAsType(source, R.id.new_toolbar_mid, "field 'mToolbarMid'", TextView.class);
    target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.new_toolbar_right, "field 'mToolbarRight'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.tabLayout, "field 'mTabLayout'", CustomSlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mSortImg = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.sort_img, "field 'mSortImg'", ImageView.class);
    // The shadow is used only as a plain View, so there is no type check.
    target.mShadowView = Utils.findRequiredView(source, com.sx985.am.R.id.view_shadow, "field 'mShadowView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAllActivity target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLeft = null;
    target.mToolbarMid = null;
    target.mToolbarRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSortImg = null;
    target.mShadowView = null;
  }
}
