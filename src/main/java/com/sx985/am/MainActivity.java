/*
 * Hosts the app's four bottom tabs (home, a planning web page, a mall web page and the user
 * centre) and routes navigation requests from the rest of the app. initView builds the tab bar,
 * using downloaded footer images only when they are already on disk. initData then asks the
 * presenter for global config, an update check, the profile and unread counts, and the answers
 * come back through the MainActivityView callbacks. EventBus subscribers, registered in
 * initListener and unregistered in onDestroy, let other screens switch tabs, report login changes
 * or request pages. Link strings from pushes and H5 pages pass through realJumpPage, and entry to
 * the planning tab is gated by a login aspect plus profile and VIP checks.
 */
package com.sx985.am;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mcxiaoke.packer.helper.PackerNg;
import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.linkapi.LinkRequest;
import com.sx985.am.apiservices.linkapi.MappingType;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.CustomCommonTabLayout;
import com.sx985.am.commonview.CustomTabEntity;
import com.sx985.am.commonview.OnTabViewSelectListener;
import com.sx985.am.commonview.TabEntity;
import com.sx985.am.commonview.dialog.GoBuyVipDialog;
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.homepage.HomePageFragmentNew3;
import com.sx985.am.homepage.dialog.CompleteUserInfoDialog;
import com.sx985.am.homepage.model.ClassTypeBean;
import com.sx985.am.homepage.model.GetGlobalConfig;
import com.sx985.am.homepage.model.HomePageTab;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.homepage.model.UnReadMessageBean;
import com.sx985.am.homepage.presenter.MainActivityPresenter;
import com.sx985.am.homepage.view.MainActivityView;
import com.sx985.am.login.DownloadPicService;
import com.sx985.am.login.activity.PerfectInformationActivity;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.login.bean.WechatLoginBean;
import com.sx985.am.login.event.BackAppHomeEvent;
import com.sx985.am.login.event.GetVipEvent;
import com.sx985.am.mall.MallJumpUtils;
import com.sx985.am.mall.MallWebFragment;
import com.sx985.am.parentscourse.activity.CoursePlayActivity;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.bean.WatchStatus;
import com.sx985.am.register.bean.ResponseBean;
import com.sx985.am.update.UpdateActivity;
import com.sx985.am.update.model.CheckUpdateModel;
import com.sx985.am.update.model.ConfigurationInfoBean;
import com.sx985.am.update.model.ForceExitBean;
import com.sx985.am.usercenter.UserVipMessage;
import com.sx985.am.usercenter.firstpage.UserCenterFragment;
import com.sx985.am.utils.AndroidBug5497Workaround;
import com.sx985.am.utils.CheckUserInfoUtils;
import com.sx985.am.utils.KeyboardStateObserver;
import com.sx985.am.utils.WebViewPool;
import com.sx985.am.webview.MyWebView;
import com.sx985.am.webview.SxPlanWebFragment;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.am.webview.bean.H5CourseDetail;
import com.sx985.am.webview.bean.H5InformationAd;
import com.sx985.am.webview.bean.H5InformationDetail;
import com.sx985.am.webview.bean.H5JumpModel;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.umeng.socialize.UMShareAPI;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleEvent;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleIntent;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleParm;
import com.cyvozo.parents.am.zmcircle.personal.model.HeaderImgMessage;
import com.cyvozo.parents.am.zmcircle.util.SPUtil;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.UIInterface;
import com.zenvevio.lib.common.baseUtils.JSONUtils;
import com.zenvevio.lib.common.baseUtils.ObjectSaveUtil;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.wangyiyun.video.bean.FullScreenBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainActivityView, MainActivityPresenter> implements MainActivityView, UIInterface {

    /**
     * Join point description for checkLogin(int), built once in the static block and reused by
     * every checkLogin call to create its runtime JoinPoint.
     */
    private static JoinPoint.StaticPart checkLoginStaticPart;

    static {
        // 登录检查切面的连接点静态信息: checkLogin(int), returning void.
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        // Built in a static initializer so the descriptor exists once per class rather than once
        // per call.
        checkLoginStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkLogin", "com.sx985.am.MainActivity", "int", "position", "", "void"), 1002);
    }

    private static int flag = 1;

    /**
     * Bottom tab bar; besides drawing tabs it swaps the tab fragments into frame_fragment_content
     * through setTabData and setFragment.
     */
    CustomCommonTabLayout mTabLayout;
    FrameLayout frameFragmentContent;
    /**
     * The four tab fragments are created lazily in initTab and then kept, so a repeated initTab
     * reuses the same instances instead of building new ones.
     */
    private HomePageFragmentNew3 homePageFragment;
    private SxPlanWebFragment mSxPlanWebFragment;
    private MallWebFragment mMallWebFragment;
    private UserCenterFragment userCenterFragment;


    //空Tab配置
    private String[] emptyStr = {"", "", "", ""};
    /**
     * The titles fix the tab count at four; the icon id arrays and any URL arrays handed to
     * initTab are indexed with the same positions 0 to 3.
     */
    private String[] mTitles = {"首页", "升学规划", "升学商城", "我的"};

    //未选中图标集合
    private int[] mIconUnselectIds = {
            R.mipmap.tabbar_icon_home_n,
            R.mipmap.tabbar_icon_planning_n,
            R.mipmap.tabbar_icon_score_n,
            R.mipmap.tabbar_icon_me_n};
    //选中图标集合
    private int[] mIconSelectIds = {
            R.mipmap.tabbar_icon_home_s,
            R.mipmap.tabbar_icon_planning_s,
            R.mipmap.tabbar_icon_score_s,
            R.mipmap.tabbar_icon_me_s};

    /**
     * Filled from the footer config in showTabPic; both stay empty arrays until then.
     */
    private String[] mSelectUrls = {};
    private String[] mUnSelectUrls = {};
    /**
     * Stays true unless downLoadTabPic is called with isShowPic false and finds a file missing.
     */
    private boolean isShowAll = true;

    /**
     * Gains one entry per title on each initTab call; nothing here clears it.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the tab last actually selected, set by the select listener, switchTab and state
     * restore; it is saved across recreation and read by back handling and onResume.
     */
    private int tabIndex = 0;
    /**
     * Time of the last back press that showed the exit toast; 0 means no such press yet.
     */
    private long mExitTime = 0;
    /**
     * Guards the linkUrl extra of the current intent so it is opened only once per activity
     * instance, even though dealPushMessage runs on every onResume.
     */
    private boolean isJumpPage = true;


    /**
     * Builds the tab entities and fragments and binds them to the tab bar. selectIcon and
     * unSelectIcon must hold at least as many entries as mTitles (four), because both are indexed
     * inside the title loop. With bUpdate false the home fragment is appended first so fragment
     * positions 0 to 3 line up with the titles; with bUpdate true it is not added again and the
     * tab at tabIndex is reselected after setTabData.
     */
    private void initTab(boolean bUpdate, String tabBgUrl, final String[] selectIcon, final String[] unSelectIcon, final String selectColor, final String unSelectColor) {
        Log.i("temp", "init tab");
        // An empty URL cannot load, so the error drawable bg_tab becomes the background; a local
        // file path passed in from showTabPic gives the custom background instead.
        Glide.with(this).load(tabBgUrl).placeholder(R.drawable.bg_tab).error(R.drawable.bg_tab).crossFade().into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                mTabLayout.setBackground(resource);
            }
        });
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i], selectIcon[i], unSelectIcon[i], selectColor, unSelectColor));
        }

        if (homePageFragment == null) {
            homePageFragment = new HomePageFragmentNew3();
        }
        if (!bUpdate) {
            mFragments.add(homePageFragment);
        }

        // Planning page fragment: loading indicator on, no Sonic session, native toolbar hidden
        // and the H5 page title shown.
        if (mSxPlanWebFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("showloading", true);
            bundle.putString("webUrl", "https://plan.example/wx-yxk/#/sxPlan/indexs");
            bundle.putBoolean("SonicSession", false);
            bundle.putBoolean("hideToolBar", true);
            bundle.putBoolean("showH5Title", true);
            mSxPlanWebFragment = SxPlanWebFragment.newInstance(bundle);
        }
        mFragments.add(mSxPlanWebFragment);

        // The mall fragment uses the same bundle flags with its own address.
        if (mMallWebFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("showloading", true);
            bundle.putString("webUrl", "https://mall.example?hide_return_back=true");
            bundle.putBoolean("SonicSession", false);
            bundle.putBoolean("hideToolBar", true);
            bundle.putBoolean("showH5Title", true);
            mMallWebFragment = MallWebFragment.newInstance(bundle);
        }
        mFragments.add(mMallWebFragment);

        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }
        mFragments.add(userCenterFragment);
        // View-level selection listener that decides whether the requested tab may be shown. Tab 1
        // goes through checkLogin, which switches only when every check passes; every other tab is
        // switched at once.
        mTabLayout.setOnTabViewSelectListener(new OnTabViewSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 1) {
                    checkLogin(position);
                } else {
                    mTabLayout.setCurrentTab(position);
                }

                // currentPosition is not set here for tab 1 because checkLoginBody sets it only
                // after its checks pass; for tabs 0 and 3 a page-visit link request is sent
                // whenever the tab differs from currentPosition.
                if (currentPosition != position) {
                    if (position != 1) {
                        currentPosition = position;
                    }
                    switch (position) {
                        case 0:
                            // pageName is null when MappingType has no entry for the class, and
                            // then nothing is reported.
                            String pageName = MappingType.classStringMap.get(HomePageFragmentNew3.class);
                            if (pageName != null) {
                                String uid = PreferencesUtils.getString(MainActivity.this, "userVoId");
                                LinkRequest.linkRequest(pageName, "", uid, System.currentTimeMillis());
                            }
                            break;
                        case 3:
                            pageName = MappingType.classStringMap.get(UserCenterFragment.class);
                            if (pageName != null) {
                                String uid = PreferencesUtils.getString(MainActivity.this, "userVoId");
                                LinkRequest.linkRequest(pageName, "", uid, System.currentTimeMillis());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Fires after a tab is really selected: it records tabIndex, refreshes that fragment's
        // status bar and logs a statistics event. The user tab also reloads its data, VIP state
        // and unread counts.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabIndex = position;
                if (position == 0) {
                    homePageFragment.updateStatusBar();
                    StatisticalBurialAgent.onEvent(MainActivity.this, "home");
                } else if (position == 1) {
                    StatisticalBurialAgent.onEvent(MainActivity.this, "expert");
                    mSxPlanWebFragment.updateStatusBar();
                } else if (position == 2) {
                    mMallWebFragment.updateStatusBar();
                    StatisticalBurialAgent.onEvent(MainActivity.this, "college");
                } else if (position == 3) {
                    StatisticalBurialAgent.onEvent(MainActivity.this, "my");
                    userCenterFragment.updateStatusBar();
                    userCenterFragment.startLoadData();
                    userCenterFragment.getVip();
                    getUnReadMeaaageNum();
                }
                // The fragment is swapped in before refreshData runs for the user tab.
                mTabLayout.setFragment(position);
                if (position == 3) {
                    userCenterFragment.refreshData();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Binds entities and fragments together; both lists are expected to be in tab order, with
        // fragment i serving title i.
        mTabLayout.setTabData(mTabEntities, this, R.id.frame_fragment_content, mFragments);
        if (bUpdate) {
            mTabLayout.setFragment(tabIndex);
        }

    }

    @Override
    public String getBurialTag() {
        return "home";
    }


    /**
     * False while a push or link jump from the intent is pending, true otherwise; initData and
     * dealPushMessage set it and isShowEvent exposes it.
     */
    private boolean showEvent;

    public void setShowEvent(boolean showEvent) {
        this.showEvent = showEvent;
    }

    public boolean isShowEvent() {
        return showEvent;
    }

    public interface IBookCourseListener {
        void onBookCourseClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class
        // runs its own onCreate.
        pageJustHasActivity = false;
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(MainActivity.this);

        // While currentPosition is 2 (the mall tab), the bottom bar is hidden when the soft
        // keyboard opens and shown again when it closes; on other tabs the bar is left as it is.
        KeyboardStateObserver.setListener(this, new KeyboardStateObserver.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (currentPosition == 2) {
                    mTabLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (currentPosition == 2) {
                    mTabLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Pooled WebView borrowed in initView, kept inside the hidden rl_web_view container and handed
     * back to the pool in onDestroy; loadUrl therefore needs initView to have run first.
     */
    private MyWebView myWebView;

    public void loadUrl(String url) {
        myWebView.loadUrl(url);
    }

    @NonNull
    @Override
    public MainActivityPresenter createPresenter() {
        return new MainActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The presenter's answer arrives in getGlobalConfigSuccess.
     */
    private void loadGlobalConfig() {
        getPresenter().loadGlobalConfig();
    }


    @Override
    public void initView() {

        // currVersion holds the installed version code; checkUpdate reads the version code again
        // on its own.
        currVersion = PackageUtils.getAppVersionCode(getBaseContext());
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The home dialog flag is set back to true every time this activity is created.
        PreferencesUtils.putBoolean(this, "showHomeDialog", true);

        mTabLayout = (CustomCommonTabLayout) findViewById(R.id.frame_tab);
        frameFragmentContent = (FrameLayout) findViewById(R.id.frame_fragment_content);


        RelativeLayout rlWebView = (RelativeLayout) findViewById(R.id.rl_web_view);
        // The pooled WebView is attached but its container is hidden, so the view exists and can
        // load pages without being visible.
        myWebView = (MyWebView) WebViewPool.getInstance(this).getWebView(this);
        rlWebView.addView(myWebView);
        rlWebView.setVisibility(View.GONE);
        // The footer config saved earlier is read back; if present, showTabPic chooses between
        // custom and default tabs, otherwise the default tab bar is built straight away.
        ConfigurationInfoBean.FooterNavigation footerNavigation = (ConfigurationInfoBean.FooterNavigation) ObjectSaveUtil.readObject(this, "configuration_foot_info");
        if (footerNavigation != null) {
            showTabPic(footerNavigation);
        } else {
            initTab(false, "", emptyStr, emptyStr, "", "");
        }


        // Only the guide builder is made here; guideController, when set, is removed in onPause.
        guideBuilder = NewbieGuide.with(this);


    }

    @Override
    public void initListener() {
        // Pairs with the unregister call in onDestroy; every @Subscribe method below runs on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backAppHome(BackAppHomeEvent event) {
        mTabLayout.setCurrentTab(0);
    }

    /**
     * Routes requests from the circle module by event name: relogin, a user's personal page, a web
     * page, or an expert's page. The user id is read as a String for the personal page but as an
     * int for the expert page, so senders must put the matching type in params. The expert
     * activity is started with FLAG_ACTIVITY_NEW_TASK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleEventBus(ZmCircleEvent event) {
        if (event.eventName.equals(ZmCircleParm.CIRCLE_PARM_GOTO_LOGIN.getName())) {
            Sx985MainApplication.reLogin(2);
        } else if (event.eventName.equals(ZmCircleParm.CIRCLE_PARM_GOTO_MY_HOMEPAGE.getName())) {
            HashMap<String, Object> hashMap = event.params;
            String strUserId = (String) hashMap.get(ZmCircleIntent.CIRCLE_INTENT_USER_ID.getIntentName());
            UserCenterFragment.jumpPersonalHomePage(this, strUserId);
        } else if (event.eventName.equals(ZmCircleParm.CIRCLE_PARM_GOTO_WEB.getName())) {
            String webUrl = (String) event.params.get("webUrl");
            String withToolBar = (String) event.params.get("withToolBar");
            // Uses the three-argument jumpPage, which opens the URL directly without scheme checks
            // and sends withToolBar as the title.
            jumpPage(webUrl, withToolBar, "");
        } else if (event.eventName.equals(ZmCircleParm.CIRCLE_PARM_GOTO_EXPERTS_HOMEPAGE.getName())) {
            HashMap<String, Object> hashMap = event.params;
            int userId = (int) hashMap.get(ZmCircleIntent.CIRCLE_INTENT_USER_ID.getIntentName());
            Bundle bundle = new Bundle();
            bundle.putInt("expertsId", userId);
            Intent intent = new Intent(this, ExpertsPersonalPageActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLoginStatus(LoginStatus loginStatus) {

        userCenterFragment.updateData(loginStatus);
        homePageFragment.updateData(loginStatus);
        loadGlobalConfig();
        getUnReadMeaaageNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forceExit(ForceExitBean forceExitBean) {
        System.exit(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPersonalInfo(HeaderImgMessage headerImgMessage) {
        userCenterFragment.personalInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTab(HomePageTab homePageTab) {
        tabIndex = homePageTab.getTabIdx();
        mTabLayout.setCurrentTab(tabIndex);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindWechat(WechatLoginBean wechatLoginBean) {
        String uid = PreferencesUtils.getString(getApplicationContext(), "userVoId");
        String unionId = wechatLoginBean.getUnionid();
        int userType = Integer.valueOf(PreferencesUtils.getInt(getApplicationContext(), "userType"));
        NetworkWrapperAppLib.bindWechat(uid, unionId, userType, new ZMSx985Subscriber<ResponseBean>(true) {
            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {

            }

            @Override
            protected void onResponseCode(int responseCode) {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetworkError) throws Exception {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void courseWatchStatus(WatchStatus status) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void courseRefresh(CourseDetailBean.LessonsVOListBean bean) {
    }

    /**
     * Common sink for H5JumpModel posts, including those sent by gotoInformationDetail; every
     * field is handed to realJumpPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void H5Jump(H5JumpModel h5JumpModel) {
        jumpPageWithPageTag(h5JumpModel.getJumpUrl(), h5JumpModel.getTitle(), h5JumpModel.getPageTag(), h5JumpModel.getInfoTitle(), h5JumpModel.isUseCache(), h5JumpModel.getId());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fullScreenPlay(FullScreenBean fullScreenBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGlobalConfig(GetGlobalConfig getGlobleConfig) {
        loadGlobalConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoAd(H5InformationAd ad) {
        jumpPage(ad.getLink(), ad.getTitle());
    }

    /**
     * A non-numeric info id is dropped silently: "42" opens detail 42, while "42x" throws
     * NumberFormatException and nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoInformationDetail(H5InformationDetail detail) {
        try {
            long infoId = Long.parseLong(detail.getInfoId());
            gotoInformationDetail(this, detail.getInfoTitle(), infoId);
        } catch (NumberFormatException e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoCourseDetail(H5CourseDetail h5CourseDetail) {

        getPresenter().getCourseType(h5CourseDetail.getId());

    }

    /**
     * Startup requests: global config, showEvent reset to true (dealPushMessage may later set it
     * false), the update check, the profile fetch and the unread counts.
     */
    @Override
    public void initData() {
        loadGlobalConfig();
        setShowEvent(true);
        checkUpdate();

        uploadFirstStart();
        checkUserInfoIntegrated();
        getUnReadMeaaageNum();
    }

    /**
     * Asks only when logged in and a userType string is stored; that string must parse as an
     * integer or Integer.valueOf throws. The result arrives in onGetVipSuccess or onGetVipFailed.
     */
    public void getVip() {
        if (LoginUtils.getInstance().isLogin() && !TextUtils.isEmpty(PreferencesUtils.getString(getApplicationContext(), "userType"))) {
            getPresenter().getVip(Integer.valueOf(PreferencesUtils.getString(getApplicationContext(), "userType")));
        }
    }

    /**
     * Logged in, the presenter fetches counts and reports through getUnReadMessageSuccess,
     * setUnReadQuesitonMessage and setMyTabRed. Logged out, the red dot and both counts are
     * cleared locally; the null checks skip whichever of the bar or the fragment is not yet set.
     */
    public void getUnReadMeaaageNum() {
        if (Sx985MainApplication.isLogin()) {
            getPresenter().getUnRead();
        } else {
            if (mTabLayout != null) {
                mTabLayout.showMessage(false);
            }
            if (userCenterFragment != null) {
                userCenterFragment.showMessageNum(0);
                userCenterFragment.showQuestionNum(0);
            }
        }
    }

    /**
     * The profile is fetched only when logged in; getUserInfoSuccess then caches its class, grade,
     * school and province.
     */
    private void checkUserInfoIntegrated() {
        if (Sx985MainApplication.isLogin()) {
            getPresenter().getUserInfo();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent() inside dealPushMessage sees this new intent
        // rather than the one that launched the activity.
        setIntent(intent);
        super.onNewIntent(intent);
        dealPushMessage(intent);

        if (intent != null) {
            // APIUPDATE asks for an upgrade prompt built from the version, size and URL stored by
            // checkUpdateSuccess; without a stored URL and version only a toast is shown.
            boolean bApiUpdate = intent.getBooleanExtra("APIUPDATE",
                    false);
            if (bApiUpdate) {
                String strVersionNum = PreferencesUtils.getString(
                        getApplicationContext(), "versionNum");
                String strUrl = PreferencesUtils.getString(
                        getApplicationContext(), "updateUrl");
                String strAppSize = PreferencesUtils.getString(
                        getApplicationContext(), "appSpace");
                if (!StringUtils.isEmpty(strUrl)
                        && !StringUtils.isEmpty(strVersionNum)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("versionNum", strVersionNum);
                    bundle.putString("appSpace", strAppSize);
                    bundle.putString("updateData", "功能更新需要升级版本");
                    bundle.putString("updateUrl", strUrl);
                    bundle.putInt("minfouceUpdate", 0);
                    Intent intent2 = new Intent();
                    intent2.setClass(this, UpdateActivity.class);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                } else {
                    ToastDialog.showToast(getApplicationContext(),
                            "该功能需要升级版本，才能正常使用");
                }
            }
        }
    }

    /**
     * Handles two jump sources in turn. A push_ZM_Message JSON string wins: its link_url and
     * link_title are opened and the extra is blanked, so a later call such as the one in onResume
     * does not open it again. Otherwise a plain linkUrl extra on the current intent is opened
     * once, guarded by isJumpPage. showEvent is false whenever either kind of link is present, and
     * true when the current intent carries neither.
     */
    private void dealPushMessage(Intent intent) {

        if (intent != null) {
            String pushMessage = intent.getStringExtra("push_ZM_Message");
            if (!StringUtils.isEmpty(pushMessage)) {
                setShowEvent(false);
                Log.e("pushMessage ======= " + pushMessage);
                String linkUrl = JSONUtils.getString(pushMessage, "link_url", "");
                String title = JSONUtils.getString(pushMessage, "link_title", "");
                Log.e("linkUrl =======  title ==== " + linkUrl);
                intent.putExtra("push_ZM_Message", "");
                jumpPage(linkUrl, title);

            } else if (getIntent() != null) {
                String linkUrl = getIntent().getStringExtra("linkUrl");
                String title = getIntent().getStringExtra("title");
                if (!StringUtils.isEmpty(linkUrl)) {
                    setShowEvent(false);
                    if (isJumpPage) {
                        jumpPage(linkUrl, title);
                        isJumpPage = false;
                    }
                } else {
                    setShowEvent(true);
                }
            }
        }
    }

    /**
     * Sends the channel name, resolved by PackerNg with the UMENG_CHANNEL meta-data as the
     * default, and the version code as a string; checkUpdateSuccess or checkUpdateFailed receives
     * the answer.
     */
    private void checkUpdate() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("channelName", PackerNg.getMarket(MainActivity.this, PackageUtils.getAppMetaData(this, "UMENG_CHANNEL")));
        parms.put("versionCode", "" + PackageUtils.getAppVersionCode(this));
        getPresenter().checkUpdateApk(parms);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("position");
            mTabLayout.setCurrentTab(tabIndex);
            Log.d("comareToDatecomareToDate", tabIndex + "／" + "flag=" + tabIndex);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", tabIndex);
        Log.d("comareToDatecomareToDate", mTabLayout.getCurrentTab() + "／／／" + "flag=" + tabIndex);
    }

    @Override
    protected void onDestroy() {
        // Returns the pooled WebView and unregisters from EventBus before the base teardown runs;
        // the share API is released last.
        WebViewPool.getInstance(this).destory(this, myWebView);
        EventBus.getDefault().unregister(this);
        if (completeUserInfoDialog != null) {
            completeUserInfoDialog.dismiss();
            completeUserInfoDialog = null;
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tabIndex == 2) {
                if (mMallWebFragment != null) {
                    boolean b = mMallWebFragment.handleBack();
                    if (!b) {
                        exit();
                    }
                } else {
                    exit();
                }
            } else {
                exit();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Double-press exit. For example, a first press at time T shows the toast and stores T. A
     * second press at T+1500 ms falls within 2000 ms, so the trace id preference is removed, the
     * WebView pool shuts down and the activity finishes. A second press at T+2500 ms only shows
     * the toast again and restarts the window.
     */
    private void exit() {
        //如果两次按键时间间隔大于2000毫秒，则不退出
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            toast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();//更新mExitTime
        } else {
            PreferencesUtils.remove(getApplicationContext(), "link_api_trace_id");
            WebViewPool.getInstance(this).quitApp();
            //否则退出程序
            finish();
            return;
        }
    }


    @Override
    public void checkUpdateSuccess(CheckUpdateModel checkUpdateModel) {

        if (checkUpdateModel == null) {
            return;
        }

        if (checkUpdateModel.isUpdate()) {
            if (!homePageFragment.isInviteDialogShow()) {

                Log.e("debugstart", "show upgrade");
                PreferencesUtils.putString(getApplicationContext(), "versionNum", checkUpdateModel.getNewVersion());
                PreferencesUtils.putString(getApplicationContext(), "appSpace", checkUpdateModel.getTargetSize());
                PreferencesUtils.putString(getApplicationContext(), "updateUrl", checkUpdateModel.getApkUrl());
                Bundle bundle = new Bundle();
                bundle.putString("versionNum", checkUpdateModel.getNewVersion());
                bundle.putString("appSpace", checkUpdateModel.getTargetSize());
                bundle.putString("updateData", checkUpdateModel.getUpdateLog());
                bundle.putString("updateUrl", checkUpdateModel.getApkUrl());
                bundle.putInt("minfouceUpdate", checkUpdateModel.getMinForceUpdate());
                Intent intent = new Intent();
                intent.setClass(this, UpdateActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void checkUpdateFailed() {

    }


    /**
     * Installed version code, captured in initView.
     */
    private int currVersion;


    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Gathers every unselected image, every selected image and the background into one list, then
     * starts a download for each file not yet present under TAB_PIC_PATH, where the file name is
     * the raw string from the config. Files already on disk are left as they are.
     */
    private void downLoadTabPic(ConfigurationInfoBean.FooterNavigation footerNavigation, boolean isShowPic) {
        ArrayList<String> tabList = new ArrayList<>();
        for (int i = 0; i < footerNavigation.getImages().size(); i++) {
            tabList.add(footerNavigation.getImages().get(i));
        }
        for (int i = 0; i < footerNavigation.getSubImages().size(); i++) {
            tabList.add(footerNavigation.getSubImages().get(i));
        }
        tabList.add(footerNavigation.getBackground());
        for (int i = 0; i < tabList.size(); i++) {
            File welPic = new File(DownloadPicService.TAB_PIC_PATH + tabList.get(i));
            if (!welPic.exists()) {
                DownloadPicService.startDownloadSingleImg(this, tabList.get(i), DownloadPicService.TAB_PIC_PATH);
                if (!isShowPic) {
                    isShowAll = false;
                }
            } else {
                Log.e("targetUrl =  tab  =----- 存在");
            }
        }
    }

    /**
     * Custom tabs need the background file on disk; the icon files may still be downloading. The
     * images lists must each hold at least four entries, and colours index 1 is the selected
     * colour while index 0 is the unselected one. For example, on the first launch after the
     * config is saved the background is missing, so downloads start and default tabs are used; a
     * later launch finds the file and shows the custom bar.
     */
    private void showTabPic(ConfigurationInfoBean.FooterNavigation footerNavigation) {
        downLoadTabPic(footerNavigation, true);
        if (isShowAll) {
            File welPic = new File(DownloadPicService.TAB_PIC_PATH + footerNavigation.getBackground());
            if (welPic.exists()) {
                mUnSelectUrls = footerNavigation.getImages().toArray(new String[footerNavigation.getImages().size()]);
                mSelectUrls = footerNavigation.getSubImages().toArray(new String[footerNavigation.getSubImages().size()]);
                initTab(false, DownloadPicService.TAB_PIC_PATH + footerNavigation.getBackground(), mSelectUrls, mUnSelectUrls, footerNavigation.getColors().get(1), footerNavigation.getColors().get(0));
            } else {
                initTab(false, "", emptyStr, emptyStr, "", "");
            }
        } else {
            initTab(false, "", emptyStr, emptyStr, "", "");
        }
    }

    @Override
    public void getGlobalConfigSuccess(GetGlobalConfig GlobleConfig) {
        SPUtil.putString(this, "SCHOOL_URL", GlobleConfig.getSchoolUrl());
        SPUtil.putString(this, "USER_PRIVATE_PROTOCOL_URL", GlobleConfig.getUserPrivateUrl());
        SPUtil.putString(this, "INFORMATION_DETAIL_URL", GlobleConfig.getInformationDetailUrl());
    }

    @Override
    public void getUserInfoSuccess(MyPersonalInfo myPersonalInfo) {
        //班级
        if (myPersonalInfo != null) {
            if (!TextUtils.isEmpty(myPersonalInfo.getClassName())) {
                PreferencesUtils.putString(getApplicationContext(), "user_class_name", myPersonalInfo.getClassName());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_class_name");
            }
            //年级
            if (myPersonalInfo.getGradeId() != null && myPersonalInfo.getGradeId() > 0) {
                // gradeId is turned into a string and back into an int; only positive ids are
                // stored.
                PreferencesUtils.putInt(getApplicationContext(), "user_grade_id", Integer.valueOf(myPersonalInfo.getGradeId() + ""));
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_grade_id");
            }
            //学校
            if (!TextUtils.isEmpty(myPersonalInfo.getTitle()) && !myPersonalInfo.getTitle().equals("您还未选择学校")) {
                PreferencesUtils.putString(getApplicationContext(), "user_school", myPersonalInfo.getTitle());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "user_school");
            }
            if (!TextUtils.isEmpty(myPersonalInfo.getLabels()) && !myPersonalInfo.getLabels().equals("您还未选择区域")) {
                PreferencesUtils.putString(getApplicationContext(), "userProvince", myPersonalInfo.getLabels().split(",")[0].trim());
            } else {
                PreferencesUtils.remove(getApplicationContext(), "userProvince");
            }
        }
    }

    @Override
    public void getUnReadMessageSuccess(UnReadMessageBean unReadMessageBean) {
        if (unReadMessageBean != null) {
            if (userCenterFragment != null) {
                userCenterFragment.showMessageNum(unReadMessageBean.getUnReadNum());
            }
        }
    }

    @Override
    public void setUnReadQuesitonMessage(UnReadMessageBean unReadMessageBean) {
        if (unReadMessageBean != null) {
            if (userCenterFragment != null) {
                userCenterFragment.showQuestionNum(unReadMessageBean.getUnReadNum());
            }
        }
    }

    @Override
    public void setMyTabRed(Boolean isShow) {
        mTabLayout.showMessage(isShow);
    }

    @Override
    public void onGetVipSuccess(VipBean vipBean) {
        if (vipBean.isIsVIP()) {
            PreferencesUtils.putInt(getApplicationContext(), "is_vip", 1);
            PreferencesUtils.putInt(getApplicationContext(), "vip_grade", vipBean.getGrade());
        } else {
            PreferencesUtils.putInt(getApplicationContext(), "is_vip", 0);
        }

        EventBus.getDefault().post(new GetVipEvent());

    }

    @Override
    public void onGetVipFailed(boolean isNetError) {
        if (isNetError) {
            ToastDialog.show(getApplicationContext(), R.string.net_err_get_vip);
        }
    }

    @Override
    public void getCourseTypeSuccess(List<ClassTypeBean> classTypeBeans) {
        if (classTypeBeans != null && classTypeBeans.size() > 0) {
            ClassTypeBean bean = classTypeBeans.get(0);
            String cid = bean.getId() + "";
            if (bean.getCommodityType() == 1) {
                gotoCourseDetail(cid);
            } else if (bean.getCommodityType() == 2) {
                gotoTextCourseDetail(cid);
            }
        }
    }

    /**
     * Dismissed and cleared in onDestroy when set.
     */
    private CompleteUserInfoDialog completeUserInfoDialog;

    /**
     * Keeps the page tag, info title, cache flag and id given by the caller, unlike the jumpPage
     * overloads.
     */
    public void jumpPageWithPageTag(String linkUrl, String strTitle, String strTag, String infoTitle, boolean useCache, long id) {
        realJumpPage(linkUrl, strTitle, strTag, infoTitle, useCache, id);
    }

    /**
     * id -1 means there is no information id, so InformationId is not added to the intent.
     */
    public void jumpPage(String linkUrl, String strTitle) {
        realJumpPage(linkUrl, strTitle, "", "", false, -1);
    }

    public void jumpPage(String linkUrl, String strTitle, boolean hideToolbar, boolean showH5Title) {
        realJumpPage(linkUrl, strTitle, "", "", false, -1, hideToolbar, showH5Title);
    }


    /**
     * Opens the URL in WebViewActivity directly, with no scheme check and no loading flag;
     * strTitle is sent as withToolBar.
     */
    public void jumpPage(String linkUrl, String strTitle, String strTag) {

        Intent intent = new Intent(this,
                WebViewActivity.class);
        if (!StringUtils.isEmpty(strTag)) {
            intent.putExtra("BurialTag", strTag);
        }
        intent.putExtra("webUrl", linkUrl);
        if (!StringUtils.isEmpty(strTitle)) {
            intent.putExtra("withToolBar", strTitle);
        }
        startActivity(intent);
    }

    private void realJumpPage(String linkUrl, String strTitle, String strTag, String infoTitle, boolean useCache, long id) {
        String toclz = linkUrl;
        if (!StringUtils.isEmpty(toclz)) {
            if (toclz.startsWith("shengxue://")) {
                String s1 = "shengxue://infomationDetail?id=";
                if (toclz.startsWith(s1)) {
                    String s = toclz.substring(s1.length());
                    try {
                        long infoId = Long.parseLong(s);
                        gotoInformationDetail(this, infoTitle, infoId);
                    } catch (NumberFormatException e) {

                    }
                } else {
                    String s2 = "shengxue://lessonDetail?id=";
                    if (toclz.startsWith(s2)) {
                        // The course id is passed on unparsed; gotoTextCourseDetail later rejects
                        // ids that are not numeric.
                        String cid = toclz.substring(s2.length());
                        getPresenter().getCourseType(cid);
                    }
                }
            } else {
                if (toclz.startsWith("http://")
                        || toclz.startsWith("https://")) {
                    Intent intent = new Intent(this,
                            WebViewActivity.class);
                    intent.putExtra("news_channel", true);
                    intent.putExtra("showloading", true);
                    if (!StringUtils.isEmpty(strTag)) {
                        intent.putExtra("BurialTag", strTag);
                    }
                    intent.putExtra("webUrl", toclz);
                    if (!StringUtils.isEmpty(strTitle)) {
                        intent.putExtra("withToolBar", strTitle);
                    }

                    if (!StringUtils.isEmpty(infoTitle)) {
                        intent.putExtra("InformationTitle", infoTitle);
                    }

                    // -1 is the no-id value the jumpPage overloads pass.
                    if (id != -1) {
                        intent.putExtra("InformationId", id);
                    }

                    if (useCache) {
                        intent.putExtra("SonicSession", useCache);
                    }

                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Same routing as the six-argument version, but the web screen also gets hideToolBar and
     * showH5Title when they are true, and it does not get news_channel.
     */
    private void realJumpPage(String linkUrl, String strTitle, String strTag, String infoTitle, boolean useCache, long id, boolean hideToolbar, boolean showH5Title) {
        String toclz = linkUrl;
        if (!StringUtils.isEmpty(toclz)) {
            if (toclz.startsWith("shengxue://")) {
                String s1 = "shengxue://infomationDetail?id=";
                if (toclz.startsWith(s1)) {
                    String s = toclz.substring(s1.length());
                    try {
                        long infoId = Long.parseLong(s);
                        gotoInformationDetail(this, infoTitle, infoId);
                    } catch (NumberFormatException e) {

                    }
                } else {
                    String s2 = "shengxue://lessonDetail?id=";
                    if (toclz.startsWith(s2)) {
                        String cid = toclz.substring(s2.length());
                        getPresenter().getCourseType(cid);
                    }
                }
            } else {
                if (toclz.startsWith("http://")
                        || toclz.startsWith("https://")) {
                    Intent intent = new Intent(this,
                            WebViewActivity.class);
                    intent.putExtra("showloading", true);
                    if (!StringUtils.isEmpty(strTag)) {
                        intent.putExtra("BurialTag", strTag);
                    }
                    intent.putExtra("webUrl", toclz);
                    if (!StringUtils.isEmpty(strTitle)) {
                        intent.putExtra("withToolBar", strTitle);
                    }

                    if (!StringUtils.isEmpty(infoTitle)) {
                        intent.putExtra("InformationTitle", infoTitle);
                    }

                    if (id != -1) {
                        intent.putExtra("InformationId", id);
                    }

                    if (useCache) {
                        intent.putExtra("SonicSession", useCache);
                    }
                    if (hideToolbar) {
                        intent.putExtra("hideToolBar", hideToolbar);
                    }
                    if (showH5Title) {
                        intent.putExtra("showH5Title", showH5Title);
                    }
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Guarded entry to the planning tab. A join point for this call is built from the static part
     * and the aspect's before advice runs; loginAround then receives a closure over the activity,
     * position and join point and decides whether the body runs. Any throwable is handed to
     * afterThrowing and rethrown unchanged.
     */
    @CheckLogin
    private void checkLogin(int position) {
        // Conversions.intObject boxes position for the join point's argument list.
        JoinPoint point = Factory.makeJP(checkLoginStaticPart, this, this, Conversions.intObject(position));
        try {
            CheckLoginAspect.aspectOf().before(point);
            Object[] state = {this, Conversions.intObject(position), point};
            // 由登录检查切面决定是否执行方法体
            CheckLoginAspect.aspectOf().loginAround(new MainActivityCheckLoginClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            CheckLoginAspect.aspectOf().afterThrowing(e);
            // The throw keyword only satisfies the compiler's flow check; sneakyRethrow itself
            // always throws.
            throw sneakyRethrow(e);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static bridge taking the activity, position and join point and running the real body; the
     * join point is not used.
     */
    static final void checkLogin_aroundBody(MainActivity activity, int position, JoinPoint point) {
        activity.checkLoginBody(position);
    }

    /**
     * Shows the tab at position only if the profile is complete, is_vip is 1 and the VIP
     * privileges contain id 2. An incomplete profile brings up the fill-in dialog; a non-VIP user,
     * or a VIP lacking that privilege, sees the buy-VIP dialog. currentPosition changes only on
     * success, which is why the view listener leaves it alone for tab 1.
     */
    private void checkLoginBody(int position) {
        if (CheckUserInfoUtils.checkUserInfoIsComplete(getApplicationContext())) {
            if (PreferencesUtils.getInt(getApplicationContext(), "is_vip") == 1) {
                boolean isHavePre = UserVipMessage.getInstance().isContainsId(2);
                if (isHavePre) {
                    if (mTabLayout != null) {
                        currentPosition = position;
                        mTabLayout.setCurrentTab(position);
                    }
                } else {
                    showBuyVipDialog();
                }

            } else {
                showBuyVipDialog();
            }
        } else {
            showPerfectInfoDialog();
        }


    }


    /**
     * cid is passed on as a string extra without any validation.
     */
    private void gotoCourseDetail(String cid) {
        Intent intent = new Intent(this, CoursePlayActivity.class);
        intent.putExtra("id", cid);
        startActivity(intent);
    }

    /**
     * Parsing only checks cid: the extra is written back as the string of the parsed int, so "007"
     * becomes "7", and any parse failure opens nothing.
     */
    private void gotoTextCourseDetail(String cid) {
        try {
            int id = Integer.parseInt(cid);
            Intent intent = new Intent(this, TextCourseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + id);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a web URL from the stored detail root plus the id; for example, root R and id 123
     * give R123, with page tag zixun_detail_123. The model is posted on EventBus, where H5Jump
     * picks it up. With no stored root the URL is empty, and realJumpPage ignores it.
     */
    public static void gotoInformationDetail(Context context, String title, long id) {
        String urlRoot = SPUtil.getString(context, "INFORMATION_DETAIL_URL", "");
        H5JumpModel h5JumpModel = new H5JumpModel();
        h5JumpModel.setTitle("");
        h5JumpModel.setInfoTitle(title);
        if (!StringUtils.isEmpty(urlRoot)) {
            h5JumpModel.setJumpUrl(urlRoot + id);
        } else {
            h5JumpModel.setJumpUrl("");
        }
        h5JumpModel.setPageTag("zixun_detail_" + id);
        h5JumpModel.setUseCache(false);
        h5JumpModel.setId(id);
        EventBus.getDefault().post(h5JumpModel);
    }

    private void uploadFirstStart() {
        PreferencesUtils.getBoolean(this, "firstStart", true);
    }


    /**
     * Tab position used by the page-visit reports and the keyboard handling; the view select
     * listener changes it for tabs other than 1, and checkLoginBody changes it for tab 1.
     */
    private int currentPosition = 0;

    @Override
    public void onPause() {
        super.onPause();
        if (guideController != null) {
            guideController.remove();
            guideController = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dealPushMessage(intent);
        getUnReadMeaaageNum();
        if (homePageFragment != null) {
            homePageFragment.getHomePageDialog();
            if (tabIndex == 0) {
                homePageFragment.calculatingTime();
            }
        }
        getVip();
        if (!Sx985MainApplication.isSpecialTreatment()) {
            linkRequest();
        } else {
            Sx985MainApplication.setIsSpecialTreatment(false);
        }
    }


    /**
     * Sizes a placeholder view to the status bar height on API 19 and later and hides it below
     * that; the view's layout params must be LinearLayout.LayoutParams.
     */
    public static void setFakeTitle(LinearLayout view) {

        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.getContext());
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.height = statusBarHeight;
            view.setLayoutParams(lp);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to UMShareAPI, which needs them to finish its share and auth flows.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Cancelable dialog whose right button opens PerfectInformationActivity.
     */
    private void showPerfectInfoDialog() {
        new AlertFragmentDialog.Builder(this)
                .setContentViewId(R.layout.alert_perfect_info)
                .setContent(getString(R.string.perfect_info_content))
                .setCancel(true)
                .setLeftBtnText("取消")
                .setRightBtnText("去填写")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        Intent intent = new Intent(MainActivity.this, PerfectInformationActivity.class);
                        startActivity(intent);
                    }
                })
                .build();
    }


    /**
     * Not cancelable; the right button opens the mall's VIP page with a source tag.
     */
    private void showBuyVipDialog() {
        new GoBuyVipDialog.Builder(this)
                .setCancel(false)
                .setRightCallBack(new GoBuyVipDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        MallJumpUtils.jumpToMall(MainActivity.this, "/profile/vip?origin=点击升学规划");
                    }
                }).build();
    }


    /**
     * Public hook that resends the page-visit report for the current tab.
     */
    public void traceIdExpired() {
        linkRequest();
    }

    private void linkRequest() {
        // Only the home tab (0) and the user tab (3) report; other positions send nothing.
        switch (currentPosition) {
            case 0:
                String pageName = MappingType.classStringMap.get(HomePageFragmentNew3.class);
                if (pageName != null) {
                    String uid = PreferencesUtils.getString(this, "userVoId");
                    LinkRequest.linkRequest(pageName, "", uid, System.currentTimeMillis());
                }
                break;
            case 3:
                pageName = MappingType.classStringMap.get(UserCenterFragment.class);
                if (pageName != null) {
                    String uid = PreferencesUtils.getString(this, "userVoId");
                    LinkRequest.linkRequest(pageName, "", uid, System.currentTimeMillis());
                }
                break;
        }
    }


    /**
     * Created in initView; guideController holds a shown guide and is removed in onPause.
     */
    private Builder guideBuilder;
    private Controller guideController;
    private int guidePosition = 1;


}
