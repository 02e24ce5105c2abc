/*
 * Binds the password-change screen's views from a root view into the activity's fields, then
 * clears them again. The constructor looks up each view by id, failing at once if any id is
 * absent. unbind nulls the same eleven fields and the stored target, so it must come after
 * construction and can succeed only once.
 */
package com.sx985.am.usercenter.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled by unbind, which is
   * how unbind detects a second call.
   */
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing id or wrong view type reports which
    // binding failed. findRequiredViewAsType also casts to the given class, while the two line
    // views are kept as plain View and use findRequiredView.
    target.btnChangePwd = Utils.findRequiredViewAsType(source, R.id.btn_change_pwd, "field 'btnChangePwd'", TextView.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.oldPwdLine = Utils.findRequiredView(source, R.id.old_pwd_line, "field 'oldPwdLine'");
    target.newPwdLine = Utils.findRequiredView(source, R.id.new_pwd_line, "field 'newPwdLine'");
    target.newPwdError = Utils.findRequiredViewAsType(source, R.id.new_pwd_error_tv, "field 'newPwdError'", TextView.class);
    target.oldPwdError = Utils.findRequiredViewAsType(source, R.id.old_pwd_error_tv, "field 'oldPwdError'", TextView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.cbEyeOldPwd = Utils.findRequiredViewAsType(source, R.id.cb_eye_old_pwd, "field 'cbEyeOldPwd'", CheckBox.class);
    target.cbEyeNewPwd = Utils.findRequiredViewAsType(source, R.id.cb_eye_new_pwd, "field 'cbEyeNewPwd'", CheckBox.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.btnChangePwd = null;
    target.etOldPwd = null;
    target.oldPwdLine = null;
    target.newPwdLine = null;
    target.newPwdError = null;
    target.oldPwdError = null;
    target.etNewPwd = null;
    target.cbEyeOldPwd = null;
    target.cbEyeNewPwd = null;
    target.toolbarMid = null;
    target.toolbarLeft = null;
  }
}
