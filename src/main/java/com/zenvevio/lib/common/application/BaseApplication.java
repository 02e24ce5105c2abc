/*
 * Application subclass that keeps process-wide login state in static fields: instance setters
 * write them and static getters read them through the class from anywhere. setAccessToken and
 * clearLoginInfo keep the LoginUtils login flag and the Retrofit access-token header in step with
 * the token, and isLogin depends on the token alone. onCreate stores the application as the static
 * context, so getContext and startLogin need it to have run; exit finishes the activities held in
 * activityManager and then kills the process.
 */
package com.zenvevio.lib.common.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.sx985.aspectaop.checklogin.LoginUtils;
import com.zenvevio.lib.common.baseConstants.HttpHeaderParam;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.net.retrofit.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; null before that.
     */
    private static Context mContext;
    public List<Activity> activityManager;
    private static String mSessonId;
    private static String mAccessToken;
    private static boolean mHasChild;
    private static int mUserId;
    private static boolean isVisitorModel = false;

    public static boolean isVisitorModel() {
        return isVisitorModel;
    }

    public void setVisitorModel(boolean visitorModel) {
        isVisitorModel = visitorModel;
    }

    public static String getSessonId() {
        return mSessonId;
    }

    public static boolean getHasChild() {
        return mHasChild;
    }

    public void setSessonId(String sessonId) {
        this.mSessonId = sessonId;
    }

    public void setHasChild(boolean hasChild) {
        this.mHasChild = hasChild;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public static int getLoginUserId() {
        return mUserId;
    }

    /**
     * Only the access token is checked; the session id and user id play no part.
     */
    public static boolean isLogin() {
        return !StringUtils.isEmpty(mAccessToken);
    }

    // 注销时清除登录信息
    public void clearLoginInfo() {
        // mHasChild and the visitor flag are left as they were.
        mSessonId = "";
        mUserId = 0;
        mAccessToken = "";
        LoginUtils.getInstance().setLogin(false);
        RetrofitManager.getInstance().removeHeader(HttpHeaderParam.HEADER_PARAM_ACCESS_TOKEN);
    }

    public void setAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
        // When StringUtils.isEmpty reports the token empty, this does what clearLoginInfo does to
        // the flag and header; otherwise the token becomes the access-token header.
        if (!StringUtils.isEmpty(getAccessToken())) {
            LoginUtils.getInstance().setLogin(true);
            RetrofitManager.getInstance().setHeader(HttpHeaderParam.HEADER_PARAM_ACCESS_TOKEN, getAccessToken());
        } else {
            LoginUtils.getInstance().setLogin(false);
            RetrofitManager.getInstance().removeHeader(HttpHeaderParam.HEADER_PARAM_ACCESS_TOKEN);
        }
    }

    public static String getAccessToken() {
        return mAccessToken;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        init();
    }

    /**
     * 退出应用
     */
    public void exit() {
        // Each tracked activity is finished before the list is cleared and the process is killed;
        // in this class init only creates the list and nothing adds to it.
        if (activityManager != null) {
            for (Activity activity :
                    activityManager) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activityManager.clear();
        }
        Process.killProcess(Process.myPid());
    }

    public static Context getContext() {
        return mContext;
    }

    private void init() {
        activityManager = new ArrayList<>();

    }

    /**
     * 参数为要跳转的类名的class文件
     */
    public static void startLogin(Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        // The start comes from the application context, not an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

}
