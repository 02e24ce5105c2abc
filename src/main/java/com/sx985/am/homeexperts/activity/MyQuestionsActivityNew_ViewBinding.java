/*
 * Fills MyQuestionsActivityNew's view fields from its layout in the Butter Knife binding style.
 * The constructor looks up each required view by id in the source view and casts it to the field's
 * type. unbind nulls the same five fields. Toolbar ids come from the imported zmcircle R class,
 * and the remaining ids come from com.sx985.am.R.
 */
package com.sx985.am.homeexperts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class MyQuestionsActivityNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which also marks the binding as used.
   */
  private MyQuestionsActivityNew target;

  @UiThread
  public MyQuestionsActivityNew_ViewBinding(MyQuestionsActivityNew target, View source) {
    this.target = target;

    // Each lookup requires its view: the field description text is passed in for the error that is
    // raised when the id is missing or the view has another type.
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.new_toolbar_left, "field 'mToolbarLeft'", ImageView.class);
    target.mToolbarMid = Utils.findRequiredViewAsType(source, R.id.new_toolbar_mid, "field 'mToolbarMid'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.tabLayout, "field 'mTabLayout'", CustomSlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.llSuccessNotice = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.ll_success_notice, "field 'llSuccessNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionsActivityNew target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLeft = null;
    target.mToolbarMid = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.llSuccessNotice = null;
  }
}
