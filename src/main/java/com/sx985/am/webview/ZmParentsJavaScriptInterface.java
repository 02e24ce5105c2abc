/*
 * Bridges JavaScript running in a WebView to the native app. Most methods parse a string from the
 * page with Gson or org.json, or simply wrap it, into a bean and post it on the default EventBus,
 * leaving the real work to whichever subscriber handles that bean type. A few act directly through
 * a weakly held Context: they start an activity, copy to the clipboard or open a URL, and they do
 * nothing once that Context is gone. getSchoolMsg and getZyMsg return JSON strings built from the
 * access token, the launching Intent and stored preferences. The canGoBack flag is shared between
 * calls: goZyMal sets it, and backMessage reports it and then clears it. The two phone methods do
 * not dial directly; they build AspectJ join points, using static parts created at class load, and
 * hand a closure to PermissionAspect, which decides whether the dial body runs.
 */
package com.sx985.am.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.homeUniversity.bean.FollowStatus;
import com.sx985.am.homeUniversity.bean.H5FollowStatus;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.login.event.BackAppHomeEvent;
import com.sx985.am.mall.FromWhere;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.vassonic.CloseWeb;
import com.sx985.am.vassonic.SonicSessionClientImpl;
import com.sx985.am.webview.bean.BackBean;
import com.sx985.am.webview.bean.H5Bean;
import com.sx985.am.webview.bean.H5CopyBean;
import com.sx985.am.webview.bean.H5CourseDetail;
import com.sx985.am.webview.bean.H5GetMobileModel;
import com.sx985.am.webview.bean.H5InformationAd;
import com.sx985.am.webview.bean.H5InformationDetail;
import com.sx985.am.webview.bean.H5InformationTag;
import com.sx985.am.webview.bean.H5InviteShareBean;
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

/**
 * J2JS
 */

public class ZmParentsJavaScriptInterface {
    /**
     * Launching Intent; getSchoolMsg copies selected string extras from it.
     */
    private final Intent intent;
    private final SonicSessionClientImpl sessionClient;
    /**
     * Held weakly so the bridge does not keep the Context alive; each use checks get() for null
     * first and skips the action when it is null.
     */
    private WeakReference<Context> mActivityWeakReference;
    /**
     * Set to true by goZyMal; backMessage copies it into the posted BackBean and then resets it to
     * false.
     */
    private boolean canGoBack;
    /**
     * Single Gson instance shared by every method that parses JSON into a bean.
     */
    private Gson gson;

    public ZmParentsJavaScriptInterface(Context activity, SonicSessionClientImpl sessionClient, Intent intent) {
        mActivityWeakReference = new WeakReference<Context>(activity);
        this.sessionClient = sessionClient;
        this.intent = intent;
        gson = new Gson();
    }

    @JavascriptInterface
    public void showGifHud() {
        Log.d("ddd", "showGif()");
    }

    @JavascriptInterface
    public void hideGifHud() {
    }

    /**
     * Parses the page's JSON into a CloseWeb and posts it; a parse error is caught and swallowed,
     * so nothing is posted.
     */
    @JavascriptInterface
    public void backHome(String strHome) {
        try {
            CloseWeb closeWeb = gson.fromJson(strHome, CloseWeb.class);
            EventBus.getDefault().post(closeWeb);
        }catch (JsonSyntaxException e){

        }catch (Exception e){

        }
    }

    @JavascriptInterface
    public void onBack() {

    }

    /**
     * Same parse-then-post pattern as backHome, here with an H5InviteShareBean.
     */
    @JavascriptInterface
    public void sharePosters(String strJson) {
        try {
            H5InviteShareBean h5Bean = gson.fromJson(strJson, H5InviteShareBean.class);
            EventBus.getDefault().post(h5Bean);
        }catch (JsonSyntaxException e){

        }catch (Exception e){

        }
    }

    @JavascriptInterface
    public void onCall(String strJson) {
        try {
            H5Bean h5Bean = gson.fromJson(strJson, H5Bean.class);
            EventBus.getDefault().post(h5Bean);
        }catch (JsonSyntaxException e){

        }catch (Exception e){

        }

    }

    /**
     * configShareData and onShare both parse into a ShareBean and post it, so a subscriber cannot
     * tell which of the two was called.
     */
    @JavascriptInterface
    public void configShareData(String strJson) {
        try {
            ShareBean shareBean = gson.fromJson(strJson, ShareBean.class);
            EventBus.getDefault().post(shareBean);
        }catch (JsonSyntaxException e){

        }catch (Exception e){

        }
    }

    /**
     * Returns nothing to the page; it posts the same H5GetMobileModel event as getMobile, and any
     * reply comes from that event's subscriber.
     */
    @JavascriptInterface
    public void getToken() {
        H5GetMobileModel get_mobile = new H5GetMobileModel();
        EventBus.getDefault().post(get_mobile);
    }

    @JavascriptInterface
    public void onShare(String strJson) {
        try {
            ShareBean shareBean = gson.fromJson(strJson, ShareBean.class);
            EventBus.getDefault().post(shareBean);
        }catch (JsonSyntaxException e){

        }catch (Exception e){

        }
    }

    /**
     * Opens LoginActivityNew from the held Context; when the Context has been collected nothing
     * happens.
     */
    @JavascriptInterface
    public void goLogin() {
        if (mActivityWeakReference.get() != null) {
            mActivityWeakReference.get().startActivity(new Intent(mActivityWeakReference.get(), LoginActivityNew.class));
        }
    }
  @JavascriptInterface
    public void getMobile() {
        H5GetMobileModel get_mobile = new H5GetMobileModel();
        EventBus.getDefault().post(get_mobile);
    }
    /**
     * The raw string becomes the jump URL as-is; no JSON parsing takes place.
     */
    @JavascriptInterface
    public void goNative(String strUrl) {
        H5LotteryModel h5LotteryModel = new H5LotteryModel();
        h5LotteryModel.setJumpUrl(strUrl);
        EventBus.getDefault().post(h5LotteryModel);
    }
    /**
     * Unlike backHome, this parse is not wrapped in try/catch.
     */
    @JavascriptInterface
    public void goTagNewsList(String strJson){
        H5InformationTag h5InformationTag  = gson.fromJson(strJson, H5InformationTag.class);
        EventBus.getDefault().post(h5InformationTag);
    }

    @JavascriptInterface
    public void goNewsDetail(String strJson) {

        H5InformationDetail h5InformationDetail = gson.fromJson(strJson, H5InformationDetail.class);

        EventBus.getDefault().post(h5InformationDetail);
    }
    /**
     * Only two link prefixes are handled and any other link is ignored; a null banner or link
     * returns early.
     */
    @JavascriptInterface
    public void goCourseDetail(String strJson) {

        LogUtils.d(strJson);
        HomePageBean.Banner banner = gson.fromJson(strJson, HomePageBean.Banner.class);
        if (banner == null || banner.getLink() == null) return;
        if (banner.getLink().startsWith("shengxue://infomationDetail?id=")){
            String strSid = banner.getLink().substring("shengxue://infomationDetail?id=".length());
            EventBus.getDefault().post(new H5InformationDetail(strSid,banner.getTitle(), FromWhere.MallActivity));
        }else if (banner.getLink().startsWith("shengxue://lessonDetail?id=")){
          String cid =   banner.getLink().substring("shengxue://lessonDetail?id=".length());
          EventBus.getDefault().post(new H5CourseDetail(""+cid,FromWhere.MallActivity));
        }
    }
    @JavascriptInterface
    public void openAD(String strJson){
        H5InformationAd h5InformationAd = gson.fromJson(strJson,H5InformationAd.class);
        EventBus.getDefault().post(h5InformationAd);
    }

    /**
     * Places the content on the system clipboard as plain text with the label "text".
     */
    @JavascriptInterface
    public void textCopy (String content){
        if (mActivityWeakReference.get()!=null){
            ClipboardManager clipboardManager = (ClipboardManager) mActivityWeakReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", content));
        }
    }
    /**
     * H5CopyBean is reused as a generic typed message; its first argument names the action, here
     * "weixin" with an empty payload.
     */
    @JavascriptInterface
    public void openWeixin (){
        H5CopyBean h5CopyBean = new H5CopyBean("weixin","");
        EventBus.getDefault().post(h5CopyBean);
    }
    /**
     * The parsed bean is turned into an Intent by WebViewActivity.openUrlIntent and started from
     * the held Context.
     */
    @JavascriptInterface
    public void openUrl (String strJson){
        H5OpenNewUrlBean h5OpenNewUrlBean = gson.fromJson(strJson,H5OpenNewUrlBean.class);
        if (mActivityWeakReference.get() != null) {
            mActivityWeakReference.get().startActivity(WebViewActivity.openUrlIntent(mActivityWeakReference.get(), h5OpenNewUrlBean));
        }
    }
    /**
     * Posts the tracking event name inside an H5CopyBean tagged "event".
     */
    @JavascriptInterface
    public void track (String event){
        H5CopyBean h5CopyBean = new H5CopyBean("event",event);
        EventBus.getDefault().post(h5CopyBean);
    }
    @JavascriptInterface
    public void getWifiStatus(){
        H5CopyBean h5CopyBean = new H5CopyBean("wifi");
        EventBus.getDefault().post(h5CopyBean);
    }
    /**
     * The id must be a decimal int: "42" becomes the extra expertsId = 42. Other text makes
     * Integer.parseInt throw NumberFormatException before any activity starts.
     */
    @JavascriptInterface
    public void goExpertsHomePage(String strExpertsId){
        if (mActivityWeakReference.get()!=null){
            Intent intent = new Intent(mActivityWeakReference.get(), ExpertsPersonalPageActivity.class);
            intent.putExtra("expertsId", Integer.parseInt(strExpertsId));
            mActivityWeakReference.get().startActivity(intent);
        }
    }

    /**
     * Returns its result to the page synchronously. tokens and userId are always put; academyCode,
     * image and userArea are added only when the Intent carries those extras. org.json's put drops
     * a key whose value is null.
     */
    @JavascriptInterface
    public String getSchoolMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tokens", BaseApplication.getAccessToken());
            if (intent.hasExtra("academyCode")){
                jsonObject.put("academyCode",intent.getStringExtra("academyCode"));
            }
            if (intent.hasExtra("image")){
                jsonObject.put("image",intent.getStringExtra("image"));
            }
            if (intent.hasExtra("userArea")){
                jsonObject.put("userArea",intent.getStringExtra("userArea"));
            }
            jsonObject.put("userId",BaseApplication.getLoginUserId());
        } catch (JSONException e) {
            // On a JSONException the fields put so far are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Only tokens is put when the Context is gone. Otherwise userType, userArea, userVoId and
     * userId are added, the first three taken from preferences.
     */
    @JavascriptInterface
    public String getZyMsg(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("tokens", BaseApplication.getAccessToken());
            if (null != mActivityWeakReference.get()) {
                jsonObject.put("userType",PreferencesUtils.getString(mActivityWeakReference.get(),"userType"));
                // The userArea value comes from the preference key "userProvince", not "userArea".
                jsonObject.put("userArea",PreferencesUtils.getString(mActivityWeakReference.get(),"userProvince"));//省份
                jsonObject.put("userVoId",PreferencesUtils.getString(mActivityWeakReference.get(),"userVoId"));
                jsonObject.put("userId",BaseApplication.getLoginUserId());
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    /**
     * H5 --> 生学(Native) 返回
     */
    @JavascriptInterface
    public void backMessage(String str){
        // The string from the page is only logged; it does not affect the event.
        LogUtils.d(str);
        BackBean backBean = new BackBean();
        // Reads the flag before it is cleared below, so the event reports whether goZyMal ran
        // since the previous back.
        backBean.setCanGoBack(canGoBack);
        backBean.setBack(true);
        backBean.setFromWhere(FromWhere.MallActivity);
        EventBus.getDefault().post(backBean);
        // Reset after posting, so a later back reports false unless goZyMal runs again first.
        canGoBack = false;
    }

    /**
     * H5 --> 生学(Native) 回到首页
     */
    @JavascriptInterface
    public void backToHome(){
        // Takes no input; it only posts a BackAppHomeEvent.
        BackAppHomeEvent backAppHomeEvent = new BackAppHomeEvent();
        EventBus.getDefault().post(backAppHomeEvent);
    }

    /**
     * H5 --> 生学(Native) 关注
     */
    @JavascriptInterface
    public void getFollowMsg(String strJson){
        LogUtils.d(strJson);
        H5FollowStatus h5FollowStatus = gson.fromJson(strJson,H5FollowStatus.class);
        FollowStatus followStatus = new FollowStatus();
        // The type arrives as a string and must be numeric for Integer.valueOf; bFollow is always
        // true, whatever the page sends.
        followStatus.type = Integer.valueOf(h5FollowStatus.getType());
        followStatus.academyCode  = h5FollowStatus.getAcademyCode();
        followStatus.bFollow = true;
        EventBus.getDefault().post(followStatus);
    }

    /**
     * 商城(H5) --> 调起支付
     * @param method
     * @param strPay
     * @param paymentNo
     * @param pay_result_url
     */
    @JavascriptInterface
    public void appPay(String method,String strPay,String paymentNo,String pay_result_url) {
        LogUtils.d(method);
        LogUtils.d(strPay);
        LogUtils.d(paymentNo);
        LogUtils.d(pay_result_url);
        // The four payment strings are forwarded unchanged, tagged as coming from MallActivity.
        H5PayBean h5PayBean = new H5PayBean(method,strPay,paymentNo,pay_result_url,FromWhere.MallActivity);
        EventBus.getDefault().post(h5PayBean);
    }

    /**
     * 商城(H5) --> 未登录时打开登录页，已登录时打开链接
     * @param location
     */
    @JavascriptInterface
    public void appRouteToLoginPage(String location) {
        LogUtils.d(location);

        // When not logged in, the location and the MallActivity type are handed to the login flow.
        // When logged in, the location is posted as a UrlBean instead.
        if (!LoginUtils.getInstance().isLogin()){
            LoginUtils.getInstance().gotoLoginWithArg(location,FromWhere.MallActivity.getType());
        }else {
            UrlBean urlBean = new UrlBean();
            urlBean.setUrl(location);
            urlBean.setFromWhere(FromWhere.MallActivity);
            EventBus.getDefault().post(urlBean);
        }
    }

    /**
     * H5 --> 生学(Native) 用浏览器打开链接
     * @param url
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        if (mActivityWeakReference.get()!=null){
            // ACTION_VIEW with the parsed Uri lets the system choose which app opens the link.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivityWeakReference.get().startActivity(intent);
        }
    }

    /**
     * 商城(H5) --> 生学(Native) 打电话
     * @param telephone
     */
    private static Annotation appCallPhoneAnnotation;
    /**
     * Static part for appCallPhone's execution join point; it is built once by preClinit.
     */
    private static JoinPoint.StaticPart appCallPhoneJoinPoint;
    static {
        // Runs during class initialization, so both static parts exist before any phone method can
        // be called.
        preClinit();
    }
    /**
     * Builds the static join point parts for the executions of appCallPhone(String telephone) and
     * CallTelephone(String number), both returning void.
     */
    private static void preClinit() {
        // JoinPoint object
        Factory factory = new Factory("ZmParentsJavaScriptInterface.java", ZmParentsJavaScriptInterface.class);
        appCallPhoneJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "appCallPhone", "com.sx985.am.webview.ZmParentsJavaScriptInterface", "java.lang.String", "telephone", "", "void"), 378);
        // callTelephoneJoinPoint is declared further down with no initializer, so this assignment
        // from the static block is not overwritten later in class initialization.
        callTelephoneJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "CallTelephone", "com.sx985.am.webview.ZmParentsJavaScriptInterface", "java.lang.String", "number", "", "void"), 366);
    }
    /**
     * The dial body is reached only through the closure, so whether and when it runs is decided by
     * PermissionAspect.AroundPermissionCheck.
     */
    @JavascriptInterface
    @NeedPermission(permissions = Manifest.permission.CALL_PHONE)
    @SuppressLint("MissingPermission")
    public void appCallPhone(String telephone) {
        try {
            // A per-call join point binding this instance as both this and target, with the phone
            // number as its single argument.
            JoinPoint joinPoint = Factory.makeJP(appCallPhoneJoinPoint, this, this, telephone);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            // The state array order (instance, number, join point) must match what the closure
            // unpacks when it calls the body.
            ZmParentsAppCallPhoneClosure closure = new ZmParentsAppCallPhoneClosure(new Object[] { this,telephone, joinPoint });
            ProceedingJoinPoint proceedingJoinPoint = closure
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = appCallPhoneAnnotation;
            // The NeedPermission annotation is read by reflection on the first call and then
            // cached in the static field, so later calls skip the lookup.
            if (annotation == null) {
                annotation = ZmParentsJavaScriptInterface.class.getDeclaredMethod("appCallPhone", new Class[]{String.class}).getAnnotation(NeedPermission.class);
                appCallPhoneAnnotation = annotation;
            }
            aspectOf.AroundPermissionCheck(proceedingJoinPoint,(NeedPermission)annotation);
        } catch (Throwable throwable) {
            // Any Throwable from reflection, the aspect or the body, checked ones included,
            // propagates unchanged to the caller.
            throw sneakyThrow(throwable);
        }
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in; for example "12345" becomes the data
     * Uri "tel:12345".
     */
    static final void appCallPhoneBody(ZmParentsJavaScriptInterface zmParentsJavaScriptInterface,String telephone, JoinPoint joinPoint){
        if (zmParentsJavaScriptInterface.mActivityWeakReference.get()!=null){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + telephone);
            intent.setData(data);
            zmParentsJavaScriptInterface.mActivityWeakReference.get().startActivity(intent);
        }
    }
    /**
     * Lazily filled cache of CallTelephone's NeedPermission annotation, like
     * appCallPhoneAnnotation.
     */
    private static Annotation callTelephoneAnnotation;
    private static JoinPoint.StaticPart callTelephoneJoinPoint;

    /**
     * H5 --> 生学(Native) 打电话
     * @param number
     */
    @JavascriptInterface
    @NeedPermission(permissions = Manifest.permission.CALL_PHONE)
    @SuppressLint("MissingPermission")
    public void CallTelephone(String number) {
        // The call runs through PermissionAspect, which checks CALL_PHONE before the body
        try {
            // Mirrors appCallPhone step for step, but uses its own static part and its own
            // annotation cache.
            JoinPoint joinPoint = Factory.makeJP(callTelephoneJoinPoint, this, this, number);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            ZmParentsCallTelephoneClosure closure = new ZmParentsCallTelephoneClosure(new Object[] { this, number, joinPoint });
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            Annotation annotation = callTelephoneAnnotation;
            if (annotation == null) {
                annotation = ZmParentsJavaScriptInterface.class.getDeclaredMethod("CallTelephone", new Class[]{String.class}).getAnnotation(NeedPermission.class);
                callTelephoneAnnotation = annotation;
            }
            aspectOf.AroundPermissionCheck(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same dial logic as appCallPhoneBody: builds a "tel:" Uri from the number and starts
     * ACTION_DIAL if the Context still exists.
     */
    static final void callTelephoneBody(ZmParentsJavaScriptInterface target, String telephone, JoinPoint joinPoint) {
        if (target.mActivityWeakReference.get() != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + telephone);
            intent.setData(data);
            target.mActivityWeakReference.get().startActivity(intent);
        }
    }

    /**
     * 商城(H5) --> 生学(Native) 分享
     * @param sharedInfo
     */
    @JavascriptInterface
    public void appSharePage(String sharedInfo) {
        // Parsing and posting happen only while the Context exists; the bean is tagged with
        // MallActivity before posting.
        if (mActivityWeakReference.get()!=null){
            LogUtils.json(sharedInfo);
            MallShareBean mallShareBean = gson.fromJson(sharedInfo,MallShareBean.class);
            mallShareBean.setFromWhere(FromWhere.MallActivity);
            EventBus.getDefault().post(mallShareBean);
        }
    }

    /**
     * 商城(H5) --> 生学(Native) 扫码
     */

    @JavascriptInterface
    public void appScanCode() {
        // Posts a ScanBean with an empty string, tagged MallActivity, leaving the scan itself to
        // the subscriber.
        EventBus.getDefault().post(new ScanBean("", FromWhere.MallActivity));
    }

    /**
     * 服务中心 --> 跳转到商城
     * @param jsonStr
     */
    @JavascriptInterface
    public void goZyMal(String jsonStr) {
        LogUtils.d(jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            ServiceToMallBean serviceToMallBean = new ServiceToMallBean();
            // The flag is set before the keys are read, so it stays true even when a getString
            // below throws and no event is posted.
            canGoBack = true;
            // Both "gourl" and "pay_return_url" are required; getString throws JSONException for a
            // missing key, which is caught below.
            serviceToMallBean.setGourl(jsonObject.getString("gourl"));
            serviceToMallBean.setPay_return_url(jsonObject.getString("pay_return_url"));
            // Fixed display options for the mall page: the toolbar is hidden and the H5 title is
            // shown.
            serviceToMallBean.setBackFinish(false);
            serviceToMallBean.setHideToolbar(true);
            serviceToMallBean.setShowH5Title(true);
            EventBus.getDefault().post(serviceToMallBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商城支付完成跳转生学navigation_route_name
     * @param location
     */
    @JavascriptInterface
    public void appReturnRouteName(String location) {
        try {
            LogUtils.d(location);
            JSONObject jsonObject = new JSONObject(location);
            OrderFinishBean orderFinishBean = new OrderFinishBean();
            // Expects JSON such as {"location":"/order/1"}, which sets the url to "/order/1"; a
            // missing key ends in the catch with nothing posted.
            orderFinishBean.setUrl(jsonObject.getString("location"));
            orderFinishBean.setHideToolbar(true);
            orderFinishBean.setShowH5Title(true);
            orderFinishBean.setFromWhere(FromWhere.MallActivity);
            EventBus.getDefault().post(orderFinishBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appSelectImage(String maxSelectedNum) {
        // The maximum count is passed on as the raw string, without parsing.
        OpenChoosePhotoEvent openChoosePhotoEvent = new OpenChoosePhotoEvent(maxSelectedNum, FromWhere.MallActivity);
        EventBus.getDefault().post(openChoosePhotoEvent);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler requires no throws
        // clause. The cast is erased at runtime, so the original throwable is what is thrown, and
        // the return type lets callers write "throw sneakyThrow(...)".
        throw (T) throwable;
    }

}
