/*
 * Runs the login screen, which offers three ways to sign in: a phone number with a password, a
 * phone number with an SMS code, and WeChat authorization. Clicks and focus changes check the
 * fields locally, then pass the request to a presenter. Results come back through the LoginView,
 * WechatLoginView and GetCodeView methods implemented here. On success, saveData or
 * saveWechatAuthLoginData stores the session on the application object, clears the User table and
 * inserts one new row, posts login and refresh events on EventBus, and closes the screen. The
 * password and loginTime fields are shared between the login methods and the save step.
 */
package com.sx985.am.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.login.bean.WechatAuthLoginBean;
import com.sx985.am.login.encrypt.AES;
import com.sx985.am.login.encrypt.RSA;
import com.sx985.am.login.event.RoleCloseEvent;
import com.sx985.am.login.presenter.LoginPresenterImp;
import com.sx985.am.login.presenter.WechatLoginPresenter;
import com.sx985.am.login.view.LoginView;
import com.sx985.am.login.view.WechatLoginView;
import com.sx985.am.pushmanager.XiaoMiPushManager;
import com.sx985.am.register.bean.RegisterStatus;
import com.sx985.am.register.presenter.GetCodePresenterImp;
import com.sx985.am.register.view.GetCodeView;
import com.sx985.am.umengshare.UmengPushManager;
import com.sx985.am.webview.bean.UrlBean;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.RefreshListMessageEvent;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.MonitorEditTextUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.RegexUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.baseUtils.ViewUtils;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The selected state of mPasswordLoginBtn and mCodeLoginBtn decides which form is active. After
 * initView, and after either tab click, exactly one of them is selected.
 */
public class LoginActivity extends BaseToolbarActivity implements LoginView, WechatLoginView, GetCodeView {

    /**
     * The launch intent, kept for the whole lifetime of the screen. saveData and
     * saveWechatAuthLoginData check it and return it as the RESULT_OK data.
     */
    private Intent intent;

    /**
     * Millisecond timestamp from TimeUtils. It is sent with a password login and copied into
     * User.time, and saveWechatAuthLoginData sets it again when a WeChat login is saved.
     */
    private long loginTime;
    /**
     * Plain-text password from the last password login attempt. Code login and the WeChat button
     * set it to null, so the save step stores no encrypted password on those paths.
     */
    private String password;
    private LoginPresenterImp loginPresenter;
    private WechatLoginPresenter mWechatLoginPresenter;
    @BindView(R.id.login_to_forget_password)
    TextView mToForgetPassword;
    @BindView(R.id.vf_login_et_mobile)
    EditText mEtCodeMobile;
    @BindView(R.id.vf_login_et_code)
    EditText mEtCode;
    @BindView(R.id.login_tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.login_et_mobile)
    EditText mEtPasswordMobile;
    @BindView(R.id.login_et_password)
    EditText mEtPassword;
    @BindView(R.id.login_to_register_btn)
    TextView mToRegister;
    @BindView(R.id.login_btn)
    TextView mLoginBtn;
    @BindView(R.id.login_weixin)
    ImageView mLoginWeixin;
    @BindView(R.id.password_login_btn)
    TextView mPasswordLoginBtn;
    @BindView(R.id.vf_code_login_btn)
    TextView mCodeLoginBtn;
    @BindView(R.id.password_login_ll)
    LinearLayout mPasswordLoginLl;
    @BindView(R.id.vf_code_login_ll)
    LinearLayout mCodeLoginLl;

    @BindView(R.id.login_check_eye)
    CheckBox mCheckEyes;
    @BindView(R.id.login_phone_error_tv)
    TextView mMoblieError;
    @BindView(R.id.psw_login_phone_error_tv)
    TextView mPswMoblieError;
    @BindView(R.id.login_code_error_tv)
    TextView mCodeError;
    @BindView(R.id.login_password_error_tv)
    TextView mPasswordError;
    @BindView(R.id.phone_viewLine)
    View mPhoneLine;
    @BindView(R.id.new_PhoneViewLine)
    View mNewPhoneViewLine;
    @BindView(R.id.new_codeViewLine)
    View mCodeViewLine;
    @BindView(R.id.psd_viewLine)
    View mPsdViewLine;
    @BindView(R.id.rl_forget_psd)
    RelativeLayout mForgetPsdLayout;
    private TimeCount mTimeCount;
    private ProgressDialog mProgressDialog;
    /**
     * Passed as the type argument of every getCode request from this screen; it is never changed
     * after being set to 1.
     */
    private int codeTpe = 1;
    private GetCodePresenterImp mGetCodePresenter;
    /**
     * Empty when the launching intent has no returnUrl extra. Otherwise onDestroy posts it as a
     * UrlBean.
     */
    private String returnUrl;
    private UMShareAPI mShareAPI;
    /**
     * Kept in a field so onDestroy can drop the reference after releasing the share API.
     */
    private UMAuthListener mUMAuthListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering at the start lets the two @Subscribe handlers close this screen. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initView();
        intent = getIntent();
        // A missing extra becomes the empty string, so onDestroy can test it with
        // TextUtils.isEmpty alone.
        returnUrl = intent.getStringExtra("returnUrl") == null ? "" : intent.getStringExtra("returnUrl");
        loginPresenter = new LoginPresenterImp(getApplicationContext(), this);
        mGetCodePresenter = new GetCodePresenterImp(this);
        mWechatLoginPresenter = new WechatLoginPresenter(getApplicationContext(), this);
        UMShareConfig config = new UMShareConfig();
        // This config must be applied to mShareAPI before the WeChat button calls getPlatformInfo,
        // because that call reads the config.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(LoginActivity.this);
        mShareAPI.setShareConfig(config);

        // onStart shows the loading view, and each of the three outcome callbacks hides it before
        // doing anything else.
        mUMAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgress("");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                hideProgress();
                // 只记录返回的字段名，不记录令牌等内容
                LogUtils.d(map.keySet().toString());
                // Only the unionid value is forwarded; if the returned map has no such key, null
                // is passed to the presenter.
                mWechatLoginPresenter.wechatAuthRequest(map.get("unionid"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideProgress();
                ToastUtils.show(LoginActivity.this, R.string.authorize_wechat_failed);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideProgress();
                ToastUtils.show(LoginActivity.this, R.string.authorize_wechat_canceled);
            }
        };

        mLoginWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing password here keeps saveWechatLoginDataForTab from encrypting a
                // password left over from an earlier password attempt.
                password = null;
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, mUMAuthListener);
            }
        });
    }

    private void initView() {
        setToolbarMidString(R.string.login);
        setToolbarLeftDrawableId(R.mipmap.top_icon_back);
        // The screen starts on the password tab. mTvGetCode starts selected, and TimeCount clears
        // that state during the countdown and sets it again at the end.
        mPasswordLoginBtn.setSelected(true);
        mCodeLoginBtn.setSelected(false);
        mTvGetCode.setSelected(true);

        // Both forms share mLoginBtn, so the button is attached once to each pair of mobile and
        // second-field inputs.
        new MonitorEditTextUtils().setMonitorEditText(mLoginBtn, mEtPasswordMobile, mEtPassword);
        new MonitorEditTextUtils().setMonitorEditText(mLoginBtn, mEtCodeMobile, mEtCode);
        // 默认选中密码登录
        mPasswordLoginBtn.getPaint().setFakeBoldText(true);
    }

    @OnCheckedChanged(R.id.login_check_eye)
    void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // Checked shows the password as plain text and unchecked masks it. Setting the selection
        // afterwards puts the cursor back at the end of the text.
        mEtPassword.setTransformationMethod(isCheck ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    @OnFocusChange({R.id.login_et_mobile, R.id.login_et_password, R.id.vf_login_et_mobile, R.id.vf_login_et_code})
    void onLoginFocusChange(View view, boolean isFocus) {
        // Checks run only when a field loses focus, so an error appears after the user leaves a
        // field, not while typing.
        if (!isFocus) {
            switch (view.getId()) {
                // 密码登录输入框
                case R.id.login_et_mobile:              // 手机号
                    mPswMoblieError.setVisibility(regexPhone(mEtPasswordMobile) ? View.INVISIBLE : View.VISIBLE);
                    // The underline's selected state follows whether the error text under it is
                    // visible.
                    mPhoneLine.setSelected(mPswMoblieError.getVisibility() == View.VISIBLE ? true : false);
                    break;
                case R.id.login_et_password:            // 密码
                    // Leaving the password field also re-checks the phone number above it, so a
                    // phone field that was never touched shows its error too.
                    mPswMoblieError.setVisibility(regexPhone(mEtPasswordMobile) ? View.INVISIBLE : View.VISIBLE);
                    mPasswordError.setVisibility(regexPwd() ? View.INVISIBLE : View.VISIBLE);
                    mPsdViewLine.setSelected(mPasswordError.getVisibility() == View.VISIBLE ? true : false);
                    break;
                // 验证码登录输入框
                case R.id.vf_login_et_mobile:           // 手机号
                    mMoblieError.setVisibility(regexPhone(mEtCodeMobile) ? View.INVISIBLE : View.VISIBLE);
                    mNewPhoneViewLine.setSelected(mMoblieError.getVisibility() == View.VISIBLE ? true : false);
                    break;
                case R.id.vf_login_et_code:             //验证码
                    // As on the password form, leaving the code field also re-checks the phone
                    // number of the code form.
                    mMoblieError.setVisibility(regexPhone(mEtCodeMobile) ? View.INVISIBLE : View.VISIBLE);

                    mCodeError.setVisibility(regexCheckCode() ? View.INVISIBLE : View.VISIBLE);
                    mCodeViewLine.setSelected(mCodeError.getVisibility() == View.VISIBLE ? true : false);
                    break;
            }
        }
    }

    @OnClick({R.id.left_btn, R.id.login_btn, R.id.login_to_forget_password, R.id.login_to_register_btn, R.id.login_tv_get_code, R.id.password_login_btn, R.id.vf_code_login_btn})
    public void onClick(View view) {
        // Taps that ViewUtils reports as a fast double click are dropped, so a quick second tap
        // does not send a second login or code request.
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_btn:                                             // 返回
                finish();
                break;
            case R.id.login_btn:                                            // 登录按钮
                // The active form is read from the tab buttons' selected state, not from which
                // layout is visible.
                if (mPasswordLoginBtn.isSelected()) {                       // 密码登录
                    passwordLogin();
                } else if (mCodeLoginBtn.isSelected()) {                    // 验证码登录
                    codeLogin();
                }
                break;
            case R.id.login_to_forget_password:                             // 去忘记密码界面
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.login_to_register_btn:                                // 去注册界面
                enterNewActivity(RegisterRoleChooseActivity.class);
                break;
            case R.id.login_tv_get_code:                                    // 获取验证码
                getVfCode();
                break;


            case R.id.password_login_btn:                   // 密码登录
                // Switching to the password tab empties the code form's inputs, hides its errors
                // and resets its underlines, so that form starts clean when shown again.
                mPasswordLoginBtn.setSelected(true);
                mCodeLoginBtn.setSelected(false);
                mPasswordLoginLl.setVisibility(View.VISIBLE);
                mCodeLoginLl.setVisibility(View.GONE);
                mEtCodeMobile.setText(null);
                mEtCode.setText(null);
                mToForgetPassword.setVisibility(View.VISIBLE);
                mMoblieError.setVisibility(View.INVISIBLE);
                mCodeError.setVisibility(View.INVISIBLE);
                mForgetPsdLayout.setVisibility(View.VISIBLE);

                mNewPhoneViewLine.setSelected(false);
                mCodeViewLine.setSelected(false);

                mPasswordLoginBtn.getPaint().setFakeBoldText(true);
                mCodeLoginBtn.getPaint().setFakeBoldText(false);

                break;
            case R.id.vf_code_login_btn:                    // 验证码登录
                // Switching to the code tab clears the password form in the same way and hides the
                // forgot-password link and its layout.
                mPasswordLoginBtn.setSelected(false);
                mCodeLoginBtn.setSelected(true);
                mPasswordLoginLl.setVisibility(View.GONE);
                mCodeLoginLl.setVisibility(View.VISIBLE);
                mEtPasswordMobile.setText(null);
                mEtPassword.setText(null);
                mPswMoblieError.setVisibility(View.INVISIBLE);
                mPasswordError.setVisibility(View.INVISIBLE);
                mToForgetPassword.setVisibility(View.INVISIBLE);
                mForgetPsdLayout.setVisibility(View.INVISIBLE);

                mPhoneLine.setSelected(false);
                mPsdViewLine.setSelected(false);

                mCodeLoginBtn.getPaint().setFakeBoldText(true);
                mPasswordLoginBtn.getPaint().setFakeBoldText(false);
                break;
        }
    }

    private void getVfCode() {
        // An empty number only shows a toast. A non-empty number first moves focus to the code
        // box, even if the format check then fails: for "abc", focus moves and the 11-digit toast
        // appears.
        String mobileText = mEtCodeMobile.getText().toString().trim();
        if (!StringUtils.isEmpty(mobileText)) {
            mEtCode.requestFocus();  //验证码框请求焦点
            if (RegexUtil.isPhoneNumber(mobileText)) {
                // No countdown starts here. The timer begins only when the presenter calls
                // getCodeSuccess.
                mGetCodePresenter.getCode(mobileText, codeTpe, "");
            } else {
                ToastDialog.showToast(this, "目前只支持11位数字手机号");
            }
        } else {
            showToast(getString(R.string.phone_not_null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerStatusEvent(RegisterStatus registerStatus) {
        finish();
    }

    @Override
    public void showProgress(String message) {
        // The message argument is not used; every caller here passes an empty string anyway.
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCloseRoleEvent(RoleCloseEvent closeEvent) {
        // Only the sign "close" finishes the screen. Any other value leaves it open.
        if (closeEvent.getCloseSign().equals("close")) {
            finish();
        }
    }

    @Override
    public void getCodeSuccess() {
        // A new timer is created for each successful code request, and onDestroy cancels the
        // latest one. With 60000 ms total and 1000 ms ticks, onTick updates the label about once a
        // second.
        mTimeCount = new TimeCount(60000, 1000);
        mTimeCount.start();

    }

    @Override
    public void saveData(LoginBean data) {
        // The session id from the response is stored as the application's access token, together
        // with the user id.
        BaseApplication baseApplication = (BaseApplication) this.getApplication();
        baseApplication.setAccessToken(data.getSessionid());
        baseApplication.setUserId(data.getUserId());
        // Clearing the User table before the insert in saveDataForTab leaves one stored user row
        // after this login.
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        saveDataForTab(data, loginTime);
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = true;
        // The events are posted after the token and user row are stored, so any subscriber that
        // reads them sees the new login.
        EventBus.getDefault().post(loginStatus);//发出登录成功的状态
        EventBus.getDefault().post(new RefreshListMessageEvent(true));  //通知刷新列表

        // With a launch intent, the result is RESULT_OK with that same intent and no toast. The
        // success toast shows only when intent is null.
        if (intent != null) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.show(this, "登录成功");
            finish();
        }

    }

    private void saveDataForTab(LoginBean data, long loginTime) {
        User mUser = new User();
        // The session id is stored as accessToken, and time takes the loginTime passed in.
        // userType is turned into a string by appending "", so 2 is stored as "2".
        mUser.mobile = data.getMobile();
        mUser.accessToken = data.getSessionid();
        mUser.time = loginTime;
        mUser.userId = data.getUserId();
        mUser.realName = data.getRealName();
        PreferencesUtils.putString(getApplicationContext(), "userVoId", data.getUserVoId()); // 本地保存userVoId
        PreferencesUtils.putString(getApplicationContext(), "userType", data.getUserType() + ""); // 本地保存用户的userType

        // Only a non-empty password is AES-encrypted and stored. Code and WeChat logins leave
        // password null, so the field stays unset.
        if (!StringUtils.isEmpty(password)) {//验证码登录，密码为null
            mUser.password = new String(AES.getEncryptStr(password));
        }
        DataBaseManager.getInstance().insertObj(mUser, User.class);
    }

    /**
     * Works like saveDataForTab, but account becomes mobile and name becomes realName, and no
     * userType preference is written.
     */
    private void saveWechatLoginDataForTab(WechatAuthLoginBean data, long loginTime) {
        User mUser = new User();
        mUser.mobile = data.getAccount();
        mUser.accessToken = data.getAccessToken();
        mUser.time = loginTime;
        mUser.userId = data.getUserId();
        mUser.realName = data.getName();
        PreferencesUtils.putString(getApplicationContext(), "userVoId", data.getUserVoId()); // 本地保存userVoId

        if (!StringUtils.isEmpty(password)) {//验证码登录，密码为null
            mUser.password = AES.getEncryptStr(password);
        }
        DataBaseManager.getInstance().insertObj(mUser, User.class);
    }

    @Override
    public void loginError(boolean isNet) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
        // Only network failures show a message here; other failures show nothing from this method.
        if (isNet) {
            ToastDialog.show(this, "网络异常");
        }
    }

    /**
     * 密码登录
     */
    private void passwordLogin() {
        String mobile = mEtPasswordMobile.getText().toString();
        // loginTime is taken before validation, so it changes even when a check below fails.
        // saveData later stores whatever value it holds last in User.time.
        loginTime = TimeUtils.getCurrentTimeInLong();
        password = mEtPassword.getText().toString();
        // Checks run in order: phone format, then length of at least 6, then no spaces. For
        // example, "abc de" passes the length check with 6 characters but fails on the space.
        if (!RegexUtil.isPhoneNumber(mobile)) {
            showToast(getString(R.string.phone_wrong));
        } else if (password.length() < 6) {
            showToast(getString(R.string.password_wrong));
        } else if (password.contains(" ")) {
            showToast(getString(R.string.password_contains_null));
        } else {
            // The presenter gets the raw timestamp and the RSA encoding of the timestamp followed
            // by the password. For loginTime 123 and password abcdef, "123abcdef" is encoded. true
            // marks a password login.
            loginPresenter.login(mobile, RSA.encode(loginTime + password), loginTime, true);
        }
    }

    /**
     * 验证码登录
     */
    private void codeLogin() {
        String mobile = mEtCodeMobile.getText().toString();
        String code = mEtCode.getText().toString();
        password = null;
        if (!RegexUtil.isPhoneNumber(mobile)) {
            showToast(getString(R.string.phone_wrong));
        } else {
            // Only the phone format is checked. The code goes to the presenter as typed, and false
            // marks a code login.
            loginPresenter.login(mobile, code, loginTime, false);
        }
    }

    /* 检车手机号是否满足正则表达式 */
    public boolean regexPhone(EditText mEtMobile) {
        boolean isRegex = true;
        // True only for non-empty text that RegexUtil accepts as a phone number. For example,
        // empty text gives false without calling the format check.
        if (!(!StringUtils.isEmpty(mEtMobile.getText().toString()) && RegexUtil.isPhoneNumber(mEtMobile.getText().toString()))) {
            isRegex = false;
        }
        return isRegex;
    }

    /* 检车验证码是否可以提交的验证码 */
    public boolean regexCheckCode() {
        boolean isRegex = true;
        // Any non-empty code passes; its length and characters are not checked.
        if (StringUtils.isEmpty(mEtCode.getText().toString())) {
            isRegex = false;
        }
        return isRegex;
    }

    /* 检车密码框是否满足验证要求 */
    public boolean regexPwd() {
        boolean isRegex = true;
        // True for 6 or more characters. Unlike passwordLogin, this check allows spaces, so "abc
        // de" shows no field error but is still refused when login is tapped.
        if (!(!StringUtils.isEmpty(mEtPassword.getText().toString()) && mEtPassword.getText().toString().length() >= 6)) {
            isRegex = false;
        }
        return isRegex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是否有跳转其他页面
        if (resultCode == 10001) {
            finish();
        }

        // The share SDK still receives every result, including 10001, so a WeChat authorization
        // started from this screen can report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void enterNewActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    /**
     * The unionid is passed as the "unionid" extra, so the registration screen can link the new
     * account to the WeChat identity.
     */
    private void enterNewActivity(Class<? extends Activity> activity, String unionId) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("unionid", unionId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its callbacks stop after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // The return URL is posted on every destroy, whether or not a login succeeded.
        if (!TextUtils.isEmpty(returnUrl)) {
            UrlBean urlBean = new UrlBean();
            urlBean.setUrl(returnUrl);
            EventBus.getDefault().post(urlBean);
        }

        if (mWechatLoginPresenter != null) {
            mWechatLoginPresenter.onDestroy();
            mWechatLoginPresenter = null;
        }
        // The share API is released and the listener reference dropped. This runs after the
        // presenter's own cleanup.
        if (mShareAPI != null) {
            mShareAPI.release();
            mUMAuthListener = null;
        }

        // This runs after all the events above are posted. LoginUtils is notified on every
        // destroy, including when the user backs out without logging in.
        EventBus.getDefault().unregister(this);
        mProgressDialog = null;
        LoginUtils.getInstance().LoginFinish();
    }

    /**
     * Countdown for the get-code button. It writes to the outer activity's mTvGetCode and checks
     * it for null before each update.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end, the button is clickable and selected again and shows its original label.
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(true);
                mTvGetCode.setSelected(true);
                mTvGetCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setSelected(false);
                // Integer division drops the fraction, so 42500 ms left shows 重新获取(42).
                mTvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }
        }
    }

    @Override
    public void onWechatAuthSuccess(WechatAuthLoginBean wechatAuthLoginBean) {
        Log.d("onWechatLoginSuccess", "wechat auth success");
        // A null bean is ignored, which leaves the screen open with no message.
        if (wechatAuthLoginBean != null) {
            BaseApplication mCoreApplication = (BaseApplication) this.getApplicationContext();
            mCoreApplication.setUserId(wechatAuthLoginBean.getUserId());
            mCoreApplication.setAccessToken(wechatAuthLoginBean.getAccessToken());
            // The user id, as a string, and the token go to the circle API. The account is used as
            // the alias for both push services.
            ZmCircleApi.getInstance().logIn(wechatAuthLoginBean.getUserId() + "", wechatAuthLoginBean.getAccessToken());
            UmengPushManager.getInstance().registerAlias(wechatAuthLoginBean.getAccount(), true);   //设置的alias为手机号
            XiaoMiPushManager.getInstance().setAliasAndUserAccount(wechatAuthLoginBean.getAccount());
            // The tags list is copied into a String array of the same size for each push service.
            UmengPushManager.getInstance().editTags(true, wechatAuthLoginBean.getTags().toArray(new String[wechatAuthLoginBean.getTags().size()]));
            XiaoMiPushManager.getInstance().addTags(wechatAuthLoginBean.getTags().toArray(new String[wechatAuthLoginBean.getTags().size()]));
            // Storing the data and closing the screen come last, after the push and circle setup.
            saveWechatAuthLoginData(wechatAuthLoginBean);
        }
    }

    @Override
    public void onShowLoading() {
        showProgress("");
    }

    @Override
    public void onHideLoading() {
        hideProgress();
    }

    @Override
    public void onGo2Register(String unionid) {
        // Forwards the unionid from the presenter to the registration role chooser.
        enterNewActivity(RegisterRoleChooseActivity.class, unionid);
    }

    @Override
    public void onGetUserInfoAfterWechatLoginSuccess(MyPersonalInfo myPersonalInfo, WechatAuthLoginBean wechatAuthLoginBean) {
    }

    @Override
    public void onGetUserInfoAfterWechatLoginFailed() {
        // 此处不处理
    }

    /**
     * Mirrors saveData, but it takes a fresh loginTime at save time and stores the WeChat access
     * token instead of a session id.
     */
    public void saveWechatAuthLoginData(WechatAuthLoginBean wechatAuthLoginBean) {
        loginTime = TimeUtils.getCurrentTimeInLong();
        BaseApplication baseApplication = (BaseApplication) this.getApplication();
        baseApplication.setAccessToken(wechatAuthLoginBean.getAccessToken());
        baseApplication.setUserId(wechatAuthLoginBean.getUserId());
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        saveWechatLoginDataForTab(wechatAuthLoginBean, loginTime);
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = true;
        EventBus.getDefault().post(loginStatus);//发出登录成功的状态
        EventBus.getDefault().post(new RefreshListMessageEvent(true));  //通知刷新列表

        if (intent != null) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.show(this, "登录成功");
            finish();
        }
    }
}
