/*
 * Home screen fragment that loads the feed through HomePagePresenter and shows it in a
 * RecyclerView inside a pull-to-refresh layout. Banner, service-entry and feed clicks go to web
 * pages, activities or EventBus tab switches. Login-guarded actions (checkLogin,
 * checkLoginBefore2Ins, goAhead) pack their arguments into closures and hand them to
 * CheckLoginAspect.loginAround, which decides whether the matching static body runs. Those bodies
 * either fetch the user's province through the presenter, which reports back through
 * jumpToUniDetail or jumpToServiceH5, or force a re-login. It also decides, from preferences and a
 * cached ad-window config, when to show the full-screen ad dialog and the invite dialog.
 * initListener uses the adapter created in initView, and the EventBus registration made in
 * initView is undone in onDestroy.
 */
package com.sx985.am.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.dialog.HomePageDialog;
import com.sx985.am.commonview.dialog.HomePageInviteBookDialog;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homeexperts.activity.InterlocutionDetailActivity;
import com.sx985.am.homeexperts.model.QuestionDeleteBean;
import com.sx985.am.homepage.adpater.HomePageAdapter;
import com.sx985.am.homepage.adpater.OnItemListener;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.homepage.model.HomePageTab;
import com.sx985.am.homepage.model.InviteFlowBean;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.homepage.presenter.HomePagePresenter;
import com.sx985.am.information.activity.InformationActivity;
import com.sx985.am.login.DownloadPicService;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.update.model.ConfigurationInfoBean;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.base.Ibase.OnAskMoreListener;
import com.zenvevio.lib.common.baseUtils.FileUtils;
import com.zenvevio.lib.common.baseUtils.ObjectSaveUtil;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.glide.GlideRoundTransform;
import com.zenvevio.lib.common.log.Log;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * contentView is the SwipeRefreshLayout, so pull gestures arrive in onRefresh and
 * setRefreshing(false) in showContent or showError stops the spinner.
 */
public class HomePageFragment extends BaseMvpLceFragment<SwipeRefreshLayout, HomePageBean, HomePageView, HomePagePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, HomePageView {
    /**
     * Static join point descriptors are built once in the static initializer and reused by every
     * call to goAhead, checkLogin and checkLoginBefore2Ins to build that call's runtime join
     * point.
     */
    private static JoinPoint.StaticPart goAheadPart;
    private static JoinPoint.StaticPart checkLoginPart;
    private static JoinPoint.StaticPart checkLoginBefore2InsPart;

    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.iv_online)
    ImageView ivOnLine;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.iv_try_free)
    ImageView ivTryFree;

    @BindView(R.id.ll_padding)
    LinearLayout rlPadding;
    @BindView(R.id.view_bottom)
    View viewBottom;

    private HomePageAdapter mHomePageAdapter;
    private boolean isShowFloatBtn;
    /**
     * Set when a load fails and cleared when content shows; handleReloadErrMsg returns true only
     * while it is false.
     */
    private boolean bReloadError = false;
    private int lastY = 0;
    boolean scrollviewDown = false;
    private boolean moveToRight = false;
    /**
     * isHidden and isPaused are both read in the invite image callback, which opens the dialog
     * only when both are false.
     */
    private boolean isHidden;
    private boolean isPaused;
    /**
     * Set true in initView before updateStatusBar, so the coloured status-bar branch is taken from
     * then on.
     */
    private boolean hasShowTitle = false;
    /**
     * True from onRefresh until the next setData or showError, so only the data from a
     * pull-to-refresh is handed to the adapter with true; a type 4 item click also clears it.
     */
    private boolean needRefesh = false;

    /**
     * Kept so isInviteDialogShow can ask whether the invite dialog is still on screen.
     */
    private HomePageInviteBookDialog inviteBookDialog;
    /**
     * Last config passed to checkInviteFlow, replayed from onResume and onHiddenChanged so an
     * invite skipped while paused or hidden can still appear.
     */
    private InviteFlowBean inviteFlowBean;
    private HomePageDialog homePageDialog;

    private MainActivity.IBookCourseListener bookCourseListener;

    static {
        // Runs once when the class loads, so the static parts exist before any guarded method
        // builds a join point from them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomePageFragment.java", HomePageFragment.class);
        goAheadPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goAhead", "com.sx985.am.homepage.view.HomePageFragment", "java.lang.String",
                "suffix", "", "void"), 386);
        checkLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkLogin", "com.sx985.am.homepage.view.HomePageFragment", "", "", "",
                "void"), 411);
        checkLoginBefore2InsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkLoginBefore2Ins", "com.sx985.am.homepage.view.HomePageFragment",
                "com.sx985.am.homepage.model.HomePageBean$RecommendAgency", "recommendAgency", "", "void"), 416);
    }

    @Override
    public String getBurialTag() {
        return "home";
    }

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter(mContext);
    }

    @Override
    public void setData(HomePageBean data) {
        // Hides the loading and error overlays explicitly, then passes needRefesh with the data
        // and clears it so later non-refresh loads carry false.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        mHomePageAdapter.setHomeData(data,needRefesh);
        needRefesh = false;
    }

    /**
     * 加载数据
     *
     * @param pullToRefresh
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is true from onRefresh and from question-delete events, false from
        // initData.
        getPresenter().loadHomepageData(pullToRefresh);
    }

    /**
     * 处理各种事件
     *
     * @param view
     */
    @Override
    public void processClick(View view) {

    }

    @Override
    public void onRefresh() {
        // Marks the next setData as a refresh result before starting the load; showError clears
        // the flag if the load fails.
        lastY = 0;
        needRefesh = true;
        loadData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flags the fragment as paused so a pending invite image cannot open its dialog, stops the
        // banner, and stamps the start time that calculatingTime measures its 30-minute gap from.
        isPaused = true;
        if (null != mHomePageAdapter) {
            mHomePageAdapter.stopBannerPlay();
        }
        Log.e("fragment  onPause =====  ");
        Sx985MainApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("fragment  onStart =====  ");
    }

    public HomePageDialog getHomePageDialog() {
        return homePageDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner and retries the invite check with the last stored config.
        isPaused = false;
        if (null != mHomePageAdapter) {
            mHomePageAdapter.startBannerPlay();
        }
        checkInviteFlow(inviteFlowBean);
    }

    /**
     * Decides whether to show the full-screen ad cached under configuration_home_info. With no
     * cached ad it resets the start time and clears showHomeDialog. When the ad id differs from
     * the stored eventId, it stores the new id, resets showEvent and clickNum, and shows the
     * dialog if showHomeDialog is still true, its default. For the same id it shows when
     * showHomeDialog is true, or else once more than 30 minutes have passed since the start time:
     * a start at 0 ms with now at 1,860,000 ms gives 1860 s, over 1800, so the dialog shows.
     */
    public void calculatingTime() {
        if (ObjectSaveUtil.readObject(mContext, "configuration_home_info") == null) {
            Sx985MainApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            PreferencesUtils.putBoolean(mContext, "showHomeDialog", false);
        } else {
            ConfigurationInfoBean.AdWindow info = (ConfigurationInfoBean.AdWindow) ObjectSaveUtil.readObject(mContext, "configuration_home_info");
            if (null != info) {
                Long eventId = PreferencesUtils.getLong(mContext, "eventId", 0l);
                if (!eventId.equals(info.getId())) {
                    PreferencesUtils.putLong(mContext, "eventId", info.getId());
                    PreferencesUtils.putBoolean(mContext, "showEvent", true);
                    PreferencesUtils.putInt(mContext, "clickNum", 0);
                    if (PreferencesUtils.getBoolean(mContext, "showHomeDialog", true)) {
                        showHomePageDialog(info);
                    }
                } else {
                    if (PreferencesUtils.getBoolean(mContext, "showHomeDialog", true)) {
                        showHomePageDialog(info);
                    } else {
                        Long startHomeTime = Sx985MainApplication.getInstance().getStartHomeTime();
                        Long homeTime = (System.currentTimeMillis() - startHomeTime) / 1000;
                        if (homeTime > 30 * 60) {
                            showHomePageDialog(info);
                        }
                    }
                }
            } else {
                PreferencesUtils.putBoolean(mContext, "showHomeDialog", false);
            }
        }
    }

    /**
     * Opens a mall product page through MainActivity; value is a relative path such as products/7.
     * A logged-in user gets the access token and the stored userVoId appended as query parameters,
     * otherwise the bare path opens.
     */
    private void goProduct(String value) {
        if (LoginUtils.getInstance().isLogin()) {
            ((MainActivity) getActivity()).jumpPage("https://mall.example/" + value + "?sx_token="
                    + BaseApplication.getAccessToken()
                    + "&sx_uid="
                    + PreferencesUtils.getString(mContext, "userVoId"), "", true, true);
        } else {
            ((MainActivity) getActivity()).jumpPage("https://mall.example/" + value, "", true, true);
        }
    }

    @Override
    public void initData() {
        // The first load is a normal load, not a pull-to-refresh.
        loadData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView() {
        int statusHeight = ScreenUtils.getStatusBarHeight(mContext);
        // Pads the top strip to the status-bar height plus one dip converted to pixels, so the
        // content starts below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlPadding.getLayoutParams();
        params.height = statusHeight + ScreenUtils.dip2px(mContext,1);
        rlPadding.setLayoutParams(params);

        MainActivity.setFakeTitle(rlPadding);

        hasShowTitle = true;

        updateStatusBar();

        mHomePageAdapter = new HomePageAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mHomePageAdapter);
        // This fragment handles the layout's pull gesture through onRefresh.
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.text_green_color,
                R.color.text_green_color, R.color.text_green_color, R.color.text_green_color);

        // Needed for onRefreshQuestionDelete to receive events; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 首页通屏广告判断
     */
    public void checkInviteFlow(InviteFlowBean config) {
        // POP_INVITE_URL holds the image of the last invite that actually opened; a config with
        // that same image is skipped, so each image pops up at most once.
        final String needPop = PreferencesUtils.getString(getContext(), "POP_INVITE_URL", "");
        this.inviteFlowBean = config;
        // MAIN_GUIDE defaults to -1, so no invite shows until some value of 0 or more has been
        // stored under it.
        int showedVer = PreferencesUtils.getInt(getContext(), "MAIN_GUIDE", -1);

        if (showedVer >= 0 && inviteFlowBean != null && inviteFlowBean.getFlow() != null && (StringUtils.isEmpty(needPop) || !needPop.equals(inviteFlowBean.getFlow().getImage()))) {
            Glide.with(getContext())
                    .load(config.getFlow().getImage())
                    .bitmapTransform(new GlideRoundTransform(getContext(), 8))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            Log.e("debugstart", "show invite");
                            // The image loads asynchronously, so visibility is checked again when
                            // it arrives. The image is recorded as shown only when the dialog
                            // really opens, so a load that finishes while paused or hidden can be
                            // retried later.
                            if (!isHidden && !isPaused && resource != null) {
                                PreferencesUtils.putString(HomePageFragment.this.getContext(), "POP_INVITE_URL", inviteFlowBean.getFlow().getImage());
                                inviteBookDialog = new HomePageInviteBookDialog(getContext(), resource, config.getFlow().getLink(), config.getFlow().getTitle());
                                inviteBookDialog.show();
                            }
                        }
                    });
        }
    }

    /**
     * 是否显示邀请有礼弹窗
     */
    public boolean isInviteDialogShow() {
        Log.e("debugstart", "isInviteDialogShow");

        // True only if a dialog was created and is still showing.
        return inviteBookDialog != null && inviteBookDialog.isShowing();
    }

    @Override
    public void initListener() {
        mRecyclerView.addOnScrollListener(scrollListener);
        mHomePageAdapter.setOnBannerListener(new HomePageAdapter.OnBannerListener() {
            @Override
            public void onItemClick(HomePageBean.Banner banner, int pos) {
                // Links starting with either mall prefix open with the same two true flags that
                // goProduct uses; other links open with the banner title.
                if (getActivity() != null && !StringUtils.isEmpty(banner.getLink())) {
                    StatisticalBurialAgent.onEvent(mContext, banner.getEventId());
                    LogUtils.d(banner.getTitle());
                    LogUtils.d(banner.getLink());
                    if (banner.getLink().startsWith("https://test-mall.example/") ||
                            banner.getLink().startsWith("https://mall.example/")) {
                        ((MainActivity) getActivity()).jumpPage(banner.getLink(), "", true, true);
                    } else {
                        ((MainActivity) getActivity()).jumpPage(banner.getLink(), banner.getTitle());
                    }
                }
            }

            @Override
            public void onServiceEntryClick(String data) {
                // Each service-entry code maps to a mall product page, except zycx, which goes
                // through the login-guarded goAhead to an H5 page; unknown codes do nothing.
                if (data.equals("sycp")) {
                    goProduct("products/7");
                } else if (data.equals("xkxk")) {
                    goProduct("products/10");
                } else if (data.equals("zycx")) {
                    goAhead("/h5-stu/#/professional");
                } else if (data.equals("lqgl")) {
                    goProduct("products/6");
                } else if (data.equals("zytb")) {
                    goProduct("products/8");
                }
            }
        });

        mHomePageAdapter.setOnItemListener(new OnItemListener() {
            // Dispatch by item type: 3 opens an information section list, 4 a top topic, 100 posts
            // a switch to tab 2, 1 opens a question detail, and 2 and 101 go through login-guarded
            // methods; other types are ignored. Object must be the bean for its type, or the cast
            // throws ClassCastException.
            @Override
            public void onItemClick(int type, int position, Object Object) {
                //专题
                if (type == 3) {
                    HomePageBean.SpecialList specialTopics = (HomePageBean.SpecialList) Object;
                    StatisticalBurialAgent.onEvent(mContext,"home_zixun_category_" + specialTopics.getSectionId());
                    ActivityFlag activityFlag = ActivityFlag.CAN_BACK;
                    Bundle bundle = new Bundle();
                    bundle.putInt("InformationType", 1);
                    bundle.putLong("InformationTypeId", specialTopics.getSectionId());
                    activityFlag.setBundle(bundle);
                    go2Next(InformationActivity.class, activityFlag);

                } else if (type == 4) {
                    TopTopic topTopics = (TopTopic) Object;
                    if (getActivity() != null) {
                        needRefesh = false;
                        // When a topic carries ad materials, the first one's link and name are
                        // opened instead of the topic detail.
                        if (topTopics.getAdMaterials() != null && topTopics.getAdMaterials().size() > 0) {
                            ((MainActivity) getActivity()).jumpPage(topTopics.getAdMaterials().get(0).getHrefUrl(), topTopics.getAdMaterials().get(0).getAdName());
                        } else {
                            StatisticalBurialAgent.onEvent(mContext,"home_zixun_detail_" + topTopics.getDataId());
                            MainActivity.gotoInformationDetail(getContext(), topTopics.getTitle(), topTopics.getDataId());
                        }
                    }

                } else if (type == 100) {
                    EventBus.getDefault().post(new HomePageTab(2));
                } else if (type == 1) {
                    HomePageBean.RecommendQuestionVO QAData = (HomePageBean.RecommendQuestionVO) Object;

                    ActivityFlag activityFlag = ActivityFlag.CAN_BACK;
                    Bundle bundle = new Bundle();
                    bundle.putInt("question_id", QAData.getId());
                    activityFlag.setBundle(bundle);
                    go2Next(InterlocutionDetailActivity.class, activityFlag);
                } else if (type == 2) {
                    HomePageBean.RecommendAgency recommendAgency = (HomePageBean.RecommendAgency) Object;
                    // Runs checkLoginBefore2InsBody only after the aspect's login check.
                    checkLoginBefore2Ins(recommendAgency);
                } else if (type == 101) {
                    checkLogin();
                }
            }
        });

        // Up-swipe load-more uses the same paging call as the scroll listener.
        mHomePageAdapter.setAskMoreListener(askMoreListener);

    }

    /**
     * Builds a join point for this call and passes a closure holding the fragment and the join
     * point to CheckLoginAspect.loginAround, which decides whether checkLoginBody runs. The before
     * and afterThrowing advice run around it, and any Throwable is rethrown unchecked.
     */
    @CheckLogin(justLogin = false)
    private void checkLogin() {
        try {
            JoinPoint point = Factory.makeJP(checkLoginPart, this, this);
            try {
                CheckLoginAspect.aspectOf().before(point);
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                Object[] state = {this, point};
                // the aspect runs the method body through the closure once the login check passes
                aspect.loginAround(new HomePageFragmentCheckLoginClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Called from HomePageFragmentCheckLoginClosure.run; posts a switch to tab 3.
     */
    static final void checkLoginBody(HomePageFragment fragment, JoinPoint point) {
        EventBus.getDefault().post(new HomePageTab(3));
    }

    @CheckLogin(justLogin = false)
    private void checkLoginBefore2Ins(HomePageBean.RecommendAgency recommendAgency) {
        try {
            JoinPoint point = Factory.makeJP(checkLoginBefore2InsPart, this, this, recommendAgency);
            try {
                CheckLoginAspect.aspectOf().before(point);
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                // The element order fragment, agency, join point must match the indices read in
                // HomePageFragmentCheckLoginBefore2InsClosure.run.
                Object[] state = {this, recommendAgency, point};
                aspect.loginAround(new HomePageFragmentCheckLoginBefore2InsClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * With a stored userVoId, it asks the presenter for the user's province under uid and passes
     * the agency along with the request. Without one, the session counts as broken: cookies are
     * cleared, a toast appears only if a local user record exists, loading is hidden and
     * reLogin(0) is called.
     */
    static final void checkLoginBefore2InsBody(HomePageFragment fragment,
            HomePageBean.RecommendAgency recommendAgency, JoinPoint point) {
        HashMap<String, Object> params = new HashMap<>();

        if (PreferencesUtils.getString(fragment.mContext, "userVoId") != null) {
            params.put("uid", PreferencesUtils.getString(fragment.mContext, "userVoId"));
            fragment.getPresenter().loadUserProvince(recommendAgency, params);
        } else {
            //无token且无正常数据,强制退出
            Context mContext = BaseApplication.getContext();
            // The sync manager is created before CookieManager is used, as older platform versions
            // require.
            CookieSyncManager.createInstance(mContext);
            CookieManager.getInstance().removeAllCookie();
            User user = DataBaseManager.getInstance().getUserInfo();
            if (user != null) {
                ToastDialog.showToast(mContext, mContext.getResources().getString(R.string.login_information_invalid));
            }
            Sx985MainApplication.hideLoading();
            Sx985MainApplication.reLogin(0);
        }
    }

    @CheckLogin(justLogin = false)
    private void goAhead(String url_suffix) {
        try {
            JoinPoint point = Factory.makeJP(goAheadPart, this, this, url_suffix);
            try {
                CheckLoginAspect.aspectOf().before(point);
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                // The element order fragment, suffix, join point must match the indices read in
                // HomePageFragmentGoAheadClosure.run.
                Object[] state = {this, url_suffix, point};
                aspect.loginAround(new HomePageFragmentGoAheadClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * A cached userProvince skips the network lookup and opens the H5 page directly; otherwise the
     * province is fetched first for the suffix. A missing userVoId triggers the same forced
     * re-login as checkLoginBefore2InsBody.
     */
    static final void goAheadBody(HomePageFragment fragment, String url_suffix, JoinPoint point) {
        HashMap<String, Object> params = new HashMap<>();

        if (PreferencesUtils.getString(fragment.mContext, "userVoId") != null) {
            if (PreferencesUtils.getString(fragment.mContext, "userProvince") != null) {
                fragment.directJumpToService(url_suffix);
            } else {
                params.put("uid", PreferencesUtils.getString(fragment.mContext, "userVoId"));
                fragment.getPresenter().loadUserProvince(url_suffix,params);
            }
        } else {
            //无token且无正常数据,强制退出
            Context mContext = BaseApplication.getContext();
            CookieSyncManager.createInstance(mContext);
            CookieManager.getInstance().removeAllCookie();
            User user = DataBaseManager.getInstance().getUserInfo();
            if (user != null) {
                ToastDialog.showToast(mContext, mContext.getResources().getString(R.string.login_information_invalid));
            }
            Sx985MainApplication.hideLoading();
            Sx985MainApplication.reLogin(0);
        }
    }

    /**
     * 上滑加载更多
     */
    OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadParentInformationMoreData();
        }
    };

    /**
     * 滑动加载更多上传监听事件
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (isShowFloatBtn) {
            }
            // Checked when scrolling settles to idle, so loading is not triggered repeatedly while
            // the list moves, and only when the adapter reports more pages are needed.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mHomePageAdapter.isNeedLoadMore()) {
                loadParentInformationMoreData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Only the try-free button is handled, and only if setBookCourseListener supplied a listener.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_try_free:
                    if (bookCourseListener != null) {
                        bookCourseListener.onBookCourseClick();
                    }
                    break;
            }
        }

    };

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh spinner and leaves the error state.
        contentView.setRefreshing(false);
        bReloadError = false;
    }

    public void setBookCourseListener(MainActivity.IBookCourseListener bookCourseListener) {
        this.bookCourseListener = bookCourseListener;
    }

    @Override
    public void onDestroy() {
        // Stops the banner and unregisters from EventBus before the base teardown runs.
        if (null != mHomePageAdapter) {
            mHomePageAdapter.stopBannerPlay();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Stops the spinner, drops the refresh flag so the next successful load is not treated as
        // a refresh, and records the error for handleReloadErrMsg.
        contentView.setRefreshing(false);
        needRefesh = false;
        bReloadError = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it re-evaluates the ad dialog and the invite
        // flow.
        isHidden = hidden;
        Log.e("setStartTime === isCurrentFragemnt ====  " + !hidden);
        if (!hidden) {
            calculatingTime();
            checkInviteFlow(inviteFlowBean);
        }
    }

    /**
     * 首页通屏广告
     *
     * @param adWindow
     */
    public void showHomePageDialog(final ConfigurationInfoBean.AdWindow adWindow) {
        // Cleared first so that, for the same ad id, calculatingTime offers the dialog again only
        // after its 30-minute rule.
        PreferencesUtils.putBoolean(mContext, "showHomeDialog", false);
        // When MainActivity's isShowEvent is false, nothing shows this time: the start time is
        // reset and the flag is set back to true, so a later attempt can show.
        if (((MainActivity) getActivity()).isShowEvent()) {
            homePageDialog = new HomePageDialog(getContext());
            final int num = PreferencesUtils.getInt(mContext, "clickNum", 0);
            final boolean showEvent = PreferencesUtils.getBoolean(mContext, "showEvent", true);
            final String imgPath = DownloadPicService.HOME_PIC_PATH + adWindow.getImage();
            Log.e("targetUrl =  imgPath home =----- " + "存在" + imgPath);
            // Shows only while fewer than 3 clicks are counted, showEvent is still set, and the
            // image already exists under HOME_PIC_PATH; otherwise the start time is reset so the
            // 30-minute wait starts over.
            if (num < 3 && showEvent && FileUtils.isFileExist(imgPath)) {
                Glide.with(this).load(imgPath)
                        .placeholder(R.drawable.bg_tab)
                        .error(R.drawable.bg_tab)
                        .crossFade().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        homePageDialog.builder()
                                .setData(adWindow, resource)
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setImageBtn(new HomePageDialog.OnClickBtnListener() {
                                    @Override
                                    public void onClick(String targetUrl) {
                                        // Clearing showEvent keeps this ad from showing again
                                        // until calculatingTime sees a new ad id and resets it.
                                        PreferencesUtils.putBoolean(mContext, "showEvent", false);
                                        StatisticalBurialAgent.onEvent(mContext, adWindow.getEventId());
                                        ((MainActivity) getActivity()).jumpPage(adWindow.getLink(), adWindow.getTitle());
                                    }
                                }).build().show();
                    }
                });
            } else {
                Sx985MainApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            }
        } else {
            Sx985MainApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            ((MainActivity) getActivity()).setShowEvent(true);
        }
    }

    @Override
    public boolean handleReloadErrMsg(String msg) {

        if (!bReloadError) {
            return true;
        }

        return false;
    }

    @Override
    public void loadParentsInformationSuccess(List<TopTopic> topTopicList) {
        // The adapter is null until initView has run.
        if (null != mHomePageAdapter) {
            mHomePageAdapter.setMoreParentsInfoData(topTopicList);
        }
    }

    @Override
    public void loadParentsInformationError() {
        if (null != mHomePageAdapter) {
            mHomePageAdapter.setMoreParentsInfoData(null);
        }
    }

    @Override
    public void jumpToUniDetail(HomePageBean.RecommendAgency recommendAgency, UserInfoBean userInfoBean) {
        // Caches the first comma-separated part of the area, trimmed, as userProvince: an area of
        // "Hubei, Wuhan" stores "Hubei", and goAheadBody can then skip the lookup.
        PreferencesUtils.putString(mContext, "userProvince", userInfoBean.getArea().split(",")[0].trim());
        UniLibraryBean.ListBean listBean = new UniLibraryBean.ListBean();
        listBean.setAcademyCode(recommendAgency.getAcademyCode());
        listBean.setAcademyName(recommendAgency.getAgencyName());
        listBean.setFeature(recommendAgency.getFeature());
        listBean.setImage(recommendAgency.getImage());
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("academyCode", "" + listBean.getAcademyCode());
        intent.putExtra("hideToolBar", true);
        intent.putExtra("showloading", true);
        intent.putExtra("SonicSession", false);
        intent.putExtra("userArea", PreferencesUtils.getString(mContext, "userProvince"));
        intent.putExtra("image", listBean.getImage());
        // The image-detail page is chosen when the agency has an image, the plain detail page
        // otherwise.
        String webUrl_prefix = TextUtils.isEmpty(listBean.getImage())
                ? "https://wap.example/h5/#/university/univDetail" : "https://wap.example/h5/#/university/univImgDetail";
        intent.putExtra("webUrl", webUrl_prefix);
        startActivity(intent);
    }

    @Override
    public void jumpToServiceH5(UserInfoBean userInfoBean, String url_suffix) {
        LogUtils.d(userInfoBean.getArea().split(",")[0].trim());
        // Caches the province the same way as jumpToUniDetail before opening the service page.
        PreferencesUtils.putString(mContext, "userProvince", userInfoBean.getArea().split(",")[0].trim());
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("showloading", true);
        intent.putExtra("SonicSession", false);
        // The suffix is appended to the wap host, as with "/h5-stu/#/professional" from the zycx
        // service entry.
        String webUrl_prefix = "https://wap.example" + url_suffix;
        intent.putExtra("hideToolBar", true);
        intent.putExtra("webUrl", webUrl_prefix);
        startActivity(intent);
    }

    /**
     * Builds the same intent as jumpToServiceH5, for when the province is already cached.
     */
    private void directJumpToService(String url_suffix) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("showloading", true);
        intent.putExtra("SonicSession", false);
        String webUrl_prefix = "https://wap.example" + url_suffix;
        intent.putExtra("hideToolBar", true);
        intent.putExtra("webUrl", webUrl_prefix);
        startActivity(intent);
    }

    @Override
    public void loadProvinceError(String msg) {
        ToastUtils.show(mContext, msg);
    }

    private void loadParentInformationMoreData() {
        // The adapter owns the paging state: the begin read time, the page count and the page
        // size.
        getPresenter().loadInformListData(mHomePageAdapter.getBeginReadTime(),
                mHomePageAdapter.getInfoPageCnt(), mHomePageAdapter.getInforPerPageSize());
    }

    public void updateData(LoginStatus status) {
        // The status is ignored; any login change triggers a full pull-to-refresh reload.
        onRefresh();
    }

    public void updateStatusBar() {
        // Once the title is shown, the status bar is coloured, with setStatusBarColor on devices
        // where PhoneInfoUtils.isLargerMiUiVersion8 is true and initStatusBar on the rest; before
        // that, initStatusBar gets colour 0 and true.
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
    public void onRefreshQuestionDelete(QuestionDeleteBean questionDeleteBean) {
        // Delivered on the main thread; reloads the feed when the deleted question id matches one
        // in the adapter's recommended list.
        if (questionDeleteBean != null) {
            for (int i = 0; i < mHomePageAdapter.getRecommendQuestionVOList().size(); i++) {
                if (questionDeleteBean.getQuestionId() == mHomePageAdapter.getRecommendQuestionVOList().get(i).getId()) {
                    loadData(true);
                }
            }
        }
    }

    /**
     * The unchecked cast to the type parameter is erased, so any Throwable, checked or not,
     * propagates unchanged from methods without a throws clause. The RuntimeException return type
     * only lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
