/*
 * Settings screen offering password change, feedback, cache clearing, log-out, and linking or
 * unlinking WeChat and QQ accounts. Clicks arrive in onClick, which opens another screen, shows a
 * confirm dialog, or hands work to the LogOutPresenterImp. The presenter reports back through the
 * LoginOutView callbacks, which set the isBindWeChat/isBindQQ flags and the row labels. Those
 * flags start at 0 and decide in onClick whether a tap starts third-party authorization or asks to
 * unbind. Authorization results come back through onActivityResult into UMShareAPI, whose
 * listeners then call the presenter with ids read from preferences.
 */
package com.sx985.am.usercenter.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.ItemViewNew;
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.login.bean.BindWechatBean;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.login.presenter.LogOutPresenterImp;
import com.sx985.am.login.view.LoginOutView;
import com.sx985.am.pushmanager.XiaoMiPushManager;
import com.sx985.am.umengshare.UmengPushManager;
import com.sx985.am.usercenter.UserVipMessage;
import com.sx985.am.utils.ResourceUtils;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.util.RxSchedulersHelper;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseConstants.AppConstants;
import com.zenvevio.lib.common.baseUtils.CleanCacheData;
import com.zenvevio.lib.common.baseUtils.FileUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseToolbarActivity implements View.OnClickListener, LoginOutView {

    @BindView(R.id.niv_change_password)
    ItemViewNew rlChangePassword;
    @BindView(R.id.niv_clear_cache)
    ItemViewNew rlClearCache;
    @BindView(R.id.niv_feedback)
    ItemViewNew mFeedBackView;
    @BindView(R.id.btn_login_out)
    TextView btnLoginOut;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;

    /**
     * Created in initView with this activity as both context and view. Every server call and its
     * callback goes through it, so it must exist before any click or auth listener fires.
     */
    private LogOutPresenterImp loginOutPresenter;

    private ProgressDialog mProgressDialog;
    /**
     * Handle of the delayed finish started in loginOutSuccess. It is kept so onDestroy can cancel
     * a finish still pending, for example when the user leaves within the 500 ms.
     */
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public String getBurialTag() {
        return "click_my_settings";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @BindView(R.id.bind_wechat_ll)
    LinearLayout mBindWechatLl;
    @BindView(R.id.bind_wechat_tv)
    TextView mBindWechatTv;
    @BindView(R.id.bind_qq_tv)
    TextView mBindQQTv;
    private UMShareAPI mShareAPI;
    private UMAuthListener mWechatUMAuthListener;
    private UMAuthListener mQQUMAuthListener;

    /**
     * Binding state per platform, where 0 means not bound and 1 means bound. The server reply in
     * isBindSuccess sets them, and the bind/unbind callbacks flip them. Any other value makes the
     * matching tap in onClick do nothing.
     */
    private int isBindWeChat;
    private int isBindQQ;

    /**
     * Wires the click listeners and asks the presenter for the current binding state only when
     * logged in; otherwise it hides the binding row. It also shows the measured cache size and
     * prepares the share API and the two auth listeners that onClick passes to getPlatformInfo.
     */
    public void initView() {
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.top_icon_back, 0, 0, 0);
        toolbarMid.setText(getString(R.string.setting));
        loginOutPresenter = new LogOutPresenterImp(this, this);
        rlChangePassword.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);
        mFeedBackView.setOnClickListener(this);

        if (LoginUtils.getInstance().isLogin()) {
            loginOutPresenter.isBindWechat(PreferencesUtils.getString(getApplicationContext(), "userVoId"));
        } else {
            mBindWechatLl.setVisibility(View.GONE);
        }

        toolbarLeft.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);

        // This default is shown if measuring throws. clearCache compares the label against this
        // exact text, so a failed measurement reads as nothing to clean.
        String cacheSize = "0MB";
        try {
            cacheSize = CleanCacheData.getTotalCacheSize(this, "MB");
        } catch (Exception e) {
            // keep the default size shown when it can't be measured
        }
        rlClearCache.setRightText(cacheSize);

        btnLoginOut.setVisibility(BaseApplication.isLogin() ? View.VISIBLE : View.GONE);

        UMShareConfig config = new UMShareConfig();
        // Makes getPlatformInfo go through authorization each time, so the listeners below receive
        // the ids needed for binding.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);

        mWechatUMAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
                showProgress("");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                //授权成功的回调
                LogUtils.d(data.toString());
                hideProgress();

                // Binds using the stored user id, the unionid from the auth result, and the stored
                // userType parsed as an int. Appending "" turns a null id into the text "null".
                // Integer.valueOf throws NumberFormatException if userType is missing or not
                // numeric.
                loginOutPresenter.bindWechat(PreferencesUtils.getString(getApplicationContext(), "userVoId") + "", data.get("unionid"), Integer.valueOf(PreferencesUtils.getString(getApplicationContext(), "userType")));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                hideProgress();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                hideProgress();
            }
        };

        mQQUMAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
                showProgress("");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                //授权成功的回调
                hideProgress();
                String openID = data.get("openid");
                String name = data.get("name");
                String iconUrl = data.get("iconurl");
                // QQ binds by openid, with the same user id and userType handling as the WeChat
                // listener.
                loginOutPresenter.bindQQ(PreferencesUtils.getString(getApplicationContext(), "userVoId") + "", openID, Integer.valueOf(PreferencesUtils.getString(getApplicationContext(), "userType")));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                hideProgress();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                hideProgress();
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Re-checks on returning from another screen, such as the login screen reached from the
        // password path. This keeps the log-out button and the binding row in line with the
        // current session.
        btnLoginOut.setVisibility(BaseApplication.isLogin() ? View.VISIBLE : View.GONE);
        if (BaseApplication.isLogin()) {
            loginOutPresenter.isBindWechat(PreferencesUtils.getString(getApplicationContext(), "userVoId"));
        } else {
            mBindWechatLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_out:
                btnLoginOut();
                break;
            case R.id.niv_change_password:
                // Request code 1 is matched in onActivityResult to show the success toast. When
                // logged out, jumpActivityResult starts the login screen with code 4 instead.
                jumpActivityResult(FindPasswordActivity.class, 1, true);
                break;
            case R.id.niv_feedback:
                jumpToFeedBack();
                break;
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.niv_clear_cache:
                // Confirmation dialog. clearCache runs only from the right (confirm) button.
                new AlertFragmentDialog.Builder(this)
                        .setContent(getResorceString(R.string.prompt_clear_cache))
                        .setCancel(true)
                        .setLeftBtnText(getResorceString(R.string.cancel))
                        .setRightBtnText(getResorceString(R.string.sure))
                        .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                            @Override
                            public void dialogRightBtnClick() {
                                clearCache();
                            }
                        }).build();
                break;
            case R.id.bind_wechat_tv:
                // When the flag is 0, authorization starts and its listener then binds. When it is
                // 1, the user confirms and the presenter unbinds.
                if (isBindWeChat == 0) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mWechatUMAuthListener);
                } else if (isBindWeChat == 1) {
                    new AlertFragmentDialog.Builder(this)
                            .setContentViewId(R.layout.dialog_alert_delete_question)
                            .setTitle(getResorceString(R.string.prompt_string))
                            .setContent(getResorceString(R.string.prompt_unbind_wechat))
                            .setCancel(true).setLeftBtnText(getResorceString(R.string.cancel))
                            .setRightBtnText(getResorceString(R.string.sure))
                            .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                @Override
                                public void dialogRightBtnClick() {
                                    loginOutPresenter.unbindWechat(PreferencesUtils.getString(getApplicationContext(), "userVoId") + "");
                                }
                            }).build();
                }
                break;
            case R.id.bind_qq_tv:
                if (isBindQQ == 0) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, mQQUMAuthListener);
                } else if (isBindQQ == 1) {
                    new AlertFragmentDialog.Builder(this)
                            .setContentViewId(R.layout.dialog_alert_delete_question)
                            .setTitle(getResorceString(R.string.prompt_string))
                            .setContent(getResorceString(R.string.prompt_unbind_qq))
                            .setCancel(true).setLeftBtnText(getResorceString(R.string.cancel))
                            .setRightBtnText(getResorceString(R.string.sure))
                            .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                                @Override
                                public void dialogRightBtnClick() {
                                    loginOutPresenter.unBindQQ(PreferencesUtils.getString(getApplicationContext(), "userVoId") + "");
                                }
                            }).build();
                }
                break;
        }
    }

    public String getResorceString(int stringResourceId) {
        return ResourceUtils.getStringResource(this, stringResourceId);
    }

    /**
     * The feedback screen opens only through jumpToFeedBack_aroundBody0. This method builds a join
     * point from the static part ajc$tjp_0, calls the aspect's before hook, and hands a
     * JumpToFeedBackClosure to loginAround. The screen therefore opens only when that closure's
     * run is invoked.
     */
    @CheckLogin
    private void jumpToFeedBack() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CheckLoginAspect.aspectOf().before(point);
            CheckLoginAspect.aspectOf().loginAround(new JumpToFeedBackClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            CheckLoginAspect.aspectOf().afterThrowing(e);
            throw SettingActivity.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Reached only through JumpToFeedBackClosure.run. The point argument is not used.
     */
    private void jumpToFeedBack_aroundBody0(JoinPoint point) {
        startActivity(FeedbackActivity.class);
    }

    // 登录检查切面的连接点静态信息
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs once when the class loads. The same static part is reused for the join point of
        // every call.
        Factory factory = new Factory("SettingActivity.java", SettingActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "jumpToFeedBack",
                "com.sx985.am.usercenter.setting.SettingActivity", "", "", "", "void"), 288);
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable leaves without wrapping and without a throws
        // clause. The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * state: activity, join point.
     */
    private static class JumpToFeedBackClosure extends AroundClosure {
        JumpToFeedBackClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // Unpacks the state array built in jumpToFeedBack. run ignores its own args and always
            // returns null.
            Object[] state = this.state;
            ((SettingActivity) state[0]).jumpToFeedBack_aroundBody0((JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Asks for confirmation only when a user row exists in the database. The presenter performs
     * the log-out and reports to loginOutSuccess or loginOutError.
     */
    private void btnLoginOut() {
        if (DataBaseManager.getInstance().getUserInfo() != null) {
            new AlertFragmentDialog.Builder(this)
                    .setContent("确定退出【升学在线】？")
                    .setCancel(true)
                    .setLeftBtnText("取消")
                    .setRightBtnText("确定")
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            loginOutPresenter.logOut();
                        }
                    })
                    .build();
        } else {
            ToastUtils.show(this, "您还未登录");
        }

    }

    /**
     * 跳转其他页面 回调此页面时 对所返回数据进行处理
     *
     * @param cls         需要跳转的页面
     * @param requestCode 回调时的requestCode
     * @param isNeedLogin true 需要登陆 / false 不需要登陆
     */
    private void jumpActivityResult(Class<?> cls, int requestCode, boolean isNeedLogin) {
        Intent intent = new Intent();
        // Goes to cls when logged in or when login isn't required; otherwise it goes to login with
        // code 4. For example, a logged-out tap on change password starts the login screen with
        // code 4, not 1.
        if (BaseApplication.isLogin() || !isNeedLogin) {
            intent.setClass(this, cls);
        } else {
            intent.setClass(this, LoginActivityNew.class);
            requestCode = 4;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 3 only toast on RESULT_OK. Neither is forwarded to the share API.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ToastUtils.show(getApplicationContext(), "修改密码成功");
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                ToastUtils.show(getApplicationContext(), "提交成功，感谢您的反馈");
            }
        } else {
            // Any other code, including 4 from the login redirect, goes to UMShareAPI so the
            // authorization started in onClick can deliver its result to the listeners.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loginOutSuccess() {
        // Clears the session in a fixed order. Push aliases and tags tied to the mobile number go
        // first, then local user rows, login info, preference keys and cookies. A LoginStatus
        // event is then posted, and the screen finishes after 500 ms.
        UserVipMessage.getInstance().logout();

        // Read before deleteAll below, since the push unregistration needs the user's mobile
        // number.
        User user = DataBaseManager.getInstance().getUserInfo();
        if (user != null) {
            XiaoMiPushManager.getInstance().unSetAliasAndUserAccount(user.getMobile());
            UmengPushManager.getInstance().registerAlias(user.getMobile(), false);
            UmengPushManager.getInstance().clearTags();
            XiaoMiPushManager.getInstance().clearTags();
        }
        // The button is hidden because the user is no longer logged in. onRestart recomputes its
        // visibility the same way.
        btnLoginOut.setVisibility(View.GONE);
        btnLoginOut.setClickable(true);
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        BaseApplication coreApplication = (BaseApplication) getApplication();
        coreApplication.clearLoginInfo();
        if (PreferencesUtils.getString(coreApplication, "userProvince") != null) {
            PreferencesUtils.remove(coreApplication, "userProvince");
        }
        if (!TextUtils.isEmpty(PreferencesUtils.getString(coreApplication, "user_class_name"))) {
            PreferencesUtils.remove(coreApplication, "user_class_name");
        }
        if (PreferencesUtils.getInt(coreApplication, "user_grade_id") != -1) {
            PreferencesUtils.remove(coreApplication, "user_grade_id");
        }
        if (!TextUtils.isEmpty(PreferencesUtils.getString(coreApplication, "user_school"))) {
            PreferencesUtils.remove(coreApplication, "user_school");
        }
        /*清除vip字段信息*/
        PreferencesUtils.putInt(coreApplication, "is_vip", -1);
        // The VIP keys are overwritten with -1 rather than removed like the profile keys above.
        PreferencesUtils.putInt(coreApplication, "vip_grade", -1);

        /*清除所有cookie*/
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        ZmCircleApi.getInstance().logOut();

        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = false;

        // Screens subscribed to LoginStatus on the default EventBus learn of the log-out here,
        // before this screen closes.
        EventBus.getDefault().post(loginStatus);

        // A 500 ms timer, composed with RxSchedulersHelper.io_main, whose only emission finishes
        // the activity.
        mDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulersHelper.<Long>io_main())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        SettingActivity.this.finish();
                    }
                });
    }

    @Override
    public void showProgress(String msg) {
        // msg is ignored; the application's default loading view is shown for every caller,
        // including the auth listeners and clearCache.
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void loginOutError(boolean isNetError) {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Only network failures show a message. Other failures stay silent.
        if (isNetError) {
            ToastDialog.showToast(this, getResorceString(R.string.net_excaption_string));
        }
    }

    @Override
    public void bindWechatSuccess() {
        // The state and label change locally without asking the server again, so the next tap on
        // the row offers unbinding.
        isBindWeChat = 1;
        mBindWechatTv.setText(R.string.wechat_is_bind);
        mBindWechatTv.setTextColor(Color.parseColor("#222222"));
        ToastUtils.show(this, R.string.bind_wechat_success);
    }

    @Override
    public void bindWechatFailed(int code, boolean isNetError) {
        // Only code -1 produces a toast. Any other code is silent, whatever isNetError says.
        if (code == -1) {
            ToastUtils.show(this, R.string.bind_wechat_failed);
        }
    }

    @Override
    public void unbindWechatSuccess() {
        // Reset to 0, so the next tap starts a fresh authorization.
        isBindWeChat = 0;
        mBindWechatTv.setText(R.string.wechat_not_bind);
        mBindWechatTv.setTextColor(Color.parseColor("#999999"));
        ToastUtils.show(this, R.string.unbind_wechat_success);
    }

    @Override
    public void unbindWechatFailed(boolean isNetError) {
        ToastUtils.show(this, R.string.unbind_wechat_failed);
    }

    @Override
    public void bindQQSuccess() {
        isBindQQ = 1;
        mBindQQTv.setText(R.string.wechat_is_bind);
        mBindQQTv.setTextColor(Color.parseColor("#222222"));
        ToastUtils.show(this, R.string.bind_qq_success);
    }

    @Override
    public void bindQQFailed(int code, boolean isNetError) {
        if (code == -1) {
            ToastUtils.show(this, R.string.bind_qq_failed);
        }
    }

    @Override
    public void unbindQQSuccess() {
        isBindQQ = 0;
        mBindQQTv.setText(R.string.wechat_not_bind);
        mBindQQTv.setTextColor(Color.parseColor("#999999"));
        ToastUtils.show(this, R.string.unbind_qq_success);
    }

    @Override
    public void unbindQQFailed(boolean isNetError) {
        ToastUtils.show(this, R.string.unbind_qq_failed);
    }

    @Override
    public void isBindSuccess(BindWechatBean bindWechatBean) {
        mBindWechatLl.setVisibility(View.VISIBLE);
        // Server flags overwrite the local state. The WeChat label changes only for 0 or 1, while
        // the QQ label treats any value but 0 as bound.
        isBindWeChat = bindWechatBean.getIsBinding();
        isBindQQ = bindWechatBean.getIsBindingQQ();
        if (isBindWeChat == 0) {
            mBindWechatTv.setText(R.string.wechat_not_bind);
            mBindWechatTv.setTextColor(Color.parseColor("#999999"));
        } else if (isBindWeChat == 1) {
            mBindWechatTv.setText(R.string.wechat_is_bind);
            mBindWechatTv.setTextColor(Color.parseColor("#222222"));
        }

        if (isBindQQ == 0) {
            mBindQQTv.setText(R.string.wechat_not_bind);
            mBindQQTv.setTextColor(Color.parseColor("#999999"));
        } else {
            mBindQQTv.setText(R.string.wechat_is_bind);
            mBindQQTv.setTextColor(Color.parseColor("#222222"));
        }
        // Listeners are attached only here, after a successful check. Until the server answers, or
        // if the check fails, taps on these rows do nothing.
        mBindWechatTv.setOnClickListener(this);
        mBindQQTv.setOnClickListener(this);
    }

    @Override
    public void isBindFailed() {
        // A failed check leaves the binding row and its listeners as they were, and only removes
        // the loading view.
        hideProgress();
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API and drops both listeners, which hold references to this activity
        // through their inner-class scope.
        if (null != mShareAPI) {
            mShareAPI.release();
            mWechatUMAuthListener = null;
            mQQUMAuthListener = null;
        }
        // Cancels the delayed finish if loginOutSuccess scheduled one that has not fired yet.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    public void clearCache() {
        // Compares the label text, not the real size. Both the initView fallback and a previous
        // clean read "0MB", so cleaning is skipped.
        if ("0MB".equals(rlClearCache.getRightText())) {
            ToastUtils.show(this, "暂不需要清理");
        } else {
            showProgress(getResources().getString(R.string.cleaning_cache));
            // new Handler() uses the calling thread's looper, so the clean runs there after 2000
            // ms while the loading view shows. The null check covers a view cleared before the
            // delay ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FileUtils.deleteFile(AppConstants.getSubjectDic);
                    CleanCacheData.clearAllCache(SettingActivity.this);
                    if (rlClearCache != null) {
                        // Set to "0MB" after cleaning, so a second tap before leaving the screen
                        // hits the nothing-to-clean branch above.
                        rlClearCache.setRightText("0MB");
                    }
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.cache_clean_done));
                    hideProgress();
                }
            }, 2000L);
        }
    }
}
