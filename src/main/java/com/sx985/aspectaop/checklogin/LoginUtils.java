/*
 * Process-wide login state for the login aspects: the logged-in flag, the login activity class,
 * the app-wide only-login setting and at most one pending join point. init must run first, because
 * gotoLogin, gotoLoginWithArg and getResIdByName use the context it stores. The app calls setLogin
 * when the login state changes and then LoginFinish, which replays the stored call when replay is
 * enabled.
 */
package com.sx985.aspectaop.checklogin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * description: 登录跳转
 */

public class LoginUtils {
    private Context context;
    private boolean isLogin = false;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LoginUtils gInstance = null;
    private String loginClassName;
    private Class<?> loginClass;

    private List<Object> needLoginActivityList = new ArrayList<>();

    private List<Object> paramList = new ArrayList<>();

    private Class<?> targetMethodCls = null;

    private Method targetMethod = null;

    private boolean isOnlyLogin = true;//是否仅触发登录动作，true：仅触发登录不跳转to login，false为登录后跳转之前点击事件

    /**
     * Set by the aspects through storeJointPoint; each store overwrites the previous one.
     */
    private ProceedingJoinPoint mJoinPoint;//需要点击掉的方法插点aspect

    private LoginUtils() {
    }

    public static LoginUtils getInstance() {
        if (gInstance == null) {
            synchronized (LoginUtils.class) {
                if (gInstance == null) {
                    gInstance = new LoginUtils();
                }
            }
        }
        return gInstance;
    }

    /**
     * 操作登录需要在Application中进行初始化,loginCls用于标记登录页所在的类
     * @param mApp app
     * @param loginCls 登录页
     * @param onlyLogin 是否仅登录return true，跳转登录return false
     */
    public LoginUtils init(Application mApp, Class<?> loginCls, boolean onlyLogin) {
        this.context = mApp.getApplicationContext();
        // Kept in canonical form so it can be compared with the top activity's class name in
        // isTopActivity.
        this.loginClassName = loginCls.getCanonicalName();
        this.loginClass = loginCls;
        this.isOnlyLogin = onlyLogin;
        return this;
    }

    public boolean isOnlyLogin() {
        return isOnlyLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return this.isLogin;
    }

    public void gotoLogin() {
        if (!isTopActivity(this.context, loginClassName)) {//判断当前的activity是否是登录的activity
            startLogin();
        }
    }

    /**
     * 传递参数的登录
     */
    public void gotoLoginWithArg(String returnUrl,int fromWhere) {
        if (!isTopActivity(this.context, loginClassName)) {//判断当前的activity是否是登录的activity
            startLogin(returnUrl,fromWhere);
        }
    }


    /**
     * 用于启动登录的activity
     */
    private void startLogin() {
        Intent intent = new Intent(context, loginClass);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void startLogin(String returnUrl,int fromWhere) {
        Intent intent = new Intent(context, loginClass);
        intent.putExtra("returnUrl",returnUrl);
        intent.putExtra("fromWhere",fromWhere);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void storeJointPoint(ProceedingJoinPoint joinPoint){
       this.mJoinPoint = joinPoint;
    }

    /**
     * 判断当前的activity是否是登录的activity
     */
    private static boolean isTopActivity(Context mContext, String activityName) {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // The first running task is the foreground one; its top activity is compared by fully
        // qualified class name.
        ComponentName cn = am.getRunningTasks(100).get(0).topActivity;
        if (cn.getClassName().equals(activityName)) {
            isTop = true;
        }
        return isTop;
    }

    /**
     * 登录后续，如果要进行activit跳转，可以在此继续进行
     */
    public void LoginFinish(){
        //登录成功后直接进行jointpoint
        if(!isOnlyLogin&&isLogin&&mJoinPoint!=null){
            // Replay needs the app-wide isOnlyLogin to be false, isLogin to be true and a stored
            // join point.
            try {
                // proceed() runs the blocked method with its original arguments; its result is
                // dropped and any exception is only printed.
                mJoinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Cleared in every case, so a stale click never runs on a later login.
        mJoinPoint = null;
    }

    public int getResIdByName(String strName) {
        // Looks up an id-type resource in the app package; returns 0 when none has that name.
        int id = context.getResources().getIdentifier(strName, "id", context.getPackageName());
        return id;
    }
}
