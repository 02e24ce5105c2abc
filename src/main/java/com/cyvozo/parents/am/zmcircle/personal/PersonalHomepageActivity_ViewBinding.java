/*
 * Assigns and clears the activity's view fields for ButterKnife. The constructor looks up each id
 * in the source view and casts it to the field's type. unbind sets every field back to null. A
 * binding is created once after the layout is in place and unbound at most once, since a second
 * unbind throws.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class PersonalHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private PersonalHomepageActivity target;

  @UiThread
  public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target, View source) {
    this.target = target;

    // Uses R ids where the activity's annotations use R2; in ButterKnife library modules R2 holds
    // constant copies of the same ids.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.loadingActionView = Utils.findRequiredViewAsType(source, R.id.loadingActionView, "field 'loadingActionView'", RelativeLayout.class);
    target.imageViewInformationCover = Utils.findRequiredViewAsType(source, R.id.imageViewInformationCover, "field 'imageViewInformationCover'", ImageView.class);
    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.imageViewHead, "field 'imageViewHead'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.imageViewGender = Utils.findRequiredViewAsType(source, R.id.imageViewGender, "field 'imageViewGender'", ImageView.class);
    target.textViewUniversity = Utils.findRequiredViewAsType(source, R.id.textViewUniversity, "field 'textViewUniversity'", TextView.class);
    target.textViewAttentionNumber = Utils.findRequiredViewAsType(source, R.id.textViewAttentionNumber, "field 'textViewAttentionNumber'", TextView.class);
    target.textViewFansNumber = Utils.findRequiredViewAsType(source, R.id.textViewFansNumber, "field 'textViewFansNumber'", TextView.class);
    target.textViewFabulousNumber = Utils.findRequiredViewAsType(source, R.id.textViewFabulousNumber, "field 'textViewFabulousNumber'", TextView.class);
    target.linearLayoutAttention = Utils.findRequiredViewAsType(source, R.id.linearLayoutAttention, "field 'linearLayoutAttention'", LinearLayout.class);
    target.linearLayoutFans = Utils.findRequiredViewAsType(source, R.id.linearLayoutFans, "field 'linearLayoutFans'", LinearLayout.class);
    target.linearLayoutFabulous = Utils.findRequiredViewAsType(source, R.id.linearLayoutFabulous, "field 'linearLayoutFabulous'", LinearLayout.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.ivLetter = Utils.findRequiredViewAsType(source, R.id.iv_letter, "field 'ivLetter'", ImageView.class);
    target.medalCount = Utils.findRequiredViewAsType(source, R.id.medal_counts, "field 'medalCount'", TextView.class);
    target.rlMedal = Utils.findRequiredViewAsType(source, R.id.medal, "field 'rlMedal'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonalHomepageActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before the fields are cleared, so it no longer holds the
    // activity.
    this.target = null;

    // From here on every view field in the activity is null, so activity code that touches a view
    // after unbind will fail.
    target.textViewTitle = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.loadingActionView = null;
    target.imageViewInformationCover = null;
    target.imageViewHead = null;
    target.textViewName = null;
    target.imageViewGender = null;
    target.textViewUniversity = null;
    target.textViewAttentionNumber = null;
    target.textViewFansNumber = null;
    target.textViewFabulousNumber = null;
    target.linearLayoutAttention = null;
    target.linearLayoutFans = null;
    target.linearLayoutFabulous = null;
    target.ivFollow = null;
    target.ivLetter = null;
    target.medalCount = null;
    target.rlMedal = null;
  }
}
