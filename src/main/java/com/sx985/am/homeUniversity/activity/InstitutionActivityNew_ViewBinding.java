/*
 * Binds the views of an inflated layout into the fields of an InstitutionActivityNew and later
 * clears them again. The constructor looks up each view by resource id under source and casts it
 * to the field's type. unbind releases the activity reference first, then nulls every field it
 * filled, so the two methods must stay in step whenever a field is added or removed.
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

public class InstitutionActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null is the marker that bindings were
   * already cleared.
   */
  private InstitutionActivityNew target;

  @UiThread
  public InstitutionActivityNew_ViewBinding(InstitutionActivityNew target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails when the id is absent or the view has another
    // type; the quoted field name only feeds that error message.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.img_exit, "field 'mBackImg'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTitleName'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_show_hide, "field 'mImageView'", ImageView.class);
    target.mShowHideLayout = Utils.findRequiredViewAsType(source, R.id.show_hide_layout, "field 'mShowHideLayout'", RelativeLayout.class);
    target.ivSchoolImage = Utils.findRequiredViewAsType(source, R.id.iv_school_image, "field 'ivSchoolImage'", ImageView.class);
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
    InstitutionActivityNew target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder no longer reaches the activity even
    // though the local copy is still used below.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, which were filled one for
    // one in the constructor.
    target.mBackImg = null;
    target.mAppBarLayout = null;
    target.mTitleName = null;
    target.mImageView = null;
    target.mShowHideLayout = null;
    target.ivSchoolImage = null;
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
