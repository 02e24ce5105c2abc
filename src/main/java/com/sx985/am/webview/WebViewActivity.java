/*
 * Shows a web page in a WebView taken from a pool, optionally served through a Sonic cache
 * session, and links the page to native sharing, login, WeChat and Alipay payment, QR scanning and
 * photo capture. onCreate reads the launch Intent, adds query parameters to the URL, builds the
 * JavaScript bridge object, registers with EventBus and starts the load. The bridge posts events
 * that the @Subscribe methods receive on the main thread. Several of those methods store the event
 * in a field and post a Handler message, so the UI work runs later. Results go back to the page as
 * javascript: URLs or through evaluateJavascript, and onDestroy tears down the WebView, the
 * session and any pending messages.
 */
package com.sx985.am.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.sx985.am.R;
import com.sx985.am.alipay.AliPayAsyncTask;
import com.sx985.am.apiservices.linkapi.LinkRequest;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.framework.BaseShareActivity;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.login.bean.ExitLogin;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.login.event.BackAppHomeEvent;
import com.sx985.am.mall.FromWhere;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.utils.MallUrlUtils;
import com.sx985.am.utils.UriUtils;
import com.sx985.am.utils.WebViewPool;
import com.sx985.am.vassonic.CloseWeb;
import com.sx985.am.vassonic.SonicRuntimeImpl;
import com.sx985.am.vassonic.SonicSessionClientImpl;
import com.sx985.am.webview.bean.BackBean;
import com.sx985.am.webview.bean.H5Bean;
import com.sx985.am.webview.bean.H5GetMobileModel;
import com.sx985.am.webview.bean.H5InviteShareBean;
import com.sx985.am.webview.bean.H5OpenNewUrlBean;
import com.sx985.am.webview.bean.H5PayBackBean;
import com.sx985.am.webview.bean.H5PayBean;
import com.sx985.am.webview.bean.H5ShareSuccess;
import com.sx985.am.webview.bean.MallShareBean;
import com.sx985.am.webview.bean.OpenChoosePhotoEvent;
import com.sx985.am.webview.bean.OrderFinishBean;
import com.sx985.am.webview.bean.ScanBean;
import com.sx985.am.webview.bean.ServiceToMallBean;
import com.sx985.am.webview.bean.UrlBean;
import com.sx985.am.wxapi.WXPayEntryActivity;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.sx985.aspectaop.checkpermission.NeedPermission;
import com.sx985.aspectaop.checkpermission.PermissionAspect;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.cyvozo.parents.am.zmcircle.dialog.DialogHelper;
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils;
import com.cyvozo.parents.am.zmcircle.util.CropUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.MediaUtility;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.net.retrofit.RetrofitManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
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
 * Implements QRCodeView.Delegate, so the embedded ZXingView reports scan hits, camera errors and
 * ambient brightness changes to this activity.
 */
public class WebViewActivity extends BaseShareActivity implements QRCodeView.Delegate {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Message codes are 1 for the share dialog, 2 to open login, 3 to apply h5Bean to the toolbar,
     * 5 to push the token to the page, 6 for the invite share, 8 to open a child web page and 12
     * for the expert page. Each case reads a field that the sender must assign before posting.
     * onDestroy removes all seven codes.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    beginShareDialog(shareBean);
                    break;
                case 2:
                    Intent toLogin = new Intent(WebViewActivity.this, LoginActivityNew.class);
                    startActivity(toLogin);
                    break;
                case 3:
                    updateTitle();
                    break;
                case 5:
                    // Case 5 pushes the token only when a stored user with a mobile number exists.
                    // Otherwise the page's mobile request gets no answer.
                    if (userTable != null) {
                        if (userTable.mobile != null) {
                            callH5();
                        }
                    }
                    break;
                case 6:
                    // The invite share passes only the image URL and the share type, with the type
                    // also turned into a string for the fifth argument.
                    ShareBean shareInfo = new ShareBean("", h5InviteShareBean.getImgUrl(), "", "", h5InviteShareBean.getShareType() + "");
                    startShare(h5InviteShareBean.getShareType(), shareInfo);
                    break;
                case 8:
                    if (h5OpenNewUrlBean != null) {
                        startActivity(openUrlIntent(WebViewActivity.this, h5OpenNewUrlBean));
                        // The flag is set only after a child page has actually been started from a
                        // non-null bean.
                        isZmUclassDetailFlag = true;
                    }
                    break;
                case 12:
                    if (!StringUtils.isEmpty(expertsId)) {
                        gotoExpertsPersonalPage();
                    }
                    break;
            }
        }
    };

    private MyWebView webView;
    private RelativeLayout rlWebView;
    private Toolbar toolbar;
    private String strUrl;
    /**
     * True hides the toolbar. onCreate forces it on for mall URLs, and onPageStarted reads it
     * again on every page start, so later events that change it take effect on the next load.
     */
    private boolean bHideToolbar;
    private TextView toolbarLeft;
    private TextView toolbarMid;
    private TextView toolbarRight;
    private String strTitle = "";
    private boolean bDark;
    private ProgressBar progressBar;
    /**
     * The logged-in user read from the local database in onCreate. callH5 reloads it if it is
     * still null.
     */
    private User userTable;
    /**
     * 显示错误页面的控件容器
     */
    private LinearLayout llLoadError;

    /**
     * Non-null once the page has asked for the user's mobile number. From then on callH5 injects
     * the token instead of reloading the page.
     */
    private H5GetMobileModel h5GetMobileModel = null;

    /**
     * onCreate overwrites this from the SonicSession extra with a default of false, so the initial
     * true only stays when the activity has no launch Intent.
     */
    private boolean useSonicCache = true;

    /**
     * Exists only when caching was requested and a URL was given. Its client serves cached
     * resources in shouldInterceptRequest and is told when a page finishes.
     */
    private SonicSession sonicSession;

    private boolean hasHttpHeader;
    private String strBurialTag;
    private String strClassName;
    private Class<?> javaScriptInterface;
    /**
     * When true, a loading dialog covers each page load from onPageStarted until onPageFinished.
     */
    private boolean showloading = false;

    /**
     * -1 means no information id was passed. showShareIcon then skips the statistics event.
     */
    private long informationId = -1;

    private String informationTitle;
    /**
     * A running total of the scroll deltas reported by MyWebView. The title switches to the
     * article title at 80 or more and back to strTitle below 50. Between 50 and 79 the title is
     * left unchanged.
     */
    private int lastY = 0;
    private H5Bean h5Bean;
    private Boolean isZmUclassDetailFlag = false;
    private H5OpenNewUrlBean h5OpenNewUrlBean;
    private boolean isShowH5Title = false;
    /**
     * Set after a failed mall payment, so the next toolbar back tap reloads the mall home with
     * credentials instead of going back. That tap clears it.
     */
    private boolean bJumpToMallHome = false;
    private RelativeLayout mZxingRl;
    private ZXingView mZXingView;
    private IWXAPI mIWXAPI;

    private void setbJumpToMallHome(boolean bJumpToMallHome) {
        this.bJumpToMallHome = bJumpToMallHome;
    }

    private String paymentNo;
    private String pay_result_url;

    /**
     * Set when a payment returns, so handleBack treats the next back press as leaving the order
     * flow and then clears it.
     */
    private boolean isOrderFinish = false;

    public void setOrderFinish(boolean orderFinish) {
        isOrderFinish = orderFinish;
    }

    public void setHideToolbar(boolean hideToolbar) {
        bHideToolbar = hideToolbar;
    }

    public void setShowH5Title(boolean showH5Title) {
        isShowH5Title = showH5Title;
    }

    /**
     * The pay return URL of a service order. When it is non-empty, afterPay loads it after payment
     * and handleBack does not reload the mall home.
     */
    private String returnUrlFromServiceOrder;


    @Override
    public void onBackPressed() {
        // handleBack returns true when it has consumed the press. When it calls finish() it still
        // returns false, so the default back handling also runs.
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    /**
     * The checks run in priority order. An open scanner is closed first. Next, an order-finish
     * state resets the toolbar flags. Then the web history is used unless a CloseWeb event asked
     * to go home. Only then does the activity finish.
     */
    private boolean handleBack() {
        boolean bHandle = false;
        if (mZXingView != null && mZXingView.getVisibility() == View.VISIBLE) {
            mZXingView.stopSpotAndHiddenRect();
            mZXingView.setVisibility(View.GONE);
            mZxingRl.setVisibility(View.GONE);
            bHandle = true;
        } else if (isOrderFinish) {
            /**
             * 订单完成状态：
             * 服务单不再跳转；商城单跳转到商城首页
             */
            setBackFinish(true);
            setHideToolbar(true);
            setShowH5Title(true);
            setOrderFinish(false);
            // Only mall orders, which have no service return URL, reload the mall home with the
            // access token and user id as query parameters. Service orders stay on the current
            // page.
            if (TextUtils.isEmpty(returnUrlFromServiceOrder)) {
                String returnUrl = "https://web.shop.example";
                webView.loadUrl(returnUrl + "?sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(getApplicationContext(), "userVoId"));
            }
            bHandle = true;
        } else {
            boolean bCloseWeb = false;
            // closeWeb comes from the closeWebView event. Its backHome request skips the web
            // history and finishes the activity.
            if (null != closeWeb) {
                bCloseWeb = closeWeb.isBackHome();
            }

            if (webView.canGoBack() && !bCloseWeb) {
                if (webView.canGoBack()) {
                    webView.goBack(); //goBack()表示返回WebView的上一页面
                }
                bHandle = true;
            } else {
                finish();
            }
        }
        return bHandle;
    }

    /**
     * When true, the toolbar back button finishes the activity at once instead of walking the web
     * history.
     */
    public boolean backFinish = false;

    public void setBackFinish(boolean backFinish) {
        this.backFinish = backFinish;
    }

    @Override
    public String getBurialTag() {
        return strBurialTag;
    }


    /**
     * Pending file-chooser callbacks. h5SelectFile assigns both fields, and onActivityResult
     * answers and clears them for request code 1.
     */
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;

    private List<Uri> mSelectedPhotoUriList;
    private List<String> mSelectUriStringList = new ArrayList<>();

    /**
     * The last CloseWeb event received. It stays null until the page sends one.
     */
    private CloseWeb closeWeb;
    private H5InviteShareBean h5InviteShareBean;

    /**
     * Keeps startLinkeRequest to one statistics request. onRestart and traceIdExpired reset it so
     * the request can be sent again.
     */
    private boolean isLink = false;


    private String expertsId;
    private Constructor<?> constructor;
    /**
     * The bridge object exposed to the page. It is either an instance of the class named by the
     * className extra or the default ZmParentsJavaScriptInterface.
     */
    private Object objScript;
    /**
     * Returns the URL ready for more parameters, always ending with '?' or '&', and mall URLs also
     * get from=android. For example, a non-mall 'a?x=1' becomes 'a?x=1&' and a mall 'b' becomes
     * 'b?from=android&'. Callers append key=value pairs directly after it.
     */
    private String addFromAndroid(String originUrl) {
        String finalUrl = "";
        if (MallUrlUtils.isMallUrl(originUrl)) {
            if (originUrl.contains("?")) {
                finalUrl = originUrl + "&from=android&";
            } else {
                finalUrl = originUrl + "?from=android&";
            }
        } else {
            if (originUrl.contains("?")) {
                finalUrl = originUrl + "&";
            } else {
                finalUrl = originUrl + "?";
            }
        }
        return finalUrl;
    }

    @SuppressLint({"JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate, so the layout's views already exist when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_web_view);
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19) {
        }
        userTable = DataBaseManager.getInstance().getUserInfo();

        // Creates the Sonic engine only once per process. Later activities reuse the existing
        // instance.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }

        Intent intentIn = getIntent();
        if (intentIn != null) {
            strUrl = intentIn.getStringExtra("webUrl");
            // Parameters are added in a fixed order: academyCode (academy channel only), then
            // trace_id, then from=android for mall URLs. Each step checks for '?' so that the
            // first added parameter starts the query. For example, 'p' with academy code 7 becomes
            // 'p?academyCode=7&trace_id=<id>'.
            if (!TextUtils.isEmpty(strUrl)) {
                boolean isAdacemyChannel = getIntent().getBooleanExtra("academy_channel", false);
                String academyCode = getIntent().getStringExtra("academy_id");
                if (isAdacemyChannel) {
                    if (strUrl.contains("?")){
                        strUrl = strUrl + "&academyCode=" + academyCode;
                    }else {
                        strUrl = strUrl + "?academyCode=" + academyCode;
                    }
                }
                if (strUrl.contains("?")) {
                    strUrl = strUrl + "&trace_id=" + Sx985MainApplication.getTraceId();
                } else {
                    strUrl = strUrl + "?trace_id=" + Sx985MainApplication.getTraceId();
                }

                /**
                 * 此处需要判断商城url，显示方式不是样式传递，而是使用h5的方式,传递from=android
                 * */
                if (MallUrlUtils.isMallUrl(strUrl)) {
                    if (strUrl.contains("?")) {
                        strUrl = strUrl + "&from=android";
                    } else {
                        strUrl = strUrl + "?from=android";
                    }
                    // Mall URLs always hide the toolbar and ignore the hideToolBar extra.
                    bHideToolbar = true;
                } else {
                    bHideToolbar = intentIn.getBooleanExtra("hideToolBar", false);
                }
            }
            bDark = intentIn.getBooleanExtra("statusDark", false);
            // withToolBar carries the toolbar title text, not a flag. A null or empty value leaves
            // toolbarMid unchanged.
            strTitle = intentIn.getStringExtra("withToolBar");
            hasHttpHeader = intentIn.getBooleanExtra("withHTTPHeader", false);
            strBurialTag = intentIn.getStringExtra("BurialTag");
            // Sonic caching is used only when the launcher asks for it. With false, no session is
            // created and the page is loaded directly further down.
            useSonicCache = intentIn.getBooleanExtra("SonicSession", false);
            informationTitle = intentIn.getStringExtra("InformationTitle");
            informationId = intentIn.getLongExtra("InformationId", -1);
            showloading = intentIn.getBooleanExtra("showloading", false);
            backFinish = intentIn.getBooleanExtra("backFinish", false);
            isShowH5Title = intentIn.getBooleanExtra("showH5Title", false);
        }

        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
        sessionConfigBuilder.setSupportLocalServer(true);

        // Without a URL no Sonic session is created and a toast is shown.
        if (!StringUtils.isEmpty(strUrl)) {
            if (useSonicCache) {
                sonicSession = SonicEngine.getInstance().createSession(strUrl, sessionConfigBuilder.build());
            }
            Log.d(TAG, "strUrl=" + strUrl);
        } else {
            ToastDialog.showToast(getApplicationContext(), "暂无数据");
        }


        // Stays null when Sonic is not used. This null is passed to the bridge constructor and
        // selects the direct-load branch below.
        SonicSessionClientImpl sonicSessionClient = null;

        if (null != sonicSession) {
            sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
        }

        initStatus();

        // The WebView comes from a shared pool and is added to the container at runtime. onDestroy
        // hands it back through WebViewPool.destory before destroying it.
        webView = (MyWebView) WebViewPool.getInstance(this).getWebView(this);
        rlWebView = (RelativeLayout) findViewById(R.id.rl_web_view);
        rlWebView.addView(webView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        toolbarMid = (TextView) findViewById(R.id.toolbar_mid);
        toolbarRight = (TextView) findViewById(R.id.toolbar_right);
        progressBar = (ProgressBar) findViewById(R.id.webProgressBar);

        if (bHideToolbar) {
            toolbar.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(strTitle))
            toolbarMid.setText(strTitle);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.top_icon_back, 0, 0, 0);

        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap after a failed payment reloads the mall home with the session
                // token. Later taps either finish the activity (backFinish) or go through
                // handleBack.
                if (bJumpToMallHome) {
                    setbJumpToMallHome(false);
                    String returnUrl = "https://web.shop.example";
                    webView.loadUrl(addFromAndroid(returnUrl) + "sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(getApplicationContext(), "userVoId"));
                } else if (backFinish) {
                    finish();
                } else {
                    handleBack();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Below 100 it becomes visible again if a previous load hid
                // it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false lets the WebView show its default alert dialog.
                return false;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true takes ownership of the callback, so onActivityResult must call
                // it, with null on cancel, before the page can open another chooser.
                h5SelectFile(filePathCallback, null);
                return true;
            }

        });



        // Scroll tracking is installed only for information pages, where the toolbar title
        // switches to the article title once the page has scrolled far enough.
        if (!StringUtils.isEmpty(informationTitle)) {
            webView.setScrollChangeCallback(new MyWebView.onScrollChangeCallback() {

                @Override
                public void onScroll(int scrollX, int scrollY) {
                    lastY = lastY + scrollY;
                    if (lastY >= 80) {
                        toolbarMid.setText(informationTitle);
                    } else {
                        if (lastY < 50) {
                            toolbarMid.setText(strTitle);
                        }
                    }
                }
            });
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (null != toolbar) {
                    // The listed portal and shop hosts always hide the toolbar. Other pages follow
                    // bHideToolbar, which payment and order events may have changed since the last
                    // load.
                    if (url.startsWith("https://wap.portal.example") || url.startsWith("https://wap.portal.example") || url.startsWith("https://web.shop.example") || url.startsWith("https://web.test-shop.example")) {
                        toolbar.setVisibility(View.GONE);
                    } else {
                        if (bHideToolbar) {
                            toolbar.setVisibility(View.GONE);
                        } else {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The loading dialog is shown only when showloading is set, and onPageFinished
                // hides it again.
                if (showloading) {
                    Sx985MainApplication.loadingDefault(WebViewActivity.this);
                }
                // A new load clears any error page. onPageFinished then shows the WebView again
                // only if no error was reported during the load.
                llLoadError.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //主框架请求
                    if (request.isForMainFrame()) {
                        int errorCode = error.getErrorCode();
                        android.util.Log.e(TAG, "errorCode=" + errorCode);
                        // Only these error codes for the main frame switch to the error page.
                        // Subresource failures are ignored.
                        if (errorCode == -12 || errorCode == -8 || errorCode == -6 || errorCode == -1 || -2 == errorCode) {
                            webView.setVisibility(View.GONE);
                            showErrorPage();
                        }
                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //这个API在23的时候，onReceivedError被遗弃，所以在23以下进行处理，错误类型错开
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    android.util.Log.e(TAG, "errorCode=" + errorCode);
                    if (errorCode == -12 || errorCode == -8 || errorCode == -6 || errorCode == -1 || -2 == errorCode) {
                        webView.setVisibility(View.GONE);
                        showErrorPage();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page tries the statistics link request, but isLink lets it be
                // sent only once.
                startLinkeRequest();
                // When isShowH5Title is set, the document title replaces the toolbar text. An
                // empty title keeps the previous text.
                if (isShowH5Title) {
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        toolbarMid.setText(title);
                    }
                }

                if (showloading) {
                    Sx985MainApplication.hideLoading();
                }

                // onReceivedError hides the WebView. It stays hidden until a reload finishes
                // without the error page showing.
                if (llLoadError.getVisibility() != View.VISIBLE) {
                    webView.setVisibility(View.VISIBLE);
                }

                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
                sendUserLoginState();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning true stops the WebView from loading the URL, because an external app
                // was started for it.
                return redirectURL(url);
            }

            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Delegates to the String overload, so both API levels share the Sonic lookup.
                return shouldInterceptRequest(view, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (sonicSession != null) {
                    // The Sonic session can answer from its cache. Returning null lets the WebView
                    // fetch the resource over the network.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }
        });



        if (null != intentIn) {
            // A className extra names a bridge class with a public (SonicSessionClientImpl,
            // Intent) constructor. If the class cannot be found or built, the activity finishes
            // before init registers with EventBus.
            strClassName = intentIn.getStringExtra("className");

            if (!StringUtils.isEmpty(strClassName)) {
                try {
                    javaScriptInterface = Class.forName(strClassName);
                    constructor = javaScriptInterface.getConstructor(new Class[]{SonicSessionClientImpl.class, Intent.class});
                    objScript = constructor.newInstance(new Object[]{sonicSessionClient, intentIn});
                } catch (Exception eIn) {
                    finish();
                    return;
                }
            } else {
                objScript = new ZmParentsJavaScriptInterface(this, sonicSessionClient, intentIn);
            }

        }

        init();

        if (null != objScript){
            // Pages reach the bridge as the global ZMParentsJsToAndroid object. It is added before
            // any load starts below.
            webView.addJavascriptInterface(objScript, "ZMParentsJsToAndroid");
        }

        //WebView init
        if (hasHttpHeader) {
            // The headers are taken from RetrofitManager and sent with the first load only when
            // the withHTTPHeader extra is set.
            headerMap = RetrofitManager.getInstance().getHeaderMap();
            if (!headerMap.isEmpty()) {
                Iterator<String> it = headerMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (key == null || headerMap.get(key) == null) {
                        continue;
                    }
                    headerMap.put(key, headerMap.get(key));
                }
            }
        }

        if (null != sonicSessionClient) {
            // 获取到sonicSessionClient实例时，说明是基于Sonic缓存的加速WebView访问
            if (hasHttpHeader) {
                sonicSessionClient.bindWebView(webView, headerMap);
            } else {
                sonicSessionClient.bindWebView(webView, null);
            }
            // clientReady is called only after bindWebView, so the session already has the WebView
            // and headers to load into.
            sonicSessionClient.clientReady();
        } else {
            if (hasHttpHeader) {
                // Posting defers the load until onCreate returns, after llLoadError and the
                // scanner views below have been looked up, because the WebViewClient callbacks use
                // llLoadError.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(strUrl, headerMap);
                    }
                });
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(strUrl);
                    }
                });
            }
        }

        //WebView init end
        llLoadError = (LinearLayout) findViewById(R.id.loadedError);
        View btnRefresh = llLoadError.findViewById(R.id.btnRefresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh button reloads the same page. onPageStarted then hides the error
                // layout again.
                webView.reload();
            }
        });
        mZxingRl = (RelativeLayout) findViewById(R.id.zxing_rl);
        mZXingView = (ZXingView) findViewById(R.id.zxingView);
        // The activity itself receives scan results and camera events from the scanner view.
        mZXingView.setDelegate(this);


        findViewById(R.id.dismiss_zxingview_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the scanner stops spotting and hides both the scanner view and its
                // container, the same as the first branch of handleBack.
                if (mZXingView != null && mZXingView.getVisibility() == View.VISIBLE) {
                    mZXingView.stopSpotAndHiddenRect();
                    mZXingView.setVisibility(View.GONE);
                    mZxingRl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * URLs with the listed app schemes are handed to the system as ACTION_VIEW in a new task, and
     * all other URLs return false so the WebView loads them. If no app handles the scheme,
     * startActivity throws and the catch still returns true, so the WebView does not try to load
     * it.
     */
    private boolean redirectURL(String url) {
        boolean bFlag = false;
        try {
            if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("alipays:")
                    || url.startsWith("mqq") || url.startsWith("mqqapi:") || url.startsWith("taobao") || url.startsWith("imeituan")
                    || url.startsWith("openapp.jdmoble") || url.startsWith("baidu")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebViewActivity.this.startActivity(intent);
                bFlag = true;
            }
        } catch (Exception e) {
            bFlag = true;
        }

        return bFlag;
    }

    private void sendUserLoginState() {

    }

    private void updateStatus() {

    }

    private void showErrorPage() {
        llLoadError.setVisibility(View.VISIBLE);

    }

    /**
     * Each call replaces any earlier callbacks, and a null argument clears its field. The chooser
     * uses request code 1, which camera capture also uses, so onActivityResult tells them apart by
     * whether a callback is pending.
     */
    private void h5SelectFile(ValueCallback<Uri[]> filePathCallbacks, ValueCallback<Uri> filePathCallback) {
        if (null != filePathCallbacks) {
            mFilePathCallbacks = filePathCallbacks;
        } else {
            mFilePathCallbacks = null;
        }

        if (null != filePathCallback) {
            mFilePathCallback = filePathCallback;
        } else {
            mFilePathCallback = null;
        }

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    @Override
    protected void onDestroy() {
        // The pool is notified first. The view is then detached from its parent, stopped, cleared
        // and destroyed here as well.
        WebViewPool.getInstance(this).destory(this, webView);

        // The check guards the unregister call, because onCreate can finish before init registers
        // when the bridge class cannot be built.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mZXingView != null) {
            mZXingView.onDestroy();
        }
        Sx985MainApplication.hideLoading();
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.onPause();
            webView.stopLoading();
            webView.clearCache(true);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            // Any Throwable from destroy is ignored, so the remaining teardown and super.onDestroy
            // still run.
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
        webView = null;

        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }

        if (null != headerMap) {
            headerMap.clear();
            headerMap = null;
        }

        // Drops every queued handler message, so none runs after the WebView has been destroyed
        // and set to null.
        myHandler.removeMessages(1);
        myHandler.removeMessages(6);
        myHandler.removeMessages(2);
        myHandler.removeMessages(3);
        myHandler.removeMessages(8);
        myHandler.removeMessages(5);
        myHandler.removeMessages(12);


        if (mIWXAPI != null) {
            mIWXAPI.detach();
        }

        super.onDestroy();
    }


    //////////////////////////////////////////////////
    //回调函数
    //////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWebView(CloseWeb closeWeb) {
        // Stored only. handleBack reads isBackHome on the next back press.
        this.closeWeb = closeWeb;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccess(H5ShareSuccess h5ShareSuccess){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void H5InviteFriend(H5InviteShareBean h5InviteShareBean) {
        this.h5InviteShareBean = h5InviteShareBean;
        Message message = Message.obtain();
        message.what = 6;
        // The 10 ms delay lets the share run after the current event dispatch has returned.
        myHandler.sendMessageDelayed(message, 10);
    }

    /** The page a web page's openUrl call opens (handler case 8 builds it so too). */
    public static Intent openUrlIntent(Context context, H5OpenNewUrlBean bean) {
        Intent bIntent = new Intent(context, WebViewActivity.class);
        bIntent.putExtra("webUrl", bean.getUrl());
        // Every page opened this way is tagged sx_Ucourse_detail for statistics, whatever its URL.
        bIntent.putExtra("BurialTag", "sx_Ucourse_detail");
        bIntent.putExtra("withToolBar", bean.getTitle());
        return bIntent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openUclassUrl(H5OpenNewUrlBean h5OpenNewUrlBean) {
        this.h5OpenNewUrlBean = h5OpenNewUrlBean;
        myHandler.sendEmptyMessage(8);
    }

    private ShareBean shareBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareBean(ShareBean shareBeanIn) {
        shareBean = shareBeanIn;
        // Receiving share data turns the right toolbar button into a share button. showShareIcon
        // builds the link from the InformationId extra, not from the bean.
        showShareIcon(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLogin(LoginStatus loginStatus) {
        // Only a login, not a logout, acts here. callH5 reloads strUrl, or injects the token if
        // the page asked for the mobile number.
        if (loginStatus.bLogin) {
            callH5();
            sendUserLoginState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleH5Bean(H5Bean h5Bean) {
        WebViewActivity.this.h5Bean = h5Bean;
        myHandler.sendEmptyMessage(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserMobile(H5GetMobileModel h5GetMobileModel) {
        this.h5GetMobileModel = h5GetMobileModel;
        myHandler.sendEmptyMessage(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLogin(ExitLogin exitLogin) {
        finish();
    }

    /**
     * 商城页面请求返回：允许返回时返回上一页；
     * 否则商城url能返回则返回，不能返回则销毁activity；其他页面直接销毁activity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(BackBean backBean) {
        // Only mall back requests act. With canGoBack set, the page goes back in history and the
        // activity never finishes. Otherwise mall URLs go back when they can and finish when they
        // can't, while other URLs finish at once.
        if (backBean.getFromWhere().getType() == FromWhere.MallActivity.getType() && backBean.isBack()) {
            if (backBean.isCanGoBack()) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            } else {
                if (MallUrlUtils.isMallUrl(strUrl)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginFromMall(UrlBean urlBean) {
        // Ignored while the user is still logged out, and for requests that do not come from the
        // mall.
        if (LoginUtils.getInstance().isLogin()) {
            if (urlBean.getFromWhere().getType() == FromWhere.MallActivity.getType()) {
                webView.loadUrl(addFromAndroid(urlBean.getUrl()) + "sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(getApplicationContext(), "userVoId"));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void returnFromServiceNew(ServiceToMallBean serviceToMallBean) {
        setHideToolbar(serviceToMallBean.isHideToolbar());
        setShowH5Title(serviceToMallBean.isShowH5Title());
        setBackFinish(serviceToMallBean.isBackFinish());
        String goUrl = serviceToMallBean.getGourl();
        // The return URL is stored only when it is non-empty, so a stored value survives a later
        // event that has none. The target URL gets the token and user id appended.
        if (!TextUtils.isEmpty(serviceToMallBean.getPay_return_url())) {
            returnUrlFromServiceOrder = serviceToMallBean.getPay_return_url();
        }
        webView.loadUrl(addFromAndroid(goUrl) + "sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(getApplicationContext(), "userVoId"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void returnFromOrderFinish(OrderFinishBean orderFinishBean) {
        if (orderFinishBean.getFromWhere().getType() == FromWhere.MallActivity.getType()) {
            setHideToolbar(orderFinishBean.isHideToolbar());
            setShowH5Title(orderFinishBean.isShowH5Title());
            webView.loadUrl(addFromAndroid(orderFinishBean.getUrl()) + "sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(getApplicationContext(), "userVoId"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void beginMallShare(MallShareBean mallShareBean) {
        if (mallShareBean.getFromWhere().getType() == FromWhere.MallActivity.getType()) {
            ShareBean shareBean = new ShareBean(mallShareBean.getLink(), mallShareBean.getImgUrl(), mallShareBean.getTitle(), mallShareBean.getDesc(), "parent_share_lesson_no_credit");
            beginShareDialog(shareBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goPay(H5PayBean h5PayBean) {
        if (h5PayBean.getFromWhere().getType() == FromWhere.MallActivity.getType()) {
            paymentNo = h5PayBean.getPaymentNo();
            pay_result_url = h5PayBean.getPay_result_url();
            // Any method other than wechat.app is treated as Alipay, and the raw pay string goes
            // to the async task.
            if (h5PayBean.getMethod().equals("wechat.app")) {
                try {
                    // Marks the payment as coming from the mall. afterPay only reacts to results
                    // whose origin is the mall.
                    WXPayEntryActivity.setFromWhere(FromWhere.MallActivity.getType());
                    mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
                    // strPay must be a JSON object with appid, partnerid, prepayid, noncestr,
                    // timestamp, package and sign. A missing key throws JSONException, which is
                    // only logged, so no payment starts.
                    JSONObject json = new JSONObject(h5PayBean.getStrPay());
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    if (mIWXAPI.isWXAppInstalled()) {
                        mIWXAPI.sendReq(req);
                        // The loading dialog stays up until afterPay hides it.
                        Sx985MainApplication.loadingContent(this, "微信支付...");
                    } else {
                        ToastUtils.showToast(this, "没有检测到微信，请安装！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                AliPayAsyncTask aliPayAsyncTask = new AliPayAsyncTask(this, FromWhere.MallActivity);
                aliPayAsyncTask.execute(h5PayBean.getStrPay());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterPay(H5PayBackBean h5PayBackBean) {
        if (h5PayBackBean.getFromWhere().getType() == FromWhere.MallActivity.getType()) {
            LogUtils.d(pay_result_url);
            Sx985MainApplication.hideLoading();

            // For service orders, the stored return URL is URL-decoded and loaded with pay_status.
            // On success the status goes through addFromAndroid. On failure '&pay_status=failed'
            // is appended to the decoded URL as it is.
            if (!TextUtils.isEmpty(returnUrlFromServiceOrder)) {
                LogUtils.d(returnUrlFromServiceOrder);
                String url = URLDecoder.decode(returnUrlFromServiceOrder);
                LogUtils.d(url);
                setHideToolbar(true);
                setOrderFinish(true);
                if (h5PayBackBean.isSuccess()) {
                    webView.loadUrl(addFromAndroid(url) + "pay_status=success");
                } else {
                    webView.loadUrl(url + "&pay_status=failed");
                }
            } else {
                // For mall orders, success turns on order-finish back handling and loads the
                // result page with sx_pay_status and payment_no. Failure sets bJumpToMallHome
                // instead. For example, a non-mall result URL 'r' with payment 42 becomes
                // 'r?sx_pay_status=success&payment_no=42'.
                if (h5PayBackBean.isSuccess()) {
                    setHideToolbar(true);
                    setOrderFinish(true);
                    if (!TextUtils.isEmpty(pay_result_url)) {
                        if (pay_result_url.contains("profile/vip")) {   // 微信或支付宝支付成功
                            // A result URL containing profile/vip stores the user as VIP in
                            // preferences.
                            PreferencesUtils.putInt(this, "is_vip", 1);
                        }
                        webView.loadUrl(addFromAndroid(pay_result_url) + "sx_pay_status=success&payment_no=" + paymentNo);
                    }

                } else {
                    setHideToolbar(true);
                    setOrderFinish(false);
                    setbJumpToMallHome(true);
                    if (!TextUtils.isEmpty(pay_result_url)) {
                        webView.loadUrl(addFromAndroid(pay_result_url) + "sx_pay_status=failed&payment_no=" + paymentNo);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backAppHome(BackAppHomeEvent event) {
        finish();
    }


    /**
     * Called from onCreate only when the bridge object could be built. onDestroy therefore checks
     * registration before unregistering.
     */
    private void init() {
        EventBus.getDefault().register(this);
    }

    /**
     * Request headers for the first load when withHTTPHeader is set. onDestroy clears them and
     * sets the map to null.
     */
    private Map<String, String> headerMap = new HashMap<>();

    /**
     * Without a pending mobile request this just reloads strUrl. With one, it reloads the user
     * from the database if needed and calls the page's updateToken(token, mobile) through a
     * javascript: URL. If no user exists, it falls back to reloading strUrl.
     */
    private void callH5() {
        String loadUrl = strUrl;
        if (h5GetMobileModel != null) {
            if (userTable == null) {
                userTable = DataBaseManager.getInstance().getUserInfo();
            }
            if (userTable != null) {
                loadUrl = "javascript:updateToken('" + BaseApplication.getAccessToken() + "','" + userTable.mobile + "')";
            }
        }
        webView.loadUrl(loadUrl);
    }

    private void gotoExpertsPersonalPage() {
        Intent intentTmp = new Intent(this, ExpertsPersonalPageActivity.class);
        Bundle bl = new Bundle();
        // expertsId must be a decimal integer string. Anything else throws NumberFormatException
        // here.
        int expertId = Integer.parseInt(expertsId);
        bl.putInt("expertsId", expertId);
        intentTmp.putExtras(bl);
        startActivity(intentTmp);
    }

    private void showShareIcon(boolean showShare) {
        if (showShare) {
            toolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.com_icon_share_black_44, 0, 0, 0);
            toolbarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareBean != null) {
                        // The shared link is built from the launch InformationId, which is 0 when
                        // absent. The image, title, description and type come from the bean
                        // received last.
                        long id = getIntent().getLongExtra("InformationId", 0);
                        String shareUrl = "https://wap.portal.example/wx-yxk/#/info/infoDetail?type=" + id + "&shareInfo=true";
                        ShareBean shareInfo = new ShareBean(shareUrl, shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc(), shareBean.getShareType());
                        if (informationId != -1) {
                            // The statistics event is sent only when an information id was passed
                            // at launch.
                            StatisticalBurialAgent.onEvent(WebViewActivity.this, "zixun_detail_" + informationId);
                        }
                        beginShareDialog(shareInfo);
                    }
                }
            });
        } else {
            toolbarRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Applies the h5Bean sent by the page: the title, the share button and, when setColor is
     * non-empty, the toolbar colours. setColor must be a string that Color.parseColor accepts,
     * such as '#RRGGBB', or an IllegalArgumentException is thrown.
     */
    private void updateTitle() {
        toolbarMid.setText(h5Bean.getSetTitle());
        H5Bean.Share mShare = h5Bean.getShare();
        if (h5Bean.isHasShare()) {
            if (h5Bean.isBlack()) {
                toolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.com_icon_share_black_44, 0,
                        0,
                        0);
            } else {
                toolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.com_icon_share_black_44, 0,
                        0,
                        0);
            }
            toolbarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads h5Bean again, so it shares whichever bean arrived last, not
                    // the one present when the listener was set.
                    long id = getIntent().getLongExtra("InformationId", 0);
                    H5Bean.Share mShare = h5Bean.getShare();
                    String shareUrl = "https://wap.portal.example/wx-yxk/#/info/infoDetail?type=" + id + "&shareInfo=true";
                    ShareBean shareInfo = new ShareBean(shareUrl, mShare.getImgUrl(), mShare.getTitle(), mShare.getDesc(), mShare.getShareType());
                    beginShareDialog(shareInfo);
                }
            });
        } else {
            toolbarRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (!StringUtils.isEmpty(h5Bean.getSetColor())) {
            // isBlack selects white title text. Otherwise the highlight colour from the resources
            // is used.
            if (h5Bean.isBlack()) {
                toolbarMid.setTextColor(Color.WHITE);
                toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.top_icon_back, 0,
                        0,
                        0);
            } else {
                toolbarMid.setTextColor(ContextCompat.getColor(this, R.color.homepage_text_highlight_color));
                toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.top_icon_back, 0,
                        0,
                        0);
            }
            toolbar.setBackgroundColor(Color.parseColor(h5Bean.getSetColor()));
            updateStatus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 serves both the WebView file chooser and camera capture. When a chooser
        // callback was pending, it is answered (null on cancel or no data) and the method returns.
        // Only without a callback does the camera handling below run.
        if (requestCode == 1) {
            boolean fromFileChooser = null != mFilePathCallback || null != mFilePathCallbacks;
            if (null != mFilePathCallback) {
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                if (result != null) {
                    // The content Uri is resolved to a local file path and handed back as a file
                    // Uri.
                    String tempLocalFilePath = MediaUtility.getPath(getApplicationContext(), result);
                    Uri tempUri = Uri.fromFile(new File(tempLocalFilePath));
                    mFilePathCallback.onReceiveValue(tempUri);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
            }

            if (null != mFilePathCallbacks) {
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                if (result != null) {
                    String tempLocalFilePath = MediaUtility.getPath(getApplicationContext(), result);
                    Uri tempUri = Uri.fromFile(new File(tempLocalFilePath));
                    mFilePathCallbacks.onReceiveValue(new Uri[]{tempUri});
                } else {
                    mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both fields are cleared so that a later camera result with code 1 is not taken for a
            // chooser result.
            mFilePathCallback = null;
            mFilePathCallbacks = null;
            if (fromFileChooser) {
                return;
            }
        }

        // Cancelled camera or gallery results send nothing to the page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    JSONArray jsonArrayCamera = new JSONArray();

                    // uriForCamera is the output file chosen before the capture started. A null
                    // Uri still sends an empty array to the page.
                    if (uriForCamera != null) {
                        String photoCompressBase64Camera = compressPhoto(uriForCamera);

                        // Each entry is tagged as a PNG data URL that carries the Base64 text of
                        // the compressed file.
                        jsonArrayCamera.put("data:image/png;base64," + photoCompressBase64Camera);
                    }

                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The page's uploadBase64ImgfromApp receives the JSON array text
                            // inside single quotes.
                            webView.loadUrl("javascript:uploadBase64ImgfromApp('" + jsonArrayCamera.toString() + "')");
                        }
                    });
                    break;
                case 2:
                    // Request code 2 is the Matisse gallery result. Each selected image is
                    // compressed and encoded in selection order.
                    JSONArray jsonArrayGallery = new JSONArray();

                    mSelectedPhotoUriList = Matisse.obtainResult(data);
                    LogUtils.d(mSelectedPhotoUriList.get(0).toString());
                    if (mSelectedPhotoUriList != null && mSelectedPhotoUriList.size() > 0) {
                        for (Uri uri : mSelectedPhotoUriList) {
                            String photoCompressBase64Gallery = compressPhoto(uri);
                            jsonArrayGallery.put("data:image/png;base64," + photoCompressBase64Gallery);
                        }
                    }
                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            webView.loadUrl("javascript:uploadBase64ImgfromApp('" +
                                    jsonArrayGallery.toString() + "')");
                        }
                    });
                    break;
            }
        }
    }

    private long pageStartTime;

    @Override
    protected void onResume() {
        super.onResume();
        // Records the time in seconds since the epoch at which the page became visible.
        pageStartTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When Sx985MainApplication.isIsBackFrontDesk() is false, isLink is reset so that the
        // statistics request is sent again.
        if (!Sx985MainApplication.isIsBackFrontDesk()) {
            isLink = false;
            startLinkeRequest();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageStartTime > 0 && !StringUtils.isEmpty(strBurialTag)) {
        }
    }


    @Override
    protected void onStop() {
        if (mZXingView != null) {
            // Releases the scanner camera whenever the activity stops.
            mZXingView.stopCamera();
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadJs(ScanBean scanBean) {
        // Only mall scan requests act. The overlay container is shown and scanQrCode runs through
        // the permission check.
        if (scanBean.getFromWhere() == FromWhere.MallActivity) {
            mZxingRl.setVisibility(View.VISIBLE);
            scanQrCode();
        }
    }

    @SuppressLint("MissingPermission")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms to signal a scan hit.
        vibrator.vibrate(200);
    }

    @SuppressLint("NewApi")
    @Override
    public void onScanQRCodeSuccess(String result) {
        // On a hit the scanner stops and hides before the result goes to the page's codeFromJs
        // function. The callback ignores the script's return value.
        vibrate();
        mZXingView.stopSpotAndHiddenRect();
        mZxingRl.setVisibility(View.GONE);
        mZXingView.setVisibility(View.GONE);
        LogUtils.d(result);
        // 扫描结果作为转义后的字符串字面量传给js
        webView.evaluateJavascript("javascript:codeFromJs(" + JSONObject.quote(result) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Toggles the flashlight together with a hint suffix. The hint is appended once when it is
        // dark and cut off when the light returns. For example, 'Scan' becomes 'Scan' plus the
        // hint when dark, and 'Scan' again when light.
        String message = mZXingView.getScanBoxView().getTipText();
        String tipText = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!message.contains(tipText)) {
                mZXingView.openFlashlight();
                mZXingView.getScanBoxView().setTipText(message + tipText);
            }
        } else {
            if (message.contains(tipText)) {
                message = message.substring(0, message.indexOf(tipText));
                mZXingView.closeFlashlight();
                mZXingView.getScanBoxView().setTipText(message);
            }
        }

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }


    /**
     * webview调起相机
     */

    private static final JoinPoint.StaticPart scanQrCodeJoinPoint;
    private static Annotation scanQrCodeAnnotation;

    static {
        // The static join-point description of scanQrCode, used to build a fresh JoinPoint on
        // every call.
        Factory factory = new Factory("WebViewActivity.java", WebViewActivity.class);
        scanQrCodeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "scanQrCode", "com.sx985.am.webview.WebViewActivity", "", "", "", "void"), 1376);
    }

    /**
     * Calling scanQrCode does not open the scanner directly. It hands control to
     * PermissionAspect.AroundPermissionCheck with the CAMERA annotation. The aspect's proceed on
     * the join point runs scanQrCodeAroundBody through ScanQrCodeClosure.
     */
    @NeedPermission(permissions = {Manifest.permission.CAMERA})
    private void scanQrCode() {
        try {
            JoinPoint joinPoint = Factory.makeJP(scanQrCodeJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] closureState = new Object[]{this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = (new ScanQrCodeClosure(closureState)).linkClosureAndJoinPoint(69648);
            Annotation annotation = scanQrCodeAnnotation;
            if (annotation == null) {
                // The annotation is looked up by reflection on first use and then cached in the
                // static field.
                annotation = WebViewActivity.class.getDeclaredMethod("scanQrCode").getAnnotation(NeedPermission.class);
                scanQrCodeAnnotation = annotation;
            }

            aspect.AroundPermissionCheck(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // rethrow throws the Throwable unchanged, whether checked or not, so the outer throw
            // is only reached in form.
            throw rethrow(throwable);
        }
    }

    /**
     * Switches the view to QR style and sets decode hints that limit formats to the six listed,
     * try harder and decode UTF-8 text. It then shows the view and starts spotting.
     */
    static final void scanQrCodeAroundBody(WebViewActivity webViewActivity, JoinPoint joinPoint) {

        webViewActivity.mZXingView.changeToScanQRCodeStyle();
        Map<DecodeHintType, Object> hintMap = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formatList = new ArrayList<>();
        formatList.add(BarcodeFormat.QR_CODE);
        formatList.add(BarcodeFormat.DATA_MATRIX);
        formatList.add(BarcodeFormat.EAN_13);
        formatList.add(BarcodeFormat.CODE_128);
        formatList.add(BarcodeFormat.AZTEC);
        formatList.add(BarcodeFormat.MAXICODE);
        hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatList);
        hintMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hintMap.put(DecodeHintType.CHARACTER_SET, "utf-8");
        webViewActivity.mZXingView.setType(BarcodeType.CUSTOM, hintMap);
        webViewActivity.mZXingView.setVisibility(View.VISIBLE);
        webViewActivity.mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    /**
     * 调用相册
     */
    private int mMaxSelectNum;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openChoosePhoto(OpenChoosePhotoEvent openChoosePhotoEvent) {

        if (openChoosePhotoEvent.getFromWhere() == FromWhere.MallActivity) {
            // maxSelectNum arrives as a string and must parse as an integer, or a
            // NumberFormatException is thrown.
            mMaxSelectNum = Integer.valueOf(openChoosePhotoEvent.getMaxSelectNum());
            // The first option takes a photo through chooseAfterSalePhoto(0). The second picks
            // from the gallery through chooseAfterSalePhoto(1).
            DialogHelper.showEditMobileDialog(WebViewActivity.this, new DialogHelper.UadapteCommonDialogStyle() {
                @Override
                public void onUpdateStyle(View styleContentView) {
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
     * Collects any missing camera or storage permissions. On API 23 and above, if any are missing,
     * it requests all of them with code 4 (camera) or 3 (gallery), and onRequestPermissionsResult
     * resumes from there. Otherwise the action starts directly.
     */
    private void chooseAfterSalePhoto(int which) {

        hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission
                .CAMERA);
        hasWriteSdPermission = ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        hasReadSdPermission = ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE);
        String[] permissionStr = null;

        List<String> list = new ArrayList<>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CAMERA);
        }
        if (hasWriteSdPermission != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasReadSdPermission != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (list.size() > 0) {
            permissionStr = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                permissionStr[i] = list.get(i);
            }
        }

        switch (which) {
            case 0:

                if (permissionStr != null && Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissionStr, 4);
                } else {
                    // Without mounted external storage the camera option does nothing.
                    if (Environment.getExternalStorageState().equals(Environment
                            .MEDIA_MOUNTED)) {
                        // Above API 23 the output file is shared through a FileProvider content
                        // Uri. Below that, a plain file Uri is used. Either way uriForCamera keeps
                        // it for onActivityResult.
                        if (Build.VERSION.SDK_INT > 23) {
                            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            uriForCamera = FileProvider.getUriForFile(this, getPackageName() + ".provider", CropUtil.createImageStoragePath());
                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                            startActivityForResult(intent2, 1);

                        } else {
                            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                            startActivityForResult(intent2, 1);

                        }
                    }
                }
                break;
            case 1:
                if (permissionStr != null && Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissionStr, 3);
                } else {
                    Matisse.from(this)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(mMaxSelectNum)
                            .imageEngine(new GlideEngine())
                            .forResult(2);
                }
                break;
            default:
                break;
        }
    }

    private int hasCameraPermission;
    private int hasWriteSdPermission;
    private int hasReadSdPermission;
    /**
     * The output Uri of the last camera capture, read when request code 1 returns without a
     * pending chooser callback.
     */
    private Uri uriForCamera;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grants are merged into the stored fields, so permissions granted earlier still count
        // even when they were not requested this time.
        for (int i = 0; i < grantResults.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] ==
                    PackageManager.PERMISSION_GRANTED) {
                hasCameraPermission = PackageManager.PERMISSION_GRANTED;
            }
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] ==
                    PackageManager.PERMISSION_GRANTED) {
                hasWriteSdPermission = PackageManager.PERMISSION_GRANTED;
            }
            if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] ==
                    PackageManager.PERMISSION_GRANTED) {
                hasReadSdPermission = PackageManager.PERMISSION_GRANTED;
            }
        }

        // Storage read and write are required for both actions. Camera permission is required only
        // for code 4, because code 3 (gallery) passes without it.
        if (hasWriteSdPermission == PackageManager.PERMISSION_GRANTED && hasReadSdPermission == PackageManager.PERMISSION_GRANTED) {
            if (Environment.getExternalStorageState().equals(Environment
                    .MEDIA_MOUNTED)) {
                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED || requestCode == 3) {
                    switch (requestCode) {
                        case 4:

                            if (Build.VERSION.SDK_INT > 23) {
                                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                uriForCamera = FileProvider.getUriForFile(this, getPackageName() + ".provider", CropUtil.createImageStoragePath());
                                intent2.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                                startActivityForResult(intent2, 1);

                            } else {
                                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                                intent2.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                                startActivityForResult(intent2, 1);
                            }
                            break;
                        case 3:
                            Matisse.from(this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(mMaxSelectNum)
                                    .imageEngine(new GlideEngine())
                                    .forResult(2);
                            break;
                        default:
                            break;
                    }

                } else {
                    ToastDialog.showToast(getApplicationContext(), "很遗憾你把相机权限禁用了");
                }
            }
        } else {
            ToastDialog.showToast(getApplicationContext(), "很遗憾你把存储卡权限禁用了");
        }
    }

    /**
     * Resolves the Uri to a path, compresses the image with a limit of 200 and the screen size,
     * and Base64-encodes the resulting file. A null Uri gives an empty string.
     */
    private String compressPhoto(Uri photoUri) {
        String photoCompressBase64File = "";

        if (photoUri == null) {
            return photoCompressBase64File;
        }

        String mChoicePhotoFile = UriUtils.getPathFromUri(this, photoUri);
        LogUtils.d(mChoicePhotoFile);
        String compressFilePath = BitmapCompressorUtils.compressImage(this, mChoicePhotoFile, 200,
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

        photoCompressBase64File = file2Base64(compressFilePath);

        return photoCompressBase64File;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and encodes it without line breaks. A null
     * path or a missing file gives an empty string. A read error keeps the bytes read so far.
     */
    private String file2Base64(String filePath) {
        FileInputStream objFileIS = null;

        if (filePath == null) {
            return "";
        }

        try {
            objFileIS = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        ByteArrayOutputStream objByteArrayOS = new ByteArrayOutputStream();

        byte[] byteBufferString = new byte[1024];

        try {
            for (int readNum; (readNum = objFileIS.read(byteBufferString)) != -1; ) {
                objByteArrayOS.write(byteBufferString, 0, readNum);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                objFileIS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String videodata = Base64.encodeToString(objByteArrayOS.toByteArray(), Base64.NO_WRAP);
        return videodata;
    }

    /**
     * Sends at most one statistics request per isLink cycle: 'News/<InformationId>' for news
     * pages, otherwise 'Academy/<academy_id>' for academy pages. For example, news id 15 sends
     * 'News/15'. Because the news branch sets isLink first, an Intent with both flags sends only
     * the news request.
     */
    private void startLinkeRequest() {
        //统计资讯
        boolean isNewsChannel = getIntent().getBooleanExtra("news_channel", false);
        String uid = PreferencesUtils.getString(this, "userVoId");
        if (isNewsChannel && !isLink) {
            long id = getIntent().getLongExtra("InformationId", 0);
            String pageName = "News/" + id;
            isLink = true;
            LinkRequest.linkRequest(pageName, "", uid, System.currentTimeMillis());
        }
        boolean isAcademyChannel = getIntent().getBooleanExtra("academy_channel", false);
        if(isAcademyChannel && !isLink){
            String id = getIntent().getStringExtra("academy_id");
            String pageName = "Academy/" + id;
            isLink = true;
            LinkRequest.linkRequest(pageName, "", uid, System.currentTimeMillis());
        }
    }

    /**
     * Clears isLink and sends the link request again at once.
     */
    public void traceIdExpired(){
        isLink = false;
        startLinkeRequest();
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
