/*
 * Drives the home screen fragment. It asks the presenter for home page data, and setData uses the
 * result to fill a banner, a service-menu grid, a flipping hot-topic strip, a horizontal course
 * row and a topic list. The region sent with the request depends on login state and a stored
 * province, and a province lookup can lead to a nationwide request. Service-menu taps and banner
 * links on two portal hosts go through methods tagged CheckLogin. Their bodies run only when
 * CheckLoginAspect.loginAround invokes the matching closure, and then info and VIP checks choose
 * between opening the target and showing a dialog. Lifecycle callbacks start and stop banner
 * autoplay and retry an invite dialog, which is not shown again while its image URL matches the
 * stored one.
 */
package com.sx985.am.homepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.MyFlipperView;
import com.sx985.am.commonview.dialog.GoBuyVipDialog;
import com.sx985.am.commonview.dialog.HomePageDialog;
import com.sx985.am.commonview.dialog.HomePageInviteBookDialog;
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homeUniversity.activity.AcademyActivityNew;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homepage.adpater.GlideImageLoader;
import com.sx985.am.homepage.adpater.HomePageServiceAdapterNew;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.homepage.model.HomePageBeanNew;
import com.sx985.am.homepage.model.InviteFlowBean;
import com.sx985.am.homepage.model.RefreshServiceEvent;
import com.sx985.am.homepage.model.ServiceMenuBeanNew;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.homepage.presenter.HomePagePresenterNew;
import com.sx985.am.homepage.view.HomePageViewNew;
import com.sx985.am.information.activity.InformationActivityNew;
import com.sx985.am.login.activity.PerfectInformationActivity;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.mall.MallJumpUtils;
import com.sx985.am.parentscourse.activity.CourseActivityNew;
import com.sx985.am.parentscourse.activity.CourseAllActivity;
import com.sx985.am.parentscourse.activity.SpecialCourseAllActivity;
import com.sx985.am.parentscourse.activity.SpecialDetailActivityNew2;
import com.sx985.am.parentscourse.adapter.SelectDirectAdapterNew;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.sx985.am.parentscourse.bean.SpecialCourseBean;
import com.sx985.am.parentscourse.listener.OnBannerClickListener;
import com.sx985.am.usercenter.UserVipMessage;
import com.sx985.am.utils.CheckUserInfoUtils;
import com.sx985.am.utils.ListConvertUtils;
import com.sx985.am.utils.MallUrlUtils;
import com.sx985.am.utils.ResourceUtils;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Homepage class.
 * 新首页
 */
public class HomePageFragmentNew3 extends BaseMvpFragment<HomePageViewNew, HomePagePresenterNew> implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, HomePageViewNew {

    /**
     * Static join point descriptions for checkEnterPermission and goAhead, built once in preClinit
     * and passed to Factory.makeJP on each call of those methods.
     */
    private static JoinPoint.StaticPart checkEnterPermissionStaticPart;
    private static JoinPoint.StaticPart goAheadStaticPart;

    static {
        // Runs when the class initializes, so both static parts exist before either login-checked
        // method can build its join point.
        preClinit();
    }

    // 登录检查切面的连接点静态信息
    private static void preClinit() {
        Factory factory = new Factory("HomePageFragmentNew3.java", HomePageFragmentNew3.class);
        // The aspect receives these signatures through the join point. Renaming either method, its
        // parameter or its parameter type leaves these strings out of date.
        checkEnterPermissionStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkEnterPermission", "com.sx985.am.homepage.HomePageFragmentNew3",
                "com.sx985.am.homepage.model.ServiceMenuBeanNew", "serviceMenuBean", "", "void"), 516);
        goAheadStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goAhead", "com.sx985.am.homepage.HomePageFragmentNew3", "java.lang.String",
                "linkUrl", "", "void"), 884);
    }

    /**
     * Each use of loadLayout below is null-checked, while smartRefreshLayout, mRecyclerView and
     * the other bound views are used unchecked.
     */
    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    @BindView(R.id.tv_title_top)
    TextView tvTitle;

    @BindView(R.id.ll_padding)
    LinearLayout rlPadding;

    private RelativeLayout rlAllSpecial;
    /**
     * Read only by handleReloadErrMsg, which returns its negation.
     */
    private boolean bReloadError = false;
    private Banner mBanner;

    private RecyclerView mServiceRecyclerView;
    private MyFlipperView<HomePageBean.RecommendTopic> mMyFlipperView;

    private RecyclerView mSelectedDirRecyclerView;
    /**
     * Set true in initView just before updateStatusBar, which uses it to choose the themed status
     * bar color over the transparent setup.
     */
    private boolean hasShowTitle = false;
    private View mHeaderTitle;
    private View mHeaderBanner;
    private View mHeaderCourse;
    /**
     * Holds at most seven courses copied from the latest payload by
     * setSelectDirectRecyclerViewShowNew. setData hands it to mSelectedAdapter only when it is
     * non-empty.
     */
    private List<SpecialCourseBean.ListBean> mCourseList = new ArrayList<>();
    private SelectDirectAdapterNew mSelectedAdapter;
    private ArrayList<ParentsCourseBean.LessonTopicsBean> courseTypeBeanList = new ArrayList<>();
    /**
     * Banner items in display order. bannerListener indexes this list by the banner's reported
     * position, so it must stay in step with the image list setBannerData builds from it.
     */
    private List<HomePageBean.Banner> mBannerList = new ArrayList<HomePageBean.Banner>();

    /**
     * Replaced in setData only when the payload has a special list, and sent as the infoCat extra
     * when the all-info header icon is tapped.
     */
    private ArrayList<HomePageBean.SpecialList> mSpecialLists = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<String>();
    /**
     * Initial backing list for mServiceAdapter. Later menus arrive through setNewData rather than
     * through this list.
     */
    private List<ServiceMenuBeanNew> mServiceMenuBeanList = new ArrayList<>();
    private HomePageServiceAdapterNew mServiceAdapter;


    private int mClickNums = 0;


    private String mDebugInfo = "";
    /**
     * Becomes true after the first setData and is never reset, so later loads and failures no
     * longer change loadLayout's status and shown content stays in place.
     */
    private boolean bHaveLoaded = false;
    private HomePageAdapterNew mHomePageAdapterNew;
    /**
     * 底部广告webview打开时间（从首页进入）
     */
    private String mReadTime;

    private OnBannerClickListener bannerClickListener = new OnBannerClickListener() {
        @Override
        public void bannerClick(String linkUrl, String strTitle, String eventId, int position) {
            // The click can arrive after the fragment is detached, and the MainActivity casts
            // below need a live activity.
            if (getActivity() == null)
                return;
            if (!StringUtils.isEmpty(linkUrl)) {
                StatisticalBurialAgent.onEvent(mContext, eventId);
                // Empty links are ignored. Mall links open through jumpPage with both extra flags
                // true. Links on the two portal hosts go through the login-checked goAhead. Any
                // other link opens as a page titled with the banner title.
                if (MallUrlUtils.isMallUrl(linkUrl)) {//包含商城地址
                    ((MainActivity) getActivity()).jumpPage(linkUrl, "", true, true);
                } else {
                    if (linkUrl.startsWith("https://wap-test.portal.example") || linkUrl.startsWith("https://wap.portal.example")) {
                        goAhead(linkUrl);
                    } else
                        ((MainActivity) getActivity()).jumpPage(linkUrl, strTitle);
                }

            }
        }
    };

    /**
     * Adapts the banner widget's position callback to bannerClickListener, passing the banner's
     * link, title and event id.
     */
    private OnBannerListener bannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {

            if (bannerClickListener != null) {
                // position is used directly as an index, so it relies on mBannerList matching the
                // images last handed to mBanner.
                HomePageBean.Banner myBanner = mBannerList.get(position);
                bannerClickListener.bannerClick(myBanner .getLink(), myBanner.getTitle(), myBanner.getEventId(), position);
            }

        }
    };

    private HomePageDialog homePageDialog;
    private InviteFlowBean inviteFlowBean;
    private HomePageInviteBookDialog inviteBookDialog;
    /**
     * isHidden follows onHiddenChanged and isPaused follows onPause and onResume. Both suppress
     * the invite dialog in checkInviteFlow's image callback.
     */
    private boolean isHidden = false;


    private boolean isPaused;

    @Override
    public String getBurialTag() {
        return "home";
    }

    @Override
    public HomePagePresenterNew createPresenter() {
        return new HomePagePresenterNew();
    }

    /**
     * Runs on every successful load, both the first one and refreshes. datas and each nested
     * container it reads (menu list, special topics, recommended commodities, recommend topics)
     * must be non-null, because only the inner lists of some sections are null-checked. The banner
     * list from getBanners is added without a check.
     */
    @Override
    public void setData(HomePageBeanNew datas) {
        // When the menu is non-empty, its first entry's URL is passed to MainActivity.loadUrl.
        // This cast assumes the host activity is a MainActivity.
        if (datas.getAppIndexMenuList().getAppIndexMenu() != null && datas.getAppIndexMenuList().getAppIndexMenu().size() > 0) {
            MainActivity activity = (MainActivity) getActivity();
            String modulePage = datas.getAppIndexMenuList().getAppIndexMenu().get(0).getUrl();
            activity.loadUrl(modulePage);
        }

        // Before the first successful load, the loading layout changes status. bHaveLoaded is set
        // right after, so refreshes leave it alone.
        if (loadLayout != null && !bHaveLoaded) {
            loadLayout.setStatus(2);
        }
        bHaveLoaded = true;
        // initView installs a MyRefreshHeader, so this cast holds. true marks the refresh as
        // succeeded, the counterpart of showError's false.
        MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
        myRefreshHeader.onLoadState(true);

        // Autoplay stops before the banner receives new images, and setBannerData starts it again.
        stopBannerPlay();

        mReadTime = datas.getBeginReadTime();

        // Cleared and then refilled, so a payload with fewer banners drops the old ones.
        mBannerList.clear();
        mBannerList.addAll(datas.getBanners());
        setBannerData();

        if (datas.getSpecialTopics().getSpecialList() != null) {
            // If the payload has no special list, the previous mSpecialLists stays.
            mSpecialLists = ListConvertUtils.convertListToArrayList(datas.getSpecialTopics().getSpecialList());
        }

        if (loadLayout != null && !bHaveLoaded) {
            loadLayout.setStatus(2);
        }
        bHaveLoaded = true;
        // When the new course list is null or empty, the row is hidden but mCourseList keeps its
        // previous items, so the check below may re-apply them to the adapter.
        setSelectDirectRecyclerViewShowNew(datas.getRecommendCommoditiesList().getRecommendCommodities());
        if (mCourseList.size() > 0) {
            mSelectedAdapter.setNewData(mCourseList);
        }

        if (datas.getAppIndexMenuList().getAppIndexMenu() != null && datas.getAppIndexMenuList().getAppIndexMenu().size() > 0) {
            // The grid is refreshed only for a non-empty menu. The RefreshServiceEvent on the
            // default EventBus notifies other subscribers of the change.
            mServiceAdapter.setNewData(datas.getAppIndexMenuList().getAppIndexMenu());
            EventBus.getDefault().post(new RefreshServiceEvent());

        }
        // The empty view is inflated once, on the first payload, and kept afterwards. With
        // setHeaderAndEmpty(true) from initView, the header views stay visible when getTopTopics
        // is empty.
        if (mHomePageAdapterNew.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
            mHomePageAdapterNew.setEmptyView(emptyView);
        }
        mHomePageAdapterNew.setNewData(datas.getTopTopics());

        if (datas.getRecommendTopicList().getRecommendTopic() != null && datas.getRecommendTopicList().getRecommendTopic().size() > 0) {
            // Old item views are removed before new ones are built, so topics do not pile up
            // across refreshes. fillData casts each data object to RecommendTopic and shows its
            // title in hot_text.
            mMyFlipperView.removeAllViews();
            mMyFlipperView.startFlipping();
            mMyFlipperView.buildItemView(R.layout.homepage_hot_info, new MyFlipperView.IFillItem() {
                @Override
                public void fillData(View view, Object data) {
                    TextView tvQaContent = (TextView) view.findViewById(R.id.hot_text);
                    tvQaContent.setText(((HomePageBean.RecommendTopic)data).getTitle());
                }
            }).setItemData(datas.getRecommendTopicList().getRecommendTopic());
        }


    }

    /**
     * Marks the refresh as failed. Before the first successful load, the loading layout shows its
     * error page with the reload button; after it, existing content is left unchanged.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
        myRefreshHeader.onLoadState(false);
        if (loadLayout != null && !bHaveLoaded) {
            loadLayout.setStatus(-1);
        }
    }

    /**
     * Result of the province lookup started in loadData. An empty area falls back to the
     * nationwide request. Otherwise the text before the first comma, trimmed, is saved as
     * userProvince and loadData runs again, now taking the stored-province branch. Example: an
     * area of "Hunan, Changsha" stores "Hunan". Both paths pass true, so the loading layout status
     * is not reset.
     */
    @Override
    public void getProvinceSuccess(UserInfoBean userInfoBean) {
        if(TextUtils.isEmpty(userInfoBean.getArea()))
        {
            loadDataWithoutArea(true);
        }
        else
        {
            PreferencesUtils.putString(mContext, "userProvince", userInfoBean.getArea().split(",")[0].trim());
            loadData(true);
        }
    }

    @Override
    public void showProgress() {
        Sx985MainApplication.loadingDefault(getActivity());
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }

    /**
     * Ignores its arguments and starts the refresh layout's auto refresh. The listener set in
     * initView turns that into onRefresh and loadData(true).
     */
    @Override
    public void onFirstRequest(String areaName, String modulePage, String version) {
        smartRefreshLayout.autoRefresh();
    }


    /**
     * 模拟点击事件
     */
    private void simulateClick(View touchView, float x, float y) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // The drag distance is the full screen height in pixels. On a 1920-pixel-tall display, a
        // down at y=100 yields move and up events at y=2020.
        final int MAX_SCROLL_Y = mDisplayMetrics.heightPixels;

        // Down, move and up are spaced 1000 ms apart in event time and fed straight to
        // touchView.onTouchEvent, which receives them as one downward drag.
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        downTime += 1000;
        MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
        myRefreshHeader.getHeight();
        MotionEvent moveEvent = MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_MOVE, x, y + MAX_SCROLL_Y, 0);
        downTime += 1000;
        MotionEvent upEvent = MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_UP, x, y + MAX_SCROLL_Y, 0);

        touchView.onTouchEvent(downEvent);
        touchView.onTouchEvent(moveEvent);
        touchView.onTouchEvent(upEvent);
        // 回收内存
        downEvent.recycle();
        moveEvent.recycle();
        upEvent.recycle();
    }

    public void startBannerPlay() {
        // mBanner is assigned in initHeaderBanner, so both play methods do nothing until initView
        // has run.
        if(mBanner != null)
            mBanner.startAutoPlay();
    }

    public void stopBannerPlay() {
        if(mBanner != null)
            mBanner.stopAutoPlay();
    }


    /**
     * Logged-in users with a stored userProvince request that region. Logged-in users without one,
     * but with a stored userVoId, start a province lookup that ends in getProvinceSuccess or
     * loadProvinceError. Guests request "全国". A logged-in user with neither value stored sends no
     * request.
     */
    public void loadData(boolean pullToRefresh) {
        if(LoginUtils.getInstance().isLogin()) {
            if(PreferencesUtils.getString(mContext,"userProvince") != null) {
                LogUtils.d("isLogin : has province");
                getPresenter().loadHomepageData(PreferencesUtils.getString(getContext(), "userProvince"),"index", PackageUtils.getAppVersionName(mContext), pullToRefresh);
            }
            else if(PreferencesUtils.getString(mContext, "userVoId") != null) {
                LogUtils.d("isLogin : hasnot province");
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", PreferencesUtils.getString(mContext, "userVoId"));
                getPresenter().loadUserProvinceLogin(map);
            }
        }
        else {
            LogUtils.d("NoLogin : no province");
            getPresenter().loadHomepageData("全国","index", PackageUtils.getAppVersionName(mContext), pullToRefresh);
        }
        // Only a non-refresh load (initData or onReload) changes the loading layout status.
        // Pull-to-refresh leaves the shown content in place.
        if (loadLayout != null && !pullToRefresh) {
            loadLayout.setStatus(0);
        }
    }

    /**
     * Requests "全国" regardless of login. getProvinceSuccess calls it when the user's profile has
     * no area.
     */
    public void loadDataWithoutArea(boolean pullToRefresh) {
        LogUtils.d("Login : no province");
        getPresenter().loadHomepageData("全国","index", PackageUtils.getAppVersionName(mContext), pullToRefresh);
        if (loadLayout != null && !pullToRefresh) {
            loadLayout.setStatus(0);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_new_3;
    }

    /**
     * Sets up what the later data callbacks assume exists: the presenter's context, the reload
     * listener, the status bar, the MyRefreshHeader that setData and showError cast to, the topic
     * adapter and its header views.
     */
    @Override
    public void initView() {
        getPresenter().setContext(getActivity());
        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
        MainActivity.setFakeTitle(rlPadding);
        hasShowTitle = true;
        updateStatusBar();
        MyRefreshHeader myRefreshHeader = new MyRefreshHeader(getActivity(), smartRefreshLayout);
        myRefreshHeader.setResultTime(3000);
        smartRefreshLayout.setRefreshHeader(myRefreshHeader);
        // Bridges the library's refresh listener to the SwipeRefreshLayout.OnRefreshListener
        // method, so pulls and autoRefresh both end in loadData(true).
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HomePageFragmentNew3.this.onRefresh();
            }
        });

        mHomePageAdapterNew = new HomePageAdapterNew(new ArrayList<>());
        mHomePageAdapterNew.setEnableLoadMore(false);
        mHomePageAdapterNew.setHeaderAndEmpty(true);

        View footView = LayoutInflater.from(mContext).inflate(R.layout.homepage_footer_line, null);
        mHomePageAdapterNew.setFooterView(footView);


        mHomePageAdapterNew.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // View type 100 opens an information detail by title and data id. Any other type
                // opens the first ad material's link and title, so those items need at least one
                // ad material.
                TopTopic myTest = (TopTopic) mHomePageAdapterNew.getData().get(position);
                if (mHomePageAdapterNew.getViewType(myTest) == 100) {
                    MainActivity.gotoInformationDetail(getContext(), myTest.getTitle(), myTest.getDataId());
                } else {
                    ((MainActivity)getActivity()).jumpPage(myTest.getAdMaterials().get(0).getHrefUrl(), myTest.getAdMaterials().get(0).getAdName());
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mHomePageAdapterNew);
        // Header order sets the screen order: banner block, course row, news title. These calls
        // also create mServiceAdapter, mMyFlipperView, mSelectedAdapter and
        // mSelectedDirRecyclerView, which setData uses without checks.
        mHomePageAdapterNew.addHeaderView(initHeaderBanner());
        mHomePageAdapterNew.addHeaderView(initCourseAdapter());
        mHomePageAdapterNew.addHeaderView(initHeaderTitle());

    }

    private View initHeaderTitle() {
        mHeaderTitle = LayoutInflater.from(mContext).inflate(R.layout.header_home_news_title, null);
        // The fragment is the click listener. The iv_header_allinfo case in processClick opens the
        // information list with mSpecialLists.
        mHeaderTitle.findViewById(R.id.iv_header_allinfo).setOnClickListener(this);
        return mHeaderTitle;
    }

    /**
     * 顶部Banner、服务菜单与热点轮播
     *
     * @return
     */
    private View initHeaderBanner() {
        mHeaderBanner = LayoutInflater.from(mContext).inflate(R.layout.homepage_banner_new_2, null);
        // tvTitle is a bound view of the fragment layout, not of this header. It is set once here,
        // when the header is built.
        tvTitle.setText(R.string.app_name);
        mBanner = (Banner) mHeaderBanner.findViewById(R.id.pager_banner);

        mServiceRecyclerView = (RecyclerView) mHeaderBanner.findViewById(R.id.serviceRecyclerView);
        mMyFlipperView = (MyFlipperView<HomePageBean.RecommendTopic>) mHeaderBanner.findViewById(R.id.flipper);

        mServiceAdapter = new HomePageServiceAdapterNew(R.layout.item_homepage_service_new, mServiceMenuBeanList);
        // Service menu items are laid out four per row.
        mServiceRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mServiceRecyclerView.setAdapter(mServiceAdapter);
        mServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    StatisticalBurialAgent.onEvent(mContext, mServiceAdapter.getItem(position).getEventId());
                    ServiceMenuBeanNew bean = (ServiceMenuBeanNew) mServiceAdapter.getItem(position);
                    if ( bean != null ) {
                        // checkEnterPermission is login-checked. Its body runs only if
                        // CheckLoginAspect.loginAround proceeds through the closure.
                        checkEnterPermission(bean);
                    }
            }
        });

        // 热点数据View
        mMyFlipperView.setFlipInterval(2000);
        mMyFlipperView.setItemClickListener(new MyFlipperView.IItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                HomePageBean.RecommendTopic bean = (HomePageBean.RecommendTopic)data;
                MainActivity.gotoInformationDetail(getContext(), bean.getTitle(), bean.getId());
            }
        });

        return mHeaderBanner;
    }

    /**
     * Maps a menu item's display name, matched against string resources, to a VIP id checked with
     * UserVipMessage.isContainsId. For example, the vip_per_mntb name needs id 9. The vip_per_sxkc
     * and vip_per_sxbg names pass without a check, and any other name is denied. Changing either
     * the menu name or the resource text changes the result. getName must not be null.
     */
    private boolean checkMenuVipPer(ServiceMenuBeanNew menuBean) {
        boolean isHavePer = false;
        if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_sycp))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(1);
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_mntb))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(9);
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_xkxk))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(3);
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_sxlj))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(4);
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_yxk))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(5);
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_zhuanyk))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(6);
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_zhiyk))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(7);
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_sxkc))) {
            isHavePer = true;
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_sxbg))) {
            isHavePer = true;
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_zytb))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(10);
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_yxsj))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(11);
        } else if (menuBean.getName().equals(ResourceUtils.getStringResource(getActivity(), R.string.vip_per_sxfw))) {
            isHavePer = UserVipMessage.getInstance().isContainsId(12);
        } else {
            isHavePer = false;
        }
        return isHavePer;
    }

    /**
     * Builds a join point from the menu item and hands CheckLoginAspect.loginAround a closure. The
     * real logic lives in checkEnterPermissionBody and runs only when the aspect proceeds through
     * that closure. before is notified first.
     */
    @CheckLogin
    private void checkEnterPermission(ServiceMenuBeanNew menuBean) {
        try {
            JoinPoint point = Factory.makeJP(checkEnterPermissionStaticPart, this, this, menuBean);
            try {
                CheckLoginAspect.aspectOf().before(point);
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                // Element order (fragment, menu item, join point) must match the casts in
                // CheckEnterPermissionClosure.run.
                Object[] state = {this, menuBean, point};
                // 由登录检查切面决定是否执行方法体
                aspect.loginAround(new CheckEnterPermissionClosure(state).linkClosureAndJoinPoint(69648));
                return;
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * Static, so the closure can call it with the fragment passed in. When getIsInfo is 1 and the
     * user's info is incomplete, the perfect-info dialog shows. Otherwise an item whose getIsVip
     * is not 1 opens directly. A VIP item opens only when is_vip is 1 and checkMenuVipPer passes,
     * and otherwise the buy-VIP dialog shows. Example: isInfo 0, isVip 1, is_vip 1 and no matching
     * VIP id lead to the buy dialog.
     */
    static final void checkEnterPermissionBody(HomePageFragmentNew3 fragment, ServiceMenuBeanNew menuBean, JoinPoint point) {

        if (menuBean.getIsInfo() == 1) {  //验证个人信息

            if (CheckUserInfoUtils.checkUserInfoIsComplete(fragment.mContext)) {


                if (menuBean.getIsVip() == 1) {

                    if (PreferencesUtils.getInt(fragment.mContext, "is_vip") == 1) {
                        if (fragment.checkMenuVipPer(menuBean)) {
                            fragment.goEnter(menuBean);
                        } else {
                            fragment.showBuyVipDialog(menuBean);
                        }
                    } else {
                        fragment.showBuyVipDialog(menuBean);
                    }
                } else {
                    fragment.goEnter(menuBean);
                }


            } else {
                fragment.showPerfectInfoDialog();
            }

        } else {


            if (menuBean.getIsVip() == 1) {

                if (PreferencesUtils.getInt(fragment.mContext, "is_vip") == 1) {
                    if (fragment.checkMenuVipPer(menuBean)) {
                        fragment.goEnter(menuBean);
                    } else {
                        fragment.showBuyVipDialog(menuBean);
                    }
                } else {
                    fragment.showBuyVipDialog(menuBean);
                }

            } else {
                fragment.goEnter(menuBean);
            }


        }


    }

    /**
     * Dispatches on moduleType. mall URLs get a token and user id appended. web URLs go through
     * checkPhoneSdk. app URLs name an in-app screen. Other types, and app URLs other than
     * CourseIndex and AcademyIndex, do nothing. moduleType and url must be non-null because equals
     * is called on them.
     */
    private void goEnter(ServiceMenuBeanNew menuBean) {
        if (menuBean.getModuleType().equals("mall")) {
            enterProduct(menuBean.getUrl());
        } else if (menuBean.getModuleType().equals("web")) {
            enterWeb(menuBean.getUrl());
        } else if (menuBean.getModuleType().equals("app")) {
            if (menuBean.getUrl().equals("CourseIndex")) {
                enterAppCourse(menuBean.getName());
            } else if (menuBean.getUrl().equals("AcademyIndex")) {
                enterAppAcademy();
            }
        }
    }

    /**
     * Image URLs are collected in mBannerList order, so a banner position maps back to the same
     * mBannerList entry. The banner is configured with Glide loading, bannerListener and a delay
     * of 5000, then started.
     */
    private void setBannerData() {

        List<String> imageUrlList = new ArrayList<>();
        imageUrlList.clear();
        if (mBannerList != null) {
            for (HomePageBean.Banner banner : mBannerList) {
                imageUrlList.add(banner.getImage());
            }
        }

        mBanner.setImages(imageUrlList)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(bannerListener)
                .setDelayTime(5000)
                .start();
        mBanner.startAutoPlay();
    }

    /**
     * invite book pack
     */
    public boolean isInviteDialogShow() {
        Log.e("debugstart", "isInviteDialogShow");
        // True only while a dialog created by checkInviteFlow is showing.
        return inviteBookDialog != null && inviteBookDialog.isShowing();
    }

    /**
     * Stores config for later onResume and onHiddenChanged retries, so passing null clears it. The
     * image loads only when it differs from POP_INVITE_URL. Once it loads while the fragment is
     * visible and resumed, its URL is saved and the dialog shows, so the same image is not offered
     * again.
     */
    public void checkInviteFlow(InviteFlowBean config) {

        String needPop = PreferencesUtils.getString(getContext(), "POP_INVITE_URL", "");
        inviteFlowBean = config;
        int showedVer = PreferencesUtils.getInt(getContext(), "MAIN_GUIDE", -1);
        // -1 is the default when MAIN_GUIDE has never been stored, so nothing shows until that key
        // holds zero or more.
        if (showedVer < 0)
            return;
        if (inviteFlowBean == null || inviteFlowBean.getFlow() == null)
            return;
        if (StringUtils.isEmpty(needPop) || !needPop.equals(inviteFlowBean.getFlow().getImage())) {
            Glide.with(getContext()).load(config.getFlow().getImage()).
                    bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation
                            (mContext, ScreenUtils.dip2px(mContext, 6), 0)).
                    into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation
                                <? super GlideDrawable> glideAnimation) {
                            Log.e("debugstart", "show invite");
                            // The fragment may have been hidden or paused during the load.
                            // Returning here leaves POP_INVITE_URL unchanged, so the next resume
                            // or show tries again.
                            if (isHidden || isPaused || resource == null) {
                                return;
                            }
                            PreferencesUtils.putString(HomePageFragmentNew3.this.getContext(), "POP_INVITE_URL", inviteFlowBean.getFlow().getImage());
                            inviteBookDialog = new HomePageInviteBookDialog(getContext(), resource, config.getFlow().getLink(), config.getFlow().getTitle());
                            inviteBookDialog.show();
                        }
                    });
        }
    }


    @Override
    public void initListener() {

    }

    /**
     * The first load passes false, so the loading layout status is set while waiting, unlike on
     * pull-to-refresh.
     */
    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // 全部课程
            case R.id.iv_all_lesson:
                CourseAllActivity.start(mContext, courseTypeBeanList);
                break;

            case R.id.iv_header_allinfo:
                Bundle bundle = new Bundle();
                // mSpecialLists is an ArrayList, which lets it go into the bundle through
                // putSerializable.
                bundle.putSerializable("infoCat", mSpecialLists);
                go2Next(InformationActivityNew.class, ActivityFlag.CAN_BACK.setBundle(bundle));
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }


    @Override
    public void onPause() {
        super.onPause();
        // While paused, the invite dialog's image callback returns without showing anything.
        isPaused = true;
        stopBannerPlay();
        Log.e("fragment  onPause =====  ");
        // Records the time the home page was left on the application object.
        Sx985MainApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("fragment  onStart =====  ");
    }
    public HomePageDialog getHomePageDialog(){
        return homePageDialog;
    }

    /**
     * Resumes banner autoplay and retries the invite dialog with the last config. This covers an
     * image load that finished while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        startBannerPlay();
        checkInviteFlow(inviteFlowBean);
    }

    public void calculatingTime() {
    }

    @Override
    public void onDestroy() {
        stopBannerPlay();
        super.onDestroy();
    }

    /**
     * Ignores loginStatus and replays a synthetic downward drag on the recycler, starting at its
     * own getX and getY.
     */
    public void updateData(LoginStatus loginStatus) {
        simulateClick(mRecyclerView, mRecyclerView.getX(), mRecyclerView.getY());
    }

    @Override
    public void onReload() {
        // Reload from the loading layout uses a non-refresh load, so the layout status changes
        // again.
        loadData(false);
    }

    @Override
    public boolean handleReloadErrMsg(String strMsg) {
        return !bReloadError;
    }

    /**
     * 完善信息dialog
     */
    private void showPerfectInfoDialog() {
        // Cancelable. The right button opens PerfectInformationActivity.
        new AlertFragmentDialog.Builder(getActivity())
                .setContentViewId(R.layout.alert_perfect_info)
                .setContent(getString(R.string.perfect_info_content))
                .setCancel(true)
                .setLeftBtnText("取消")
                .setRightBtnText("去填写")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        Intent intent = new Intent(mContext, PerfectInformationActivity.class);
                        startActivity(intent);
                    }
                }).build();
    }

    private void showBuyVipDialog(ServiceMenuBeanNew menuBean) {
        // Each call overwrites the suffix field that the dialog callback reads later. For the menu
        // named 升学课程, suffix becomes /profile/vip?origin=查看专属升学课程. For other menus it stays
        // /profile/vip.
        suffix = "/profile/vip";
        if (menuBean.getName().equals("升学课程")) {
            suffix = suffix + "?origin=查看专属升学课程";
        }
        // Not cancelable. The right button opens the mall at suffix through MallJumpUtils.
        new GoBuyVipDialog.Builder(getActivity())
                .setCancel(false)
                .setRightCallBack(new GoBuyVipDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        MallJumpUtils.jumpToMall(mContext, suffix);
                    }
                }).build();
    }
    private String suffix;

    /**
     * A failed province lookup only shows a toast. No home data request follows, so the loading
     * state stays as loadData left it.
     */
    @Override
    public void loadProvinceError(String errMsg) {
        ToastUtils.show(mContext, errMsg);
    }



    /**
     * Caps the course row at seven items. A list of 3 copies all 3, and a list of 10 copies the
     * first 7. mCourseList is cleared only when new items exist. A null or empty list hides the
     * row and leaves the old items in place.
     */
    private void setSelectDirectRecyclerViewShowNew(List<SpecialCourseBean.ListBean> mCategorys) {
        int directorySize = mCategorys == null ? 0 : mCategorys.size();
        if (mCategorys != null && directorySize != 0) {
            mSelectedDirRecyclerView.setVisibility(directorySize > 0 ? View.VISIBLE : View.GONE);
            if (mCourseList.size() > 0){
                mCourseList.clear();
            }
            if (directorySize<=7){
                for (int i = 0; i < directorySize; i++) {
                    mCourseList.add(mCategorys.get(i));
                }
            }else if (directorySize>7){
                for (int i = 0; i < 7; i++) {
                    mCourseList.add(mCategorys.get(i));
                }
            }
        } else {
            mSelectedDirRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks hidden state for the invite dialog check. When the fragment is shown again,
        // checkInviteFlow is retried with the last config.
        isHidden = hidden;
        Log.e("setStartTime === isCurrentFragemnt ====  "+!hidden);
        if (!hidden) {
            calculatingTime();
            checkInviteFlow(inviteFlowBean);
        }
    }

    public void updateStatusBar() {
        // When hasShowTitle is true, the status bar color is applied with initStatusBar unless
        // isLargerMiUiVersion8 is true, in which case setStatusBarColor is used. When it is false,
        // initStatusBar gets color 0 and true.
        if (hasShowTitle) {
            // 小米手机需要特殊处理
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
     * 进入商城
     */
    private void enterProduct(String linkUrl) {
        // Appends sx_token from BaseApplication.getAccessToken and sx_uid from the stored
        // userVoId. It joins with & when the URL already has a "?" and with "?" otherwise.
        // Example: a/b?x=1 becomes a/b?x=1&sx_token=...&sx_uid=....
        if (linkUrl.contains("?")) {
            ((MainActivity) getActivity()).jumpPage(linkUrl + "&sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(mContext, "userVoId"), "", true, false);
        } else {
            ((MainActivity) getActivity()).jumpPage(linkUrl + "?sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(mContext, "userVoId"), "", true, false);
        }
    }

    /***
     * 进入网页模块
     */
    private void enterWeb(String linkUrl) {
        if (linkUrl.contains("?")) {
            checkPhoneSdk(linkUrl);
        } else {
            checkPhoneSdk(linkUrl);
        }
    }

    /**
     * 进入App自己的课程
     */
    private void enterAppCourse(String menuName) {
        CourseActivityNew.Companion.start(mContext, menuName);
    }

    /***
     * 进入App自己的学院
     */
    private void enterAppAcademy() {
        AcademyActivityNew.Companion.start(mContext);

    }

    /**
     * Same pattern as checkEnterPermission. goAheadBody runs only if CheckLoginAspect.loginAround
     * proceeds through the GoAheadClosure. Throwables are reported to afterThrowing and rethrown.
     */
    @CheckLogin
    private void goAhead(String linkUrl) {
        try {
            JoinPoint point = Factory.makeJP(goAheadStaticPart, this, this, linkUrl);
            try {
                CheckLoginAspect.aspectOf().before(point);
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                // Element order (fragment, link, join point) must match the casts in
                // GoAheadClosure.run.
                Object[] state = {this, linkUrl, point};
                // 由登录检查切面决定是否执行方法体
                aspect.loginAround(new GoAheadClosure(state).linkClosureAndJoinPoint(69648));
                return;
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * Reached from banner links on the two portal hosts. Opens the link through checkPhoneSdk once
     * the user's info is complete, and otherwise asks for it with the perfect-info dialog.
     */
    static final void goAheadBody(HomePageFragmentNew3 fragment, String linkUrl, JoinPoint point) {
        if (CheckUserInfoUtils.checkUserInfoIsComplete(fragment.mContext)) {
            if (linkUrl.contains("?")) {
                fragment.checkPhoneSdk(linkUrl);
            } else {
                fragment.checkPhoneSdk(linkUrl);
            }
        } else {
            fragment.showPerfectInfoDialog();
        }
    }

    private void directJumpToService(String linkUrl) {
        // Opens linkUrl in WebViewActivity with a loading indicator and the toolbar hidden. These
        // extra keys must match the names WebViewActivity reads.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("showloading", true);
        intent.putExtra("SonicSession", false);
        intent.putExtra("hideToolBar", true);
        intent.putExtra("webUrl", linkUrl);
        startActivity(intent);
    }

    private void checkPhoneSdk(String linkUrl) {
        // Below API 23 (Android 6.0), a cancelable warning shows first and the page opens only
        // after a tap on the right button. From API 23 up, it opens directly.
        if (Build.VERSION.SDK_INT < 23) {  //低于android M版本

            new AlertFragmentDialog.Builder(getActivity())
                    .setContentViewId(R.layout.dialog_alert_delete_question)
                    .setTitle("提示")
                    .setContent("系统检查到您的手机系统版本较低，建议您升级手机系统或使用微信关注“学途助手”公众号使用该功能。")
                    .setCancel(true)
                    .setLeftBtnText("取消")
                    .setRightBtnText("继续前往")
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            directJumpToService(linkUrl);
                        }
                    }).build();
        } else {
            directJumpToService(linkUrl);
        }
    }


    /**
     * 专题页设置
     */
    private View initCourseAdapter(){
        mHeaderCourse = LayoutInflater.from(mContext).inflate(R.layout.header_homefragment_3_course, null);

        rlAllSpecial = (RelativeLayout)mHeaderCourse.findViewById(R.id.rl_all_special);
        mSelectedDirRecyclerView = (RecyclerView) mHeaderCourse.findViewById(R.id.recycler_selected_directory);
        // 点击查看精选专题所有课程
        rlAllSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StatisticalBurialAgent.onEvent(getContext(), "class_subject_more");
                Intent intent = new Intent(mContext, SpecialCourseAllActivity.class);
                mContext.startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectedDirRecyclerView.setLayoutManager(layoutManager);
        // Starts empty. setData fills it from mCourseList.
        mSelectedAdapter = new SelectDirectAdapterNew(R.layout.item_selected_direct_new, new ArrayList<>());
        mSelectedDirRecyclerView.setAdapter(mSelectedAdapter);
        setOnSelectDirectAdapterClick();

        return mHeaderCourse;
    }

    /**
     * 专题列表Item设置点击事件
     */
    private void setOnSelectDirectAdapterClick() {
        mSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item id is sent as a String extra named id.
                SpecialCourseBean.ListBean itemBean = (SpecialCourseBean.ListBean) mSelectedAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), SpecialDetailActivityNew2.class);
                intent.putExtra("id", itemBean.getId() + "");
                startActivity(intent);
            }
        });
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable, checked or not, is thrown unchanged.
        // The method never returns, and its RuntimeException type only lets callers write throw
        // sneakyRethrow(e).
        throw (T) thrown;
    }

}
