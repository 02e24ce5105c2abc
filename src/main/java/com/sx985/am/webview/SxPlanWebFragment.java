/*
 * Hosts a pooled MyWebView that loads the URL from the fragment arguments, together with a
 * toolbar, progress bar, loading GIF, error page and QR scanner overlay. The arguments also build
 * the object the page reaches as ZMParentsJsToAndroid. The fragment reacts to EventBus events, and
 * each handler ignores events whose origin is not SxPlanFragment. Those handlers reload the page,
 * go back, share, start WeChat or Alipay payment and open the scanner; goPay stores the payment
 * number and result URL that afterPay later uses to load the result page. Links with app schemes
 * leave the WebView for the system, and onDestroy hands the WebView back to the pool.
 */
package com.sx985.am.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.alipay.AliPayAsyncTask;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.mall.BaseShareFragment;
import com.sx985.am.mall.FromWhere;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.utils.WebViewPool;
import com.sx985.am.webview.bean.BackBean;
import com.sx985.am.webview.bean.H5PayBackBean;
import com.sx985.am.webview.bean.H5PayBean;
import com.sx985.am.webview.bean.MallShareBean;
import com.sx985.am.webview.bean.OrderFinishBean;
import com.sx985.am.webview.bean.ScanBean;
import com.sx985.am.webview.bean.UrlBean;
import com.sx985.am.wxapi.WXPayEntryActivity;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.sx985.aspectaop.checkpermission.NeedPermission;
import com.sx985.aspectaop.checkpermission.PermissionAspect;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升学规划H5（首页第二个tab），页面通过SxPlanJavaScriptInterface与原生交互
 */
public class SxPlanWebFragment extends BaseShareFragment implements QRCodeView.Delegate {

    /**
     * onCreate reads these arguments: webUrl, hideToolBar, withToolBar (the toolbar title),
     * showloading and showH5Title. The whole bundle also goes to the script interface.
     */
    public static SxPlanWebFragment newInstance(Bundle params) {
        SxPlanWebFragment fragment = new SxPlanWebFragment();
        fragment.setArguments(params);
        return fragment;
    }

    private boolean bHideToolbar;
    private Toolbar toolbar;
    private TextView toolbarLeft;
    private TextView toolbarMid;

    /**
     * isShowH5Title puts the page's own title into the toolbar when a page finishes. showloading
     * shows the GIF overlay from page start to page finish.
     */
    private boolean isShowH5Title = false;
    private boolean showloading = false;
    private LinearLayout mLoadingView;
    private MyWebView webView;
    private ProgressBar progressBar;
    private String strTitle = "";
    private String strUrl;
    private LinearLayout mLoadErrorView;
    private RelativeLayout rlWebView;
    private RelativeLayout mZxingRl;
    private ZXingView mZXingView;

    /**
     * Set by goPay and read by afterPay. Both keep the values of the last payment, and afterPay
     * loads nothing while pay_result_url is null.
     */
    private String paymentNo;
    private String pay_result_url;

    private View mContentView;
    /**
     * Created only when arguments exist; without it no bridge is added to the page.
     */
    private Object objScript;
    private IWXAPI mIWXAPI;
    /**
     * Becomes true once the view is created, and chooses the status bar style in updateStatusBar.
     */
    private boolean hasShowTitle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            strUrl = bundle.getString("webUrl");
            bHideToolbar = bundle.getBoolean("hideToolBar", false);
            strTitle = bundle.getString("withToolBar");
            showloading = bundle.getBoolean("showloading", false);
            isShowH5Title = bundle.getBoolean("showH5Title", false);
            objScript = new SxPlanJavaScriptInterface(getContext(), bundle);
        }
        // Registered here and unregistered only in onDestroy, so events still arrive while the
        // view is destroyed but the fragment lives.
        EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so its widgets and the pooled WebView
        // inside it are reused rather than built again.
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.fragment_web_view, null);
        }
        return mContentView;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hasShowTitle = true;
        MainActivity.setFakeTitle((LinearLayout) view.findViewById(R.id.ll_fake_title));
        rlWebView = (RelativeLayout) view.findViewById(R.id.rl_web_view);
        // Only the first pass takes a WebView from the pool and adds it. Later passes find it
        // already inside the kept layout.
        if (webView == null) {
            webView = (MyWebView) WebViewPool.getInstance(getActivity()).getWebView(getActivity());
            rlWebView.addView(webView);
        }
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbarLeft = (TextView) view.findViewById(R.id.toolbar_left);
        toolbarMid = (TextView) view.findViewById(R.id.toolbar_mid);

        progressBar = (ProgressBar) view.findViewById(R.id.webProgressBar);
        mLoadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        final GifView gifView = (GifView) view.findViewById(R.id.gif_view);
        // The GIF starts here once; onPageStarted restarts it whenever the overlay comes back.
        gifView.setGifResource(R.mipmap.loading_gif);
        gifView.play();

        if (bHideToolbar) {
            toolbar.setVisibility(View.GONE);
        }

        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.top_icon_back, 0, 0, 0);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only steps through the WebView's own history; on the first page the tap
                // does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        mLoadErrorView = (LinearLayout) view.findViewById(R.id.loadedError);
        mLoadErrorView.findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload triggers onPageStarted, which hides this error view again.
                webView.reload();
            }
        });
        mZxingRl = (RelativeLayout) view.findViewById(R.id.zxing_rl);
        mZXingView = (ZXingView) view.findViewById(R.id.zxingView);
        mZXingView.setDelegate(this);
        view.findViewById(R.id.dismiss_zxingview_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the scanner by hand stops recognition and hides both the scanner and its
                // container, the same steps a successful scan takes.
                mZXingView.stopSpotAndHiddenRect();
                mZXingView.setVisibility(View.GONE);
                mZxingRl.setVisibility(View.GONE);
            }
        });

        if (!StringUtils.isEmpty(strTitle)) {
            toolbarMid.setText(strTitle);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100. The next value below 100, for example when a new page
                // starts, shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // The overlay is only reshown when it is hidden, so the GIF is not reset while it
                // is already playing.
                if (showloading) {
                    if (null != mLoadingView && mLoadingView.getVisibility() == View.GONE) {
                        gifView.setGifResource(R.mipmap.loading_gif);
                        gifView.play();
                        mLoadingView.setVisibility(View.VISIBLE);
                    }
                }
                // Each new load starts with the error page hidden; an error during this load shows
                // it again.
                mLoadErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The version checks split the work so each error is handled once: this overload
                // handles errors on API 23 and up, and the older overload handles them below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Failures of subresources such as images or scripts are ignored; only
                    // main-frame errors can replace the page.
                    if (request.isForMainFrame()) {
                        int errorCode = error.getErrorCode();
                        Log.e("SxPlanWebFragment", "errorCode=" + errorCode);
                        // Only five codes count as a failed page: unknown, host lookup, connect,
                        // bad URL and timeout. Any other code leaves the WebView showing.
                        if (errorCode == ERROR_UNKNOWN
                                || errorCode == ERROR_HOST_LOOKUP
                                || errorCode == ERROR_CONNECT
                                || errorCode == ERROR_BAD_URL
                                || ERROR_TIMEOUT == errorCode) {
                            webView.setVisibility(View.GONE);
                            showErrorPage();
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Log.e("SxPlanWebFragment", "errorCode=" + errorCode);
                    if (errorCode == ERROR_UNKNOWN
                            || errorCode == ERROR_HOST_LOOKUP
                            || errorCode == ERROR_CONNECT
                            || errorCode == ERROR_BAD_URL
                            || ERROR_TIMEOUT == errorCode) {
                        webView.setVisibility(View.GONE);
                        showErrorPage();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load instead of proceeding, so a page with a
                // certificate problem is not displayed.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When showH5Title was set, a non-empty page title replaces the toolbar title.
                if (isShowH5Title) {
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        toolbarMid.setText(title);
                    }
                }
                if (showloading) {
                    if (null != mLoadingView && mLoadingView.getVisibility() == View.VISIBLE) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                }
                // The WebView becomes visible only when no error page is up. Trace: refresh, then
                // onPageStarted hides the error, then a timeout hides the WebView and shows the
                // error; here the error is visible, so the WebView stays hidden.
                if (mLoadErrorView.getVisibility() != View.VISIBLE) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning true keeps the WebView from loading the link; redirectURL decides by
                // scheme.
                return redirectURL(webResourceRequest.getUrl().toString());
            }
        });

        if (objScript != null) {
            // The bridge is added before loadUrl, so the first page can already call it.
            webView.addJavascriptInterface(objScript, "ZMParentsJsToAndroid");
        }

        webView.loadUrl(strUrl);
    }

    /**
     * 微信、支付宝等第三方应用的链接交给系统打开
     * @return true表示已拦截，不由webView加载
     */
    private boolean redirectURL(String url) {
        // Starts true, so a matched link stays out of the WebView even if starting the activity
        // throws, for example when no installed app handles the scheme.
        boolean returnFlag = true;
        try {
            if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("alipays:") || url.startsWith("mqq") || url.startsWith("mqqapi:") || url.startsWith("taobao") || url.startsWith("imeituan") || url.startsWith("openapp.jdmoble") || url.startsWith("baidu")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                returnFlag = false;
            }
        } catch (Exception e) {
        }
        return returnFlag;
    }

    private void showErrorPage() {
        // The loading overlay is hidden as well, so it cannot cover the error page.
        if (null != mLoadingView) mLoadingView.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.VISIBLE);
    }

    public void updateStatusBar() {
        // Before the view exists, initStatusBar gets colour 0 and true. Afterwards
        // color_status_bar is used: through setStatusBarColor when isLargerMiUiVersion8 is true,
        // and through initStatusBar otherwise.
        if (hasShowTitle) {
            if (!PhoneInfoUtils.isLargerMiUiVersion8()) {
                StatusBarUtil.initStatusBar(getActivity(), getResources().getColor(R.color.color_status_bar), false);
            } else {
                StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_status_bar));
            }
        } else {
            StatusBarUtil.initStatusBar(getActivity(), 0, true);
        }
    }

    /**
     * 拼接trace_id参数，返回以?或&结尾的url，便于继续追加参数
     */
    private String addTraceId(String originUrl) {
        // With trace id T, "h/p" becomes "h/p?trace_id=T&" and "h/p?a=1" becomes
        // "h/p?a=1&trace_id=T&". A URL that already contains trace_id only gets "&" appended.
        // originUrl must not be null.
        if (!originUrl.contains("trace_id")) {
            if (originUrl.contains("?")) {
                originUrl = originUrl + "&trace_id=" + Sx985MainApplication.getTraceId();
            } else {
                originUrl = originUrl + "?trace_id=" + Sx985MainApplication.getTraceId();
            }
        }
        return originUrl + "&";
    }

    private String withToken(String url) {
        // Gives, for example, "h/p?trace_id=T&sx_token=K&sx_uid=U"; the uid comes from the
        // userVoId preference.
        return addTraceId(url) + "sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(getContext(), "userVoId");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLogin(LoginStatus loginStatus) {
        // After a login the page reloads its starting URL; logout events are ignored.
        if (loginStatus.bLogin && webView != null) {
            webView.loadUrl(strUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(BackBean backBean) {
        // Like the other handlers here, this acts only on events whose origin is SxPlanFragment;
        // it goes back one page if possible.
        if (backBean.getFromWhere() == FromWhere.SxPlanFragment && backBean.isBack()) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginFromSxPlan(UrlBean urlBean) {
        // Needs both a logged-in user and this origin; the URL then carries the token and uid.
        if (LoginUtils.getInstance().isLogin() && urlBean.getFromWhere() == FromWhere.SxPlanFragment) {
            webView.loadUrl(withToken(urlBean.getUrl()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void returnFromOrderFinish(OrderFinishBean orderFinishBean) {
        if (orderFinishBean.getFromWhere() == FromWhere.SxPlanFragment) {
            webView.loadUrl(withToken(orderFinishBean.getUrl()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void beginSxPlanShare(MallShareBean mallShareBean) {
        if (mallShareBean.getFromWhere() == FromWhere.SxPlanFragment) {
            ShareBean shareBean = new ShareBean(mallShareBean.getLink(), mallShareBean.getImgUrl(),
                    mallShareBean.getTitle(), mallShareBean.getDesc(), "parent_share_lesson_no_credit");
            // The page's link, image, title and description go into a ShareBean with a fixed extra
            // string, then to beginShareDialog from BaseShareFragment.
            beginShareDialog(shareBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goPay(H5PayBean h5PayBean) {
        if (h5PayBean.getFromWhere() == FromWhere.SxPlanFragment) {
            // Stored here so afterPay can build the result URL from them.
            paymentNo = h5PayBean.getPaymentNo();
            pay_result_url = h5PayBean.getPay_result_url();
            // Only "wechat.app" goes to WeChat; any other method, including null, is sent to
            // Alipay.
            if ("wechat.app".equals(h5PayBean.getMethod())) {//wechat
                try {
                    WXPayEntryActivity.setFromWhere(FromWhere.SxPlanFragment.getType());
                    mIWXAPI = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                    mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
                    // strPay must be a JSON object with appid, partnerid, prepayid, noncestr,
                    // timestamp, package and sign. If any of these is missing, getString throws,
                    // the stack trace is printed and nothing is sent.
                    JSONObject json = new JSONObject(h5PayBean.getStrPay());
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    // Without WeChat installed, only a toast is shown and no request is sent.
                    if (mIWXAPI.isWXAppInstalled()) {
                        mIWXAPI.sendReq(req);
                    } else {
                        ToastUtils.showToast(getContext(), "没有检测到微信，请安装！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {//ali
                // The raw strPay string is passed to AliPayAsyncTask with this origin.
                AliPayAsyncTask aliPayAsyncTask = new AliPayAsyncTask(getActivity(), FromWhere.SxPlanFragment);
                aliPayAsyncTask.execute(h5PayBean.getStrPay());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterPay(H5PayBackBean h5PayBackBean) {
        if (h5PayBackBean.getFromWhere() == FromWhere.SxPlanFragment) {
            // The loading indicator is hidden even when there is no result URL.
            Sx985MainApplication.hideLoading();
            if (pay_result_url != null) {
                // For example, success with result URL "r" and payment P loads
                // "r?trace_id=T&sx_pay_status=success&payment_no=P".
                String status = h5PayBackBean.isSuccess() ? "success" : "failed";
                webView.loadUrl(addTraceId(pay_result_url) + "sx_pay_status=" + status + "&payment_no=" + paymentNo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadJs(ScanBean scanBean) {
        if (scanBean.getFromWhere() == FromWhere.SxPlanFragment) {
            // The container appears at once; the scanner inside it is shown from scanQrCode.
            mZxingRl.setVisibility(View.VISIBLE);
            scanQrCode();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Scanning stops after the first result, and the overlay closes before the page's
        // codeFromJs receives the text.
        mZXingView.stopSpotAndHiddenRect();
        mZxingRl.setVisibility(View.GONE);
        mZXingView.setVisibility(View.GONE);
        // 扫码内容作为转义后的字符串字面量传给js
        webView.evaluateJavascript("javascript:codeFromJs(" + JSONObject.quote(result) + ")", null);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera errors are only logged; the overlay stays as it is.
        Log.e("SxPlanWebFragment", "打开相机出错");
    }

    private static Annotation scanQrCodeAnnotation;
    private static final JoinPoint.StaticPart scanQrCodeJoinPoint;

    static {
        // The join point that describes scanQrCode is built once for the class and reused by every
        // call.
        Factory factory = new Factory("SxPlanWebFragment.java", SxPlanWebFragment.class);
        scanQrCodeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "scanQrCode", "com.sx985.am.webview.SxPlanWebFragment", "", "", "", "void"), 0);
    }

    /**
     * 经PermissionAspect检查相机权限后再打开扫码框
     */
    @NeedPermission(permissions = {Manifest.permission.CAMERA})
    private void scanQrCode() {
        try {
            // A fresh join point on each call binds this fragment as its target.
            JoinPoint joinPoint = Factory.makeJP(scanQrCodeJoinPoint, this, this);
            Annotation annotation = scanQrCodeAnnotation;
            // The NeedPermission annotation is looked up by reflection on the first call and
            // cached in the static field.
            if (annotation == null) {
                annotation = SxPlanWebFragment.class.getDeclaredMethod("scanQrCode").getAnnotation(NeedPermission.class);
                scanQrCodeAnnotation = annotation;
            }
            // The closure holds the steps that open the scanner. PermissionAspect's around check
            // receives it together with the CAMERA annotation and decides whether it runs.
            PermissionAspect.aspectOf().AroundPermissionCheck(new AroundClosure(new Object[]{this, joinPoint}) {
                @Override
                public Object run(Object[] state) {
                    mZXingView.changeToScanQRCodeStyle();
                    mZXingView.setVisibility(View.VISIBLE);
                    mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
                    return null;
                }
            }.linkClosureAndJoinPoint(69648), (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Anything thrown, checked or not, is rethrown wrapped in a RuntimeException.
            throw new RuntimeException(throwable);
        }
    }

    @Override
    public void onStop() {
        // The camera is released each time the fragment stops, for example when the app goes to
        // the background.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The WebView goes back to the pool through destory before the fragment itself is
        // destroyed.
        WebViewPool.getInstance(getActivity()).destory(getActivity(), webView);
        // The isRegistered check skips unregistering when the fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mIWXAPI != null) {
            // mIWXAPI is set only once a WeChat payment has started.
            mIWXAPI.detach();
        }
        super.onDestroy();
    }
}
