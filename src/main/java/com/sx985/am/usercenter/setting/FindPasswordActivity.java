/*
 * Resets a password using a phone number, an SMS code and a new password. initView shows the
 * stored mobile number read-only when the local user record has one; otherwise it shows an
 * editable phone field. Three text handlers keep mPhoneNum, mCode and mPassword current and enable
 * submit only when all three pass their checks. A get-code click asks the presenter for a code
 * and, on success, starts a countdown on that button. Submit sends the fields with a
 * timestamp-prefixed encoded password; on success the activity waits briefly, sets RESULT_OK and
 * leaves, and onDestroy cancels the countdown and the pending wait.
 */
package com.sx985.am.usercenter.setting;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.encrypt.RSA;
import com.sx985.am.usercenter.setting.presenter.FindPasswordPresenter;
import com.sx985.am.usercenter.setting.view.FindPasswordView;
import com.sx985.am.utils.MyCountTimer;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.RegexUtil;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.baseUtils.ViewUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FindPasswordActivity extends BaseMvpActivity<FindPasswordView, FindPasswordPresenter> implements FindPasswordView {

    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.get_code_tv)
    TextView mGetCodeTv;
    @BindView(R.id.toolbar_left)
    TextView mToolbarLeft;
    @BindView(R.id.verify_code_et)
    EditText mCodeEt;
    @BindView(R.id.psw_et)
    EditText mPasswordEt;
    @BindView(R.id.toolbar_mid)
    TextView mTitleTv;
    @BindView(R.id.login_check_eye)
    CheckBox mCheckBox;

    /**
     * Countdown created on each successful code request; kept so onDestroy can cancel it.
     */
    private MyCountTimer mTimeCount;
    /**
     * Latest text of the phone, code and password fields, written by the text handlers. mPhoneNum
     * is instead preset from the user record when that record has a mobile number.
     */
    private String mPhoneNum;
    private String mCode;
    private String mPassword;
    /**
     * Pending delayed close after success; disposed in onDestroy so the callback cannot run on a
     * destroyed activity.
     */
    private Disposable mDisposable;

    @NonNull
    @Override
    public FindPasswordPresenter createPresenter() {
        return new FindPasswordPresenter();
    }


    @Override
    public void showProgress() {
        Sx985MainApplication.loadingDefault(this);


    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }


    @Override
    public void onGetCodeSuccess() {
        // 60 * 1000 ms in total with a 1000 ms step, so the timer on mGetCodeTv runs for 60
        // one-second ticks.
        mTimeCount = new MyCountTimer(mGetCodeTv, 60 * 1000, 1000);
        mTimeCount.start();
    }

    @Override
    public void onGetCodeFailed() {

    }


    /**
     * 找回密码成功
     */
    @Override
    public void findPassworldSuccess() {

        InputUtils.hideKeyBoard(this);
        // Delays the close by 500 ms. observeOn(mainThread) makes setResult and back2Pre run on
        // the UI thread, and keeping the Disposable lets onDestroy drop the callback if the
        // activity is destroyed first.
        mDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        setResult(Activity.RESULT_OK);
                        back2Pre();
                    }
                });


    }

    /**
     * 找回密码失败
     */
    @Override
    public void findPassworldFailed() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimeCount stays null until the first code request succeeds.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void initView() {
        mTitleTv.setText(R.string.modify_password);

        RegexUtil.setEditTextInhibitInputSpeChat(mPasswordEt);

        mToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.top_icon_back, 0, 0, 0);
        // When the stored user has a mobile number, that number is shown read-only and copied into
        // mPhoneNum, so afterPhoneChanged never supplies it; otherwise the user types it into
        // mPhoneEt.
        if (checkMobile()) {
            mPhoneEt.setVisibility(View.GONE);
            mPhoneTv.setVisibility(View.VISIBLE);
            mPhoneNum = DataBaseManager.getInstance().getUserInfo().getMobile();
            mPhoneTv.setText(mPhoneNum);
        } else {
            mPhoneEt.setVisibility(View.VISIBLE);
            mPhoneTv.setVisibility(View.GONE);
        }
        mGetCodeTv.setSelected(true);
    }

    @Override
    public void initListener() {

        mGetCodeTv.setOnClickListener(this);
        mToolbarLeft.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);

    }

    @Override
    public void processClick(View v) {
        // Ignores a click that follows another too closely, so one tap cannot submit or request a
        // code twice.
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.submit_tv:
                submit();
                break;
            case R.id.get_code_tv:
                getVfCode();
                break;
            case R.id.toolbar_left:
                InputUtils.hideKeyBoard(this);
                back2Pre();
                break;
        }

    }

    @OnCheckedChanged(R.id.login_check_eye)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text and unchecked masks it; the cursor is then put
        // back at the end of the text.
        mPasswordEt.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mPasswordEt.setSelection(mPasswordEt.getText().length());
    }

    @OnFocusChange({R.id.psw_et, R.id.verify_code_et})
    void onInputFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {

        case R.id.psw_et:
        case R.id.verify_code_et:
             // Only gaining focus is checked. Entering the code or password field before a valid
             // phone number is known shows a hint, but focus is not taken away.
             if (hasFocus) {
                if (TextUtils.isEmpty(mPhoneNum) || !RegexUtil.isPhoneNumber(mPhoneNum)) {
                    ToastDialog.show(this, R.string.phone_error_hint);
                    return;
                }
            }
            break;
        }

    }

    /**
     * Submit is enabled only for a code of exactly 4 characters, a valid mPhoneNum and a stored
     * password of at least 6 characters. For example, with a valid phone and password "abc123",
     * typing "1234" enables it, while "123" or "12345" disables it.
     */
    @OnTextChanged(value = R.id.verify_code_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterCodeChanged(CharSequence s, int start, int before, int count) {
        mCode = s.toString();
        if (s.length() == 4) {
            if (TextUtils.isEmpty(mPhoneNum) || !RegexUtil.isPhoneNumber(mPhoneNum)) {
                mSubmitTv.setEnabled(false);
                return;
            }

            if (!TextUtils.isEmpty(mPassword) && mPassword.length() >= 6) {
                mSubmitTv.setEnabled(true);

            } else {
                mSubmitTv.setEnabled(false);
            }
        } else {
            mSubmitTv.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.psw_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterPswChanged(CharSequence s, int start, int before, int count) {

        mPassword = s.toString();
        // Here the new text is measured as typed, like mPassword in the other two handlers.
        if (s.length() >= 6) {
            // This is the same three-way rule as afterCodeChanged, seen from the password side:
            // this field must reach 6 characters and the stored code must be exactly 4.
            if (TextUtils.isEmpty(mPhoneNum) || !RegexUtil.isPhoneNumber(mPhoneNum)) {
                mSubmitTv.setEnabled(false);
                return;
            }
            if (!TextUtils.isEmpty(mCode) && mCode.length() == 4) {
                mSubmitTv.setEnabled(true);
            } else {
                mSubmitTv.setEnabled(false);
            }
        } else {
            mSubmitTv.setEnabled(false);
        }

    }

    @OnTextChanged(value = R.id.phone_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterPhoneChanged(CharSequence s, int start, int before, int count) {

        // Runs only while mPhoneEt is visible and edited. An empty or non-matching number disables
        // submit at once, before the code and password are looked at.
        mPhoneNum = s.toString();
        if (TextUtils.isEmpty(mPhoneNum)) {
            mSubmitTv.setEnabled(false);
            return;
        }
        if (!RegexUtil.isPhoneNumber(mPhoneNum)) {
            mSubmitTv.setEnabled(false);
            return;
        }
        if (!TextUtils.isEmpty(mCode) && mCode.length()==4) {
            if (!TextUtils.isEmpty(mPassword) && mPassword.length() >= 6) {
                mSubmitTv.setEnabled(true);

            } else {
                mSubmitTv.setEnabled(false);
            }
        } else {
            mSubmitTv.setEnabled(false);
        }
    }
    //检测手机号
    private boolean checkMobile() {
        // The null check on the record comes first, so getMobile is only called on an existing
        // record.
        return DataBaseManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(DataBaseManager.getInstance().getUserInfo().getMobile());
    }

    private void submit() {


        // One time value goes both into the encoded string and into a separate argument, so it is
        // read once and reused. The encoded string is the time digits followed by the password:
        // time 1000 and "abc123" give "1000abc123".
        long time = TimeUtils.getCurrentTimeInLong();
        LogUtils.d(mPhoneNum);
        getPresenter().findPassword(mPhoneNum, mCode, RSA.encode(time + mPassword), time);
    }

    private void getVfCode() {
        // The get-code button is clickable whatever the submit state, so the number is checked
        // again here; an invalid number shows a toast and sends no request.
        if (!RegexUtil.isPhoneNumber(mPhoneNum)) {
            ToastDialog.showToast(getApplicationContext(), getString(R.string.phone_error_hint));
            return;
        }

        // Moving focus to the code field can fire onInputFocusChange, but the number is already
        // valid at this point, so no hint appears.
        mCodeEt.requestFocus();
        getPresenter().getVerifyCode(mPhoneNum, 3, "");
    }

}
