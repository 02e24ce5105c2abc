/*
 * Changes the user's password from an old one to a new one. The activity itself listens to text,
 * clicks and focus on both fields. Every edit re-evaluates whether the change button is enabled,
 * losing focus shows an inline error under a field, and a click revalidates both passwords,
 * encodes them with one shared timestamp and hands them to ModifyPasswordPresenter. Success closes
 * the screen; a failure shows a toast only when it is a network error.
 */
package com.sx985.am.usercenter.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.login.encrypt.RSA;
import com.sx985.am.usercenter.setting.presenter.ModifyPasswordPresenter;
import com.sx985.am.usercenter.setting.view.ModifyPasswordView;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

 public class ModifyPasswordActivity extends BaseToolbarActivity implements TextWatcher,View.OnClickListener,View.OnFocusChangeListener,ModifyPasswordView {
   @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.btn_change_pwd)
    TextView btnChangePwd;


    @BindView(R.id.old_pwd_error_tv)
    TextView oldPwdError;
    @BindView(R.id.new_pwd_error_tv)
    TextView newPwdError;
    @BindView(R.id.old_pwd_line)
    View oldPwdLine;
    @BindView(R.id.new_pwd_line)
    View newPwdLine;
    @BindView(R.id.cb_eye_old_pwd)
    CheckBox cbEyeOldPwd;
    @BindView(R.id.cb_eye_new_pwd)
    CheckBox cbEyeNewPwd;

    /**
     * Snapshots of the field text taken on each change click; they are not kept in step with
     * typing.
     */
    private String oldPassword;
    private String newPassword;

    private ModifyPasswordPresenter mModifyPasswordPresenter;


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_change_pwd:
            resetError();
            oldPassword = etOldPwd.getText().toString();
            newPassword = etNewPwd.getText().toString();
            long time = TimeUtils.getCurrentTimeInLong();
            // This check is stricter than the enable rule in afterTextChanged: here both passwords
            // must have at least 6 characters. Old "abc123" with new "x" enables the button, but
            // this check then shows the password_wrong toast.
            if (oldPassword.length()<6 || newPassword.length()<6){

                ToastDialog.showToast(this,getString(R.string.password_wrong));
                return;
            }
                // A space in either password stops the request with its own toast.
                if (oldPassword.contains(" ") || newPassword.contains(" ")){
                    showToast(getString(R.string.password_contains_null));
                    return;
                }
            // Each password is prefixed with the same time before encoding, so time 1000 and
            // "abc123" encode "1000abc123"; time is also passed on its own.
            mModifyPasswordPresenter.modifyPassword(RSA.encode(time + oldPassword), RSA.encode(time + newPassword), time);

            break;
            case R.id.toolbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the inline errors and underline highlights from both fields, so a new attempt starts
     * without stale messages from the focus checks.
     */
    private void resetError() {
        oldPwdError.setVisibility(View.INVISIBLE);
        newPwdError.setVisibility(View.INVISIBLE);
        oldPwdLine.setSelected(false);
        newPwdLine.setSelected(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

         setToolbarMidString("修改密码");
         setToolbarLeftDrawableId(R.mipmap.back_btn);
         setToolbarLeftOnClick(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });
         // Created before initListener attaches the click listener, because onClick calls the
         // presenter without a null check.
         mModifyPasswordPresenter = new ModifyPasswordPresenter(this,this);
         initListener();
     }

     public void initListener() {

        btnChangePwd.setOnClickListener(this);
        etOldPwd.addTextChangedListener(this);
        etNewPwd.addTextChangedListener(this);

        // Each eye checkbox toggles masking on its own field only.
        checkedChangeListener( cbEyeOldPwd,etOldPwd);
        checkedChangeListener( cbEyeNewPwd,etNewPwd);

        etOldPwd.setOnFocusChangeListener(this);
        etNewPwd.setOnFocusChangeListener(this);
    }

     /**
      * etPwd is final so the anonymous listener can capture it; one body therefore serves both
      * checkbox and field pairs and keeps the cursor at the end after each switch.
      */
     private void checkedChangeListener(CheckBox cbPwd,final EditText etPwd) {
        cbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                }else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                }
            }
        });
     }


    @Override
    public void showProgress(String msg) {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    public void modifyPasswordSuccess() {
        finish();
    }

    @Override
    public void modifyPasswordFail(boolean isNetError) {
        // Failures other than network errors show nothing here, and the fields are left as they
        // are.
        if (isNetError)
            ToastDialog.showToast(this,"网络异常，请稍后重试");
    }

     @Override
     public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

     @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {}

     /**
      * The activity is registered as the watcher of both fields, so an edit in either re-evaluates
      * the button. It is enabled when the old password has 6 or more characters and the new one is
      * non-empty; for example, old "abc123" with new "a" enables it.
      */
     @Override
     public void afterTextChanged(Editable s) {
        /**
         * 旧密码不能小于6位，新密码不能为空
         */
        if ((etOldPwd.getText().toString().length() < 6) | etNewPwd.getText().toString().length() <= 0 ) {
            btnChangePwd.setEnabled(false);
        }else {
            btnChangePwd.setEnabled(true);
        }
     }

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
          // Validation runs only when a field loses focus, leaving it in one of three states.
          // Empty shows the enter-password message, 1 to 5 characters shows the incorrect-password
          // message, and 6 or more hides the error. The underline view is selected whenever an
          // error shows.
          if (!hasFocus){
              switch (v.getId()){
                  case R.id.et_old_pwd:
                      if (StringUtils.isEmpty(etOldPwd.getText().toString())){
                          oldPwdLine.setSelected(true);
                          oldPwdError.setVisibility(View.VISIBLE);
                          oldPwdError.setText("请输入密码");
                      }else {
                          if (etOldPwd.getText().toString().length()<6){
                              oldPwdError.setVisibility(View.VISIBLE);
                              oldPwdLine.setSelected(true);
                              oldPwdError.setText("您输入的密码不正确，请重新输入");
                          }else {
                              oldPwdLine.setSelected(false);
                              oldPwdError.setVisibility(View.INVISIBLE);
                          }
                      }
                      break;

                  case R.id.et_new_pwd:
                      if (StringUtils.isEmpty(etNewPwd.getText().toString())){
                          newPwdLine.setSelected(true);
                          newPwdError.setVisibility(View.VISIBLE);
                          newPwdError.setText("请输入新密码");
                      }else {

                          if (etNewPwd.getText().toString().length()<6){
                              newPwdLine.setSelected(true);
                              newPwdError.setVisibility(View.VISIBLE);
                              newPwdError.setText("您输入的新密码不正确，请重新输入");
                          }else {
                              newPwdLine.setSelected(false);
                              newPwdError.setVisibility(View.INVISIBLE);
                          }

                      }
                      break;
              }
          }
      }
 }
