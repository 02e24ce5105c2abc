/*
 * Connects the activity's view fields to views in its layout and later releases them. The
 * constructor looks up each of twenty-four ids under source and writes the typed view into the
 * matching field of target. unbind clears those same fields and the stored target. The activity's
 * fields are package-private, which lets this class, in the same package, assign them directly.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalMainPageActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as released.
   */
  private PersonalMainPageActivity target;

  @UiThread
  public PersonalMainPageActivity_ViewBinding(PersonalMainPageActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name goes into
    // the exception raised when it is missing or of another type, so a layout change surfaces here
    // instead of in later use.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvLetter = Utils.findRequiredViewAsType(source, R.id.iv_letter, "field 'mIvLetter'", ImageView.class);
    target.mIvFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mButtonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'mButtonBarLayout'", ButtonBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'mIvHead'", CircleImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.toolbar_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mTvNickName'", TextView.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'mTvSubject'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'mTvSchool'", TextView.class);
    target.mTvAttentionCounts = Utils.findRequiredViewAsType(source, R.id.attention_counts, "field 'mTvAttentionCounts'", TextView.class);
    target.mTvFanCounts = Utils.findRequiredViewAsType(source, R.id.fan_counts, "field 'mTvFanCounts'", TextView.class);
    target.mTvAgreeCounts = Utils.findRequiredViewAsType(source, R.id.agree_counts, "field 'mTvAgreeCounts'", TextView.class);
    target.mTvMedalCounts = Utils.findRequiredViewAsType(source, R.id.medal_counts, "field 'mTvMedalCounts'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAttentionLayout = Utils.findRequiredViewAsType(source, R.id.attention, "field 'mAttentionLayout'", LinearLayout.class);
    target.mFanLayout = Utils.findRequiredViewAsType(source, R.id.fan, "field 'mFanLayout'", LinearLayout.class);
    target.mAgreeLayout = Utils.findRequiredViewAsType(source, R.id.agree, "field 'mAgreeLayout'", LinearLayout.class);
    target.mMedalLayout = Utils.findRequiredViewAsType(source, R.id.medal, "field 'mMedalLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target and nulling the field first makes a second unbind throw the exception
    // below instead of clearing twice.
    PersonalMainPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any access to them after
    // this finds null.
    target.mIvBack = null;
    target.mIvLetter = null;
    target.mIvFollow = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mLinearLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mButtonBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mIvHead = null;
    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.mTvSubject = null;
    target.mTvSchool = null;
    target.mTvAttentionCounts = null;
    target.mTvFanCounts = null;
    target.mTvAgreeCounts = null;
    target.mTvMedalCounts = null;
    target.mTvTitle = null;
    target.mAttentionLayout = null;
    target.mFanLayout = null;
    target.mAgreeLayout = null;
    target.mMedalLayout = null;
  }
}
