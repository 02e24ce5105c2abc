/*
 * Registration screen that collects a mobile number, an SMS code and a password, checks them
 * locally and hands them to the register presenter together with the region, school and grade ids
 * that onCreate reads from the launching intent. The presenters call back through the LoginView,
 * GetCodeView and RegisterView methods implemented here. A successful code request starts a
 * 60-second TimeCount that locks the get-code button. After registration succeeds, beginToLogin
 * logs in with a freshly timestamped password. saveData then stores the user in the database and
 * preferences, posts login and close events on EventBus, and finishes the activity.
 */
package com.sx985.am.register.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.login.bean.WechatLoginBean;
import com.sx985.am.login.encrypt.AES;
import com.sx985.am.login.encrypt.RSA;
import com.sx985.am.login.event.RoleCloseEvent;
import com.sx985.am.login.presenter.LoginPresenterImp;
import com.sx985.am.login.view.LoginView;
import com.sx985.am.register.presenter.GetCodePresenterImp;
import com.sx985.am.register.presenter.RegisterPresenterImp;
import com.sx985.am.register.view.GetCodeView;
import com.sx985.am.register.view.RegisterView;
import com.sx985.am.webview.WebViewActivity;
import com.zenvevio.lib.common.baseUtils.MonitorEditTextUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.RegexUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.baseUtils.ViewUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound views are filled in by RegisterActivity_ViewBinding and nulled again when it unbinds,
 * which is why TimeCount checks mTvGetCode for null.
 */
public class RegisterActivity extends BaseToolbarActivity implements LoginView, GetCodeView, RegisterView {

    @BindView(R.id.register_et_mobile)
    EditText mEtMobile;
    @BindView(R.id.register_phone_error_tv)
    TextView mMobileError;
    @BindView(R.id.register_et_code)
    EditText mEtCode;
    @BindView(R.id.register_code_error_tv)
    TextView mCodeError;
    @BindView(R.id.register_et_password)
    EditText mEtPassword;
    @BindView(R.id.register_password_error_tv)
    TextView mRegisterPsdError;
    @BindView(R.id.register_btn)
    TextView mRegisterBtn;
    @BindView(R.id.register_tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.phone_viewLine)
    View phoneViewLine;
    @BindView(R.id.code_viewLine)
    View mCodeViewLine;
    @BindView(R.id.psd_viewLine)
    View mPsdViewLine;
    @BindView(R.id.register_policy)
    TextView tvRegisterPolicy;
    @BindView(R.id.register_privacy_policy)
    TextView tvPrivacyPolicy;


    private GetCodePresenterImp mGetCodePresenter;
    private RegisterPresenterImp mRegisterPresenter;
    private LoginPresenterImp mLoginPresenter;
    /**
     * A new timer is created on every successful code request, and only the latest one is
     * cancelled in onDestroy.
     */
    private TimeCount mTimeCount;
    private ProgressDialog mProgressDialog;
    /**
     * Role string taken from the "userType" extra; it is sent as text in userInfoMap and mapped to
     * the numeric userType in onResume.
     */
    private String mRoleStr;
    /**
     * 1 when the role string is "student", 2 for any other role; it is recomputed on every
     * onResume.
     */
    private int userType = 0;
    private String mMobile;
    private String mCode;
    private String mPassword;
    private int selectProvinceId;
    private int selectCityId;
    private int selectAreaId;
    private int selectSchoolId;
    private int selectGradeId;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String schoolName;
    private String name;
    private String className;
    /**
     * Filled in beginRegister with the mobile number, the role and the region and school names.
     */
    private HashMap<String, String> userInfoMap = new HashMap<>();
    /**
     * Millisecond timestamp that is prefixed to the password before RSA encoding. beginToLogin
     * overwrites it, so saveData stores the login time rather than the registration time.
     */
    private long registerTime;
    /**
     * Set only when the intent carries a non-empty "unionid"; saveData posts a WechatLoginBean
     * only when it is set.
     */
    private String unionid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before initView, because initView touches views that must
        // already be bound.
        super.onCreate(savedInstanceState);
        initView();
        mRegisterPresenter = new RegisterPresenterImp(getApplication(), this);
        mGetCodePresenter = new GetCodePresenterImp(this);
        mLoginPresenter = new LoginPresenterImp(this, this);
        Intent i = getIntent();
        if (i != null) {
            mRoleStr = i.getStringExtra("userType");
            // The ids arrive as string extras and are parsed to int, so each extra must hold a
            // decimal number.
            selectProvinceId = Integer.parseInt(i.getStringExtra("provinceId"));
            selectCityId = Integer.parseInt(i.getStringExtra("cityId"));
            selectAreaId = Integer.parseInt(i.getStringExtra("areaId"));
            selectSchoolId = Integer.parseInt(i.getStringExtra("schoolId"));
            selectGradeId = Integer.parseInt(i.getStringExtra("gradeId"));
            provinceName = i.getStringExtra("provinceName");
            cityName = i.getStringExtra("cityName");
            areaName = i.getStringExtra("areaName");
            schoolName = i.getStringExtra("schoolName");
            name = i.getStringExtra("name");
            className = i.getStringExtra("className");
            // An empty unionid is ignored so that it stays null.
            if (i.getStringExtra("unionid") != null && !i.getStringExtra("unionid").isEmpty()){
                unionid = i.getStringExtra("unionid");
            }
        }
    }


    public void initView() {
        setToolbarMidString(R.string.register);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        // Selected is the ready state; TimeCount clears it while counting down and restores it in
        // onFinish.
        mTvGetCode.setSelected(true);
        new MonitorEditTextUtils().setMonitorEditText(mRegisterBtn, mEtMobile, mEtPassword, mEtCode);
        tvRegisterPolicy.getPaint().setAntiAlias(true);
        tvRegisterPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyPolicy.getPaint().setAntiAlias(true);
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userType = mRoleStr.equals("student") ? 1 : 2;
    }

    @OnCheckedChanged(R.id.register_check_eye)
    void onPasswordCheckChanged(CompoundButton btn, boolean isChecked) {
        // Checked shows the password as plain text, unchecked masks it.
        mEtPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Swapping the transformation resets the cursor, so it is moved back to the end of the
        // text.
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    @OnFocusChange({R.id.register_et_code, R.id.register_et_mobile})
    void onRegisterFocusChange(View v, boolean hasFocus) {
        // Validation runs only when a field loses focus, not while the user is typing.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.register_et_code:
                    // Leaving the code field re-checks the phone as well, because the code is
                    // useless without a valid number.
                    mMobileError.setVisibility(regexPhone() ? View.INVISIBLE : View.VISIBLE);
                    mCodeError.setVisibility(regexCheckCode() ? View.INVISIBLE : View.VISIBLE);
                    // The underline is marked selected to show an error state whenever the error
                    // text is visible.
                    mCodeViewLine.setSelected(mCodeError.getVisibility() == View.VISIBLE);
                    break;
                case R.id.register_et_mobile:
                    mMobileError.setVisibility(regexPhone() ? View.INVISIBLE : View.VISIBLE);
                    phoneViewLine.setSelected(mMobileError.getVisibility() == View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick({R.id.back_btn, R.id.register_btn, R.id.register_to_login_btn, R.id.register_tv_get_code, R.id.register_policy, R.id.register_privacy_policy})
    public void onClick(View view) {
        // One rapid-click guard covers every button routed to this handler.
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.register_btn:
                beginRegister();
                break;

            case R.id.back_btn:
                finish();
                break;

            case R.id.register_tv_get_code:
                getVfCode();
                break;

            case R.id.register_to_login_btn:
                // The event is posted before finishing so that listening screens can react to the
                // user leaving registration for login.
                EventBus.getDefault().post(new RoleCloseEvent("unRegister"));
                finish();
                break;
            case R.id.register_policy:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("webUrl","https://app.example/registerprotocol.html");
                intent.putExtra("withToolBar","用户注册协议");
                startActivity(intent);
            break;
            case R.id.register_privacy_policy:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("webUrl","https://app.example/privacy.html");
                intent1.putExtra("withToolBar",getResources().getString(R.string.user_privacy_policy));
                startActivity(intent1);

        }
    }

    /**
     * Reads the three fields and takes a timestamp, then stops at the first failed check: phone
     * format, a password of at least 6 characters, or a space in the password. The code is not
     * checked here. The password sent is RSA.encode(registerTime + mPassword); for example, a time
     * of 1000 with "abc123" encodes "1000abc123".
     */
    private void beginRegister() {
        mMobile = mEtMobile.getText().toString();
        mCode = mEtCode.getText().toString();
        mPassword = mEtPassword.getText().toString();
        registerTime = TimeUtils.getCurrentTimeInLong();
        if (!RegexUtil.isPhoneNumber(mMobile)) {
            showToast(getString(R.string.phone_wrong));
            return;
        }
        if (mPassword.length() < 6) {
            showToast(getString(R.string.password_wrong));
            return;
        }
        if (mPassword.contains(" ")) {
            showToast(getString(R.string.password_contains_null));
            return;
        }
        userInfoMap.put("userMobile", mMobile);
        userInfoMap.put("userType", mRoleStr);
        userInfoMap.put("provinceName", provinceName);
        userInfoMap.put("cityName", cityName);
        userInfoMap.put("areaName", areaName);
        userInfoMap.put("schoolName", schoolName);
        mRegisterPresenter.checkRegister(mMobile, RSA.encode(registerTime + mPassword), mCode, registerTime, userType,
                selectProvinceId, selectCityId, selectAreaId, selectSchoolId, selectGradeId,name,className);
    }

    /**
     * An empty number gets its own message before the format check. Focus moves to the code field
     * even when the format check fails afterwards.
     */
    private void getVfCode() {
        String phoneText = mEtMobile.getText().toString();
        if (StringUtils.isEmpty(phoneText)) {
            showToast(getString(R.string.phone_not_null));
            return;
        }
        mEtCode.requestFocus();
        if (RegexUtil.isPhoneNumber(phoneText)) {
            mGetCodePresenter.getCode(mEtMobile.getText().toString(), 2, "");
        } else {
            ToastDialog.showToast(this, getString(R.string.mobile_wrong));
        }
    }


    /**
     * True only for a non-empty text that matches RegexUtil's phone pattern.
     */
    public boolean regexPhone() {
        return !StringUtils.isEmpty(mEtMobile.getText().toString())
                && RegexUtil.isPhoneNumber(mEtMobile.getText().toString());
    }


    /**
     * Only checks that the code is non-empty; its length and digits are not checked.
     */
    public boolean regexCheckCode() {
        return !StringUtils.isEmpty(mEtCode.getText().toString());
    }

    @Override
    public void showProgress(String msg) {
        // The msg argument is ignored, and the app-wide default loader is shown instead.
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }


    @Override
    public void getCodeSuccess() {
        // Runs for 60 s and ticks each second, so the label counts down from about 59 (59999 /
        // 1000 = 59).
        mTimeCount = new TimeCount(60000, 1000);
        mTimeCount.start();
    }

    @Override
    public void beginToLogin() {
        // Login uses a new timestamp rather than the one sent with the registration, re-encoding
        // the password the same way as beginRegister.
        registerTime = TimeUtils.getCurrentTimeInLong();
        String encodePwd = RSA.encode(registerTime + mEtPassword.getText().toString());
        mLoginPresenter.login(mEtMobile.getText().toString(), encodePwd, registerTime, true);
    }

    @Override
    public void registerError(boolean isNetError) {
        // Only network failures produce a toast here; other failures show nothing from this
        // method.
        if (isNetError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }


    /**
     * 存入数据库
     */
    @Override
    public void saveData(LoginBean data) {
        DataBaseManager.getInstance().getUserInfo();
        // The user is stored before any events are posted, and the activity finishes last.
        saveDataForTab(data, registerTime);

        if (!TextUtils.isEmpty(unionid)) {
            WechatLoginBean wechatLoginBean = new WechatLoginBean();
            wechatLoginBean.setUnionid(unionid);
            EventBus.getDefault().post(wechatLoginBean);
        }

        // LoginStatus announces the login, and RoleCloseEvent "close" asks the other screens to
        // close.
        LoginStatus mLoginStatus = new LoginStatus();
        mLoginStatus.bLogin = true;
        EventBus.getDefault().post(mLoginStatus);
        EventBus.getDefault().post(new RoleCloseEvent("close"));
        finish();
    }

    /**
     * Builds a User whose access token is the session id and whose time is the login timestamp. It
     * writes userVoId and userType to preferences and inserts the user into the database. The
     * password is stored AES-encrypted only when the field is non-empty.
     */
    private void saveDataForTab(LoginBean data, long loginTime) {
        User mUser = new User();
        mUser.mobile = data.getMobile();
        mUser.accessToken = data.getSessionid();
        mUser.time = loginTime;
        mUser.userId = data.getUserId();
        mUser.realName = data.getRealName();
        PreferencesUtils.putString(getApplicationContext(), "userVoId", data.getUserVoId());
        PreferencesUtils.putString(getApplicationContext(), "userType", data.getUserType()+"");

        if (!StringUtils.isEmpty(mEtPassword.getText().toString())) {
            mUser.password = new String(AES.getEncryptStr(mEtPassword.getText().toString()));
        }

        DataBaseManager.getInstance().insertObj(mUser, User.class);
    }

    @Override
    public void loginError(boolean isNetError) {
        // Any login failure, network-related or not, returns result code 10001 to the caller and
        // closes the screen.
        setResult(10001);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from reaching views after the activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        mProgressDialog = null;
    }

    /**
     * Inner class, so it can update the get-code button of its enclosing activity on every tick
     * and when it finishes.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button, restores its selected state and resets its label once the
            // countdown ends.
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(true);
                mTvGetCode.setSelected(true);
                mTvGetCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable while the remaining whole seconds are shown.
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setSelected(false);
                mTvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }
        }
    }
}
