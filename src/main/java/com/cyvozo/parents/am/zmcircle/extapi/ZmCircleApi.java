/*
 * ZmCircleApi is the single process-wide entry point to the module. It holds the host app's
 * context and a configuration map keyed by ZmCircleParm. init stores that map and then uses it to
 * set up the shared network client's host and headers, the image loader, the utility library,
 * logging and the database, in that order. The getters read typed values out of the map and fall
 * back to fixed defaults when the map or the key is missing. logIn and logOut edit the user id and
 * token in that same map. Requests for the host app, such as opening login, a web page or a
 * homepage, are posted as ZmCircleEvent objects on the default EventBus.
 */
package com.cyvozo.parents.am.zmcircle.extapi;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.blankj.ALog;
import com.blankj.utilcode.util.Utils;
import com.lzy.ninegrid.NineGridView;
import com.cyvozo.parents.am.zmcircle.dao.DaoManager;
import com.cyvozo.parents.am.zmcircle.util.GlideLoader;
import com.zenvevio.lib.common.baseConstants.HttpHeaderParam;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.net.retrofit.RetrofitManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ZmCircleApi {

    private Context mContext;
    private HashMap<ZmCircleParm, Object> parmHashmap;
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ZmCircleApi g_Instance = null;

    private ZmCircleApi() {

    }

    public static ZmCircleApi getInstance() {

        if (g_Instance == null) {
            synchronized (ZmCircleApi.class) {
                if (g_Instance == null) {
                    g_Instance = new ZmCircleApi();
                }
            }
        }
        return g_Instance;
    }

    /**
     * Each getter returns its default when init has not run or the key is absent. A stored value
     * of the wrong type fails with ClassCastException, because the value is cast directly.
     */
    public String getUserId() {
        if (parmHashmap != null) {
            if (parmHashmap.containsKey(ZmCircleParm.CIRCLE_PARM_USER_ID)) {
                return (String) parmHashmap.get(ZmCircleParm.CIRCLE_PARM_USER_ID);
            }
        }
        return "";
    }

    public String getApiVersion() {
        if (parmHashmap != null) {
            if (parmHashmap.containsKey(ZmCircleParm.CIRCLE_PARM_API_VERSION)) {
                return (String) parmHashmap.get(ZmCircleParm.CIRCLE_PARM_API_VERSION);
            }
        }
        return "1.0.0";
    }

    public String getAccessToken() {
        if (parmHashmap != null) {
            if (parmHashmap.containsKey(ZmCircleParm.CIRCLE_PARM_ACCESS_TOKEN)) {
                return (String) parmHashmap.get(ZmCircleParm.CIRCLE_PARM_ACCESS_TOKEN);
            }
        }
        return "";
    }

    /**
     * The caller's map is kept by reference, not copied. Later logIn and logOut calls therefore
     * change the caller's own map. The host address comes from the map's base URL entry, and the
     * baseUrl argument goes separately to RetrofitManager.init. The access token header is added
     * only when a non-empty token is already in the map.
     */
    public ZmCircleApi init(Context context, @NonNull HashMap<ZmCircleParm, Object> parm,
                            String baseUrl, String mallUrl,String apiUrl) throws NullPointerException {
        if (g_Instance == null) {
            throw new NullPointerException();
        }

        mContext = context;
        parmHashmap = parm;

        RetrofitManager.getInstance().setHostAddr(getBaseURL());


        NineGridView.setImageLoader(new GlideLoader());

        // Uses the application context, not the passed context, so the utility library is bound to
        // the Application.
        Utils.init((Application) mContext.getApplicationContext());
        ALog.Builder mlog = new ALog.Builder(mContext);
        mlog.setLogSwitch(isDebugMode());

        RetrofitManager.getInstance().setHeader(HttpHeaderParam.HEADER_PARAM_API_VERSION, getApiVersion());

        RetrofitManager.getInstance().setHeader(HttpHeaderParam.HEADER_PARAM_VERSION, PackageUtils.getAppVersionName(mContext));
        RetrofitManager.getInstance().setHeader(HttpHeaderParam.HEADER_PARAM_VERSION_CODE, String.valueOf(PackageUtils.getAppVersionCode(mContext)));
        RetrofitManager.getInstance().setHeader(HttpHeaderParam.HEADER_PARAM_PLATFORM, "AM");
        if (!StringUtils.isEmpty(getAccessToken()))
            RetrofitManager.getInstance().setHeader(HttpHeaderParam.HEADER_PARAM_ACCESS_TOKEN, getAccessToken());

        RetrofitManager.getInstance().init(mContext, isDebugMode(), baseUrl, mallUrl,apiUrl);
        DaoManager.getInstance().init(mContext).setDebug(isDebugMode());

        return g_Instance;
    }

    /**
     * isLogin turns false afterwards, since it checks only the token. The network header set by
     * logIn is not touched here.
     */
    public void logOut() {
        if (parmHashmap != null) {
            parmHashmap.remove(ZmCircleParm.CIRCLE_PARM_ACCESS_TOKEN);
            parmHashmap.remove(ZmCircleParm.CIRCLE_PARM_USER_ID);
        }
    }

    /**
     * Creates the map when none exists yet, so login works even before init. The header is set
     * immediately, so requests made after this call carry the new token.
     */
    public void logIn(String strUid, String strAccessToken) {
        if (parmHashmap == null) {
            parmHashmap = new HashMap<>();
        }
        parmHashmap.put(ZmCircleParm.CIRCLE_PARM_USER_ID, strUid);
        parmHashmap.put(ZmCircleParm.CIRCLE_PARM_ACCESS_TOKEN, strAccessToken);

        RetrofitManager.getInstance().setHeader(HttpHeaderParam.HEADER_PARAM_ACCESS_TOKEN, strAccessToken);

    }

    /**
     * A debug entry stored as anything but a Boolean fails when it is cast.
     */
    public boolean isDebugMode() {
        if (parmHashmap != null) {
            if (parmHashmap.containsKey(ZmCircleParm.CIRCLE_PARM_DEBUG_MODE)) {
                return (boolean) parmHashmap.get(ZmCircleParm.CIRCLE_PARM_DEBUG_MODE);
            }
        }
        return false;
    }

    public String getBaseURL() {
        if (parmHashmap != null) {
            if (parmHashmap.containsKey(ZmCircleParm.CIRCLE_PARM_BASE_URL)) {
                return (String) parmHashmap.get(ZmCircleParm.CIRCLE_PARM_BASE_URL);
            }
        }
        return "https://parents-app-test.example/";
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Credentials are cleared first, so any subscriber that checks isLogin while handling the
     * event already sees the user as logged out. The event carries no params.
     */
    public void jumpToLogin() {
        logOut();
        EventBus.getDefault().post(new ZmCircleEvent(ZmCircleParm.CIRCLE_PARM_GOTO_LOGIN.getName(), null));
    }

    public void jumpToWeb(HashMap<String, Object> hashMap) {
        EventBus.getDefault().post(new ZmCircleEvent(ZmCircleParm.CIRCLE_PARM_GOTO_WEB.getName(), hashMap));
    }

    public boolean isLogin() {
        return !StringUtils.isEmpty(getAccessToken());
    }

    /**
     * The user id is stored as a String here but as an Integer in gotoExpertsHomePage, so each
     * receiver has to read its event's value with the matching type.
     */
    public void gotoPersonalHomePage(int userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ZmCircleIntent.CIRCLE_INTENT_USER_ID.getIntentName(), String.valueOf(userId));
        EventBus.getDefault().post(new ZmCircleEvent(ZmCircleParm.CIRCLE_PARM_GOTO_MY_HOMEPAGE.getName(), map));
    }

    public void gotoExpertsHomePage(int userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ZmCircleIntent.CIRCLE_INTENT_USER_ID.getIntentName(), userId);
        EventBus.getDefault().post(new ZmCircleEvent(ZmCircleParm.CIRCLE_PARM_GOTO_EXPERTS_HOMEPAGE.getName(), map));
    }


}
