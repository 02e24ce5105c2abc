/*
 * Binds the sixteen views of the InstitutionActivityNoPic layout into its fields, and later clears
 * them. The constructor finds each id in the source view and assigns it, typed, to the matching
 * field of the target. unbind reverses this once, nulling every field. The constructor must run
 * before the target reads any bound field, and unbind may run only once per instance.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class InstitutionActivityNoPic_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; a null here is how a second unbind is detected.
   */
  private InstitutionActivityNoPic target;

  @UiThread
  public InstitutionActivityNoPic_ViewBinding(InstitutionActivityNoPic target, View source) {
    this.target = target;

    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.img_exit, "field 'mBackImg'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTitleName'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_show_hide, "field 'mImageView'", ImageView.class);
    target.mShowHideLayout = Utils.findRequiredViewAsType(source, R.id.show_hide_layout, "field 'mShowHideLayout'", RelativeLayout.class);
    target.ivSchoolIcon = Utils.findRequiredViewAsType(source, R.id.iv_school_icon, "field 'ivSchoolIcon'", ImageView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvSchoolFeature = Utils.findRequiredViewAsType(source, R.id.tv_school_feature, "field 'tvSchoolFeature'", TextView.class);
    target.tvSchoolAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_address, "field 'tvSchoolAddress'", TextView.class);
    target.tvSchoolPhone = Utils.findRequiredViewAsType(source, R.id.tv_school_phone, "field 'tvSchoolPhone'", TextView.class);
    target.tvSchoolNetaddress = Utils.findRequiredViewAsType(source, R.id.tv_school_netaddress, "field 'tvSchoolNetaddress'", TextView.class);
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowTv'", TextView.class);
    target.mEnrollTv = Utils.findRequiredViewAsType(source, R.id.tv_enroll, "field 'mEnrollTv'", TextView.class);
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroTv'", TextView.class);
    target.mProTv = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'mProTv'", TextView.class);
    target.mQaTv = Utils.findRequiredViewAsType(source, R.id.tv_qa, "field 'mQaTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionActivityNoPic target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding keeps nothing of the activity alive once the
    // call returns.
    this.target = null;

    // Each field is nulled so the activity no longer points at its views. Any use of these fields
    // after unbind meets null.
    target.mBackImg = null;
    target.mAppBarLayout = null;
    target.mTitleName = null;
    target.mImageView = null;
    target.mShowHideLayout = null;
    target.ivSchoolIcon = null;
    target.tvSchoolName = null;
    target.tvSchoolFeature = null;
    target.tvSchoolAddress = null;
    target.tvSchoolPhone = null;
    target.tvSchoolNetaddress = null;
    target.mFollowTv = null;
    target.mEnrollTv = null;
    target.mIntroTv = null;
    target.mProTv = null;
    target.mQaTv = null;
  }
}
