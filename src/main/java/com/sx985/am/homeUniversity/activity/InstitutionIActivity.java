/*
 * Shows one institution's detail page: a header with image, icon, name, feature, address, phone
 * and website, the description as HTML in a WebView, and three tabs. initView reads the
 * institution id and asks the presenter to load it. The presenter answers through setData on
 * success or showError on failure, and tapping the error view repeats the load. setData fills the
 * header, builds the tabs and only then attaches the tab listener, so the admission and major tabs
 * always find a loaded model when they open their separate web pages. onPause returns to the first
 * tab, and onDestroy tears down the WebView.
 */
package com.sx985.am.homeUniversity.activity;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.InstitutionModel;
import com.sx985.am.homeUniversity.contract.InstitutionView;
import com.sx985.am.homeUniversity.presenter.InstitutionPresenter;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.glide.ImageLoader;
import com.zenvevio.net.utils.NetworkUtils;

import java.util.HashMap;

/**
 * @describe 学校 ————> 简介   和  学校-->详情
 */
public class InstitutionIActivity extends BaseMvpActivity<InstitutionView, InstitutionPresenter> implements InstitutionView {
    /**
     * Assigned only in setData with a non-null model. The tab listener reads its two page URLs.
     */
    private InstitutionModel institutionModel;
    /**
     * -1 means the intent carried no id. It is still passed to the presenter as it is.
     */
    private int institutionId = -1;

    @BindView(R.id.xtabLaout)
    XTabLayout xtabLaout;
    @BindView(R.id.iv_school_image)
    ImageView ivSchoolImage;
    @BindView(R.id.iv_school_icon)
    ImageView ivSchoolIcon;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_school_address)
    TextView tvSchoolAddress;
    @BindView(R.id.tv_school_feature)
    TextView tvSchoolFeature;
    @BindView(R.id.tv_school_phone)
    TextView tvSchoolPhone;
    @BindView(R.id.tv_school_netaddress)
    TextView tvSchoolNetaddress;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.errorView)
    LinearLayout errorView;
    @BindView(R.id.wv_institution)
    WebView webView;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    /**
     * Selecting and reselecting both open the tab's page, so tapping the tab that is already
     * selected opens it again. Unselecting needs no action.
     */
    private XTabLayout.OnTabSelectedListener tabSelectedListener = new XTabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(XTabLayout.Tab tab) {
            openWebActiivty(tab);
        }

        @Override
        public void onTabUnselected(XTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(XTabLayout.Tab tab) {
            openWebActiivty(tab);

        }
    };

    @NonNull
    @Override
    public InstitutionPresenter createPresenter() {
        return new InstitutionPresenter();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_institution;
    }

    @Override
    public void initView() {
        toolbarMid.setText(getResources().getString(R.string.institution_detail));
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstitutionIActivity.this.finish();
            }
        });

        // Kept in a field so the retry in processClick reloads the same institution.
        institutionId = getIntent().getIntExtra("institution_id", -1);
        presenter.loadInstitutionData(this, institutionId);


    }

    @Override
    public void initListener() {
        // Registering the activity itself as listener is what brings these two clicks to
        // processClick.
        loading.setOnClickListener(this);
        errorView.setOnClickListener(this);
    }

    /**
     * Visibility changes only while the overlay is showing, so repeated calls do nothing.
     */
    public void hideLoading() {
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void processClick(View v) {
        // A tap on the error view retries the load with the stored id. A tap on the loading
        // overlay just dismisses it.
        if (v.getId() == R.id.errorView) {//加载失败，出错空白页面
            presenter.loadInstitutionData(this, institutionId);
        } else if (v.getId() == R.id.loading) {
            hideLoading();
        }


    }

    @Override
    public void setData(InstitutionModel institutionModel) {
        // A null model leaves the screen as it was, including any visible error view.
        if (institutionModel != null) {
            errorView.setVisibility(View.GONE);
            this.institutionModel = institutionModel;
            // A missing image or icon URL falls back to the placeholder resource. Otherwise the
            // same placeholder is passed as both placeholder arguments of the loader.
            if (StringUtils.isEmpty(institutionModel.getImage())) {
                ivSchoolImage.setImageResource(R.mipmap.icon_picker_photo_placeholder);
            } else {
                ImageLoader.displayImageByUrl(this, institutionModel.getImage(), ivSchoolImage, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
            }
            if (StringUtils.isEmpty(institutionModel.getIcon())) {
                ivSchoolIcon.setImageResource(R.mipmap.icon_picker_photo_placeholder);
            } else {
                ImageLoader.displayImageByUrl(this, institutionModel.getIcon(), ivSchoolIcon, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
            }
            tvSchoolName.setText(institutionModel.getAgencyName());
            // An empty feature hides its text view. The text is still set below, to that empty
            // value.
            if (TextUtils.isEmpty(institutionModel.getFeature())) {
                tvSchoolFeature.setVisibility(View.GONE);
            }
            tvSchoolFeature.setText(institutionModel.getFeature());
            // Labels are joined to the raw values, so a null address prints as "null" after the
            // label.
            tvSchoolAddress.setText("详细地址：" + institutionModel.getAddress());
            tvSchoolPhone.setText("电话：" + institutionModel.getTelephone());
            tvSchoolNetaddress.setText("网址：" + institutionModel.getWebsite());
            String[] strings = {"简介", "录取", "专业"};
            // Order matters here. Index 0 is the intro tab that onPause returns to, and
            // openWebActiivty matches these exact labels.
            xtabLaout.addTab(xtabLaout.newTab().setText("简介"));
            xtabLaout.addTab(xtabLaout.newTab().setText("录取"));
            xtabLaout.addTab(xtabLaout.newTab().setText("专业"));
            // The intro tab's content is the description shown in this screen's WebView. The other
            // two tabs open separate pages.
            initWebView(institutionModel.getDescription());
            // The listener is attached only after the model is stored and the tabs exist. Adding
            // the tabs therefore runs no listener, and every later callback finds institutionModel
            // set.
            xtabLaout.setOnTabSelectedListener(tabSelectedListener);
            xtabLaout.setClickable(false);
        }
    }

    /*修改webview的显示的内容*/
    private void initWebView(String content) {
        // Skipped entirely once onDestroy has set the field to null.
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);  //添加支持javascript脚本
            webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);  //DOM Storage

            //extraSettings
            webSettings.setAppCacheEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);//去掉表单数据处理
            webSettings.setLoadWithOverviewMode(true);
            // 接口回调
            webView.setWebChromeClient(new WebChromeClient() {

                public void onProgressChanged(WebView view, int newProgress) {
                    // Visibility is decided only when loading finishes. With no network, the
                    // WebView is hidden and the empty layout is shown; otherwise the reverse.
                    if (newProgress == 100) {
                        boolean networkConnected = NetworkUtils.isNetworkConnected(getApplicationContext());
                        if (networkConnected) {
                            webView.setVisibility(View.VISIBLE);
                            rlEmpty.setVisibility(View.GONE);
                        } else {
                            webView.setVisibility(View.GONE);
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBlockNetworkImage(false);
            // Mixed-content mode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);


            //其他设置
            webView.setWebViewClient(new WebViewClient() {

            });
            // Null or empty content shows the empty layout and loads nothing. Otherwise the HTML
            // string is loaded with no base URL and with UTF-8 encoding.
            if (TextUtils.isEmpty(content)) {
                webView.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
    }

    /*跳转到webview组件可以展示网页的界面*/
    private void openWebActiivty(XTabLayout.Tab tab) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Only the admission and major labels open a page, and the intro label matches neither.
        // The map carries the target URL and the toolbar title for the web screen.
        if (tab.getText().equals("录取")) {
            hashMap.put("webUrl", institutionModel.getScoreLineUrl());
            hashMap.put("withToolBar", "录取");
            ZmCircleApi.getInstance().jumpToWeb(hashMap);
        } else if (tab.getText().equals("专业")) {
            hashMap.put("webUrl", institutionModel.getMajorUrl());
            hashMap.put("withToolBar", "专业");
            ZmCircleApi.getInstance().jumpToWeb(hashMap);
        }

    }


    @Override
    public void showError(Throwable e) {
        // The error view becomes visible and the loading overlay goes away, so the next tap on the
        // error view retries.
        errorView.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void showContent() {

    }

    @Override
    protected void onPause() {
        super.onPause();//不能忽略掉
        // The tab-count check guards getTabAt(0), which has no tab before setData runs. Selecting
        // the intro tab opens nothing, so the page comes back with that tab selected.
        if (xtabLaout != null && xtabLaout.getTabCount() > 0) {
            xtabLaout.getTabAt(0).select();
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is paused, stopped and destroyed. Any
        // Throwable from destroy is swallowed, and the field is nulled either way, so initWebView
        // skips it afterwards. super.onDestroy runs only after this teardown.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.onPause();//要暂停一下
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            } finally {
                webView = null;
            }
        }
        super.onDestroy();
    }
}
