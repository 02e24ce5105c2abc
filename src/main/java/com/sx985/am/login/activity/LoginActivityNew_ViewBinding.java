/*
 * Wires the views of a LoginActivityNew layout to the activity's fields and routes their events to
 * its handler methods, then undoes all of it in unbind. The constructor looks up each id under the
 * given root, casts it, stores it on the target, and attaches focus, text, checked-change or
 * debounced click listeners that call back into the target. Views that get listeners are also kept
 * in this binding's own fields, so unbind can still detach those listeners after it has cleared
 * the target's fields. unbind must run once, after the constructor; a second call throws.
 */
package com.sx985.am.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class LoginActivityNew_ViewBinding implements Unbinder {
  /**
   * The bound activity, set in the constructor and nulled by unbind, which uses that null to
   * detect a repeated unbind.
   */
  private LoginActivityNew target;

  /**
   * Own references to the views that carry listeners; unbind clears the target's field for the
   * same view first, so these are what let the listeners be removed afterwards.
   */
  private View passwordEtView;
  /**
   * The watcher instance is kept because removeTextChangedListener only drops the listener that
   * was added; a freshly built TextWatcher would match nothing.
   */
  private TextWatcher passwordEtWatcher;
  private View phoneEtView;
  private TextWatcher phoneEtWatcher;
  private View phonePswEtView;
  private TextWatcher phonePswEtWatcher;
  private View codeEtView;
  private TextWatcher codeEtWatcher;
  private View loginBtnView;
  private View checkEyeView;
  private View getCodeView;
  private View checkTypeView;
  /**
   * Toolbar view bound only for its click; the activity has no field for it, so this is the only
   * reference unbind can use.
   */
  private View extraClickView;

  /**
   * Must run on the main thread, since it sets listeners on views; source is the root under which
   * every id is searched.
   */
  @UiThread
  public LoginActivityNew_ViewBinding(final LoginActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and methods that depend on the view, for that error message.
    view = Utils.findRequiredView(source, R.id.login_et_password, "field 'mEtPassword', method 'onLoginFocusChange', and method 'afterPswChanged'");
    // castView throws if the view is not an EditText, so a widget type change in the layout fails
    // here rather than later in the activity.
    target.mEtPassword = Utils.castView(view, R.id.login_et_password, "field 'mEtPassword'", EditText.class);
    passwordEtView = view;
    // All four edit texts share onLoginFocusChange; the target tells them apart by the view
    // argument p0, with p1 true when the view gains focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLoginFocusChange(p0, p1);
      }
    });
    // Only onTextChanged forwards, passing the text, start index, replaced length and inserted
    // length, so typing 'c' after "ab" sends ("abc", 2, 0, 1) to afterPswChanged; the other two
    // callbacks do nothing.
    passwordEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterPswChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordEtWatcher);
    // Same pattern as the password field: required EditText, shared focus handler, and its own
    // stored watcher that forwards to afterCodePhoneChanged.
    view = Utils.findRequiredView(source, R.id.phone_et, "field 'mEtCodeMobile', method 'onLoginFocusChange', and method 'afterCodePhoneChanged'");
    target.mEtCodeMobile = Utils.castView(view, R.id.phone_et, "field 'mEtCodeMobile'", EditText.class);
    phoneEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLoginFocusChange(p0, p1);
      }
    });
    phoneEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterCodePhoneChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEtWatcher);
    view = Utils.findRequiredView(source, R.id.phone_et_psw, "field 'mEtPasswordMobile', method 'onLoginFocusChange', and method 'afterPswPhoneChanged'");
    target.mEtPasswordMobile = Utils.castView(view, R.id.phone_et_psw, "field 'mEtPasswordMobile'", EditText.class);
    phonePswEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLoginFocusChange(p0, p1);
      }
    });
    phonePswEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterPswPhoneChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phonePswEtWatcher);
    view = Utils.findRequiredView(source, R.id.verify_code_et, "field 'mEtCode', method 'onLoginFocusChange', and method 'afterCodeChanged'");
    target.mEtCode = Utils.castView(view, R.id.verify_code_et, "field 'mEtCode'", EditText.class);
    codeEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLoginFocusChange(p0, p1);
      }
    });
    codeEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterCodeChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeEtWatcher);
    // Bound with no listener, so the binding keeps no extra reference; unbind only clears the
    // target's field.
    target.mToRegister = Utils.findRequiredViewAsType(source, R.id.spannable_tv, "field 'mToRegister'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    loginBtnView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until its reset, posted
    // to the main thread, has run, so one tap cannot call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // login_btn, login_tv_get_code, check_login_type_tv and toolbar_left_tv all reach this same
        // onClick, so the target must branch on the view it receives.
        target.onClick(p0);
      }
    });
    // The new checked state arrives in p1; setOnCheckedChangeListener exists only on
    // CompoundButton, which is why both binding and unbind cast to it.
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
    // Divider lines are plain View fields, so findRequiredView is used with no cast; an absent id
    // still throws.
    target.mPhoneLine = Utils.findRequiredView(source, R.id.line_phone, "field 'mPhoneLine'");
    target.mVerifyLine = Utils.findRequiredView(source, R.id.line_verify, "field 'mVerifyLine'");
    target.mPhonePswLine = Utils.findRequiredView(source, R.id.line_phone_psw, "field 'mPhonePswLine'");
    target.mPswLine = Utils.findRequiredView(source, R.id.line_psw, "field 'mPswLine'");
    target.mLoginWeixin = Utils.findRequiredViewAsType(source, R.id.login_weixin, "field 'mLoginWeixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_login_type_tv, "field 'mCheckTypeTv' and method 'onClick'");
    target.mCheckTypeTv = Utils.castView(view, R.id.check_login_type_tv, "field 'mCheckTypeTv'", TextView.class);
    checkTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPswLoginLayout = Utils.findRequiredViewAsType(source, R.id.password_login_layout, "field 'mPswLoginLayout'", LinearLayout.class);
    target.mCodeLoginLayout = Utils.findRequiredViewAsType(source, R.id.code_login_layout, "field 'mCodeLoginLayout'", LinearLayout.class);
    target.mTvPhoneCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_phone_code_login, "field 'mTvPhoneCodeLogin'", TextView.class);
    target.mTvPhonePswLogin = Utils.findRequiredViewAsType(source, R.id.tv_phone_psw_login, "field 'mTvPhonePswLogin'", TextView.class);
    target.mTvCodeCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_code_code_login, "field 'mTvCodeCodeLogin'", TextView.class);
    target.mTvPswPswLogin = Utils.findRequiredViewAsType(source, R.id.tv_psw_psw_login, "field 'mTvPswPswLogin'", TextView.class);
    target.llQQLogin = Utils.findRequiredViewAsType(source, R.id.ll_qq_login, "field 'llQQLogin'", LinearLayout.class);
    // The description names only a method, so no target field is assigned and the view lives only
    // in extraClickView.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "method 'onClick'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this so the fields and listeners bound here are
   * released.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Reading target into a local lets the code below still clear its fields after this.target is
    // nulled.
    LoginActivityNew target = this.target;
    // A second unbind finds this.target already null and throws here instead of touching views
    // that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields stops the activity from keeping the view tree reachable;
    // activity code running after unbind sees null in these fields.
    target.mEtPassword = null;
    target.mEtCodeMobile = null;
    target.mEtPasswordMobile = null;
    target.mEtCode = null;
    target.mToRegister = null;
    target.mLoginBtn = null;
    target.mCheckEyes = null;
    target.mTvGetCode = null;
    target.mPhoneLine = null;
    target.mVerifyLine = null;
    target.mPhonePswLine = null;
    target.mPswLine = null;
    target.mLoginWeixin = null;
    target.mCheckTypeTv = null;
    target.mPswLoginLayout = null;
    target.mCodeLoginLayout = null;
    target.mTvPhoneCodeLogin = null;
    target.mTvPhonePswLogin = null;
    target.mTvCodeCodeLogin = null;
    target.mTvPswPswLogin = null;
    target.llQQLogin = null;

    // Each listener is detached because the anonymous listeners capture the target; the watcher is
    // removed with the same instance stored at bind time, and only then are both references
    // dropped.
    passwordEtView.setOnFocusChangeListener(null);
    ((TextView) passwordEtView).removeTextChangedListener(passwordEtWatcher);
    passwordEtWatcher = null;
    passwordEtView = null;
    phoneEtView.setOnFocusChangeListener(null);
    ((TextView) phoneEtView).removeTextChangedListener(phoneEtWatcher);
    phoneEtWatcher = null;
    phoneEtView = null;
    phonePswEtView.setOnFocusChangeListener(null);
    ((TextView) phonePswEtView).removeTextChangedListener(phonePswEtWatcher);
    phonePswEtWatcher = null;
    phonePswEtView = null;
    codeEtView.setOnFocusChangeListener(null);
    ((TextView) codeEtView).removeTextChangedListener(codeEtWatcher);
    codeEtWatcher = null;
    codeEtView = null;
    // Click listeners are cleared by setting null; the checkbox below needs the CompoundButton
    // cast to clear its checked-change listener.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    ((CompoundButton) checkEyeView).setOnCheckedChangeListener(null);
    checkEyeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    checkTypeView.setOnClickListener(null);
    checkTypeView = null;
    // After this last step the binding holds no views or listeners, and only the null target
    // remains to reject another unbind.
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }
}
