/*
 * Runs the password or code login flow. login shows progress and hands the credentials to
 * LoginModelImp, with this presenter as the callback. On success the user id and session id go
 * onto the BaseApplication, then the model is asked for the personal profile. That second callback
 * caches class, grade, school and province in preferences, registers push aliases and tags with
 * the Umeng and Xiaomi managers, logs into ZmCircleApi, and only then gives the bean to the view.
 * Failures hide progress and report the network flag.
 */
package com.sx985.am.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.login.bean.LoginBean;
import com.sx985.am.login.model.LoginModelImp;
import com.sx985.am.login.model.OnForgetPasswordListener;
import com.sx985.am.login.model.OnLoginListener;
import com.sx985.am.login.view.LoginView;
import com.sx985.am.pushmanager.XiaoMiPushManager;
import com.sx985.am.umengshare.UmengPushManager;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.log.Log;

public class LoginPresenterImp  implements OnForgetPasswordListener, OnLoginListener {
    /**
     * Cleared by onDestroy, so every callback checks it before touching the view.
     */
    private LoginView loginView;
    private LoginModelImp loginModel;
    /**
     * Serves both as the source of the BaseApplication (through getApplicationContext) and as the
     * context for every preferences write.
     */
    private Context mcontext;
    private boolean mIsOpenClassLogin = false;

    public LoginPresenterImp(Context context,LoginView loginView) {
        this.mcontext = context;
        this.loginView = loginView;
        this.loginModel = new LoginModelImp();
    }

    /**
     * 登陆
     */
    public void login(String mobile, String pwd, long loginTime, boolean isPassword) {
        // Progress is hidden only in a failure callback or at the end of
        // onGetUserInfoAfterLoginSuccess, so a successful login keeps it up across both network
        // calls.
        if (loginView != null)loginView.showProgress("正在登录...");

        loginModel.login(mcontext,mobile,pwd,loginTime,isPassword,this);
    }

    /**
     * Only detaches the view; callbacks still pending will still write preferences and register
     * push, but skip the view.
     */
    public void onDestroy() {
        loginView = null;
    }

    @Override
    public void onForgetPasswordSuccess() {
        // Required by OnForgetPasswordListener; on this screen it only clears progress.
        if (loginView != null){
            loginView.hideProgress();
        }
    }

    @Override
    public void onForgetPasswordFailure(boolean isNetError) {
        if (loginView != null){
            loginView.hideProgress();
            loginView.loginError(isNetError);
        }
    }

    @Override
    public void onLoginSuccess(LoginBean usersBean) {
        // With a null bean nothing is stored and no profile request is made.
        if (usersBean != null) {
            Log.d("onLoginSuccess", "usersBean:" + usersBean.getSessionid());
            // The id and token are set before getUserInfoAfterLogin is called, so the application
            // already holds them when that request starts.
            BaseApplication mCoreApplication = (BaseApplication) mcontext.getApplicationContext();
            mCoreApplication.setUserId(usersBean.getUserId());
            mCoreApplication.setAccessToken(usersBean.getSessionid());
            loginModel.getUserInfoAfterLogin(usersBean,this);

        }
    }

    @Override
    public void onLoginFailure(boolean isNetError) {
        if (loginView != null){
            loginView.hideProgress();
            loginView.loginError(isNetError);
        }
    }

    @Override
    public void onGetUserInfoAfterLoginSuccess(MyPersonalInfo myPersonalInfo, LoginBean loginBean) {
        if (myPersonalInfo != null){
            // Each profile field is either written or removed, so a value cached for an earlier
            // account does not stay behind.
            if (!TextUtils.isEmpty(myPersonalInfo.getClassName())){
                PreferencesUtils.putString(mcontext, "user_class_name", myPersonalInfo.getClassName());
            } else {
                PreferencesUtils.remove(mcontext, "user_class_name");
            }

            // Only a non-null positive grade is kept; 3 becomes "3" and then 3 for putInt, while
            // null or 0 removes the key.
            if (myPersonalInfo.getGradeId()!= null&&myPersonalInfo.getGradeId()>0){
                PreferencesUtils.putInt(mcontext, "user_grade_id", Integer.valueOf(""+myPersonalInfo.getGradeId()));
            } else {
                PreferencesUtils.remove(mcontext, "user_grade_id");
            }

            // The title that says no school is chosen is treated like an empty title and removes
            // the key.
            if (!TextUtils.isEmpty(myPersonalInfo.getTitle())&&!myPersonalInfo.getTitle().equals("您还未选择学校")){
                PreferencesUtils.putString(mcontext, "user_school", myPersonalInfo.getTitle());
            } else {
                PreferencesUtils.remove(mcontext, "user_school");
            }

            // Only the first comma-separated label is kept, so "Zhejiang, Hangzhou" stores
            // "Zhejiang"; the no-region text removes the key.
            if (!TextUtils.isEmpty(myPersonalInfo.getLabels())&&!myPersonalInfo.getLabels().equals("您还未选择区域")) {
                PreferencesUtils.putString(mcontext, "userProvince", myPersonalInfo.getLabels().split(",")[0].trim());
            }else {
                PreferencesUtils.remove(mcontext, "userProvince");
            }
        }
        //推送注册
        UmengPushManager.getInstance().registerAlias(loginBean.getMobile(),true);
        XiaoMiPushManager.getInstance().setAliasAndUserAccount(loginBean.getMobile());

        // The same tag list is copied into an array of its own size for each push service, so both
        // receive the same tags.
        UmengPushManager.getInstance().editTags(true, loginBean.getTags().toArray(new String[loginBean.getTags().size()]));
        XiaoMiPushManager.getInstance().addTags(loginBean.getTags().toArray(new String[loginBean.getTags().size()]));
        //登录圈子
        ZmCircleApi.getInstance().logIn(loginBean.getUserId()+"", loginBean.getSessionid());
        // The view gets the bean only after caching and registration are done, which ends the
        // progress started in login.
        if (loginView != null){
            loginView.hideProgress();
            loginView.saveData(loginBean);
        }
    }

    @Override
    public void onGetUserInfoAterLoginFailed(boolean isNetError) {
    }
}
