/*
 * Hosts a pooled WebView for mall H5 pages and bridges page requests to native features such as
 * payment, sharing, QR scanning, photo upload and login refresh. Launch arguments read in onCreate
 * set the URL, toolbar, title and loading options, and onViewCreated then wires the page clients
 * and loads the URL. Requests arrive as EventBus events, and most handlers act only on events
 * tagged FromWhere.MallFragment. Results go back to the page either by loading a new URL or by
 * calling a JavaScript function. Visibility changes from setUserVisibleHint, onHiddenChanged,
 * onResume and onPause all go through dispatchUserVisibleHint, which records currentVisibleState
 * and calls the first-visible, resume and pause hooks.
 */
package com.sx985.am.mall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ScreenUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.alipay.AliPayAsyncTask;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.utils.MallUrlUtils;
import com.sx985.am.utils.UriUtils;
import com.sx985.am.utils.WebViewPool;
import com.sx985.am.vassonic.CloseWeb;
import com.sx985.am.webview.MyWebView;
import com.sx985.am.webview.bean.BackBean;
import com.sx985.am.webview.bean.H5GetMobileModel;
import com.sx985.am.webview.bean.H5PayBackBean;
import com.sx985.am.webview.bean.H5PayBean;
import com.sx985.am.webview.bean.MallShareBean;
import com.sx985.am.webview.bean.OpenChoosePhotoEvent;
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
import com.cyvozo.lib.thirdparty.LogUtils;
import com.cyvozo.parents.am.zmcircle.dialog.DialogHelper;
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils;
import com.cyvozo.parents.am.zmcircle.util.CropUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.MediaUtility;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.net.retrofit.RetrofitManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城H5
 */
public class MallWebFragment extends BaseShareFragment implements QRCodeView.Delegate {

    /**
     * scanQrCode上的权限注解，首次使用时通过反射读取
     */
    private static Annotation needPermissionAnnotation;
    /**
     * Static description of scanQrCode's execution. It is built once in initStaticParts and passed
     * to Factory.makeJP on every scan, so PermissionAspect receives a join point that names the
     * method it is guarding.
     */
    private static JoinPoint.StaticPart scanQrCodeStaticPart;

    static {
        // Runs when the class loads, before any instance exists, so scanQrCodeStaticPart is
        // already set when scanQrCode first builds its join point.
        initStaticParts();
    }

    private static void initStaticParts() {
        // The Factory records the source file name and the declaring class. makeSJP then describes
        // scanQrCode as a method execution that takes no parameters and returns void.
        Factory factory = new Factory("MallWebFragment.java", MallWebFragment.class);
        scanQrCodeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "scanQrCode", "com.sx985.am.mall.MallWebFragment", "", "", "", "void"), 1154);
    }

    /**
     * Set from the withHTTPHeader argument. When it is true, onCreate fills headerMap from
     * RetrofitManager.
     */
    private boolean hasHttpHeader;
    private TextView toolbarRight;

    /**
     * Acts only after onActivityCreated has set isViewCreated, and only when the new hint differs
     * from currentVisibleState, so a repeated hint does not fire resume or pause again. A hint
     * that arrives before the view exists is picked up later by onActivityCreated's own check of
     * getUserVisibleHint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    /**
     * Marks the view as ready so that later hints are handled. It then dispatches the first
     * visible state itself, because setUserVisibleHint ignores hints that come before this point.
     * A hidden fragment, or one whose hint is false, is not dispatched as visible here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    /**
     * Single place that records currentVisibleState and calls the hooks. onFragmentFirstVisible
     * runs once per view lifetime and always before onFragmentResume; it is guarded by
     * mIsFirstVisible, which onDestroyView resets.
     */
    private void dispatchUserVisibleHint(boolean visible) {
        currentVisibleState = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    /**
     * fragment隐藏/显示状态改变时回调
     *
     * @param hidden true：隐藏，false：显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding maps straight to the pause hook and showing to the resume hook. This does not
        // depend on the user-visible hint.
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    /**
     * Public flag, set from the backFinish argument in onCreate and set to true by handleBack when
     * it leaves a finished order.
     */
    public boolean backFinish;

    public void setBackFinish(boolean backFinish) {
        this.backFinish = backFinish;
    }

    /**
     * The arguments are read in onCreate, which lists the keys it expects, such as webUrl,
     * hideToolBar, withToolBar and showloading.
     */
    public static MallWebFragment newInstance(Bundle params) {
        MallWebFragment fragment = new MallWebFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
    * 为true时，点击返回直接回到商城首页
    */
    private boolean bJumpToMallHome = false;
    /**
     * afterPay arms this after a failed payment. The next press of the toolbar back button then
     * clears it and loads the mall home instead of calling handleBack.
     */
    private void setbJumpToMallHome(boolean bJumpToMallHome){
        this.bJumpToMallHome = bJumpToMallHome;
    }

    /**
     * True while a payment result page is showing. handleBack then leaves that page instead of
     * stepping back through history, and it clears the flag.
     */
    private boolean isOrderFinish = false;

    /**
     * Applied once in onViewCreated and again on every page start for URLs outside the listed mall
     * and wap hosts; pages on those hosts always hide the toolbar.
     */
    private boolean bHideToolbar;
    private Toolbar toolbar;
    private TextView toolbarLeft;
    private TextView toolbarMid;
    public void setHideToolbar(boolean hideToolbar) {
        bHideToolbar = hideToolbar;
    }

    /**
     * When true, onPageFinished copies the loaded document's title into the middle toolbar text.
     */
    private boolean isShowH5Title = false;
    public void setShowH5Title(boolean showH5Title){
        this.isShowH5Title = showH5Title;
    }

    /**
     * When true, the GIF loading view is shown when a page starts and hidden when it finishes.
     */
    private boolean showloading = false;
    /**
     * When set, scrolling swaps the toolbar title between this value and strTitle; see the scroll
     * callback in onViewCreated.
     */
    private String informationTitle;
    private long informationId = -1;
    private LinearLayout mLoadingView;
    private MyWebView webView;
    private ProgressBar progressBar;
    private String strTitle = "";
    /**
     * Page URL taken from webUrl, with from=android appended for mall URLs in onCreate. callH5 may
     * replace it with a javascript: call, which later loads then reuse.
     */
    private String strUrl;
    /**
     * afterPay URL-decodes this and loads it with pay_status appended when it is not empty.
     * handleBack also checks it to decide whether to load the mall home.
     */
    private String returnUrlFromServiceOrder;
    /**
     * Running sum of the scroll deltas reported by MyWebView; it is never reset when a new page
     * loads.
     */
    private int lastY = 0;
    private User userTable;
    /**
     * callH5 rewrites strUrl into the updateToken call only when this is non-null.
     */
    private H5GetMobileModel h5GetMobileModel = null;
    private LinearLayout mLoadErrorView;
    private boolean useSonicCache = true;
    private String strBurialTag;
    private boolean bDark;
    private RelativeLayout mZxingRl;
    private ZXingView mZXingView;
    private RelativeLayout rlWebView;
    private CloseWeb closeWeb;

    /**
     * Saved from H5PayBean in goPay together with pay_result_url, so afterPay can append
     * payment_no to the result page URL.
     */
    private String paymentNo;
    private String pay_result_url;

    public void setOrderFinish(boolean orderFinish) {
        isOrderFinish = orderFinish;
    }

    /**
     * Output location handed to the camera intent. onActivityResult reads the photo back from it
     * for request code 1.
     */
    private Uri uriForCamera;
    /**
     * Content URIs that Matisse returns for gallery picks under request code 2.
     */
    private List<Uri> mSelectedPhotoUriList;

    /**
    * 退货退款上传图片的最大可选张数
    */
    private int mMaxSelectNum ;

    /**
     * 权限标识
     */
    private int hasCameraPermission;
    /**
     * These three fields hold PackageManager grant codes. chooseAfterSalePhoto refreshes them from
     * the system, and onRequestPermissionsResult can only upgrade them to granted, never back to
     * denied.
     */
    private int hasWriteSdPermission;
    private int hasReadSdPermission;

    /**
     * Cached root view, so a recreated fragment view reuses the same hierarchy and the WebView
     * already attached to it.
     */
    private View mContentView;

    /**
     * Created for each WeChat payment in goPay and detached in onDestroy.
     */
    private IWXAPI mIWXAPI;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once and with no parent. The retained root is returned again on every
        // later onCreateView.
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.fragment_web_view, null);
        }
        return mContentView;
    }

    private LinearLayout llFakeTitle;
    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This makes updateStatusBar choose the coloured status bar for this fragment.
        hasShowTitle = true;
        llFakeTitle = view.findViewById(R.id.ll_fake_title);
        MainActivity.setFakeTitle(llFakeTitle);
        rlWebView = (RelativeLayout) view.findViewById(R.id.rl_web_view);
        // The WebView comes from WebViewPool and is added to the layout only the first time. When
        // the view is recreated, the same instance is kept and its clients are set again below.
        if (webView == null) {
            webView = (MyWebView) WebViewPool.getInstance(getActivity()).getWebView(getActivity());
            rlWebView.addView(webView);
        }
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbarLeft = (TextView) view.findViewById(R.id.toolbar_left);
        toolbarMid = (TextView) view.findViewById(R.id.toolbar_mid);
        toolbarRight = (TextView) view.findViewById(R.id.toolbar_right);

        progressBar = (ProgressBar) view.findViewById(R.id.webProgressBar);
        mLoadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        final GifView gifView = (GifView) view.findViewById(R.id.gif_view);
        gifView.setGifResource(R.mipmap.loading_gif);
        gifView.play();

        if (bHideToolbar) {
            toolbar.setVisibility(View.GONE);
        }

        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.top_icon_back, 0, 0, 0);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a failed payment, the back button jumps to the mall home with the token
                // and user id appended. addFromAndroid returns a URL ending in ? or &, so these
                // parameters join on directly.
                if (bJumpToMallHome) {
                    setbJumpToMallHome(false);
                    String returnUrl = "https://mall.example";
                    webView.loadUrl(addFromAndroid(returnUrl) + "sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(getContext(), "userVoId"));

                } else {
                    handleBack();
                }
            }
        });

        if (!StringUtils.isEmpty(informationTitle)) {
            // The scroll callback is installed only when an information title was passed in the
            // arguments.
            webView.setScrollChangeCallback(new MyWebView.onScrollChangeCallback() {
                @Override
                public void onScroll(int lastX, int lastY) {
                    // Adds the reported delta to the running total. At 80 or more the information
                    // title shows, and below 50 the page title returns; between 50 and 79 the
                    // current text is kept, so the title does not flip back and forth near one
                    // value. Example: deltas of 30, 30 and 30 give 90, so the information title
                    // shows; a later delta of -45 gives 45, so strTitle returns.
                    MallWebFragment.this.lastY = MallWebFragment.this.lastY + lastY;
                    if (MallWebFragment.this.lastY >= 80) {
                        toolbarMid.setText(informationTitle);
                    } else if (MallWebFragment.this.lastY < 50) {
                        toolbarMid.setText(strTitle);
                    }
                }
            });
        }

        mLoadErrorView = (LinearLayout) view.findViewById(R.id.loadedError);
        mLoadErrorView.findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the current page. onPageStarted then hides the error view again.
                webView.reload();
            }
        });
        mZxingRl = (RelativeLayout) view.findViewById(R.id.zxing_rl);
        mZXingView = (ZXingView) view.findViewById(R.id.zxingView);
        mZXingView.setDelegate(this);
        view.findViewById(R.id.dismiss_zxingview_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the scanner stops recognition and hides both the ZXing view and its
                // container, in the same way handleBack does.
                if (mZXingView != null && mZXingView.getVisibility() == View.VISIBLE) {
                    mZXingView.stopSpotAndHiddenRect();
                    mZXingView.setVisibility(View.GONE);
                    mZxingRl.setVisibility(View.GONE);
                }
            }
        });

        if (!StringUtils.isEmpty(strTitle)) {
            toolbarMid.setText(strTitle);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and any lower value shows it again, so each new load
                // brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                h5SelectFile(filePathCallback, null);
                return true;
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, final String url, Bitmap bitmap) {
                if (MallWebFragment.this.toolbar != null) {
                    // Pages on the listed mall and wap hosts never show the native toolbar; any
                    // other URL follows bHideToolbar.
                    if (url.startsWith("https://wap.example") || (url.startsWith("https://wap.example")) || (url.startsWith("https://mall.example")) || url.startsWith("https://test-mall.example")) {
                        MallWebFragment.this.toolbar.setVisibility(View.GONE);
                    } else {
                        if (bHideToolbar) {
                            MallWebFragment.this.toolbar.setVisibility(View.GONE);
                        } else {
                            MallWebFragment.this.toolbar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The loading GIF restarts only if it is currently hidden, so redirects within one
                // load do not restart it.
                if (showloading) {
                    if (null != mLoadingView && MallWebFragment.this.mLoadingView.getVisibility() == View.GONE) {
                        gifView.setGifResource(R.mipmap.loading_gif);
                        gifView.play();
                        mLoadingView.setVisibility(View.VISIBLE);
                    }
                }
                // Every page start clears an earlier error page. onPageFinished then shows the
                // WebView again unless a new error arrived in the meantime.
                mLoadErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The version checks split the work between the two overloads: the default
                // request-based method forwards main-frame errors to the older overload, which
                // here acts only below API 23. This way an error triggers the error page only
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only main-frame failures replace the page; a failed subresource such as an
                    // image leaves the page in place.
                    if (request.isForMainFrame()) {

                        int errorCode = error.getErrorCode();
                        Log.e("WebViewActivity", "errorCode=" + errorCode);
                        // Only these network-level codes swap in the error page; any other error
                        // code leaves the WebView visible.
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
                // Only handles errors below API 23, where the request-based overload above is not
                // called.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Log.e("WebViewActivity", "errorCode=" + errorCode);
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
                // Every certificate error cancels the request; the load never proceeds past it.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the document title once loading finishes, when the arguments or an order
                // result asked for it. An empty title keeps the existing text.
                if (isShowH5Title){
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title)){
                        toolbarMid.setText(title);
                    }
                }
                if (showloading) {
                    if (null != mLoadingView && mLoadingView.getVisibility() == View.VISIBLE) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                }
                // The error handlers hide the WebView, so it is made visible again only when no
                // error page is showing.
                if (mLoadErrorView.getVisibility() != View.VISIBLE) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

                return redirectURL(webResourceRequest.getUrl().toString());
            }
        });

        // The bridge is registered under ZMParentsJsToAndroid before the first load, so page
        // scripts can find it. objScript exists only when arguments were supplied in onCreate.
        if (objScript != null) {
            webView.addJavascriptInterface(objScript, "ZMParentsJsToAndroid");
        }

        // Loads the launch URL prepared in onCreate.
        webView.loadUrl(strUrl);
    }


    /**
     * 微信、支付宝等第三方应用的链接交给系统打开
     * @param url
     * @return true表示已拦截，不由webView加载
     */
    private boolean redirectURL(String url) {
        boolean returnFlag = true;
        try {
            // URLs with these app schemes are opened through an ACTION_VIEW intent in a new task
            // and reported as handled; every other URL returns false, so the WebView loads it
            // itself. Example: an alipays: link is passed to the system, while an https link stays
            // in the page.
            if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("alipays:") || url.startsWith("mqq") || url.startsWith("mqqapi:")|| url.startsWith("taobao") || url.startsWith("imeituan")|| url.startsWith("openapp.jdmoble") || url.startsWith("baidu")) {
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

    private List<String> mSelectUriStringList = new ArrayList<>();

    /**
     * Returns whether the back press was consumed, so a caller that gets false can let the host
     * handle it. The order of priority is: close the scanner, then leave a finished order, then
     * step back through WebView history unless closeWeb reports the page as home.
     */
    public boolean handleBack() {
        boolean bConsume = false;
        if (mZXingView != null && mZXingView.getVisibility() == View.VISIBLE) {
            mZXingView.stopSpotAndHiddenRect();
            mZXingView.setVisibility(View.GONE);
            mZxingRl.setVisibility(View.GONE);
            bConsume = true;
        } else if (isOrderFinish) {
            // Leaving an order result resets the page flags for whatever comes next: the toolbar
            // stays hidden, the H5 title is shown, and isOrderFinish is cleared.
            setBackFinish(true);
            setHideToolbar(true);
            setShowH5Title(true);
            setOrderFinish(false);
            // With a service-order return URL the press is consumed and the current page stays.
            // Otherwise the mall home is loaded with the token and user id appended.
            if (!TextUtils.isEmpty(returnUrlFromServiceOrder)){
                bConsume = true;
            } else {
                String returnUrl = "https://mall.example";
                webView.loadUrl(addFromAndroid(returnUrl) + "sx_token=" + BaseApplication.getAccessToken() +
                        "&sx_uid=" + PreferencesUtils.getString(getContext(), "userVoId"));
                bConsume = true;
            }

        } else {
            bConsume = false;
            boolean bCloseWeb = false;
            // closeWeb can block history navigation: when isBackHome is true, the press is not
            // consumed even if history exists.
            if (closeWeb != null) {
                bCloseWeb = closeWeb.isBackHome();
            }
            if (webView.canGoBack() && !bCloseWeb) {
                webView.goBack();
                bConsume = true;
            }
        }

        return bConsume;
    }

    /**
     * Hides the loading GIF and shows the retry panel. Callers hide the WebView themselves before
     * calling this.
     */
    private void showErrorPage() {
        if (null != mLoadingView) mLoadingView.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.VISIBLE);
    }


    /**
     * h5SelectFile overwrites both callbacks, so a new chooser request drops any callback an
     * earlier request left unanswered. onActivityResult answers whichever one is set and then
     * clears both.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;
    public ValueCallback<Uri> mFilePathCallback;

    private void h5SelectFile(ValueCallback<Uri[]> filePathCallbacks, ValueCallback<Uri> filePathCallback) {
        if (filePathCallbacks != null) {
            mFilePathCallbacks = filePathCallbacks;
        } else {
            mFilePathCallbacks = null;
        }
        if (filePathCallback != null) {
            mFilePathCallback = filePathCallback;
        } else {
            mFilePathCallback = null;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Started on the host activity with request code 1, the same code that onActivityResult
        // also handles for camera photos.
        getActivity().startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);

    }

    /**
     * JavaScript bridge created in onCreate from the launch arguments and exposed to pages in
     * onViewCreated.
     */
    private Object objScript;


    @Override
    public void onDestroy() {
        // The WebView is handed back to the pool first. The fragment then unregisters from
        // EventBus, so no event handler touches the view during the teardown below.
        WebViewPool.getInstance(getActivity()).destory(getActivity(), webView);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mZXingView != null) {
            mZXingView.onDestroy();
        }

        Sx985MainApplication.hideLoading();
        if (null != webView) {
            // The view is detached from its parent before it is paused, stopped, cleared and
            // destroyed. Any Throwable from destroy is ignored, so the WeChat detach and
            // super.onDestroy still run.
            ViewParent viewParent = webView.getParent();
            if (null != viewParent)
                ((ViewGroup) viewParent).removeView(webView);
            webView.onPause();
            webView.stopLoading();
            webView.clearCache(true);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable throwable) {

            }

        }

        // Detaches the WeChat API created by the last goPay, if there was one.
        if (mIWXAPI != null) {
            mIWXAPI.detach();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLogin(LoginStatus loginStatus) {
        if (loginStatus.bLogin) {
            callH5();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(BackBean backBean) {
        // History steps back when the event asks for it or, failing that, when the launch URL is a
        // mall URL. Nothing happens when there is no history or when isBack is false.
        if (backBean.getFromWhere().getType() == FromWhere.MallFragment.getType()) {
            if (backBean.isBack()) {
                if (backBean.isCanGoBack()) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                } else if (MallUrlUtils.isMallUrl(strUrl)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginFromMall(UrlBean urlBean) {
        if (LoginUtils.getInstance().isLogin() && urlBean.getFromWhere().getType() == FromWhere.MallFragment.getType()) {
            webView.loadUrl(addFromAndroid(urlBean.getUrl()) + "sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(getContext(), "userVoId"));
        }
    }

    /**
     * Called from onResume. With a title shown, the status bar takes color_status_bar, and the
     * method used depends on PhoneInfoUtils.isLargerMiUiVersion8. Without a title, initStatusBar
     * is given colour 0 and the flag true.
     */
    public void updateStatusBar() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void returnFromOrderFinish(OrderFinishBean orderFinishBean){
        if (orderFinishBean.getFromWhere().getType() == FromWhere.MallFragment.getType()){
            setHideToolbar(orderFinishBean.isHideToolbar());
            setShowH5Title(orderFinishBean.isShowH5Title());
            webView.loadUrl(addFromAndroid(orderFinishBean.getUrl()) + "sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(getContext(), "userVoId"));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void beginMallShare(MallShareBean mallShareBean) {
        if (mallShareBean.getFromWhere().getType() == FromWhere.MallFragment.getType()) {
            ShareBean shareBean = new ShareBean(mallShareBean.getLink(), mallShareBean.getImgUrl(),
                    mallShareBean.getTitle(), mallShareBean.getDesc(), "parent_share_lesson_no_credit");
            beginShareDialog(shareBean);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goPay(H5PayBean h5PayBean) {
        if (h5PayBean.getFromWhere().getType() == FromWhere.MallFragment.getType()) {
            paymentNo = h5PayBean.getPaymentNo();
            pay_result_url = h5PayBean.getPay_result_url();
            if (h5PayBean.getMethod().equals("wechat.app")){//wechat

                try {
                    // Records MallFragment as the origin in WXPayEntryActivity before the request
                    // is sent.
                    WXPayEntryActivity.setFromWhere(FromWhere.MallFragment.getType());
                    mIWXAPI = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                    mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
                    // getStrPay is parsed as JSON, and its seven keys are copied into PayReq. A
                    // missing key throws JSONException, which is logged, and then no request is
                    // sent.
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
            }else {//ali
                // The raw pay string is handed to the task tagged MallFragment, which returns the
                // outcome as an H5PayBackBean handled by afterPay.
                AliPayAsyncTask aliPayAsyncTask = new AliPayAsyncTask(getActivity(),FromWhere.MallFragment);
                aliPayAsyncTask.execute(h5PayBean.getStrPay());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterPay(H5PayBackBean h5PayBackBean) {
        if (h5PayBackBean.getFromWhere().getType() == FromWhere.MallFragment.getType()) {
            Sx985MainApplication.hideLoading();
            if (!TextUtils.isEmpty(returnUrlFromServiceOrder)){
                LogUtils.d(returnUrlFromServiceOrder);
                // The one-argument decode uses the platform default charset.
                String url = URLDecoder.decode(returnUrlFromServiceOrder);
                LogUtils.d(url);
                setHideToolbar(true);
                setOrderFinish(true);
                if (h5PayBackBean.isSuccess()) {
                    webView.loadUrl(addFromAndroid(url) + "pay_status=success");
                } else {
                    webView.loadUrl(addFromAndroid(url) + "pay_status=failed");
                }
            } else {
                if (h5PayBackBean.isSuccess()) {
                    setHideToolbar(true);
                    setOrderFinish(true);
                    // If goPay never ran or gave no result URL, nothing is loaded, but the toolbar
                    // and order flags are still updated.
                    if (pay_result_url!=null) {
                        webView.loadUrl(addFromAndroid(pay_result_url) + "sx_pay_status=success&payment_no=" + paymentNo);
                    }
                } else {
                    setHideToolbar(true);
                    setOrderFinish(false);
                    setbJumpToMallHome(true);
                    if (pay_result_url!=null) {
                        webView.loadUrl(addFromAndroid(pay_result_url) + "sx_pay_status=failed&payment_no=" + paymentNo);
                    }
                }
            }
        }
    }

    private void init() {
        EventBus.getDefault().register(this);
    }

    /**
     * Without h5GetMobileModel or a stored user, strUrl is reloaded unchanged. Otherwise strUrl
     * becomes a javascript: call to updateToken with the token and mobile number as single-quoted
     * strings, and later calls reuse that value.
     */
    private void callH5() {
        if (h5GetMobileModel != null) {
            if (userTable == null) {
                userTable = DataBaseManager.getInstance().getUserInfo();
            }
            if (userTable != null) {
                strUrl = "javascript:updateToken(" + "'" + BaseApplication.getAccessToken() + "'" + "," + "'" + userTable.mobile + "'" + ")";
            }
        }

        webView.loadUrl(strUrl);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {

            if (mFilePathCallback != null) {
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                if (result != null) {
                    // The picked content URI is resolved to a file path and wrapped again as a
                    // file URI before it is handed to the page.
                    String path = MediaUtility.getPath(getContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mFilePathCallback.onReceiveValue(uri);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
            }

            if (mFilePathCallbacks != null) {
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared so that neither is answered twice.
            mFilePathCallback = null;
            mFilePathCallbacks = null;
        }
        switch (resultCode) {
            case Activity.RESULT_OK: {
                    switch (requestCode) {
                        case 1: {
                            // If uriForCamera is null, the page receives an empty JSON array.
                            final JSONArray jsonArrayCamera = new JSONArray();
                            if (uriForCamera != null) {
                                // Each image is compressed, base64-encoded and prefixed as PNG
                                // data. The whole array goes to uploadBase64ImgfromApp as one
                                // single-quoted JSON string.
                                jsonArrayCamera.put("data:image/png;base64," + compressPhoto(uriForCamera));
                            }
                            // Posted to the view's queue, so the load runs on the UI thread after
                            // this callback returns.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:uploadBase64ImgfromApp('" + jsonArrayCamera.toString() + "')");
                                }
                            });
                            break;
                        }
                        case 2: {
                            final JSONArray jsonArrayGallery = new JSONArray();
                            // Matisse returns the content URIs chosen in the gallery, up to
                            // mMaxSelectNum of them.
                            mSelectedPhotoUriList = Matisse.obtainResult(data);
                            LogUtils.d(mSelectedPhotoUriList.get(0).toString());
                            if (mSelectedPhotoUriList != null && mSelectedPhotoUriList.size() > 0) {
                                for (Uri uri : mSelectedPhotoUriList) {
                                    jsonArrayGallery.put("data:image/png;base64," + compressPhoto(uri));
                                }
                            }
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:uploadBase64ImgfromApp('" + jsonArrayGallery.toString() + "')");
                                }
                            });
                            break;

                        }

                    }
            }
        }
    }


    /**
     * Filled from RetrofitManager in onCreate when withHTTPHeader is true.
     */
    private Map<String, String> headerMap = new HashMap<>();
    /**
     * Time of the latest onResume, in whole seconds since the epoch.
     */
    private long pageStartTime;
    /**
     * Reset in onDestroyView, so the first-visible hook runs again for each new view.
     */
    private boolean mIsFirstVisible = true;
    private boolean isViewCreated = false;
    /**
     * The last visibility state that was dispatched. Every visibility path compares against it or
     * updates it.
     */
    private boolean currentVisibleState = false;
    /**
     * Set in onViewCreated; updateStatusBar branches on it.
     */
    private boolean hasShowTitle = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userTable = DataBaseManager.getInstance().getUserInfo();
        Bundle bundle = getArguments();
        if (bundle != null) {
            strUrl = bundle.getString("webUrl");
            // Mall URLs get from=android, joined with & when a query already exists and with ?
            // otherwise, and always hide the toolbar; other URLs follow hideToolBar. Example: a
            // mall URL with query a=1 ends with a=1&from=android.
            if (!TextUtils.isEmpty(strUrl)){
                if (MallUrlUtils.isMallUrl(strUrl)){
                    if (strUrl.contains("?")){
                        strUrl = strUrl + "&from=android";
                    } else {
                        strUrl = strUrl + "?from=android";
                    }
                    bHideToolbar = true;
                } else {
                    bHideToolbar = bundle.getBoolean("hideToolBar", false);
                }
            }

            bDark = bundle.getBoolean("statusDark", false);
            strTitle = bundle.getString("withToolBar");
            hasHttpHeader = bundle.getBoolean("withHTTPHeader", false);
            strBurialTag = bundle.getString("BurialTag");
            // When arguments are present, the field's default of true is replaced by SonicSession,
            // which itself defaults to false.
            useSonicCache = bundle.getBoolean("SonicSession", false);
            informationTitle = bundle.getString("InformationTitle");
            informationId = bundle.getLong("InformationId", -1l);
            showloading = bundle.getBoolean("showloading",false);
            backFinish = bundle.getBoolean("backFinish",false);
            isShowH5Title = bundle.getBoolean("showH5Title",false);
        }
        if (null != bundle){
            // The bridge receives the same arguments bundle. Without arguments no bridge is
            // created, and onViewCreated registers none.
            objScript = new MallJavaScriptInterface(getContext(),bundle);
        }
        // The subscription lasts for the whole fragment lifetime and is removed in onDestroy.
        init();

        if (hasHttpHeader) {
            headerMap = RetrofitManager.getInstance().getHeaderMap();
            if (!headerMap.isEmpty()) {
                for (String key : headerMap.keySet()) {
                    if (null != key && null != headerMap.get(key)) {
                        headerMap.put(key, headerMap.get(key));
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        updateStatusBar();
        // Records when the page became active, in whole seconds.
        pageStartTime = System.currentTimeMillis() / 1000;

        // The first visible dispatch belongs to onActivityCreated. A later resume dispatches again
        // only when the fragment is shown, its hint says visible, and it is not already dispatched
        // as visible.
        if (!mIsFirstVisible) {
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()) {
                dispatchUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // With the view gone, hints are ignored until onActivityCreated runs again, and the next
        // showing counts as the first.
        super.onDestroyView();
        isViewCreated = false;
        mIsFirstVisible = true;
    }

    /**
     * 第一次可见时先调用onFragmentFirstVisible，之后再调用onFragmentResume.
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * Empty here; dispatchUserVisibleHint calls it each time the fragment is dispatched as
     * visible.
     */
    public void onFragmentResume() {
    }

    /**
     * Empty here; dispatchUserVisibleHint calls it each time the fragment is dispatched as hidden.
     */
    public void onFragmentPause() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageStartTime > 0 && !StringUtils.isEmpty(strBurialTag)) {
        }

        // Dispatches hidden only when a visible state was dispatched before and the hint still
        // says visible.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onStop() {
        // Leaving the screen hides the scanner container and releases the camera.
        if (mZXingView != null) {
            mZxingRl.setVisibility(View.GONE);

            mZXingView.stopCamera();
        }

        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadJs(ScanBean scanBean) {
        if (scanBean.getFromWhere() == FromWhere.MallFragment) {
            mZxingRl.setVisibility(View.VISIBLE);
            scanQrCode();
        }
    }

    @SuppressLint("MissingPermission")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    @SuppressLint("NewApi")
    public void onScanQRCodeSuccess(String result) {
        // Stops recognition and hides the scanner before the decoded text is handed to the page
        // through codeFromJs.
        vibrate();
        mZXingView.stopSpotAndHiddenRect();
        mZxingRl.setVisibility(View.GONE);
        mZXingView.setVisibility(View.GONE);
        LogUtils.d(result);

        // 扫码内容作为转义后的字符串字面量传给js
        webView.evaluateJavascript("javascript:codeFromJs(" + JSONObject.quote(result) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The tip text serves as the state. The darkness suffix is appended, and the flashlight
        // turned on, only if the suffix is absent; both are undone only if it is present, so
        // repeated callbacks never stack it. Example: when the tip ends with the suffix and light
        // returns, substring cuts it back to the original tip.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.openFlashlight();
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.closeFlashlight();
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure is only logged; neither the user nor the page is told.
        com.zenvevio.lib.common.log.Log.e("WebViewActivity", "打开相机出错");
    }

    /**
     * 经PermissionAspect检查相机权限后再执行scanQrCodeBody
     */
    @NeedPermission(permissions = {Manifest.permission.CAMERA})
    private void scanQrCode() {
        try {
            // The join point is built from the static part with this fragment as both this and
            // target. The closure state carries the fragment and the join point, in that order,
            // for ScanQrCodeClosure to unpack.
            JoinPoint joinPoint = Factory.makeJP(scanQrCodeStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ScanQrCodeClosure(state).linkClosureAndJoinPoint(69648);
            // The NeedPermission annotation is looked up by reflection on the first scan and
            // cached in the static field, so later scans reuse it.
            Annotation annotation = needPermissionAnnotation;
            if (annotation == null) {
                annotation = MallWebFragment.class.getDeclaredMethod("scanQrCode").getAnnotation(NeedPermission.class);
                needPermissionAnnotation = annotation;
            }
            // The around advice receives the closure and the CAMERA requirement; scanQrCodeBody
            // runs only when the advice proceeds.
            aspect.AroundPermissionCheck(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or unchecked, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Limits decoding to six barcode formats, asks ZXing to try harder and to read text as UTF-8,
     * then shows the view and starts recognition. Results arrive in onScanQRCodeSuccess.
     */
    static final void scanQrCodeBody(MallWebFragment fragment, JoinPoint joinPoint) {
        fragment.mZXingView.changeToScanQRCodeStyle();
        Map<DecodeHintType,Object> hints=new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.AZTEC);
        formats.add(BarcodeFormat.MAXICODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS,formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET,"utf-8");
        fragment.mZXingView.setType(BarcodeType.CUSTOM,hints);
        fragment.mZXingView.setVisibility(View.VISIBLE);
        fragment.mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    /**
     * 对图片进行压缩再转成base64格式的字符串
     * @param photoUri
     * @return
     */
    private String compressPhoto(Uri photoUri) {
        // A null URI yields an empty string, so the caller still adds an image entry, but with no
        // data.
        if (null == photoUri) {
            return "";
        }
        String path = UriUtils.getPathFromUri(getContext(), photoUri);
        LogUtils.d(path);
        // Passes 200 and the screen dimensions to the compressor, then encodes the file at the
        // path it returns.
        String compressPath = BitmapCompressorUtils.compressImage(getContext(), path, 200, ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight());
        return file2Base64(compressPath);
    }
    /**
     * 对文件进行base64编码
     * @param strFilePath 文件路径
     * @return 编码后的字符串数据
     */
    private String file2Base64(String strFilePath)
    {
        String videodata = "";

        // 根据文件路径实例化文件IO输入流对象
        FileInputStream objFileIS = null;
        try {
            objFileIS = new FileInputStream(strFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file returns the empty string instead of throwing.
            return videodata;
        }

        // 实例化内存字节数组输出流对象
        ByteArrayOutputStream objByteArrayOS = new ByteArrayOutputStream();

        // 定义读取文件内容过程中的字节缓冲io和读取到的字节数
        byte[] byteBufferString = new byte[1024];
        int readNum = 0;


        try {
            //执行读取过程
            while((readNum = objFileIS.read(byteBufferString)) != -1)
            {
                objByteArrayOS.write(byteBufferString, 0, readNum);
            }
        } catch (IOException e) {
            // A read error is logged, and the bytes already read are still encoded below.
            e.printStackTrace();
        } finally {
            try {
                objFileIS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // 对二进制数据进行base64编码
        videodata = Base64.encodeToString(objByteArrayOS.toByteArray(), Base64.NO_WRAP);

        // The data was encoded with NO_WRAP, so it contains no line breaks that could split the
        // single-quoted JavaScript argument it is placed into.
        return videodata;
    }

    /**
     * 拼接trace_id和from参数，返回以?或&结尾的url，便于继续追加参数
     */
    private String addFromAndroid(String originUrl) {
        // originUrl must not be null. Example: a mall URL with no query and no trace_id becomes
        // URL?trace_id=T&from=android&, while a non-mall URL that already has trace_id and a query
        // only gains a trailing &.
        if (!originUrl.contains("trace_id")) {
            if (originUrl.contains("?")) {
                originUrl = originUrl + "&trace_id=" + Sx985MainApplication.getTraceId();
            } else {
                originUrl = originUrl + "?trace_id=" + Sx985MainApplication.getTraceId();
            }
        }
        String returnUrl;
        // Once trace_id has been added, the URL always contains a ?, so the branches below
        // normally take the & form.
        if (MallUrlUtils.isMallUrl(originUrl)) {
            if (originUrl.contains("?")) {
                returnUrl = originUrl + "&from=android&";
            } else {
                returnUrl = originUrl + "?from=android&";
            }
        } else if (originUrl.contains("?")) {
            returnUrl = originUrl + "&";
        } else {
            returnUrl = originUrl + "?";
        }
        return returnUrl;
    }

    /**
     * 弹出拍照/从相册中选择的对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openChoosePhoto(OpenChoosePhotoEvent openChoosePhotoEvent) {
        if (openChoosePhotoEvent.getFromWhere() == FromWhere.MallFragment) {
            mMaxSelectNum = Integer.valueOf(openChoosePhotoEvent.getMaxSelectNum());
            DialogHelper.showEditMobileDialog(getContext(), new DialogHelper.UadapteCommonDialogStyle() {
                @Override
                public void onUpdateStyle(View rootView) {

                }
            }, new DialogHelper.OnClickListener1() {
                @Override
                public void onClick() {
                    chooseAfterSalePhoto(0);
                }
            }, new DialogHelper.OnClickListener2() {
                @Override
                public void onClick() {
                    chooseAfterSalePhoto(1);
                }
            }, "拍照", "从相册中选择", getResources().getColor(R.color.black), "取消");
        }

    }

    /**
     * Collects every missing permission among camera, write storage and read storage. On API 23
     * and above, any missing permission triggers one request, code 4 for the camera and code 3 for
     * the gallery, and the action then resumes in onRequestPermissionsResult. The gallery path
     * also asks for the camera permission when it is missing.
     */
    private void chooseAfterSalePhoto(int chooseType) {
        hasCameraPermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA);
        hasWriteSdPermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasReadSdPermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (hasWriteSdPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasReadSdPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String[] permissionArr = null;
        if (permissions.size() > 0) {
            permissionArr = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permissionArr[i] = permissions.get(i);
            }
        }
        switch (chooseType) {
            case 0: // 拍照
                if (permissionArr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 缺少权限
                    //API 23+ 需要动态申请权限
                    requestPermissions(permissionArr, 4);
                    break;
                }
                // Without mounted external storage the camera is not started, and nothing is
                // reported.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    break;
                }
                // Above API 23 the output file is shared through the app's FileProvider authority,
                // because file URIs cannot be passed to other apps from API 24. At 23 and below a
                // plain file URI is used. onRequestPermissionsResult repeats the same split.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    uriForCamera = FileProvider.getUriForFile(getContext(),
                            getContext().getPackageName() + ".provider",
                            CropUtil.createImageStoragePath());
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                    startActivityForResult(takePhotoIntent, 1);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                    startActivityForResult(intent, 1);
                }

                break;
            case 1: // 从相册中选择
                if (permissionArr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 缺少权限
                    //API 23+ 需要动态申请权限
                    requestPermissions(permissionArr, 3);
                    break;
                }
                // The Matisse result comes back under request code 2, limited to mMaxSelectNum
                // images.
                Matisse.from(MallWebFragment.this)
                        .choose(MimeType.ofImage())
                        .countable(false)
                        .maxSelectable(mMaxSelectNum)
                        .imageEngine(new GlideEngine())
                        .forResult(2);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grants are recorded; a denial leaves the value that chooseAfterSalePhoto stored
        // earlier.
        for (int i = 0; i < grantResults.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    hasCameraPermission = PackageManager.PERMISSION_GRANTED;
                }
            }
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    hasWriteSdPermission = PackageManager.PERMISSION_GRANTED;
                }
            }
            if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    hasReadSdPermission = PackageManager.PERMISSION_GRANTED;
                }
            }
        }

        // Both storage permissions must be granted for either action. The camera action, code 4,
        // also needs the camera permission, while code 3 skips that check. Example: with storage
        // granted and the camera denied, code 4 shows the camera toast, while code 3 opens the
        // gallery.
        if ((hasWriteSdPermission == PackageManager.PERMISSION_GRANTED) && (hasReadSdPermission == PackageManager.PERMISSION_GRANTED)) {
            // If storage is not mounted, nothing happens and no toast is shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (requestCode == 3 || hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    switch (requestCode) {
                        case 3:
                            Matisse.from(MallWebFragment.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(mMaxSelectNum)
                                    .imageEngine(new GlideEngine())
                                    .forResult(2);
                            break;

                        case 4:
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                uriForCamera = FileProvider.getUriForFile(getContext(),
                                        getContext().getPackageName() + ".provider",
                                        CropUtil.createImageStoragePath());
                                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                                startActivityForResult(takePhotoIntent, 1);
                            } else {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                                startActivityForResult(intent, 1);
                            }

                            break;
                        default:
                            break;
                    }
                } else {
                    ToastDialog.showToast(getContext(), "很遗憾你把相机权限禁用了");
                }
            }
        } else { // 没有存储权限
            ToastDialog.showToast(getContext(), "很遗憾你把存储卡权限禁用了");
        }
    }

    /**
     * 不经包装地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }


}
