/*
 * Exposes methods to a WebView's JavaScript so page scripts can trigger native behaviour. Most
 * bridge methods parse their string argument with Gson or org.json into a bean and post it on the
 * default EventBus, leaving the action to a subscriber; a few start activities directly through
 * the weakly held Context. getSchoolMsg and getZyMsg instead return JSON strings built from the
 * access token, the constructor's Bundle, preferences and the stored user. The two dialing methods
 * are routed through PermissionAspect using static join-point parts, a closure holding the call's
 * arguments and a cached NeedPermission annotation. The canGoBack flag is set by goZyMal and
 * reported, then cleared, by backMessage.
 */
package com.sx985.am.webview;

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
import com.sx985.am.login.event.BackAppHomeEvent;
import com.sx985.am.mall.FromWhere;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.vassonic.CloseWeb;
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

public class SxPlanJavaScriptInterface {

    /**
     * Filled lazily on the first call of each dialing method by reflection, then reused for later
     * calls.
     */
    private static Annotation callTelephoneAnnotation;
    private static Annotation appCallPhoneAnnotation;
    /**
     * Built once in the static initializer and passed to Factory.makeJP on every dialing call.
     */
    private static JoinPoint.StaticPart callTelephonePart;
    private static JoinPoint.StaticPart appCallPhonePart;

    /**
     * A WeakReference does not stop the Context from being collected, so each method that uses it
     * checks get() for null and skips its work when the Context is gone.
     */
    private WeakReference<Context> mActivityWeakReference;
    private Gson gson;
    /**
     * getSchoolMsg reads academyCode, image and userArea from this Bundle, so it must not be null
     * when that method is called.
     */
    private final Bundle mBundle;
    /**
     * Set to true by goZyMal, and reported and reset to false by backMessage.
     */
    private boolean canGoBack;

    static {
        // Runs when the class loads, before any instance exists, so the StaticPart fields are
        // ready when a dialing method first builds a join point.
        initJoinPoints();
    }

    // 为权限切面准备拨号方法的连接点信息
    private static void initJoinPoints() {
        // The Factory is given this source file name and class as the declaring context; each
        // makeSJP call describes one dialing method by its name and its single String parameter.
        Factory factory = new Factory("SxPlanJavaScriptInterface.java", SxPlanJavaScriptInterface.class);
        callTelephonePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "CallTelephone", "com.sx985.am.webview.SxPlanJavaScriptInterface",
                        "java.lang.String", "number", "", "void"), 334);
        appCallPhonePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "appCallPhone", "com.sx985.am.webview.SxPlanJavaScriptInterface",
                        "java.lang.String", "telephone", "", "void"), 346);
    }

    /**
     * The Context passed in is wrapped weakly, while the Bundle is kept as a plain reference.
     */
    public SxPlanJavaScriptInterface(Context weakReference, Bundle mBundle) {
        mActivityWeakReference = new WeakReference<>(weakReference);
        this.mBundle = mBundle;
        gson = new Gson();
    }

    @JavascriptInterface
    public void showGifHud() {
        Log.d("ddd", "showGif()");
    }

    @JavascriptInterface
    public void hideGifHud() {

    }

    @JavascriptInterface
    public void backHome(String json) {

        // Malformed JSON and any other exception are swallowed, so a bad payload posts nothing and
        // the page gets no error.
        try {
            CloseWeb bean = gson.fromJson(json, CloseWeb.class);
            EventBus.getDefault().post(bean);
        } catch (JsonSyntaxException e3) {
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void onBack() {
    }

    @JavascriptInterface
    public void onCall(String str) {
        try {
            // Follows the same parse-and-post pattern as backHome, and failures are dropped
            // silently.
            H5Bean bean = gson.fromJson(str, H5Bean.class);
            EventBus.getDefault().post(bean);
        } catch (JsonSyntaxException e3) {
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void configShareData(String str) {
        try {
            // configShareData and onShare post the same ShareBean type, so a subscriber receives
            // both the same way.
            ShareBean bean = gson.fromJson(str, ShareBean.class);
            EventBus.getDefault().post(bean);
        } catch (JsonSyntaxException e3) {
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void getToken() {
        // Posts the same empty H5GetMobileModel as getMobile, so both calls reach the same
        // subscriber; nothing is returned to the page.
        H5GetMobileModel bean = new H5GetMobileModel();
        EventBus.getDefault().post(bean);
    }

    @JavascriptInterface
    public void onShare(String str) {
        try {
            ShareBean bean = gson.fromJson(str, ShareBean.class);
            EventBus.getDefault().post(bean);
        } catch (JsonSyntaxException e3) {
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void goLogin() {
        if (mActivityWeakReference.get() != null) {
            // Opens the login screen directly on the held Context instead of going through
            // EventBus.
            mActivityWeakReference.get().startActivity(new Intent(mActivityWeakReference.get(), LoginActivityNew.class));
        }
    }

    @JavascriptInterface
    public void getMobile() {
        H5GetMobileModel bean = new H5GetMobileModel();
        EventBus.getDefault().post(bean);
    }

    @JavascriptInterface
    public void goNative(String jumpUrl) {
        // The raw string becomes the jump URL without any parsing.
        H5LotteryModel bean = new H5LotteryModel();
        bean.setJumpUrl(jumpUrl);
        EventBus.getDefault().post(bean);

    }

    @JavascriptInterface
    public void goTagNewsList(String data) {
        // There is no try/catch here, so a parse exception leaves the bridge call without posting
        // anything.
        H5InformationTag bean = gson.fromJson(data, H5InformationTag.class);
        EventBus.getDefault().post(bean);
    }

    @JavascriptInterface
    public void goNewsDetail(String str) {
        H5InformationDetail bean = gson.fromJson(str, H5InformationDetail.class);
        EventBus.getDefault().post(bean);
    }

    @JavascriptInterface
    public void goCourseDetail(String data) {
        LogUtils.d(data);
        // The banner link decides which event is posted. For example, a link containing
        // "informationId" with getId() giving 12 posts H5InformationDetail("12", title,
        // SxPlanFragment), and any other link posts H5CourseDetail("12", SxPlanFragment).
        // getLink() must not be null.
        HomePageBean.Banner bean = gson.fromJson(data, HomePageBean.Banner.class);
        if (bean.getLink().contains("informationId")) {
            EventBus.getDefault().post(new H5InformationDetail(bean.getId() + "", bean.getTitle(), FromWhere.SxPlanFragment));
        } else {
            EventBus.getDefault().post(new H5CourseDetail(bean.getId()+"",FromWhere.SxPlanFragment));
        }
    }

    @JavascriptInterface
    public void openAD(String str) {
        H5InformationAd bean = gson.fromJson(str, H5InformationAd.class);
        EventBus.getDefault().post(bean);
    }


    @JavascriptInterface
    public void textCopy(String copyContent) {
        if (mActivityWeakReference.get() != null) {
            // Puts copyContent on the system clipboard as plain text labelled "text", replacing
            // the previous clip.
            ClipboardManager clipboardManager = (ClipboardManager) mActivityWeakReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", copyContent));
        }
    }

    @JavascriptInterface
    public void openWeixin() {
        // openWeixin, track and getWifiStatus all post H5CopyBean, and its first argument
        // ("weixin", "event" or "wifi") is what tells the three apart.
        EventBus.getDefault().post(new H5CopyBean("weixin", ""));
    }


    @JavascriptInterface
    public void openUrl(String str) {
        // The parsed bean goes to WebViewActivity.openUrlIntent, and the Intent it returns is
        // started on the held Context.
        H5OpenNewUrlBean bean = gson.fromJson(str, H5OpenNewUrlBean.class);
        if (mActivityWeakReference.get() != null) {
            mActivityWeakReference.get().startActivity(WebViewActivity.openUrlIntent(mActivityWeakReference.get(), bean));
        }
    }

    @JavascriptInterface
    public void track(String str) {
        EventBus.getDefault().post(new H5CopyBean("event", str));
    }


    @JavascriptInterface
    public void getWifiStatus() {
        EventBus.getDefault().post(new H5CopyBean("wifi"));
    }

    @JavascriptInterface
    public void goExpertsHomePage(String str) {
        if (mActivityWeakReference.get() != null) {
            Intent intent = new Intent(mActivityWeakReference.get(), ExpertsPersonalPageActivity.class);
            // parseInt throws NumberFormatException for null or non-numeric input, so the page
            // must send digits such as "42".
            intent.putExtra("expertsId", Integer.parseInt(str));
            mActivityWeakReference.get().startActivity(intent);
        }
    }

    @JavascriptInterface
    public String getSchoolMsg() {

        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put drops the key when the value is null, so "tokens" is missing if there
            // is no access token; the three Bundle values are added only when present.
            jsonObject.put("tokens", BaseApplication.getAccessToken());
            if (mBundle.getString("academyCode") != null)
                jsonObject.put("academyCode", mBundle.getString("academyCode"));
            if (mBundle.getString("image") != null)
                jsonObject.put("image", mBundle.getString("image"));
            if (mBundle.getString("userArea") != null)
                jsonObject.put("userArea", mBundle.getString("userArea"));

            // No null guard is applied to getUserInfo() here. If a JSONException is thrown, it is
            // printed, and whatever was put before it is still returned.
            jsonObject.put("userId", DataBaseManager.getInstance().getUserInfo().getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }


    @JavascriptInterface
    public String getZyMsg() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tokens", BaseApplication.getAccessToken());
            // If the Context has been collected, the reply holds only "tokens". Note that the
            // "userArea" key is filled from the "userProvince" preference.
            if (mActivityWeakReference.get() != null) {
                jsonObject.put("userType", PreferencesUtils.getString(mActivityWeakReference.get(), "userType"));
                jsonObject.put("userArea", PreferencesUtils.getString(mActivityWeakReference.get(), "userProvince"));
                jsonObject.put("userVoId", PreferencesUtils.getString(mActivityWeakReference.get(),"userVoId"));
                jsonObject.put("userId", DataBaseManager.getInstance().getUserInfo().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d(jsonObject.toString());

        return jsonObject.toString();
    }


    // 返回消息
    @JavascriptInterface
    public void backMessage(String str) {
        LogUtils.d(str);

        // Reports the current canGoBack with back=true and then clears it. For example, after
        // goZyMal the first backMessage posts canGoBack=true and a second one posts false. The str
        // argument is only logged.
        BackBean bb = new BackBean();
        bb.setCanGoBack(canGoBack);
        bb.setBack(true);
        bb.setFromWhere(FromWhere.SxPlanFragment);
        EventBus.getDefault().post(bb);
        canGoBack = false;
    }


    // 返回首页
    @JavascriptInterface
    public void backToHome() {
        // Carries no payload; the subscriber for BackAppHomeEvent performs the navigation.
        EventBus.getDefault().post(new BackAppHomeEvent());
    }


    // 返回高校相关信息
    @JavascriptInterface
    public void getFollowMsg(String str) {
        LogUtils.d(str);
        // Integer.valueOf throws for non-numeric type text, and bFollow is always posted as true
        // whatever the page sent.
        H5FollowStatus bean = gson.fromJson(str, H5FollowStatus.class);
        FollowStatus fb = new FollowStatus();
        fb.type = Integer.valueOf(bean.getType());
        fb.academyCode = bean.getAcademyCode();
        fb.bFollow = true;
        EventBus.getDefault().post(fb);
    }


    /**
     * 公共支付
     *
     * @param pay_type 支付方式
     * @param trade_nos 支付单号
     * @param trade_type 支付组件单号类型
     * @param pay_result_url 回调页面
     */
    @JavascriptInterface
    public void appPay(String pay_type, String trade_nos, String trade_type, String pay_result_url) {

        LogUtils.d(pay_type);
        LogUtils.d(trade_nos);
        LogUtils.d(trade_type);
        LogUtils.d(pay_result_url);
        // All four arguments are forwarded unchanged in one H5PayBean tagged SxPlanFragment; no
        // payment work happens in this method.
        H5PayBean bean = new H5PayBean(pay_type, trade_nos, trade_type, pay_result_url, FromWhere.SxPlanFragment);
        EventBus.getDefault().post(bean);
    }

    // 判断URL定位到登录页还是到H5页
    @JavascriptInterface
    public void appRouteToLoginPage(String location) {
        LogUtils.d(location);
        // When logged out, location and the SxPlanFragment type are passed to the login flow; when
        // logged in, a UrlBean for location is posted instead.
        if (!LoginUtils.getInstance().isLogin()) {
            LoginUtils.getInstance().gotoLoginWithArg(location, FromWhere.SxPlanFragment.getType());
        } else {
            UrlBean urlBean = new UrlBean();
            urlBean.setUrl(location);
            urlBean.setFromWhere(FromWhere.SxPlanFragment);
            EventBus.getDefault().post(urlBean);
        }
    }


    @JavascriptInterface
    public void openBrowser(String url) {
        if (mActivityWeakReference.get() != null) {
            // The URL is handed to whatever activity handles ACTION_VIEW, and startActivity throws
            // ActivityNotFoundException if no activity does.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivityWeakReference.get().startActivity(intent);

        }

    }

    /**
     * Reached only through CallTelephoneClosure.run once the aspect proceeds. ACTION_DIAL opens
     * the dialer prefilled, so for example no "123" becomes "tel:123". The point argument is not
     * used.
     */
    static final void callTelephoneBody(SxPlanJavaScriptInterface target, String no, JoinPoint point) {

        if (target.mActivityWeakReference.get() != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            String str = "tel:" + no;
            Uri data = Uri.parse(str);
            intent.setData(data);
            target.mActivityWeakReference.get().startActivity(intent);
        }
    }

    // 先经权限切面检查 CALL_PHONE 权限，再执行拨号
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    @NeedPermission(permissions = Manifest.permission.CALL_PHONE)
    public void CallTelephone(String no) {
        // Does not dial directly. It builds a join point for this call, wraps this, no and the
        // point in a CallTelephoneClosure linked as a ProceedingJoinPoint, and passes that with
        // the NeedPermission annotation to AroundPermissionCheck, which decides whether
        // callTelephoneBody runs.
        try {
            JoinPoint point = Factory.makeJP(callTelephonePart, this, this, no);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, no, point};
            ProceedingJoinPoint proceedingPoint = new CallTelephoneClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = callTelephoneAnnotation;
            if (annotation == null) {
                // The name string and the String.class parameter must match this method exactly,
                // or getDeclaredMethod throws NoSuchMethodException, which surfaces through the
                // catch below.
                annotation = SxPlanJavaScriptInterface.class.getDeclaredMethod("CallTelephone", String.class)
                        .getAnnotation(NeedPermission.class);
                callTelephoneAnnotation = annotation;
            }
            aspect.AroundPermissionCheck(proceedingPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Every Throwable, including checked ones, is rethrown unchanged through sneakyThrow,
            // because this method declares no exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds the same dialer intent as callTelephoneBody, and is reached only through
     * AppCallPhoneClosure.run.
     */
    static final void appCallPhoneBody(SxPlanJavaScriptInterface target, String phone, JoinPoint point) {

        if (target.mActivityWeakReference.get() != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);

            String str = "tel:" + phone;
            Uri data = Uri.parse(str);
            intent.setData(data);
            target.mActivityWeakReference.get().startActivity(intent);

        }
    }

    // 先经权限切面检查 CALL_PHONE 权限，再执行拨号
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    @NeedPermission(permissions = Manifest.permission.CALL_PHONE)
    public void appCallPhone(String phone) {
        try {
            // Mirrors CallTelephone but uses its own static part, closure class and cached
            // annotation, so a change to one dialing path has to be repeated in the other.
            JoinPoint point = Factory.makeJP(appCallPhonePart, this, this, phone);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, phone, point};
            ProceedingJoinPoint proceedingPoint = new AppCallPhoneClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = appCallPhoneAnnotation;
            if (annotation == null) {
                // Looks the method up by the literal name "appCallPhone", so renaming the method
                // breaks this lookup.
                annotation = SxPlanJavaScriptInterface.class.getDeclaredMethod("appCallPhone", String.class)
                        .getAnnotation(NeedPermission.class);
                appCallPhoneAnnotation = annotation;
            }
            aspect.AroundPermissionCheck(proceedingPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    @JavascriptInterface
    public void appSharePage(String data) {

        if (mActivityWeakReference.get() != null) {
            LogUtils.json(data);
            // Parses and posts only while the Context is still reachable, even though the Context
            // itself is not used. The bean is tagged SxPlanFragment before it is posted.
            MallShareBean bean = gson.fromJson(data, MallShareBean.class);
            bean.setFromWhere(FromWhere.SxPlanFragment);
            EventBus.getDefault().post(bean);
        }
    }


    @JavascriptInterface
    public void appScanCode() {

        // Posts a scan request with an empty first field, tagged SxPlanFragment.
        EventBus.getDefault().post(new ScanBean("", FromWhere.SxPlanFragment));

    }


    /**
     * goZyMal
     * {"gourl":"...","pay_return_url":"..."}
     */

    @JavascriptInterface
    public void goZyMal(String data) {
        LogUtils.d(data);
        try {
            // If data is not valid JSON, nothing changes. canGoBack is set before the getString
            // reads, so a missing gourl or pay_return_url still leaves it true; the exception is
            // then printed and nothing is posted.
            JSONObject jsonObject = new JSONObject(data);
            ServiceToMallBean smb = new ServiceToMallBean();
            canGoBack = true;
            smb.setGourl(jsonObject.getString("gourl"));
            smb.setPay_return_url(jsonObject.getString("pay_return_url"));
            smb.setBackFinish(false);
            smb.setHideToolbar(true);
            smb.setShowH5Title(true);
            EventBus.getDefault().post(smb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * { "location":"..."}
     */
    @JavascriptInterface
    public void appReturnRouteName(String data) {
        try {
            LogUtils.d(data);
            // A missing "location" key throws inside the try, and nothing is posted. Otherwise the
            // bean carries the location with the toolbar hidden and the H5 title shown.
            JSONObject jsonObject = new JSONObject(data);
            OrderFinishBean ofb = new OrderFinishBean();
            ofb.setUrl(jsonObject.getString("location"));
            ofb.setHideToolbar(true);
            ofb.setShowH5Title(true);
            ofb.setFromWhere(FromWhere.SxPlanFragment);
            EventBus.getDefault().post(ofb);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so thrown leaves unchanged. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(...)", since the method never
        // returns normally.
        throw (T) thrown;
    }

}
