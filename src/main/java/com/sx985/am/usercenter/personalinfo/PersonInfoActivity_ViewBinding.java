/*
 * Assigns PersonInfoActivity's seventeen view fields from its inflated view: the toolbar, avatar
 * views, loading overlay, the editable name fields and the role, school, city, sex and grade rows.
 * Each lookup is required, and a missing view or a wrong type throws during binding. No listeners
 * are set here, so unbind only nulls the fields, and calling it a second time throws
 * IllegalStateException.
 */
package com.sx985.am.usercenter.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // The back image id comes from the zmcircle library's R. The save text and title ids on the
    // same toolbar come from the app's R.
    target.mBackImg = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'mBackImg'", ImageView.class);
    target.mSaveInfoTv = Utils.findRequiredViewAsType(source, R.id.new_toolbar_right_tv, "field 'mSaveInfoTv'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImg'", ImageView.class);
    // mHeadAnimation and mLoadingView are separate views from mHeadImg. Both must exist in the
    // layout even when hidden.
    target.mHeadAnimation = Utils.findRequiredViewAsType(source, R.id.animationHead, "field 'mHeadAnimation'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", RelativeLayout.class);
    target.tvRoleContent = Utils.findRequiredViewAsType(source, R.id.tv_role_content, "field 'tvRoleContent'", TextView.class);
    target.tvSchoolContent = Utils.findRequiredViewAsType(source, R.id.tv_school_content, "field 'tvSchoolContent'", TextView.class);
    target.tvCityContent = Utils.findRequiredViewAsType(source, R.id.tv_city_content, "field 'tvCityContent'", TextView.class);
    // The cast is RelativeLayout, whatever the field name suggests. The layout under ll_edit_head
    // must be a RelativeLayout or a subclass, or binding throws.
    target.llEditHead = Utils.findRequiredViewAsType(source, R.id.ll_edit_head, "field 'llEditHead'", RelativeLayout.class);
    target.etRelName = Utils.findRequiredViewAsType(source, R.id.et_rel_name, "field 'etRelName'", EditText.class);
    // sex_layout is a LinearLayout while grade_layout below is a RelativeLayout, so each row's
    // layout type has to match its own cast.
    target.mSexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'mSexLayout'", LinearLayout.class);
    target.tvSelectSex = Utils.findRequiredViewAsType(source, R.id.tv_select_sex, "field 'tvSelectSex'", TextView.class);
    target.mGradeLayout = Utils.findRequiredViewAsType(source, R.id.grade_layout, "field 'mGradeLayout'", RelativeLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.rlPersonInfo = Utils.findRequiredViewAsType(source, R.id.rl_person_info, "field 'rlPersonInfo'", RelativeLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title_text, "field 'mTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that a repeated unbind stops at the check above,
    // instead of nulling fields again.
    this.target = null;

    // After this, the activity's view fields are null. Any code still running after unbind must
    // not touch them.
    target.mBackImg = null;
    target.mSaveInfoTv = null;
    target.etNickname = null;
    target.mHeadImg = null;
    target.mHeadAnimation = null;
    target.mLoadingView = null;
    target.tvRoleContent = null;
    target.tvSchoolContent = null;
    target.tvCityContent = null;
    target.llEditHead = null;
    target.etRelName = null;
    target.mSexLayout = null;
    target.tvSelectSex = null;
    target.mGradeLayout = null;
    target.tvGrade = null;
    target.rlPersonInfo = null;
    target.mTitleText = null;
  }
}
