/*
 * Screen where the user sets a new password for the mobile number passed in the launching intent.
 * Tapping the reset button checks the length of the typed text, RSA-encodes it, and sends it with
 * the mobile number to PasswordPresenterImp. The presenter reports back through the PasswordView
 * callbacks: showProgress, hideProgress, next and error. On next, the user record read from the
 * local database during creation is written back and the screen closes. A checkbox switches the
 * password field between plain and masked text.
 */
package com.sx985.am.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.encrypt.RSA;
import com.sx985.am.login.presenter.PasswordPresenterImp;
import com.sx985.am.login.view.PasswordView;
import com.zenvevio.lib.common.baseUtils.MonitorEditTextUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

/**
 * 功能：重设密码
 */
public class ResetPasswordActivity extends BaseToolbarActivity implements View.OnClickListener, PasswordView {

    @BindView(R.id.reset_et_password)
    EditText mEtPassword;
    @BindView(R.id.reset_check_eye)
    CheckBox mCheckEyes;
    @BindView(R.id.reset_password_btn)
    Button mResetBtn;

    @BindView(R.id.reset_password_error_tv)
    TextView mTvPasswordError;

    private PasswordPresenterImp mPasswordPresenter;
    private ProgressDialog mProgressDialog;
    private String password;
    /**
     * Read from the "mobile" extra. It stays null if the extra was not supplied, and it is passed
     * to the presenter as it is.
     */
    private String mobile;
    /**
     * Loaded once in onCreate and written back in reviseUserTabPSD. This class sets none of its
     * fields.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getString(R.string.reset_password));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
        }
        user = DataBaseManager.getInstance().getUserInfo();
        mPasswordPresenter = new PasswordPresenterImp(getApplicationContext(), this);
        mResetBtn.setOnClickListener(this);
        // The button starts unselected. Its later state is left to MonitorEditTextUtils, which is
        // given both the button and the password field.
        mResetBtn.setSelected(false);
        mCheckEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//显示密码
                    //设置EditText的显示方式为可见
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //将光标置于输入文字的最后面
                    mEtPassword.setSelection(mEtPassword.getText().length());
                } else {//隐藏密码
                    //设置EditText的显示方式为隐藏
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //将光标置于输入文字的最后面
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
            }
        });
        new MonitorEditTextUtils().setMonitorEditText(mResetBtn, mEtPassword);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_password_btn:
                password = mEtPassword.getText().toString();
                // A password under 8 characters, for example the 7-character "abc1234", only shows
                // a toast and sends nothing. Exactly 8 characters is accepted.
                if (password.length() < 8) {
                    showToast(getString(R.string.password_wrong));
                } else {
                    mPasswordPresenter.resetPassword(mobile, RSA.encode(password));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress(String msg) {
        // The dialog is built lazily from the first msg and then reused, so later calls show the
        // existing dialog without passing on their new msg.
        if (mProgressDialog == null)
            mProgressDialog = showProgressDialog(this, msg);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        // The isShowing check makes this a no-op when the dialog was never created or is already
        // dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            dismissDialog(mProgressDialog);
    }

    @Override
    public void next() {
        // Called by the presenter after a successful reset. The local user row is saved before the
        // screen closes.
        reviseUserTabPSD();
        finish();
    }
    @Override
    public void error(boolean isNetError) {
        // Only network failures produce feedback here. Any other failure leaves the screen
        // unchanged.
        if (isNetError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }
    private void reviseUserTabPSD() {
        // With no stored user, the database write is skipped and next() still closes the screen.
        if (user != null) {
            DataBaseManager.getInstance().updateObj(user, User.class);
        }
    }
}
