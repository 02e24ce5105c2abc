/*
 * Binds RegisterActivity's annotated fields to their layout views and attaches listeners that
 * forward focus, click and check events to the activity's handlers. The constructor looks each
 * view up by id, casts it where a type is needed and keeps every view that has a listener in a
 * private field. unbind uses those fields to remove the listeners and null the activity's fields.
 * unbind may run once per binding.
 */
package com.sx985.am.register.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private RegisterActivity target;

  /**
   * These views are kept only so that unbind can detach their listeners; the activity does not
   * hold them all.
   */
  private View mEtMobileView;
  private View mEtCodeView;
  private View registerBtnView;
  private View tvGetCodeView;
  private View tvRegisterPolicyView;
  private View tvPrivacyPolicyView;
  private View passwordCheckView;
  private View backView;
  private View registerToLoginView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is missing from the layout,
   * and the description string names the field or method in that error.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.register_et_mobile, "field 'mEtMobile' and method 'onRegisterFocusChange'");
    target.mEtMobile = Utils.castView(view, R.id.register_et_mobile, "field 'mEtMobile'", EditText.class);
    mEtMobileView = view;
    // The mobile and code fields share one handler, which tells them apart by view id.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(android.view.View p0, boolean p1) {
        target.onRegisterFocusChange(p0, p1);
      }
    });
    // Views without a handler are looked up and cast in a single step, and no reference to them is
    // kept here.
    target.mMobileError = Utils.findRequiredViewAsType(source, R.id.register_phone_error_tv, "field 'mMobileError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_et_code, "field 'mEtCode' and method 'onRegisterFocusChange'");
    target.mEtCode = Utils.castView(view, R.id.register_et_code, "field 'mEtCode'", EditText.class);
    mEtCodeView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(android.view.View p0, boolean p1) {
        target.onRegisterFocusChange(p0, p1);
      }
    });
    target.mCodeError = Utils.findRequiredViewAsType(source, R.id.register_code_error_tv, "field 'mCodeError'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'mEtPassword'", EditText.class);
    target.mRegisterPsdError = Utils.findRequiredViewAsType(source, R.id.register_password_error_tv, "field 'mRegisterPsdError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", TextView.class);
    registerBtnView = view;
    // The debouncing listener drops a click that arrives before its re-enable is posted, on top of
    // the isFastDoubleClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.register_tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneViewLine = Utils.findRequiredView(source, R.id.phone_viewLine, "field 'phoneViewLine'");
    target.mCodeViewLine = Utils.findRequiredView(source, R.id.code_viewLine, "field 'mCodeViewLine'");
    target.mPsdViewLine = Utils.findRequiredView(source, R.id.psd_viewLine, "field 'mPsdViewLine'");
    view = Utils.findRequiredView(source, R.id.register_policy, "field 'tvRegisterPolicy' and method 'onClick'");
    target.tvRegisterPolicy = Utils.castView(view, R.id.register_policy, "field 'tvRegisterPolicy'", TextView.class);
    tvRegisterPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.register_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eye toggle has no field, only a method binding. The layout must use a CompoundButton, or
    // the cast below fails.
    view = Utils.findRequiredView(source, R.id.register_check_eye, "method 'onPasswordCheckChanged'");
    passwordCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
        target.onPasswordCheckChanged(p0, p1);
      }
    });
    // The back and to-login buttons likewise have only method bindings; both go to the same
    // onClick switch.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_to_login_btn, "method 'onClick'");
    registerToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released. Code that runs later, such as
    // TimeCount, must therefore check for null.
    target.mEtMobile = null;
    target.mMobileError = null;
    target.mEtCode = null;
    target.mCodeError = null;
    target.mEtPassword = null;
    target.mRegisterPsdError = null;
    target.mRegisterBtn = null;
    target.mTvGetCode = null;
    target.phoneViewLine = null;
    target.mCodeViewLine = null;
    target.mPsdViewLine = null;
    target.tvRegisterPolicy = null;
    target.tvPrivacyPolicy = null;

    // Listeners are removed so that the views no longer hold references back to the activity.
    mEtMobileView.setOnFocusChangeListener(null);
    mEtMobileView = null;
    mEtCodeView.setOnFocusChangeListener(null);
    mEtCodeView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvRegisterPolicyView.setOnClickListener(null);
    tvRegisterPolicyView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    ((CompoundButton) passwordCheckView).setOnCheckedChangeListener(null);
    passwordCheckView = null;
    backView.setOnClickListener(null);
    backView = null;
    registerToLoginView.setOnClickListener(null);
    registerToLoginView = null;
  }
}
