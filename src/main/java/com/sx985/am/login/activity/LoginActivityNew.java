/*
 * Signs a user in by phone and SMS code, by phone and password, or through WeChat or QQ
 * authorization. Four text watchers check the fields and turn the login button on or off, and two
 * flags keep each form's state so that switching forms can restore the button. Phone logins go
 * through LoginPresenterImp, which calls back saveData. Social logins run UMShareAPI
 * authorization, then WechatLoginPresenter's auth request, then a user-info fetch, and finally
 * saveWechatAuthLoginData. Both save paths clear the User table, insert one row, post LoginStatus
 * and RefreshListMessageEvent, and finish; onDestroy then posts any returnUrl and releases the
 * presenters.
 */
package com.sx985.am.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.SpannableStringUtils;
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
import com.sx985.am.mall.FromWhere;
import com.sx985.am.pushmanager.XiaoMiPushManager;
import com.sx985.am.register.bean.RegisterStatus;
import com.sx985.am.register.presenter.GetCodePresenterImp;
import com.sx985.am.register.view.GetCodeView;
import com.sx985.am.umengshare.UmengPushManager;
import com.sx985.am.utils.AnimationUtils;
import com.sx985.am.utils.MyClickableSpan;
import com.sx985.am.utils.MyCountTimer;
import com.sx985.am.utils.ResourceUtils;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.am.webview.bean.UrlBean;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.RefreshListMessageEvent;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.application.BaseApplication;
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
 * One instance serves as the view callback for three presenters: phone login, WeChat/QQ login and
 * SMS code, so all their results land in this activity.
 */
public class LoginActivityNew extends BaseToolbarActivity implements LoginView, WechatLoginView, GetCodeView {

    @BindView(R.id.tv_phone_code_login)
    TextView mTvPhoneCodeLogin;
    @BindView(R.id.tv_code_code_login)
    TextView mTvCodeCodeLogin;
    @BindView(R.id.line_phone)
    View mPhoneLine;
    @BindView(R.id.line_verify)
    View mVerifyLine;
    @BindView(R.id.verify_code_et)
    EditText mEtCode;
    @BindView(R.id.phone_et)
    EditText mEtCodeMobile;
    @BindView(R.id.login_tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.code_login_layout)
    LinearLayout mCodeLoginLayout;
    @BindView(R.id.tv_phone_psw_login)
    TextView mTvPhonePswLogin;
    @BindView(R.id.line_phone_psw)
    View mPhonePswLine;
    @BindView(R.id.check_login_type_tv)
    TextView mCheckTypeTv;
    @BindView(R.id.phone_et_psw)
    EditText mEtPasswordMobile;
    @BindView(R.id.tv_psw_psw_login)
    TextView mTvPswPswLogin;
    @BindView(R.id.line_psw)
    View mPswLine;
    @BindView(R.id.login_et_password)
    EditText mEtPassword;
    @BindView(R.id.login_check_eye)
    CheckBox mCheckEyes;
    @BindView(R.id.password_login_layout)
    LinearLayout mPswLoginLayout;
    @BindView(R.id.spannable_tv)
    TextView mToRegister;
    @BindView(R.id.login_btn)
    TextView mLoginBtn;
    @BindView(R.id.login_weixin)
    ImageView mLoginWeixin;
    @BindView(R.id.ll_qq_login)
    LinearLayout llQQLogin;


    /**
     * Holds the launching Intent. The two save paths hand it back with RESULT_OK when it is
     * non-null.
     */
    private Intent intent;
    /**
     * Created in onCreate and nulled in onDestroy; login() is called on it only from button
     * clicks.
     */
    private LoginPresenterImp loginPresenter;
    private GetCodePresenterImp mGetCodePresenter;
    /**
     * Countdown on the get-code button; created on each getCodeSuccess, and the one held here is
     * the one cancelled in onDestroy.
     */
    private MyCountTimer mTimeCount;
    /**
     * 1:短信验证码登录
     * 2:密码登录
     */
    private int type = 1;
    /**
     * Typed password kept from passwordLogin until saveData, so saveDataForTab can store it
     * AES-encrypted. codeLogin and the social save set it to null, so those rows get no password.
     */
    private String password;
    private WechatLoginPresenter mWechatLoginPresenter;
    /**
     * Empty string when the extra is absent, which makes onDestroy skip posting a UrlBean.
     */
    private String returnUrl;
    /**
     * Set by passwordLogin, codeLogin and the WeChat and QQ save path.
     */
    private long loginTime;
    /**
     * Validity of the SMS form (valid phone and a 4-character code), kept so setLoginType can
     * restore the button after the other form's watchers have changed it.
     */
    private boolean bCodeLoginEnabled;
    /**
     * Validity of the password form (valid phone and a password of at least 6 characters).
     */
    private boolean bPswLoginEnabled;
    /**
     * -1 when the extra is missing; onDestroy compares it against the FromWhere types.
     */
    private int fromWhere = -1;
    private UMShareAPI mShareAPI;
    /**
     * Set by the auth listeners; only isLoginQQ is read, and enterNewActivity forwards it.
     */
    private boolean isLoginQQ = false;
    private boolean isLoginWeiXin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }


    /**
     * The QQ listener ends in the same wechatAuthRequest call as WeChat, but passes the QQ openid
     * as the id.
     */
    private UMAuthListener mQQUMAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            showProgress("");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            hideProgress();
            String uid = data.get("openid");
            String name = data.get("name");
            String iconUrl = data.get("iconurl");

            // Flags are set before the request so enterNewActivity reports the right platform if
            // the presenter routes to registration.
            isLoginWeiXin = false;
            isLoginQQ = true;

            mWechatLoginPresenter.wechatAuthRequest(uid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            hideProgress();
            ToastUtils.show(LoginActivityNew.this, R.string.authorize_qq_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideProgress();
            ToastUtils.show(LoginActivityNew.this, R.string.authorize_qq_canceled);
        }
    };

    private void startQQLogin() {
        UMShareAPI.get(LoginActivityNew.this).getPlatformInfo(LoginActivityNew.this, SHARE_MEDIA.QQ, mQQUMAuthListener);
    }

    /**
     * The WeChat listener passes the unionid to the shared auth request.
     */
    private UMAuthListener mWechatUMAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            showProgress("");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            hideProgress();
            // only the keys are logged, the values hold auth tokens
            LogUtils.d(data.keySet().toString());

            isLoginWeiXin = true;
            isLoginQQ = false;

            // If the map has no unionid key, null is passed on to the presenter.
            mWechatLoginPresenter.wechatAuthRequest(data.get("unionid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            hideProgress();
            ToastUtils.show(LoginActivityNew.this, R.string.authorize_wechat_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideProgress();
            ToastUtils.show(LoginActivityNew.this, R.string.authorize_wechat_canceled);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so RegisterStatus and RoleCloseEvent can close this screen;
        // unregistered at the end of onDestroy.
        EventBus.getDefault().register(this);
        initView();
        intent = getIntent();
        // Normalised to "" so later code never has to check for null.
        returnUrl = intent.getStringExtra("returnUrl") == null ? "" : intent.getStringExtra("returnUrl");
        fromWhere = intent.getIntExtra("fromWhere", -1);
        // The application context is passed rather than the activity, but the presenter still gets
        // this activity as its view.
        loginPresenter = new LoginPresenterImp(getApplicationContext(), this);
        mGetCodePresenter = new GetCodePresenterImp(this);

        mWechatLoginPresenter = new WechatLoginPresenter(getApplicationContext(), this);

// 设置微信
        UMShareConfig config = new UMShareConfig();
        // Makes the share SDK ask for authorization again when user info is requested.
        config.isNeedAuthOnGetUserInfo(true);

        mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);
        // The WeChat and QQ buttons use plain listeners rather than the @OnClick handler, so the
        // fast-double-click guard does not cover them.
        mLoginWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareAPI.getPlatformInfo(LoginActivityNew.this, SHARE_MEDIA.WEIXIN, mWechatUMAuthListener);
            }
        });

        llQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQQLogin();

            }
        });

    }


    /**
     * The get-code button starts selected; the field labels stay unselected until their field
     * gains focus.
     */
    private void initView() {
        clickableSpan();
        setToolbarLeftDrawableId(R.mipmap.com_icon_back_close_44);
        mTvGetCode.setSelected(true);
        mTvPhoneCodeLogin.setSelected(false);
        mTvPhonePswLogin.setSelected(false);
        mTvCodeCodeLogin.setSelected(false);
        mTvPswPswLogin.setSelected(false);
    }

    @OnCheckedChanged(R.id.login_check_eye)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text, unchecked masks it.
        mEtPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        //切换后将EditText光标置于末尾
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    /**
     * Highlights the label and underline of the focused field. Entering the code field in SMS
     * mode, or the password field in password mode, with an invalid phone shows an error dialog
     * before the user types.
     */
    @OnFocusChange({R.id.phone_et, R.id.verify_code_et, R.id.phone_et_psw, R.id.login_et_password})
    void onLoginFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.phone_et:
                mTvPhoneCodeLogin.setSelected(hasFocus);
                mPhoneLine.setSelected(hasFocus);
                break;
            case R.id.verify_code_et:
                mVerifyLine.setSelected(hasFocus);
                mTvCodeCodeLogin.setSelected(hasFocus);
                if (type == 1 && hasFocus && !RegexUtil.isPhoneNumber(mEtCodeMobile.getText().toString().trim())) {
                    ToastDialog.show(this, R.string.phone_error_hint);
                }
                break;
            case R.id.phone_et_psw:
                mTvPhonePswLogin.setSelected(hasFocus);
                mPhonePswLine.setSelected(hasFocus);
                break;
            case R.id.login_et_password:
                if (type == 2 && hasFocus && !RegexUtil.isPhoneNumber(mEtPasswordMobile.getText().toString().trim())) {
                    ToastDialog.show(this, R.string.phone_error_hint);
                }
                mTvPswPswLogin.setSelected(hasFocus);
                mPswLine.setSelected(hasFocus);
                break;
        }
    }

    /**
     * Phone changed in the SMS form: the button is enabled only if the trimmed code has exactly 4
     * characters and the phone passes isPhoneNumber. For example "1234" with a valid phone enables
     * it, and "123" disables it.
     */
    @OnTextChanged(value = R.id.phone_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterCodePhoneChanged(CharSequence s, int start, int before, int count) {
        if (mEtCode.getText().toString().trim().length() == 4) {
            if (RegexUtil.isPhoneNumber(mEtCodeMobile.getText().toString().trim())) {
                mLoginBtn.setEnabled(true);
                bCodeLoginEnabled = true;
            } else {
                mLoginBtn.setEnabled(false);
                bCodeLoginEnabled = false;
            }
        } else {
            bCodeLoginEnabled = false;
            mLoginBtn.setEnabled(false);
        }
    }

    /**
     * Code changed: the same rule is checked from the other side, this time using the new text s
     * for the 4-character check.
     */
    @OnTextChanged(value = R.id.verify_code_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterCodeChanged(CharSequence s, int start, int before, int count) {
        if (RegexUtil.isPhoneNumber(mEtCodeMobile.getText().toString().trim())) {
            if (s.length() == 4) {
                mLoginBtn.setEnabled(true);
                bCodeLoginEnabled = true;
            } else {
                bCodeLoginEnabled = false;
                mLoginBtn.setEnabled(false);
            }
        } else {
            bCodeLoginEnabled = false;
            mLoginBtn.setEnabled(false);
        }
    }

    /**
     * Phone changed in the password form: needs a trimmed password of at least 6 characters plus a
     * valid phone. passwordLogin later checks again, without trimming.
     */
    @OnTextChanged(value = R.id.phone_et_psw, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterPswPhoneChanged(CharSequence s, int start, int before, int count) {
        if (mEtPassword.getText().toString().trim().length() >= 6) {
            if (RegexUtil.isPhoneNumber(mEtPasswordMobile.getText().toString().trim())) {
                mLoginBtn.setEnabled(true);
                bPswLoginEnabled = true;
            } else {
                bPswLoginEnabled = false;
                mLoginBtn.setEnabled(false);
            }
        } else {
            bPswLoginEnabled = false;
            mLoginBtn.setEnabled(false);
        }
    }

    /**
     * Password changed: "abcde" (5) disables the button and "abcdef" (6) enables it, provided the
     * phone is valid.
     */
    @OnTextChanged(value = R.id.login_et_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterPswChanged(CharSequence s, int start, int before, int count) {
        if (RegexUtil.isPhoneNumber(mEtPasswordMobile.getText().toString().trim())) {
            if (s.length() >= 6) {
                mLoginBtn.setEnabled(true);
                bPswLoginEnabled = true;
            } else {
                bPswLoginEnabled = false;
                mLoginBtn.setEnabled(false);
            }
        } else {
            bPswLoginEnabled = false;
            mLoginBtn.setEnabled(false);
        }
    }

    @OnClick({R.id.toolbar_left_tv, R.id.check_login_type_tv, R.id.login_btn, R.id.login_tv_get_code})
    public void onClick(View v) {
        // Taps that ViewUtils reports as a fast repeat are ignored, so one tap cannot send two
        // requests.
        if (!ViewUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.toolbar_left_tv:
                    InputUtils.hideKeyBoard(this);
                    finish();
                    break;
                case R.id.check_login_type_tv:
                    setLoginType();
                    break;
                case R.id.login_tv_get_code:
                    getVfCode();
                    break;
                case R.id.login_btn:
                    InputUtils.hideKeyBoard(this);
                    // type decides which form's fields are submitted; both forms stay in the
                    // layout and are only slid in or out.
                    if (type == 2) {
                        passwordLogin();
                    } else if (type == 1) {
                        codeLogin();
                    }
                    break;
            }
        }
    }

    /**
     * Both layouts slide in the same direction so one leaves as the other enters. type flips
     * between 1 and 2, and the button is restored from the flag of the form now shown, because the
     * watchers only update the form being edited.
     */
    private void setLoginType() {
        if (type == 1) {
            AnimationUtils.rightToLeft(mCodeLoginLayout);
            AnimationUtils.rightToLeft(mPswLoginLayout);
            type = 2;
            // The switch label names the mode the user can change to, not the current one.
            mCheckTypeTv.setText(R.string.phone_login_regist);
            if (bPswLoginEnabled) {
                mLoginBtn.setEnabled(true);
            } else {
                mLoginBtn.setEnabled(false);
            }
        } else if (type == 2) {
            AnimationUtils.leftToRight(mCodeLoginLayout);
            AnimationUtils.leftToRight(mPswLoginLayout);
            type = 1;
            mCheckTypeTv.setText(R.string.account_psw_login);
            if (bCodeLoginEnabled) {
                mLoginBtn.setEnabled(true);
            } else {
                mLoginBtn.setEnabled(false);
            }
        }
    }


    /**
     * 获取验证码
     */
    private void getVfCode() {
        // Empty phone gives a phone_not_null toast and an invalid phone gives an error dialog. A
        // valid phone moves focus to the code field and requests a code; the countdown starts only
        // when getCodeSuccess is called.
        String mobileText = mEtCodeMobile.getText().toString().trim();
        if (!StringUtils.isEmpty(mobileText)) {
            if (RegexUtil.isPhoneNumber(mobileText)) {
                mEtCode.requestFocus();
                mGetCodePresenter.getCode(mobileText, codeTpe, "");

            } else {
                ToastDialog.showToast(this, getString(R.string.phone_error_hint));
            }
        } else {
            showToast(getString(R.string.phone_not_null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerStatusEvent(RegisterStatus registerStatus) {
        // A registration finished elsewhere also closes the login screen.
        InputUtils.hideKeyBoard(this);
        finish();
    }

    @Override
    public void showProgress(String msg) {
        // msg is ignored; the application shows its default loading view.
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCloseRoleEvent(RoleCloseEvent closeEvent) {
        // Only a close sign equal to "close" finishes the screen; other RoleCloseEvents are
        // ignored.
        if (closeEvent.getCloseSign().equals("close")) {
            InputUtils.hideKeyBoard(this);
            finish();
        }
    }

    /**
     * Code type sent with every get-code request; the code shown never changes it from 1.
     */
    private int codeTpe = 1;

    @Override
    public void getCodeSuccess() {
        // 60000 ms in steps of 1000 ms, so the button counts down 60 ticks before it can be used
        // again.
        mTimeCount = new MyCountTimer(mTvGetCode, 60000L, 1000L);
        mTimeCount.start();
    }

    @Override
    public void saveData(LoginBean data) {
        // The session id becomes the application's access token before the database is touched, so
        // event subscribers see the new session.
        BaseApplication baseApplication = (BaseApplication) getApplication();
        baseApplication.setAccessToken(data.getSessionid());
        baseApplication.setUserId(data.getUserId());

        // Deleting all User rows before inserting leaves exactly one stored account.
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        saveDataForTab(data, loginTime);

        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = true;
        EventBus.getDefault().post(loginStatus);

        EventBus.getDefault().post(new RefreshListMessageEvent(true));

        // The toast branch runs only when there is no launching intent; otherwise the caller gets
        // RESULT_OK with its own intent.
        if (intent != null) {
            setResult(RESULT_OK, intent);
            InputUtils.hideKeyBoard(this);
            finish();
        } else {
            ToastUtils.show(this, "登录成功");
            InputUtils.hideKeyBoard(this);
            finish();
        }
    }

    /**
     * Builds the single User row. time is the same loginTime sent with the login request, userVoId
     * and userType go to preferences instead of the row, and userType is stored as text through
     * string concatenation.
     */
    private void saveDataForTab(LoginBean data, long loginTime) {
        User mUser = new User();
        mUser.mobile = data.getMobile();
        mUser.accessToken = data.getSessionid();
        mUser.time = loginTime;
        mUser.userId = data.getUserId();
        mUser.realName = data.getRealName();
        PreferencesUtils.putString(getApplicationContext(), "userVoId", data.getUserVoId());
        PreferencesUtils.putString(getApplicationContext(), "userType", data.getUserType() + "");

        if (!StringUtils.isEmpty(password)) {
            mUser.password = AES.getEncryptStr(password);
        }
        DataBaseManager.getInstance().insertObj(mUser, User.class);
    }


    /**
     * Same as saveDataForTab but fed from the social bean: the account is stored as the mobile and
     * the bean's access token as the token.
     */
    private void saveWechatLoginDataForTab(WechatAuthLoginBean data, long loginTime) {
        User mUser = new User();
        mUser.mobile = data.getAccount();
        mUser.accessToken = data.getAccessToken();
        mUser.time = loginTime;
        mUser.userId = data.getUserId();
        mUser.realName = data.getName();
        PreferencesUtils.putString(getApplicationContext(), "userVoId", data.getUserVoId());
        PreferencesUtils.putString(getApplicationContext(), "userType", data.getUserType() + "");

        if (!StringUtils.isEmpty(password)) {
            mUser.password = AES.getEncryptStr(password);
        }
        DataBaseManager.getInstance().insertObj(mUser, User.class);
    }

    @Override
    public void loginError(boolean isNetError) {
        // Only network failures are shown here; other failures show nothing from this method.
        if (isNetError) {
            ToastDialog.show(this, "网络异常");
        }
    }

    /**
     * 密码验证登录
     */
    private void passwordLogin() {
        // The mobile is not trimmed here, unlike in the watchers, so surrounding spaces make the
        // phone check fail.
        String mobile = mEtPasswordMobile.getText().toString();
        loginTime = TimeUtils.getCurrentTimeInLong();
        password = mEtPassword.getText().toString();
        // Checks run in order: phone, length, then spaces. For example "abc 123" has 7 characters,
        // passes the length check and is rejected by the space check.
        if (!RegexUtil.isPhoneNumber(mobile)) {
            showToast(getString(R.string.phone_wrong));
        } else if (password.length() < 6) {
            showToast(getString(R.string.password_wrong));
        } else if (password.contains(" ")) {
            showToast(getString(R.string.password_contains_null));
        } else {
            // The RSA input is the timestamp with the password appended, e.g. 1000 and "secret1"
            // become "1000secret1", and the same loginTime is passed as its own argument. true
            // marks password mode; codeLogin passes false.
            loginPresenter.login(mobile, RSA.encode(loginTime + password), loginTime, true);
        }
    }

    /**
     * 验证码登录
     */
    private void codeLogin() {
        loginTime = TimeUtils.getCurrentTimeInLong();
        String mobile = mEtCodeMobile.getText().toString();
        String code = mEtCode.getText().toString();
        // Cleared so a password typed earlier in the other form is not stored with a code-login
        // row.
        password = null;
        if (!RegexUtil.isPhoneNumber(mobile)) {
            showToast(getString(R.string.phone_wrong));
        } else {
            // The code is sent as typed; only the watchers enforce its 4-character length.
            loginPresenter.login(mobile, code, loginTime, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning result 10001 closes login as well. The result still reaches
        // UMShareAPI below, since the share SDK gets its authorization results through this
        // callback.
        if (resultCode == 10001) {
            InputUtils.hideKeyBoard(this);
            finish();
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void finish() {
        super.finish();
        // Every finish path, including those in the save methods and event handlers, plays the
        // login exit animation.
        overridePendingTransition(0, R.anim.login_anim_scenic_out);
    }

    /**
     * Opens the given screen with the social id and whether it came from QQ; this screen stays
     * open.
     */
    private void enterNewActivity(Class<? extends Activity> clazz, String unionId) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("unionid", unionId);
        intent.putExtra("is_login_qq", isLoginQQ);

        startActivity(intent
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // Tells the page that started login where to go next. If fromWhere matches none of the
        // three types, the UrlBean is posted without a FromWhere.
        if (!TextUtils.isEmpty(returnUrl)) {
            UrlBean urlBean = new UrlBean();
            if (fromWhere == FromWhere.MallFragment.getType()) {
                urlBean.setFromWhere(FromWhere.MallFragment);
            } else if (fromWhere == FromWhere.MallActivity.getType()) {
                urlBean.setFromWhere(FromWhere.MallActivity);
            } else if (fromWhere == FromWhere.SxPlanFragment.getType()) {
                urlBean.setFromWhere(FromWhere.SxPlanFragment);
            }
            urlBean.setUrl(returnUrl);
            EventBus.getDefault().post(urlBean);
        }
        // Each presenter is destroyed and nulled in turn, after which the view callbacks above can
        // no longer reach them.
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
            loginPresenter = null;
        }
        if (mGetCodePresenter != null) {
            mGetCodePresenter.onDestroy();
            mGetCodePresenter = null;
        }
        if (mWechatLoginPresenter != null) {
            mWechatLoginPresenter.onDestroy();
            mWechatLoginPresenter = null;
        }

        // Releasing the SDK and dropping both listeners ends any authorization still pending from
        // this screen.
        if (mShareAPI != null) {
            mShareAPI.release();
            mWechatUMAuthListener = null;
            mQQUMAuthListener = null;

        }
        EventBus.getDefault().unregister(this);
        // Tells LoginUtils that the login screen has finished, whatever the outcome.
        LoginUtils.getInstance().LoginFinish();
    }

    /**
     * Stores the returned user id and access token in the application before asking the presenter
     * for the user's profile. A null bean ends the social flow here.
     */
    @Override
    public void onWechatAuthSuccess(WechatAuthLoginBean wechatAuthLoginBean) {
        if (wechatAuthLoginBean != null) {
            Log.d("onWechatLoginSuccess", "userId:" + wechatAuthLoginBean.getUserId());
            BaseApplication mCoreApplication = (BaseApplication) getApplicationContext();
            mCoreApplication.setUserId(wechatAuthLoginBean.getUserId());
            mCoreApplication.setAccessToken(wechatAuthLoginBean.getAccessToken());

            mWechatLoginPresenter.getUserInfoAfterWechatLogin(wechatAuthLoginBean);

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

    /**
     * Called when the WeChat presenter routes to registration; opens BindMobileActivity with the
     * social id instead of logging in.
     */
    @Override
    public void onGo2Register(String unionId) {
        enterNewActivity(BindMobileActivity.class, unionId);
    }

    public void saveWechatAuthLoginData(WechatAuthLoginBean wechatAuthLoginBean) {

        // The row's time is loginTime, set here to the current time. No typed password is stored.
        loginTime = TimeUtils.getCurrentTimeInLong();
        password = null;
        // As in saveData, all User rows are removed so only the social account's row remains.
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();

        saveWechatLoginDataForTab(wechatAuthLoginBean, loginTime);

        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = true;
        EventBus.getDefault().post(loginStatus);

        EventBus.getDefault().post(new RefreshListMessageEvent(true));
        if (intent != null) {
            setResult(RESULT_OK, intent);
            InputUtils.hideKeyBoard(this);
            finish();
        } else {
            // When there is no launching intent a success toast is shown, but unlike saveData the
            // keyboard is not hidden first.
            ToastUtils.show(this, ResourceUtils.getStringResource(this, R.string.login_success));
            finish();
        }
    }

    /**
     * Copies profile fields into preferences, each stored or removed so values from an earlier
     * account do not remain. The grade id must be above 0, the school and province skip the fixed
     * placeholder texts, and the province keeps only the part before the first comma, e.g. "A, B"
     * gives "A". The circle login and push aliases and tags then run even when the profile is
     * null, and the bean's tag list must not be null because toArray is called on it.
     */
    @Override
    public void onGetUserInfoAfterWechatLoginSuccess(MyPersonalInfo myPersonalInfo, WechatAuthLoginBean wechatAuthLoginBean) {
        if (myPersonalInfo != null) {
                    /*用户班级名称*/
            if (!TextUtils.isEmpty(myPersonalInfo.getClassName())) {
                PreferencesUtils.putString(getApplicationContext(), "user_class_name", myPersonalInfo.getClassName());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_class_name");
            }
                    /*用户年级ID*/
            if (myPersonalInfo.getGradeId() != null && myPersonalInfo.getGradeId() > 0) {
                PreferencesUtils.putInt(getApplicationContext(), "user_grade_id", Integer.valueOf(myPersonalInfo.getGradeId() + ""));
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_grade_id");
            }
                    /*用户所在学校*/
            if (!TextUtils.isEmpty(myPersonalInfo.getTitle()) && !myPersonalInfo.getTitle().equals("您还未选择学校")) {
                PreferencesUtils.putString(getApplicationContext(), "user_school", myPersonalInfo.getTitle());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_school");
            }
                    /*用户所在省份*/
            if (!TextUtils.isEmpty(myPersonalInfo.getLabels()) && !myPersonalInfo.getLabels().equals("您还未选择区域")) {
                PreferencesUtils.putString(getApplicationContext(), "userProvince", myPersonalInfo.getLabels().split(",")[0].trim());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "userProvince");
            }
        }
        //---登录圈子
        ZmCircleApi.getInstance().logIn(wechatAuthLoginBean.getUserId() + "", wechatAuthLoginBean.getAccessToken());
        //---友盟注册别名
        UmengPushManager.getInstance().registerAlias(wechatAuthLoginBean.getAccount(), true);
        //---小米设置别名
        XiaoMiPushManager.getInstance().setAliasAndUserAccount(wechatAuthLoginBean.getAccount());
        //---友盟推送设置标签
        UmengPushManager.getInstance().editTags(true, wechatAuthLoginBean.getTags().toArray(new String[wechatAuthLoginBean.getTags().size()]));
        //---小米设置标签
        XiaoMiPushManager.getInstance().addTags(wechatAuthLoginBean.getTags().toArray(new String[wechatAuthLoginBean.getTags().size()]));

        // Saving comes last, after preferences and push setup, because it finishes the activity.
        saveWechatAuthLoginData(wechatAuthLoginBean);
    }

    @Override
    public void onGetUserInfoAfterWechatLoginFailed() {

    }


    /**
     * Builds the agreement line: plain grey text followed by two clickable spans that each open a
     * web page.
     */
    private void clickableSpan() {
        mToRegister.setMovementMethod(LinkMovementMethod.getInstance());// 必须加这句才能启用点击功能
        mToRegister.setText(new SpannableStringUtils.Builder()
                .append("注册即代表你同意")
                .setForegroundColor(getResources().getColor(R.color.black_999))
                .append("《用户注册协议》")
                .setClickSpan(new MyClickableSpan(this, new MyClickableSpan.ClickSpanListener() {
                    @Override
                    public void onClick() {
                        goWebActivity("https://app.example/registerprotocol.html");
                    }
                }))
                .append("和")
                .append("《隐私政策》").setClickSpan(new MyClickableSpan(this, ()
                -> goWebActivity("https://app.example/privacy.html"))).create());
    }

    /**
     * Both links pass the same user_register_agreement string in the withToolBar extra, so both
     * pages get the same title.
     */
    private void goWebActivity(String url) {
        Intent intent1 = new Intent(LoginActivityNew.this, WebViewActivity.class);
        intent1.putExtra("webUrl", url);
        intent1.putExtra("withToolBar", ResourceUtils.getStringResource(LoginActivityNew.this, R.string.user_register_agreement));
        startActivity(intent1);
    }

}
