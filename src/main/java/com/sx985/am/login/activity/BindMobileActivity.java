/*
 * Lets a user whose WeChat or QQ sign-in has no account yet log in with a phone number and SMS
 * code, and then binds the third-party id to that account. A get-code click calls getVerifyCode,
 * and its success starts a 60-second countdown on the button. Confirm calls wechatLogin.
 * loginSuccess installs the session and calls bindQQ or bindWechat, and a bind success requests
 * the profile through getUserInfoAterLogin. onGetUserInfoAfterLoginSuccess then writes
 * preferences, push aliases and tags, and the local User row, posts login events and finishes.
 * unionId and isLoginQQ are read from the Intent in onCreate. loginTime is taken on confirm and
 * stored in the User row at the end.
 */
package com.sx985.am.login.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mcxiaoke.packer.helper.PackerNg;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.login.event.RoleCloseEvent;
import com.sx985.am.login.presenter.BindMobilePresenter;
import com.sx985.am.login.view.BindMobileView;
import com.sx985.am.pushmanager.XiaoMiPushManager;
import com.sx985.am.umengshare.UmengPushManager;
import com.sx985.am.utils.MyCountTimer;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.RefreshListMessageEvent;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.RegexUtil;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.baseUtils.ViewUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown when a WeChat (or QQ) sign-in has no account yet. The user logs in with phone and SMS
 * code, the WeChat unionid (QQ openid when is_login_qq) is then bound to that account, and the
 * login is saved like any other.
 */
public class BindMobileActivity extends BaseMvpActivity<BindMobileView, BindMobilePresenter> implements BindMobileView {

    private TextView mTvBack;
    private TextView mTvTitle;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private TextView mTvConfirm;

    /**
     * Read from the "unionid" extra and passed to wechatLogin; it is null if the extra is absent.
     */
    private String unionId;
    /**
     * Chooses bindQQ over bindWechat once login succeeds; it defaults to false when the extra is
     * missing.
     */
    private boolean isLoginQQ;
    /**
     * Taken when confirm is clicked and sent with the login request. It is later stored in the
     * User row, so the row records when the login started, not when it finished.
     */
    private long loginTime;
    /**
     * Countdown on the get-code button. It is kept so that it can be cancelled on a resend and in
     * onDestroy.
     */
    private MyCountTimer mTimeCount;

    @NonNull
    @Override
    public BindMobilePresenter createPresenter() {
        return new BindMobilePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unionId = getIntent().getStringExtra("unionid");
        isLoginQQ = getIntent().getBooleanExtra("is_login_qq", false);
    }

    @Override
    public void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtPhone = (EditText) findViewById(R.id.et_bind_phone);
        mEtCode = (EditText) findViewById(R.id.et_bind_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_bind_get_code);
        mTvConfirm = (TextView) findViewById(R.id.tv_bind_confirm);
        mTvTitle.setText("绑定手机号");
    }

    @Override
    public void initListener() {
        mTvBack.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, and this includes the back button.
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }
        // The number is read once for both branches and trimmed, so surrounding spaces don't fail
        // the phone-number check.
        String mobile = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_back:
                back2Pre();
                break;
            case R.id.tv_bind_get_code:
                if (!RegexUtil.isPhoneNumber(mobile)) {
                    ToastDialog.showToast(this, getString(R.string.phone_error_hint));
                } else {
                    mEtCode.requestFocus();
                    // Code type 1 is the login code, as on the login screen.
                    getPresenter().getVerifyCode(mobile, 1, "");
                }
                break;
            case R.id.tv_bind_confirm:
                String code = mEtCode.getText().toString().trim();
                if (!RegexUtil.isPhoneNumber(mobile)) {
                    ToastDialog.showToast(this, getString(R.string.phone_error_hint));
                } else if (TextUtils.isEmpty(code)) {
                    ToastDialog.showToast(this, "请输入验证码");
                } else {
                    loginTime = TimeUtils.getCurrentTimeInLong();
                    // The channel packed into the APK, else the UMENG_CHANNEL meta-data, as login sends.
                    String channelProgram = PackerNg.getMarket(this, PackageUtils.getAppMetaData(this, "UMENG_CHANNEL"));
                    getPresenter().wechatLogin(unionId, channelProgram, mobile, code, loginTime, false);
                }
                break;
        }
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
        // Any earlier countdown is cancelled first, so two timers never update the same button.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // The countdown runs for 60000 ms with a tick every 1000 ms, which gives 60 ticks.
        mTimeCount = new MyCountTimer(mTvGetCode, 60000L, 1000L);
        mTimeCount.start();
    }

    @Override
    public void onGetCodeFailed() {
        ToastDialog.showToast(this, "获取验证码失败");
    }

    @Override
    public void loginSuccess(LoginBean loginBean, String uid) {
        // The session must be in place before the bind request, which runs as this user.
        BaseApplication baseApplication = (BaseApplication) getApplication();
        // The session is installed before the bind request because that request runs as the newly
        // logged-in user.
        baseApplication.setAccessToken(loginBean.getSessionid());
        baseApplication.setUserId(loginBean.getUserId());
        // QQ and WeChat use different bind calls, but both successes lead to the same profile
        // step.
        if (isLoginQQ) {
            getPresenter().bindQQ(loginBean, uid);
        } else {
            getPresenter().bindWechat(loginBean, uid);
        }
    }

    @Override
    public void loginFailed() {
        ToastDialog.showToast(this, "网络异常");
    }

    @Override
    public void bindWechatSuccess(LoginBean bean) {
        // The same LoginBean is passed along, so the final step has both the profile and the login
        // data.
        getPresenter().getUserInfoAterLogin(bean);
    }

    @Override
    public void bindWechatFailed(String msg) {
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void bindWechatFailed() {
        ToastDialog.showToast(this, "网络异常");
    }

    @Override
    public void bindQQSuccess(LoginBean bean) {
        getPresenter().getUserInfoAterLogin(bean);
    }

    @Override
    public void bindQQFailed(String msg) {
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void bindQQtFailed() {
        ToastDialog.showToast(this, "网络异常");
    }

    @Override
    public void onGetUserInfoAfterLoginSuccess(MyPersonalInfo myPersonalInfo, LoginBean loginBean) {
        // A null profile skips the preference writes, but the login is still saved below.
        if (myPersonalInfo != null) {
            if (!TextUtils.isEmpty(myPersonalInfo.getClassName())) {
                // Each profile key is written when a value is present and removed otherwise, so
                // values from an earlier account don't linger.
                PreferencesUtils.putString(getApplicationContext(), "user_class_name", myPersonalInfo.getClassName());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_class_name");
            }
            if (myPersonalInfo.getGradeId() != null && myPersonalInfo.getGradeId() > 0) {
                // The grade id is converted to an int through its string form; for example, 7
                // becomes "7" and then 7. Ids of 0 or less count as no grade.
                PreferencesUtils.putInt(getApplicationContext(), "user_grade_id", Integer.valueOf(myPersonalInfo.getGradeId() + ""));
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_grade_id");
            }
            // A title equal to the fixed placeholder string is treated as no school and removed.
            if (!TextUtils.isEmpty(myPersonalInfo.getTitle()) && !myPersonalInfo.getTitle().equals("您还未选择学校")) {
                PreferencesUtils.putString(getApplicationContext(), "user_school", myPersonalInfo.getTitle());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_school");
            }
            if (!TextUtils.isEmpty(myPersonalInfo.getLabels()) && !myPersonalInfo.getLabels().equals("您还未选择区域")) {
                // Only the first comma-separated label is kept, trimmed; for example, "A, B"
                // stores "A".
                PreferencesUtils.putString(getApplicationContext(), "userProvince", myPersonalInfo.getLabels().split(",")[0].trim());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "userProvince");
            }
        }
        ZmCircleApi.getInstance().logIn(loginBean.getUserId() + "", loginBean.getSessionid());
        UmengPushManager.getInstance().registerAlias(loginBean.getMobile(), true);
        XiaoMiPushManager.getInstance().setAliasAndUserAccount(loginBean.getMobile());
        // The login's tags go to both push services as an array the size of the list; with no tag
        // list, this step is skipped.
        if (loginBean.getTags() != null) {
            UmengPushManager.getInstance().editTags(true, loginBean.getTags().toArray(new String[loginBean.getTags().size()]));
            XiaoMiPushManager.getInstance().addTags(loginBean.getTags().toArray(new String[loginBean.getTags().size()]));
        }

        // All User rows are deleted first, so the table then holds only this login.
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        User mUser = new User();
        mUser.mobile = loginBean.getMobile();
        mUser.accessToken = loginBean.getSessionid();
        mUser.time = loginTime;
        mUser.userId = loginBean.getUserId();
        mUser.realName = loginBean.getRealName();
        // userVoId and userType are stored in preferences, not in the User row.
        PreferencesUtils.putString(getApplicationContext(), "userVoId", loginBean.getUserVoId());
        PreferencesUtils.putString(getApplicationContext(), "userType", loginBean.getUserType() + "");
        DataBaseManager.getInstance().insertObj(mUser, User.class);

        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = true;
        // Login state, a list refresh and the close event are all posted before this screen
        // finishes.
        EventBus.getDefault().post(loginStatus);
        EventBus.getDefault().post(new RefreshListMessageEvent(true));
        // Closes the login screen underneath as well.
        EventBus.getDefault().post(new RoleCloseEvent("close"));
        finish();
    }

    @Override
    public void onGetUserInfoAterLoginFailed(boolean isNetWork) {
        // Failures that are not network errors show nothing. The screen stays open so the user can
        // try again.
        if (isNetWork) {
            ToastDialog.showToast(this, "网络异常");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating the button after the activity is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }
}
