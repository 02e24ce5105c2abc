/*
 * Binds a LoginActivity layout: each required view is found under the root, cast and stored on the
 * activity, and clicks, focus changes and the password-visibility checkbox are forwarded to the
 * activity's onClick, onLoginFocusChange and onCheckedChanged. No text watchers are attached here;
 * every listener is a click, focus or checked-change listener. Views with listeners are also held
 * in this binding's fields so unbind can detach them after clearing the activity's fields. Error
 * labels, divider lines and layouts get no listeners and are only assigned, then cleared.
 */
package com.sx985.am.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind, whose null check rejects a second call.
   */
  private LoginActivity target;

  /**
   * References kept only for detaching listeners in unbind, since the target's matching fields are
   * nulled before that step.
   */
  private View passwordLoginBtnView;
  private View codeLoginBtnView;
  private View passwordMobileEtView;
  private View passwordEtView;
  private View codeMobileEtView;
  private View codeEtView;
  private View forgetPasswordView;
  private View registerView;
  private View loginBtnView;
  private View checkEyeView;
  private View getCodeView;
  /**
   * Holds the view with id imageview, which has no target field and is bound only for its click.
   */
  private View extraClickView;

  /**
   * Must run on the main thread; any id missing from source, or of the wrong widget type, throws
   * during this constructor, so the layout must contain every id below.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The two mode buttons, forget-password, register, login, get-code and imageview all reach one
    // onClick, so the target must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.password_login_btn, "field 'mPasswordLoginBtn' and method 'onClick'");
    target.mPasswordLoginBtn = Utils.castView(view, R.id.password_login_btn, "field 'mPasswordLoginBtn'", TextView.class);
    passwordLoginBtnView = view;
    // Debounced: after one click, further clicks on any debounced view are dropped until the reset
    // posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vf_code_login_btn, "field 'mCodeLoginBtn' and method 'onClick'");
    target.mCodeLoginBtn = Utils.castView(view, R.id.vf_code_login_btn, "field 'mCodeLoginBtn'", TextView.class);
    codeLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Containers for the two login forms, bound without listeners, so only the target field is set
    // here and cleared in unbind.
    target.mPasswordLoginLl = Utils.findRequiredViewAsType(source, R.id.password_login_ll, "field 'mPasswordLoginLl'", LinearLayout.class);
    target.mCodeLoginLl = Utils.findRequiredViewAsType(source, R.id.vf_code_login_ll, "field 'mCodeLoginLl'", LinearLayout.class);
    // The four edit texts share onLoginFocusChange; p0 identifies which one changed and p1 is true
    // when it gains focus.
    view = Utils.findRequiredView(source, R.id.login_et_mobile, "field 'mEtPasswordMobile' and method 'onLoginFocusChange'");
    target.mEtPasswordMobile = Utils.castView(view, R.id.login_et_mobile, "field 'mEtPasswordMobile'", EditText.class);
    passwordMobileEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLoginFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_et_password, "field 'mEtPassword' and method 'onLoginFocusChange'");
    target.mEtPassword = Utils.castView(view, R.id.login_et_password, "field 'mEtPassword'", EditText.class);
    passwordEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLoginFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.vf_login_et_mobile, "field 'mEtCodeMobile' and method 'onLoginFocusChange'");
    target.mEtCodeMobile = Utils.castView(view, R.id.vf_login_et_mobile, "field 'mEtCodeMobile'", EditText.class);
    codeMobileEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLoginFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.vf_login_et_code, "field 'mEtCode' and method 'onLoginFocusChange'");
    target.mEtCode = Utils.castView(view, R.id.vf_login_et_code, "field 'mEtCode'", EditText.class);
    codeEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLoginFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_to_forget_password, "field 'mToForgetPassword' and method 'onClick'");
    target.mToForgetPassword = Utils.castView(view, R.id.login_to_forget_password, "field 'mToForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Error labels receive no events; the target reaches them only through these fields.
    target.mPswMoblieError = Utils.findRequiredViewAsType(source, R.id.psw_login_phone_error_tv, "field 'mPswMoblieError'", TextView.class);
    target.mMoblieError = Utils.findRequiredViewAsType(source, R.id.login_phone_error_tv, "field 'mMoblieError'", TextView.class);
    target.mPasswordError = Utils.findRequiredViewAsType(source, R.id.login_password_error_tv, "field 'mPasswordError'", TextView.class);
    target.mCodeError = Utils.findRequiredViewAsType(source, R.id.login_code_error_tv, "field 'mCodeError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_to_register_btn, "field 'mToRegister' and method 'onClick'");
    target.mToRegister = Utils.castView(view, R.id.login_to_register_btn, "field 'mToRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox reports its new checked state in p1 to onCheckedChanged; the listener setter
    // exists only on CompoundButton, hence the cast.
    view = Utils.findRequiredView(source, R.id.login_check_eye, "field 'mCheckEyes' and method 'onCheckedChanged'");
    target.mCheckEyes = Utils.castView(view, R.id.login_check_eye, "field 'mCheckEyes'", CheckBox.class);
    checkEyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.login_tv_get_code, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mForgetPsdLayout = Utils.findRequiredViewAsType(source, R.id.rl_forget_psd, "field 'mForgetPsdLayout'", RelativeLayout.class);
    // Divider lines are typed View, so findRequiredView is used with no cast.
    target.mPhoneLine = Utils.findRequiredView(source, R.id.phone_viewLine, "field 'mPhoneLine'");
    target.mPsdViewLine = Utils.findRequiredView(source, R.id.psd_viewLine, "field 'mPsdViewLine'");
    target.mNewPhoneViewLine = Utils.findRequiredView(source, R.id.new_PhoneViewLine, "field 'mNewPhoneViewLine'");
    target.mCodeViewLine = Utils.findRequiredView(source, R.id.new_codeViewLine, "field 'mCodeViewLine'");
    target.mLoginWeixin = Utils.findRequiredViewAsType(source, R.id.login_weixin, "field 'mLoginWeixin'", ImageView.class);
    // Only a method is bound for this id, so the view goes into extraClickView and never onto the
    // target.
    view = Utils.findRequiredView(source, R.id.imageview, "method 'onClick'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overriding subclasses must call this to release these fields and listeners.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Nulling this.target before anything else makes a repeated unbind fail at the check instead
    // of clearing the views twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field keeps the activity from holding the view tree; activity code
    // running after unbind sees null here.
    target.mPasswordLoginBtn = null;
    target.mCodeLoginBtn = null;
    target.mPasswordLoginLl = null;
    target.mCodeLoginLl = null;
    target.mEtPasswordMobile = null;
    target.mEtPassword = null;
    target.mEtCodeMobile = null;
    target.mEtCode = null;
    target.mToForgetPassword = null;
    target.mPswMoblieError = null;
    target.mMoblieError = null;
    target.mPasswordError = null;
    target.mCodeError = null;
    target.mToRegister = null;
    target.mLoginBtn = null;
    target.mCheckEyes = null;
    target.mTvGetCode = null;
    target.mForgetPsdLayout = null;
    target.mPhoneLine = null;
    target.mPsdViewLine = null;
    target.mNewPhoneViewLine = null;
    target.mCodeViewLine = null;
    target.mLoginWeixin = null;

    // Listeners are removed through this binding's own view references, because the anonymous
    // listeners capture the target and would keep it reachable from the views.
    passwordLoginBtnView.setOnClickListener(null);
    passwordLoginBtnView = null;
    codeLoginBtnView.setOnClickListener(null);
    codeLoginBtnView = null;
    passwordMobileEtView.setOnFocusChangeListener(null);
    passwordMobileEtView = null;
    passwordEtView.setOnFocusChangeListener(null);
    passwordEtView = null;
    codeMobileEtView.setOnFocusChangeListener(null);
    codeMobileEtView = null;
    codeEtView.setOnFocusChangeListener(null);
    codeEtView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    ((CompoundButton) checkEyeView).setOnCheckedChangeListener(null);
    checkEyeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    // After this, the binding holds no views, and only the null target remains to reject another
    // unbind.
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }
}
