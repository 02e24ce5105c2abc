/*
 * Binds the four reset-password views (password field, show-password checkbox, reset button and
 * error text) into ResetPasswordActivity's fields. It casts each view by id and fails if a view is
 * absent. unbind() releases them and may be called only once, since it nulls the stored target.
 */
package com.sx985.am.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.reset_et_password, "field 'mEtPassword'", EditText.class);
    target.mCheckEyes = Utils.findRequiredViewAsType(source, R.id.reset_check_eye, "field 'mCheckEyes'", CheckBox.class);
    target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.reset_password_btn, "field 'mResetBtn'", Button.class);
    target.mTvPasswordError = Utils.findRequiredViewAsType(source, R.id.reset_password_error_tv, "field 'mTvPasswordError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // The target is nulled before its fields, so any repeated call throws instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mCheckEyes = null;
    target.mResetBtn = null;
    target.mTvPasswordError = null;
  }
}
