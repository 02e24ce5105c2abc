package com.sx985.am.application;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.sx985.am.MainActivity;
import com.sx985.am.apiservices.linkapi.LinkRequest;
import com.sx985.am.apiservices.linkapi.MappingType;
import com.sx985.am.apiservices.sxConstants.ConstantsNetIntrfaceSx985Am;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.pushmanager.XiaoMiPushManager;
import com.sx985.am.umengshare.UmengPushManager;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.sx985.aspectaop.checkpermission.CheckPermissionSdk;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleParm;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 升学App的Application：sets up the database, login check, permission check, network (all four
 * base URLs), the stored session and push, and keeps the app-wide loading dialog, the trace id
 * and whether the app is in the background.
 * The JVM system property "sx985.server" (e.g. "http://127.0.0.1:8080/") points every base URL
 * at that one server; without it the code's own hosts are used.
 */
public class Sx985MainApplication extends BaseApplication {

    public static final String SERVER_PROPERTY = "sx985.server";

    private static Sx985MainApplication sInstance;
    private static Dialog sLoadingDialog;
    private static String sTraceId;
    private static boolean sIsSpecialTreatment = false;
    private static boolean sIsBackFrontDesk = false;

    private int mStartedActivityCount = 0;
    private long mStartWelTime;
    private long mStartHomeTime;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sTraceId = newTraceId();

        DataBaseManager.getInstance().init(this);
        CheckPermissionSdk.getInstance().init(this);
        // false: a click stored with justLogin = false runs again after login
        LoginUtils.getInstance().init(this, LoginActivityNew.class, false);

        HashMap<ZmCircleParm, Object> circleParm = new HashMap<>();
        circleParm.put(ZmCircleParm.CIRCLE_PARM_DEBUG_MODE, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        User user = DataBaseManager.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getAccessToken())) {
            setAccessToken(user.getAccessToken());
            setUserId(user.getUserId());
            circleParm.put(ZmCircleParm.CIRCLE_PARM_USER_ID, String.valueOf(user.getUserId()));
            circleParm.put(ZmCircleParm.CIRCLE_PARM_ACCESS_TOKEN, user.getAccessToken());
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server) && !server.endsWith("/")) {
            server = server + "/";
        }
        boolean standIn = !TextUtils.isEmpty(server);
        // The parents circle talks to the app's own API host (its paths are /shengxueApi/...).
        circleParm.put(ZmCircleParm.CIRCLE_PARM_BASE_URL, standIn ? server : ConstantsNetIntrfaceSx985Am.getNetInterfacePrefix());
        ZmCircleApi.getInstance().init(this, circleParm,
                standIn ? server : ConstantsNetIntrfaceSx985Am.getNetInterfacePrefix(),
                standIn ? server : ConstantsNetIntrfaceSx985Am.getMallNetInterfacePrefix(),
                standIn ? server : ConstantsNetIntrfaceSx985Am.getApiNetInterfacePrefix());

        FileDownloader.setup(this);

        XiaoMiPushManager.getInstance().init(this);
        UmengPushManager.getInstance().init(this, getPackageName());

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedActivityCount++;
                if (mStartedActivityCount == 1 && sIsBackFrontDesk) {
                    // back from the background: a new visit gets a new trace id
                    sIsBackFrontDesk = false;
                    sTraceId = newTraceId();
                    if (activity instanceof MainActivity) {
                        // MainActivity.onResume skips its own link this once
                        sIsSpecialTreatment = true;
                        ((MainActivity) activity).traceIdExpired();
                    } else if (activity instanceof WebViewActivity) {
                        ((WebViewActivity) activity).traceIdExpired();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String pageName = MappingType.classStringMap.get(activity.getClass());
                if (pageName != null) {
                    LinkRequest.linkRequest(pageName, "", PreferencesUtils.getString(activity, "userVoId"), System.currentTimeMillis());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedActivityCount--;
                if (mStartedActivityCount <= 0) {
                    mStartedActivityCount = 0;
                    sIsBackFrontDesk = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sLoadingDialog != null && sLoadingDialog.getOwnerActivity() == activity) {
                    sLoadingDialog.dismiss();
                    sLoadingDialog = null;
                }
            }
        });
    }

    public static Sx985MainApplication getInstance() {
        return sInstance;
    }

    private static String newTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 统计用的trace id, renewed each time the app comes back from the background.
     */
    public static String getTraceId() {
        return sTraceId;
    }

    public static boolean isSpecialTreatment() {
        return sIsSpecialTreatment;
    }

    public static void setIsSpecialTreatment(boolean isSpecialTreatment) {
        sIsSpecialTreatment = isSpecialTreatment;
    }

    /**
     * true from the moment no activity of the app is started (app in the background) until one
     * is started again; an activity's onRestart still sees true when the app comes back.
     */
    public static boolean isIsBackFrontDesk() {
        return sIsBackFrontDesk;
    }

    public void setStartWelTime(long startWelTime) {
        mStartWelTime = startWelTime;
    }

    public void setStartHomeTime(long startHomeTime) {
        mStartHomeTime = startHomeTime;
    }

    public long getStartHomeTime() {
        return mStartHomeTime;
    }

    public static void loadingDefault(Activity activity) {
        loadingContent(activity, "加载中...");
    }

    /**
     * Shows the app-wide loading dialog over activity; only one is shown at a time.
     */
    public static void loadingContent(Activity activity, String content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideLoading();
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setMessage(content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sLoadingDialog = dialog;
    }

    public static void hideLoading() {
        if (sLoadingDialog != null) {
            if (sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
            }
            sLoadingDialog = null;
        }
    }

    /**
     * 登录失效，重新登录: drops the stored session (token, user id, the User row, the circle's
     * login), tells the pages, and opens the login screen. type is where it came from: 0 an app
     * API answer (code 11), 2 the parents circle.
     */
    public static void reLogin(int type) {
        Sx985MainApplication app = getInstance();
        app.clearLoginInfo();
        app.setAccessToken("");
        DataBaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        ZmCircleApi.getInstance().logOut();

        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = false;
        EventBus.getDefault().post(loginStatus);

        LoginUtils.getInstance().gotoLogin();
    }
}
