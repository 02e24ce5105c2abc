/*
 * Bridges a mall WebView page to native code through @JavascriptInterface methods. Most parse
 * their argument with Gson or org.json into a bean and post it on the default EventBus, so the
 * real work happens in whichever subscriber handles that bean type; a few instead start
 * activities, copy text or return a JSON string built from the Bundle, preferences and the user
 * database. The only mutable instance state is canGoBack, which goZyMal sets and backMessage reads
 * and then clears. The two dialing methods pass a closure over their static body method to
 * PermissionAspect's around check for CALL_PHONE instead of dialing directly.
 */
package com.sx985.am.mall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.homeUniversity.bean.FollowStatus;
import com.sx985.am.homeUniversity.bean.H5FollowStatus;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.vassonic.CloseWeb;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.am.webview.bean.BackBean;
import com.sx985.am.webview.bean.H5Bean;
import com.sx985.am.webview.bean.H5CopyBean;
import com.sx985.am.webview.bean.H5CourseDetail;
import com.sx985.am.webview.bean.H5GetMobileModel;
import com.sx985.am.webview.bean.H5InformationAd;
import com.sx985.am.webview.bean.H5InformationDetail;
import com.sx985.am.webview.bean.H5InformationTag;
import com.sx985.am.webview.bean.H5LotteryModel;
import com.sx985.am.webview.bean.H5OpenNewUrlBean;
import com.sx985.am.webview.bean.H5PayBean;
import com.sx985.am.webview.bean.MallShareBean;
import com.sx985.am.webview.bean.OpenChoosePhotoEvent;
import com.sx985.am.webview.bean.OrderFinishBean;
import com.sx985.am.webview.bean.ScanBean;
import com.sx985.am.webview.bean.ServiceToMallBean;
import com.sx985.am.webview.bean.UrlBean;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.sx985.aspectaop.checkpermission.NeedPermission;
import com.sx985.aspectaop.checkpermission.PermissionAspect;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.log.Log;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MallJavaScriptInterface {

    /**
     * Held weakly, and every method that uses it re-checks get() for null and skips its action
     * when the context has been collected.
     */
    private WeakReference<Context> mActivityWeakReference;
    private Gson gson;
    private final Bundle mBundle;
    /**
     * Set to true by goZyMal and carried into the next BackBean by backMessage, which then resets
     * it, so one mall jump is reported to only one back message.
     */
    private boolean canGoBack;

    public MallJavaScriptInterface(Context context, Bundle bundle) {
        mActivityWeakReference = new WeakReference(context);
        mBundle = bundle;
        gson = new Gson();
    }

    /**
     * 显示等待框
     */
    @JavascriptInterface
    public void showGifHud() {
        Log.d("ddd", "showGif()");
    }

    /**
     * 关闭等待框
     */
    @JavascriptInterface
    public void hideGifHud() {
    }

    /**
     * h5关闭的时候弹窗
     * @param fromhome

     */
    @JavascriptInterface
    public void backHome(String fromhome) {
        // Any exception, from parsing or from posting, is swallowed, so malformed JSON posts
        // nothing and the page gets no error back.
        try {
            CloseWeb bean = gson.fromJson(fromhome, CloseWeb.class);
            EventBus.getDefault().post(bean);
        } catch (JsonSyntaxException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 自己实现拦截返回事件
     */
    @JavascriptInterface
    public void onBack() {
    }

    /**
     * android拨打电话
     * @param onCall
     */

    @JavascriptInterface
    public void onCall(String onCall) {
        // Same swallow-all handling as backHome: a bad string posts no H5Bean.
        try {
            H5Bean bean = gson.fromJson(onCall, H5Bean.class);
            EventBus.getDefault().post(bean);
        } catch (JsonSyntaxException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 配置分享数据
     * @param shareJson
     */
    @JavascriptInterface
    public void configShareData(String shareJson) {
        try {
            // The same ShareBean type is posted here and by onShare, so subscribers cannot tell
            // configuring from sharing by type alone.
            ShareBean bean = gson.fromJson(shareJson, ShareBean.class);
            EventBus.getDefault().post(bean);
        } catch (JsonSyntaxException e) {
        } catch (Exception e) {
        }
    }


    /**
     * 告诉h5 是否登录或者微信是否安装
     */
    @JavascriptInterface
    public void getToken() {
        // Posts an empty H5GetMobileModel, exactly as getMobile does; any answer reaches the page
        // only through whatever subscriber handles that event.
        H5GetMobileModel bean = new H5GetMobileModel();
        EventBus.getDefault().post(bean);
    }


    /**
     * 调取分享
     * @param json
     */

    @JavascriptInterface
    public void onShare(String json) {
        try {
            ShareBean bean = gson.fromJson(json, ShareBean.class);
            EventBus.getDefault().post(bean);
        } catch (JsonSyntaxException e) {
        } catch (Exception e) {
        }
    }


    /**
     * 访问失败去登录
     */
    @JavascriptInterface
    public void goLogin() {
        if (mActivityWeakReference.get() != null) {
            mActivityWeakReference.get().startActivity(new Intent(mActivityWeakReference.get(), LoginActivityNew.class));
        }
    }

    /**
     * 获取是否登录
     */
    @JavascriptInterface
    public void getMobile() {
        H5GetMobileModel bean = new H5GetMobileModel();
        EventBus.getDefault().post(bean);
    }

    /**
     * 跳转native
     * @param backurl
     */
    @JavascriptInterface
    public void goNative(String backurl) {
        // Takes the raw URL string rather than JSON, so no parsing step can fail here.
        H5LotteryModel bean = new H5LotteryModel();
        bean.setJumpUrl(backurl);
        EventBus.getDefault().post(bean);
    }

    /**
     * 跳转资讯模块
     * @param json
     */
    @JavascriptInterface
    public void goTagNewsList(String json) {
        // Unlike the try-wrapped handlers above, parse errors here are not caught and propagate
        // out of the bridge call.
        H5InformationTag bean = gson.fromJson(json, H5InformationTag.class);
        EventBus.getDefault().post(bean);
    }

    /**
     * 资讯页-资讯详情页
     * @param json
     */
    @JavascriptInterface
    public void goNewsDetail(String json) {
        H5InformationDetail bean = gson.fromJson(json, H5InformationDetail.class);
        EventBus.getDefault().post(bean);
    }

    @JavascriptInterface
    public void goCourseDetail(String json) {
        LogUtils.d(json);
        // Chooses the target by the banner link: a link such as "detail?informationId=5" posts an
        // H5InformationDetail with id and title, any other link posts an H5CourseDetail; the id is
        // turned into a string with + "", so 42 becomes "42".
        HomePageBean.Banner banner = gson.fromJson(json, HomePageBean.Banner.class);
        if (banner.getLink().contains("informationId")) {
            EventBus.getDefault().post(new H5InformationDetail(banner.getId() + "", banner.getTitle(), FromWhere.MallFragment));
        } else {
            EventBus.getDefault().post(new H5CourseDetail(banner.getId() + "", FromWhere.MallFragment));
        }
    }

    /**
     * app内广告链接跳转
     * @param json
     */
    @JavascriptInterface
    public void openAD(String json) {
        H5InformationAd bean = gson.fromJson(json, H5InformationAd.class);
        EventBus.getDefault().post(bean);
    }

    /**
     * 复制文本
     * @param text
     */
    @JavascriptInterface
    public void textCopy(String text) {
        if (mActivityWeakReference.get() != null) {
            // The clip is stored as plain text with the label "text"; nothing happens if the
            // context is gone.
            ClipboardManager clipboardManager = (ClipboardManager) mActivityWeakReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }


    /**
     * 跳转微信公众号
     */
    @JavascriptInterface
    public void openWeixin() {
        EventBus.getDefault().post(new H5CopyBean("weixin", ""));
    }


    /**
     * 跳转专家/团队二级页
     */
    @JavascriptInterface
    public void openUrl(String openUrl) {
        // The JSON is parsed before the context check, so a parse error throws even when no
        // activity could be started.
        H5OpenNewUrlBean bean = gson.fromJson(openUrl, H5OpenNewUrlBean.class);
        if (mActivityWeakReference.get() != null) {
            mActivityWeakReference.get().startActivity(WebViewActivity.openUrlIntent(mActivityWeakReference.get(), bean));
        }
    }

    @JavascriptInterface
    public void track(String event) {
        // Reuses H5CopyBean as a generic message: the first argument names the action ("event"
        // here, "weixin" and "wifi" elsewhere) and the second carries its payload.
        EventBus.getDefault().post(new H5CopyBean("event", event));
    }

    /**
     * 判断是否是wifi
     */
    @JavascriptInterface
    public void getWifiStatus() {
        EventBus.getDefault().post(new H5CopyBean("wifi"));
    }

    /**
     * 跳到专家团队详情页
     *
     * @param expertsId
     */
    @JavascriptInterface
    public void goExpertsHomePage(String expertsId) {
        if (mActivityWeakReference.get() != null) {
            Intent intent = new Intent(mActivityWeakReference.get(), ExpertsPersonalPageActivity.class);
            // The id must be a decimal integer string: "12" becomes 12, while null or "abc" throws
            // NumberFormatException, which is not caught here.
            intent.putExtra("expertsId", Integer.parseInt(expertsId));
            mActivityWeakReference.get().startActivity(intent);
        }
    }

    /**
     * 提供用户信息
     *
     * @return
     */
    @JavascriptInterface
    public String getSchoolMsg() {

        // Builds the reply synchronously for the page: tokens and userId are always attempted,
        // while academyCode, image and userArea are added only when the constructor Bundle holds
        // them, so a Bundle with only academyCode "112" yields tokens, academyCode and userId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tokens", BaseApplication.getAccessToken());
            if (mBundle.getString("academyCode") != null) {
                jsonObject.put("academyCode", mBundle.getString("academyCode"));
            }
            if (mBundle.getString("image") != null) {
                jsonObject.put("image", mBundle.getString("image"));
            }
            if (mBundle.getString("userArea") != null) {
                jsonObject.put("userArea", mBundle.getString("userArea"));
            }
            // userId is read from the local database on every call rather than cached.
            jsonObject.put("userId", DataBaseManager.getInstance().getUserInfo().getUserId());
        } catch (JSONException e) {
            // On a JSONException the keys added so far are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * 告诉h5用户信息
     *
     * @return
     */
    @JavascriptInterface
    public String getZyMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tokens", BaseApplication.getAccessToken());
            // If the context is gone, the reply holds only tokens, because the preference reads
            // need a Context.
            if (mActivityWeakReference.get() != null) {
                jsonObject.put("userType", PreferencesUtils.getString(mActivityWeakReference.get(), "userType"));
                jsonObject.put("userArea", PreferencesUtils.getString(mActivityWeakReference.get(), "userProvince"));
                jsonObject.put("userVoId", PreferencesUtils.getString(mActivityWeakReference.get(), "userVoId"));
                jsonObject.put("userId", DataBaseManager.getInstance().getUserInfo().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * 返回native
     *
     * @param s
     */
    @JavascriptInterface
    public void backMessage(String s) {
        LogUtils.d(s);
        // Always marks the event as a back action from MallFragment; canGoBack tells the
        // subscriber whether goZyMal opened a page since the last back.
        BackBean backBean = new BackBean();
        backBean.setCanGoBack(canGoBack);
        backBean.setBack(true);
        backBean.setFromWhere(FromWhere.MallFragment);
        EventBus.getDefault().post(backBean);
        canGoBack = false;
    }

    /**
     * 获取关注信息
     *  {
     *         type: 4,
     *         academyCode: 112
     *     }
     * @param params
     */
    @JavascriptInterface
    public void getFollowMsg(String params) {
        LogUtils.d(params);
        // getFollowMsg: expects JSON like {type: 4, academyCode: 112}; type is converted with
        // Integer.valueOf, and bFollow is always set to true regardless of input.
        H5FollowStatus h5FollowStatus = gson.fromJson(params, H5FollowStatus.class);
        FollowStatus status = new FollowStatus();
        status.type = Integer.valueOf(h5FollowStatus.getType());
        status.academyCode = (h5FollowStatus.getAcademyCode());
        status.bFollow = true;
        EventBus.getDefault().post(status);
    }


    /**
     * 商城h5页面接口
     * 支付
     *
     * @param wechat
     * @param states
     * @param order_no
     * @param pay_result_url

     */
    @JavascriptInterface
    public void appPay(String wechat, String states, String order_no, String pay_result_url) {
        LogUtils.d(wechat);
        LogUtils.d(states);
        LogUtils.d(order_no);
        LogUtils.d(pay_result_url);
        // The four strings pass straight into H5PayBean in call order, tagged with MallFragment;
        // this method only logs them and posts the bean.
        H5PayBean payBean = new H5PayBean(wechat, states, order_no, pay_result_url, FromWhere.MallFragment);
        EventBus.getDefault().post(payBean);

    }

    /**
     * 跳转原生页面
     *
     * @param location
     */
    @JavascriptInterface
    public void appRouteToLoginPage(String location) {
        LogUtils.d(location);
        // A logged-out user is sent to login with the target location and source type, so the
        // route can be taken up after login; a logged-in user gets a UrlBean posted at once.
        if (!LoginUtils.getInstance().isLogin()) {
            LoginUtils.getInstance().gotoLoginWithArg(location, FromWhere.MallFragment.getType());
        } else {
            UrlBean urlBean = new UrlBean();
            urlBean.setUrl(location);
            urlBean.setFromWhere(FromWhere.MallFragment);
            EventBus.getDefault().post(urlBean);
        }
    }


    @JavascriptInterface
    public void openBrowser(String url) {
        if (mActivityWeakReference.get() != null) {
            // The URL is handed to ACTION_VIEW unparsed beyond Uri.parse; if no installed app can
            // handle it, startActivity throws ActivityNotFoundException.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivityWeakReference.get().startActivity(intent);
        }
    }

    @JavascriptInterface
    @NeedPermission(permissions = Manifest.permission.CALL_PHONE)
    @SuppressLint("MissingPermission")
    public void CallTelephone(String number) {
        try {
            // Does not dial itself: it records the call as a join point, wraps callTelephoneBody
            // in a closure with the same arguments, and lets PermissionAspect's around check
            // decide whether to proceed into that body.
            JoinPoint joinPoint = Factory.makeJP(callTelephoneJoinPoint, this, this, number);
            ProceedingJoinPoint proceedingJoinPoint = new CallTelephoneClosure(new Object[]{this, number, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callTelephoneAnnotation;
            if (annotation == null) {
                // The NeedPermission annotation is looked up by reflection only on the first call
                // and cached in the static field afterwards.
                annotation = MallJavaScriptInterface.class.getDeclaredMethod("CallTelephone", new Class[]{String.class}).getAnnotation(NeedPermission.class);
                callTelephoneAnnotation = annotation;
            }
            PermissionAspect.aspectOf().AroundPermissionCheck(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Every throwable, checked or not, is rethrown unchanged, so callers see the original
            // exception type.
            throw sneakyThrow(throwable);
        }
    }

    static final void callTelephoneBody(MallJavaScriptInterface target, String number, JoinPoint joinPoint) {
        if (target.mActivityWeakReference.get() != null) {
            // ACTION_DIAL opens the dialer with the number prefilled rather than placing the call,
            // e.g. number "123" gives the URI "tel:123".
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            target.mActivityWeakReference.get().startActivity(intent);
        }
    }

    @JavascriptInterface
    @NeedPermission(permissions = Manifest.permission.CALL_PHONE)
    @SuppressLint("MissingPermission")
    public void appCallPhone(String telephone) {
        try {
            JoinPoint joinPoint = Factory.makeJP(appCallPhoneJoinPoint, this, this, telephone);
            // Same permission path as CallTelephone, but with its own join point, closure and
            // cached annotation so the two entry points stay separate.
            ProceedingJoinPoint proceedingJoinPoint = new AppCallPhoneClosure(new Object[]{this, telephone, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = appCallPhoneAnnotation;
            if (annotation == null) {
                annotation = MallJavaScriptInterface.class.getDeclaredMethod("appCallPhone", new Class[]{String.class}).getAnnotation(NeedPermission.class);
                appCallPhoneAnnotation = annotation;
            }
            PermissionAspect.aspectOf().AroundPermissionCheck(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void appCallPhoneBody(MallJavaScriptInterface target, String telephone, JoinPoint joinPoint) {
        if (target.mActivityWeakReference.get() != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + telephone);
            intent.setData(data);
            target.mActivityWeakReference.get().startActivity(intent);
        }
    }

    /**
     * Lazily filled by the first call of each dialing method; the two join point parts below are
     * fixed once in the static initializer.
     */
    private static Annotation callTelephoneAnnotation;
    private static Annotation appCallPhoneAnnotation;
    private static final JoinPoint.StaticPart callTelephoneJoinPoint;
    private static final JoinPoint.StaticPart appCallPhoneJoinPoint;

    static {
        // Builds the static join point parts once when the class loads; each describes one public
        // void method taking a single String, matching its dialing method's signature.
        Factory factory = new Factory("MallJavaScriptInterface.java", MallJavaScriptInterface.class);
        callTelephoneJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "CallTelephone", "com.sx985.am.mall.MallJavaScriptInterface", "java.lang.String", "number", "", "void"), 397);
        appCallPhoneJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "appCallPhone", "com.sx985.am.mall.MallJavaScriptInterface", "java.lang.String", "telephone", "", "void"), 409);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * 商城分享
     */
    @JavascriptInterface
    public void appSharePage(String params) {
        if (mActivityWeakReference.get() != null) {
            LogUtils.json(params);
            // Parsed only when the context is still alive; the source is then overwritten with
            // MallFragment before posting.
            MallShareBean bean = gson.fromJson(params, MallShareBean.class);
            bean.setFromWhere(FromWhere.MallFragment);
            EventBus.getDefault().post(bean);
        }
    }

    /**
     * 扫描二维码
     */
    @JavascriptInterface
    public void appScanCode() {
        // Posts a scan request with an empty first argument, tagged as coming from MallFragment.
        EventBus.getDefault().post(new ScanBean("", FromWhere.MallFragment));
    }

    /**
     * 跳转商城
     */
    @JavascriptInterface
    public void goZyMal(String jsonStr) {
        LogUtils.d(jsonStr);
        try {
            // Both "gourl" and "pay_return_url" are required: getString throws JSONException for a
            // missing key, the catch stops the post, and canGoBack, already set to true, stays
            // true.
            JSONObject jsonObject = new JSONObject(jsonStr);
            ServiceToMallBean serviceToMallBean = new ServiceToMallBean();
            // Set before the keys are read, so the next backMessage reports canGoBack true.
            canGoBack = true;
            serviceToMallBean.setGourl(jsonObject.getString("gourl"));
            serviceToMallBean.setPay_return_url(jsonObject.getString("pay_return_url"));
            serviceToMallBean.setBackFinish(false);
            serviceToMallBean.setHideToolbar(true);
            serviceToMallBean.setShowH5Title(true);
            EventBus.getDefault().post(serviceToMallBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 商城支付成功后返回
     */
    @JavascriptInterface
    public void appReturnRouteName(String location) {
        try {
            LogUtils.d(location);
            // The argument must be a JSON object with a "location" key; if it is missing or the
            // string is not JSON, nothing is posted.
            JSONObject jsonObject = new JSONObject(location);
            OrderFinishBean orderFinishBean = new OrderFinishBean();
            orderFinishBean.setUrl(jsonObject.getString("location"));
            orderFinishBean.setHideToolbar(true);
            orderFinishBean.setShowH5Title(true);
            orderFinishBean.setFromWhere(FromWhere.MallFragment);
            EventBus.getDefault().post(orderFinishBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用相册选取照片接口
     *
     * @param maxSelectedNum 最大选中张数
     */
    @JavascriptInterface
    public void appSelectImage(String maxSelectedNum) {
        // The count is forwarded as the raw string; no parsing or range check happens here.
        EventBus.getDefault().post(new OpenChoosePhotoEvent(maxSelectedNum,FromWhere.MallFragment));
    }
}
