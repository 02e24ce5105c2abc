/*
 * Runs the forgot-password screen: the user enters a mobile number, requests a verification code,
 * then submits the code with a new password and is logged in with it. getVfCode sends the code
 * request through mGetCodePresenter, and getCodeSuccess starts a 60-second countdown that locks
 * the resend button. toNext validates the input and hands the encrypted password to
 * mPasswordPresenter. next() then reuses the mobile and password fields stored earlier to log in
 * through mLoginPresenter, and saveData stores the returned user, broadcasts LoginStatus and
 * closes the screen. Focus and text listeners keep the inline error labels and the submit button
 * state current.
 */
package com.sx985.am.login.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.EditTextDel;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.login.encrypt.RSA;
import com.sx985.am.login.presenter.LoginPresenterImp;
import com.sx985.am.login.presenter.PasswordPresenterImp;
import com.sx985.am.login.view.LoginView;
import com.sx985.am.login.view.PasswordView;
import com.sx985.am.register.presenter.GetCodePresenterImp;
import com.sx985.am.register.view.GetCodeView;
import com.zenvevio.lib.common.baseUtils.RegexUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.baseUtils.ViewUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordActivity extends BaseToolbarActivity implements LoginView, PasswordView, GetCodeView {


    @BindView(R.id.forget_password_tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.forget_password_et_mobile)
    EditText mEtMobile;
    @BindView(R.id.forget_password_phone_error_tv)
    TextView mPhoneErrorText;
    @BindView(R.id.view_phone_line)
    View mPhoneLine;
    @BindView(R.id.forget_password_et_code)
    EditTextDel mEtCode;
    @BindView(R.id.reset_et_password)
    EditTextDel mEtPassword;
    @BindView(R.id.reset_password_error_tv)
    TextView mPasswordError;
    @BindView(R.id.next_btn)
    TextView mSubmitText;
    @BindView(R.id.forget_password_line)
    View forgetPasswordLine;
    @BindView(R.id.forget_password_code_error_tv)
    TextView mCodeError;
    @BindView(R.id.forget_password_code_line)
    View forgetPasswordCodeLine;

    private TimeCount mTimeCount;

    private PasswordPresenterImp mPasswordPresenter;

    private GetCodePresenterImp mGetCodePresenter;
    private LoginPresenterImp mLoginPresenter;
    /**
     * Written by toNext and getVfCode; next() reads mobile and password later, so they must still
     * hold the submitted values when the reset succeeds.
     */
    private String mobile;
    private String password;
    /**
     * Timestamp that next() uses to encrypt the login request; saveData stores it as the user's
     * time, so next() must run before saveData.
     */
    private long loginTime;
    private boolean codeSuccess = false;
    private ProgressDialog mProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // This activity is passed as the callback view to each presenter, matching its three view
        // interfaces.
        mPasswordPresenter = new PasswordPresenterImp(getApplicationContext(), this);
        mGetCodePresenter = new GetCodePresenterImp(this);
        mLoginPresenter = new LoginPresenterImp(this, this);
    }

    public void initView() {
        setToolbarMidString(getString(R.string.forget_password));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        // The selected state marks the get-code button as active; TimeCount clears it while
        // counting down and sets it again when done.
        mTvGetCode.setSelected(true);
    }

    @OnCheckedChanged(R.id.reset_check_eye)
    void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Checked shows the password as plain text and unchecked masks it; the selection is then
        // moved to the end so the cursor stays after the last character.
        mEtPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    /**
     * Bound to the password and code fields, so the button state is recomputed when either
     * changes. The button needs a non-empty password and a code of at
     * least 4 characters.
     */
    @OnTextChanged(value = {R.id.reset_et_password, R.id.forget_password_et_code}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged() {
        if (mEtPassword.getText().toString().length() > 0 && mEtCode.getText().toString().length() >= 4) {
            mSubmitText.setEnabled(true);
        } else {
            mSubmitText.setEnabled(false);
        }
    }

    @OnClick({R.id.forget_password_tv_get_code, R.id.next_btn, R.id.iv_back})
    public void onClick(View v) {
        // Returns early when ViewUtils.isFastDoubleClick reports true, so none of the three
        // actions runs for that tap.
        if (ViewUtils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.forget_password_tv_get_code:
                getVfCode();
                break;
            case R.id.next_btn:
                toNext();
                break;

        }
    }

    private void toNext() {
        // Clears the code and password error labels and underline highlights left by a previous
        // attempt; the phone label is left as it is.
        resetError();
        mobile = mEtMobile.getText().toString();
        password = mEtPassword.getText().toString();
        // The same timestamp is prefixed to the password before RSA encoding and is also sent
        // alongside it, e.g. time 123 and password "abc123" encode the string "123abc123".
        long time = TimeUtils.getCurrentTimeInLong();
        // Checks run in order and only the first failure is shown: phone format, then spaces, then
        // a length below 6, so "ab c" reports the space rather than the length. The code is
        // checked only by the submit button, which needs 4 or more characters.
        if (!RegexUtil.isPhoneNumber(mobile)) {
            showToast(getString(R.string.phone_wrong));
        } else if (password.contains(" ")) {
            showToast(getString(R.string.password_contains_null));
        } else if (password.length() < 6) {
            showToast(getString(R.string.password_wrong));
        } else {
            mPasswordPresenter.forgetPassword(mobile, mEtCode.getText().toString(), RSA.encode(time + password), time);
        }
    }

    private void resetError() {
        mCodeError.setVisibility(View.INVISIBLE);
        mPasswordError.setVisibility(View.INVISIBLE);
        forgetPasswordCodeLine.setSelected(false);
        forgetPasswordLine.setSelected(false);
    }

    private void getVfCode() {
        // An empty number is rejected before the format check, and focus moves to the code field
        // whenever the number is non-empty, even if the format check then fails.
        mobile = mEtMobile.getText().toString();
        if (!StringUtils.isEmpty(mobile)) {
            mEtCode.requestFocus();
            if (RegexUtil.isPhoneNumber(mobile)) {
                // getCodeSuccess, the GetCodeView callback, is what starts the resend countdown.
                mGetCodePresenter.getCode(mobile, 3, "");
            } else {
                ToastDialog.showToast(this, "目前只支持11位数字手机号");

            }
        } else {
            showToast(getString(R.string.phone_not_null));
        }
    }

    @OnFocusChange({R.id.forget_password_et_mobile, R.id.forget_password_et_code, R.id.reset_et_password})
    public void onFocusChange(View view, boolean hasFocus) {
        // Validation runs only when a field loses focus, and each field is judged by length alone:
        // under 11 for the phone, under 4 for the code, under 6 for the password, with an empty
        // field also flagged. Selecting the underline view marks it as in error.
        if (hasFocus)
            return;
        switch (view.getId()) {
            case R.id.forget_password_et_mobile:
                if (!StringUtils.isEmpty(mEtMobile.getText().toString())) {
                    if (mEtMobile.getText().toString().length() < 11) {
                        mPhoneErrorText.setVisibility(View.VISIBLE);
                        mPhoneLine.setSelected(true);
                        mPhoneErrorText.setText("您输入的手机号不正确");
                        return;
                    } else {
                        mPhoneLine.setSelected(false);
                        mPhoneErrorText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mPhoneLine.setSelected(true);
                    mPhoneErrorText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.forget_password_et_code:
                if (!StringUtils.isEmpty(mEtCode.getText().toString())) {
                    if (mEtCode.getText().toString().length() < 4) {
                        mCodeError.setVisibility(View.VISIBLE);
                        forgetPasswordCodeLine.setSelected(true);
                        mCodeError.setText("您输入的验证码不正确");
                    } else {
                        forgetPasswordCodeLine.setSelected(false);
                        mCodeError.setVisibility(View.INVISIBLE);
                    }
                } else {
                    forgetPasswordCodeLine.setSelected(true);
                    mCodeError.setVisibility(View.VISIBLE);
                    mCodeError.setText("请输入验证码");
                }
                break;
            case R.id.reset_et_password:
                if (!StringUtils.isEmpty(mEtPassword.getText().toString())) {
                    if (mEtPassword.getText().toString().length() < 6) {
                        mPasswordError.setVisibility(View.VISIBLE);
                        forgetPasswordLine.setSelected(true);
                        mPasswordError.setText("密码必须大于等于6位");
                    } else {
                        forgetPasswordLine.setSelected(false);
                        mPasswordError.setVisibility(View.INVISIBLE);
                    }
                } else {
                    forgetPasswordLine.setSelected(true);
                    mPasswordError.setVisibility(View.VISIBLE);
                    mPasswordError.setText("请输入密码");
                }
                break;
        }
    }


    @Override
    public void showProgress(String msg) {
        Sx985MainApplication.loadingDefault(this);
    }


    @Override
    public void saveData(LoginBean loginBean) {
        // All stored users are deleted before the insert, so the table holds only the account that
        // just logged in.
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        // loginTime was set by next() before the login request; it is turned into a string here
        // and parsed back in saveDataForTab.
        saveDataForTab(loginBean, loginTime + "");
        // Posting LoginStatus lets EventBus subscribers react to the new login before this screen
        // finishes.
        EventBus.getDefault().post(new LoginStatus());
        finish();

    }

    private void saveDataForTab(LoginBean data, String loginTime) {

        User user = new User();
        user.accessToken = data.getSessionid();
        user.realName = data.getRealName();
        user.userId = data.getUserId();
        user.mobile = data.getMobile();
        try {
            // If parsing fails, the exception is caught and user.time keeps its default value.
            user.time = Long.parseLong(loginTime);
        } catch (NumberFormatException e) {

        }
        DataBaseManager.getInstance().insertObj(user, User.class);
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    public void loginError(boolean error) {
        // Shows the network-failure toast only when the flag is true; false does nothing.
        if (error) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }

    }


    /**
     * 发送验证码成功
     */

    @Override
    public void getCodeSuccess() {

        // 60000 ms in total with a tick every 1000 ms, so the button counts down for about 60
        // seconds.
        mTimeCount = new TimeCount(60000, 1000);
        mTimeCount.start();
    }

    @Override
    public void next() {
        // A fresh timestamp is taken for the login instead of reusing the one from toNext, and it
        // is stored so saveData can record it.
        loginTime = TimeUtils.getCurrentTimeInLong();
        // Uses the mobile and password captured in toNext, so the login uses the password that was
        // just set.
        mLoginPresenter.login(mobile, RSA.encode(loginTime + password), loginTime, true);
    }

    @Override
    public void error(boolean error) {
        // Same handling as loginError: the toast appears only for true.
        if (error) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }

    /**
     * Countdown that disables the get-code button while it runs and restores it on finish; it
     * reads the activity's mTvGetCode binding directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // mTvGetCode is nulled when the view bindings are cleared, so callbacks arriving after
            // that leave the view alone.
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(true);
                mTvGetCode.setSelected(true);
                mTvGetCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setSelected(false);
                // Whole seconds left come from integer division, e.g. 45300 ms left shows 45.
                mTvGetCode.setText((millisUntilFinished / 1000) + "秒后重发");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the screen is destroyed; the timer is null if
        // getCodeSuccess never ran.
        if (mTimeCount != null) mTimeCount.cancel();
        mProgressDialog = null;
    }

}
