/*
 * Connects FindPasswordActivity to its layout. The constructor looks up each required view in
 * source, stores it in the activity's field, and attaches listeners that forward text, focus and
 * checked events to the activity's handlers; unbind undoes all of it. The views and watchers that
 * carry listeners are kept in fields so unbind can remove exactly the instances it added. Clicks
 * are not wired here, because the activity sets its own click listeners.
 */
package com.sx985.am.usercenter.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private FindPasswordActivity target;

  /**
   * Views that carry listeners, plus their watcher objects; removeTextChangedListener needs the
   * same watcher instance that was added.
   */
  private View phoneEtView;
  private TextWatcher phoneEtTextWatcher;
  private View codeEtView;
  private TextWatcher codeEtTextWatcher;
  private View pswEtView;
  private TextWatcher pswEtTextWatcher;
  private View checkEyeView;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing from the layout
    // or has the wrong type.
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    // phone_et gets only a text watcher, routed to afterPhoneChanged; unlike the code and password
    // fields, it has no focus listener.
    view = Utils.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt' and method 'afterPhoneChanged'");
    target.mPhoneEt = Utils.castView(view, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    phoneEtView = view;
    phoneEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterPhoneChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEtTextWatcher);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mGetCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'mGetCodeTv'", TextView.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'mToolbarLeft'", TextView.class);
    // verify_code_et carries both a focus listener and a text watcher, so it is found and cast
    // once for both.
    view = Utils.findRequiredView(source, R.id.verify_code_et, "field 'mCodeEt', method 'onInputFocusChange', and method 'afterCodeChanged'");
    target.mCodeEt = Utils.castView(view, R.id.verify_code_et, "field 'mCodeEt'", EditText.class);
    codeEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onInputFocusChange(p0, p1);
      }
    });
    codeEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterCodeChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeEtTextWatcher);
    view = Utils.findRequiredView(source, R.id.psw_et, "field 'mPasswordEt', method 'onInputFocusChange', and method 'afterPswChanged'");
    target.mPasswordEt = Utils.castView(view, R.id.psw_et, "field 'mPasswordEt'", EditText.class);
    pswEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onInputFocusChange(p0, p1);
      }
    });
    pswEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterPswChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pswEtTextWatcher);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'mTitleTv'", TextView.class);
    // The eye checkbox forwards every checked change to onCheckedChanged, which swaps the password
    // field's masking.
    view = Utils.findRequiredView(source, R.id.login_check_eye, "field 'mCheckBox' and method 'onCheckedChanged'");
    target.mCheckBox = Utils.castView(view, R.id.login_check_eye, "field 'mCheckBox'", CheckBox.class);
    checkEyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // Checked before anything is cleared, so a repeated call fails at once instead of working on
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding is marked unbound, while the local copy is used for the
    // clearing below.
    this.target = null;

    // Drops the activity's references to every bound view.
    target.mSubmitTv = null;
    target.mPhoneEt = null;
    target.mPhoneTv = null;
    target.mGetCodeTv = null;
    target.mToolbarLeft = null;
    target.mCodeEt = null;
    target.mPasswordEt = null;
    target.mTitleTv = null;
    target.mCheckBox = null;

    ((TextView) phoneEtView).removeTextChangedListener(phoneEtTextWatcher);
    phoneEtTextWatcher = null;
    phoneEtView = null;

    // Focus listeners are removed by setting null, whereas text watchers need the exact watcher
    // object stored at bind time.
    codeEtView.setOnFocusChangeListener(null);
    ((TextView) codeEtView).removeTextChangedListener(codeEtTextWatcher);
    codeEtTextWatcher = null;
    codeEtView = null;

    pswEtView.setOnFocusChangeListener(null);
    ((TextView) pswEtView).removeTextChangedListener(pswEtTextWatcher);
    pswEtTextWatcher = null;
    pswEtView = null;

    ((CompoundButton) checkEyeView).setOnCheckedChangeListener(null);
    checkEyeView = null;
  }
}
