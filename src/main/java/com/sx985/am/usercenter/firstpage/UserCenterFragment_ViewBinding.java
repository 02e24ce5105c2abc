/*
 * Connects UserCenterFragment's view fields to the views in its inflated layout, in the style of
 * Butterknife binders. The constructor is marked for the UI thread. It looks up each resource id
 * in source and assigns the typed view to the matching fragment field. unbind later sets those
 * same fields to null and forgets the fragment. The two methods must stay in step: every field the
 * constructor assigns is cleared in unbind, and unbind may run only once.
 */
package com.sx985.am.usercenter.firstpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.ItemViewNew;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind. Null means the bindings were already
   * cleared.
   */
  private UserCenterFragment target;

  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    // Lookups run in a fixed sequence, and the first missing or mistyped view aborts the
    // constructor, leaving the later fields unassigned.
    target.mSettingItem = Utils.findRequiredViewAsType(source, R.id.niv_setting, "field 'mSettingItem'", ItemViewNew.class);
    target.mEditInfoImg = Utils.findRequiredViewAsType(source, R.id.img_edit_info, "field 'mEditInfoImg'", ImageView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type_new, "field 'tvUserType'", TextView.class);
    target.getNivMyMessage = Utils.findRequiredViewAsType(source, R.id.niv_my_message, "field 'getNivMyMessage'", RelativeLayout.class);
    target.nivAbout = Utils.findRequiredViewAsType(source, R.id.niv_about, "field 'nivAbout'", ItemViewNew.class);
    target.mCouponView = Utils.findRequiredViewAsType(source, R.id.my_coupon, "field 'mCouponView'", RelativeLayout.class);
    target.mOrederView = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'mOrederView'", RelativeLayout.class);
    target.mCollectionView = Utils.findRequiredViewAsType(source, R.id.my_collection, "field 'mCollectionView'", RelativeLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameTv'", TextView.class);
    target.mNoLoginNameLayout = Utils.findRequiredViewAsType(source, R.id.notlogin_name_layout, "field 'mNoLoginNameLayout'", RelativeLayout.class);
    target.mLoginNameLayout = Utils.findRequiredViewAsType(source, R.id.login_name_layout, "field 'mLoginNameLayout'", RelativeLayout.class);
    target.mUserRl = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mUserRl'", RelativeLayout.class);
    target.mFollowProRl = Utils.findRequiredViewAsType(source, R.id.my_follow_pro, "field 'mFollowProRl'", RelativeLayout.class);
    target.mFollowSchoolRl = Utils.findRequiredViewAsType(source, R.id.my_follow_school, "field 'mFollowSchoolRl'", RelativeLayout.class);
    target.mQuestionRl = Utils.findRequiredViewAsType(source, R.id.my_question_rl, "field 'mQuestionRl'", RelativeLayout.class);
    // This entry is bound as ItemViewNew, so the layout's view with this id must be of that type,
    // not a RelativeLayout like its neighbours.
    target.mContactUsRl = Utils.findRequiredViewAsType(source, R.id.contact_customer_service, "field 'mContactUsRl'", ItemViewNew.class);
    target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHeadImg'", ImageView.class);
    target.mInvitationLayout = Utils.findRequiredViewAsType(source, R.id.my_invitation, "field 'mInvitationLayout'", RelativeLayout.class);
    target.mVipLayout = Utils.findRequiredViewAsType(source, R.id.my_vip, "field 'mVipLayout'", RelativeLayout.class);
    // This field is typed as the support-library NestedScrollView, so the layout must use that
    // class for need_offset_view.
    target.mNeedOffsetView = Utils.findRequiredViewAsType(source, R.id.need_offset_view, "field 'mNeedOffsetView'", NestedScrollView.class);
    target.mActivityImg = Utils.findRequiredViewAsType(source, R.id.img_me_activity, "field 'mActivityImg'", ImageView.class);
    target.rlPadding = Utils.findRequiredViewAsType(source, R.id.rl_user_vip, "field 'rlPadding'", LinearLayout.class);
    target.mBuyVipImg = Utils.findRequiredViewAsType(source, R.id.img_vip_pic, "field 'mBuyVipImg'", ImageView.class);
    target.mTvIsVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvIsVip'", TextView.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.my_address, "field 'mAddressLayout'", RelativeLayout.class);
    target.mAfterSaleLayout = Utils.findRequiredViewAsType(source, R.id.my_after_sale, "field 'mAfterSaleLayout'", RelativeLayout.class);
    target.mVipActivation = Utils.findRequiredViewAsType(source, R.id.my_vip_activation, "field 'mVipActivation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second unbind throws here, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above fire on any later call.
    this.target = null;

    // Nulling every field the constructor set drops the fragment's references to its destroyed
    // views. A binding added above needs a matching line here, or the fragment keeps that view
    // reachable.
    target.mSettingItem = null;
    target.mEditInfoImg = null;
    target.tvUserType = null;
    target.getNivMyMessage = null;
    target.nivAbout = null;
    target.mCouponView = null;
    target.mOrederView = null;
    target.mCollectionView = null;
    target.mNameTv = null;
    target.mNoLoginNameLayout = null;
    target.mLoginNameLayout = null;
    target.mUserRl = null;
    target.mFollowProRl = null;
    target.mFollowSchoolRl = null;
    target.mQuestionRl = null;
    target.mContactUsRl = null;
    target.mUserHeadImg = null;
    target.mInvitationLayout = null;
    target.mVipLayout = null;
    target.mNeedOffsetView = null;
    target.mActivityImg = null;
    target.rlPadding = null;
    target.mBuyVipImg = null;
    target.mTvIsVip = null;
    target.mAddressLayout = null;
    target.mAfterSaleLayout = null;
    target.mVipActivation = null;
  }
}
