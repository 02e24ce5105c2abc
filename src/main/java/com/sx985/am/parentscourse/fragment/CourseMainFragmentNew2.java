/*
 * Builds a course screen: a header with an image carousel and a horizontal strip of at most seven
 * topics sits above a two-tab pager of video and image-text course lists, inside a collapsing app
 * bar with pull-to-refresh. initView wires the views and sends the first topic request through the
 * presenter, and the view callbacks courseTopicSuccess and showFail then fill the header or mark
 * the failure. The haveLoadedData flag is shared by loadData, onRefresh and onReload, so only one
 * topic request is outstanding at a time. Banner taps go through realJumpPage. It either opens a
 * web page, resolves a stored article URL, or asks the presenter for a course type, which
 * getCourseTypeSuccess turns into a detail screen.
 */
package com.sx985.am.parentscourse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homepage.adpater.GlideImageLoader;
import com.sx985.am.homepage.model.ClassTypeBean;
import com.sx985.am.parentscourse.activity.CourseAllActivity;
import com.sx985.am.parentscourse.activity.CoursePlayActivity;
import com.sx985.am.parentscourse.activity.SpecialCourseAllActivity;
import com.sx985.am.parentscourse.activity.SpecialDetailActivityNew2;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.sx985.am.parentscourse.adapter.SelectedDirectAdapter;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.sx985.am.parentscourse.listener.OnBannerClickListener;
import com.sx985.am.parentscourse.presenter.CourseMainPresenterNew;
import com.sx985.am.parentscourse.view.CourseMainContract;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.sx985.am.webview.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.cyvozo.parents.am.zmcircle.util.SPUtil;
import com.cyvozo.parents.am.zmcircle.widget.CustomViewPager;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view (CourseMainContract.view) and as the loading layout's reload
 * listener. Its SwipeRefreshLayout.OnRefreshListener method onRefresh is also called directly by
 * the SmartRefreshLayout listener set in initView.
 */
public class CourseMainFragmentNew2 extends BaseMvpFragment<CourseMainContract.view, CourseMainPresenterNew>
        implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, CourseMainContract.view {
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.my_app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_top)
    ImageView mScrollToTopImg;
    @BindView(R.id.iv_all_lesson)
    ImageView mAllLessonImg;
    private RecyclerView mSelectedDirRecyclerView;
    private SelectedDirectAdapter mSelectedAdapter;
    /**
     * Holds the topics shown in the horizontal strip. setSelectDirectRecyclerViewShow refills it
     * with at most seven entries before it is handed to the adapter.
     */
    private List<ParentsCourseBean.commodityTopicPageVOListBean> topicList = new ArrayList<>();
    /**
     * True while no topic request is outstanding. Each request sets it false, and only
     * courseTopicSuccess or showFail set it back, so calls to loadData, onRefresh and onReload
     * made during a pending request are ignored.
     */
    private boolean haveLoadedData = true;
    /**
     * While true, loadData does nothing; startLoadData clears it and then performs the load.
     */
    private boolean bLazy = false;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Banners from the last non-empty banner response. A carousel click position indexes into this
     * list, in the same order as imageUrlList.
     */
    private ArrayList<ParentsCourseBean.BannersBean> bannersList;
    private List<String> imageUrlList;
    /**
     * Lesson topics from the latest successful response, passed on to CourseAllActivity. After
     * initCollection it is never null, because courseTopicSuccess substitutes an empty list when
     * the response has none.
     */
    private ArrayList<ParentsCourseBean.LessonTopicsBean> courseTypeBeanList;
    private HashMap<String, Object> map;
    private Banner pagerBanner;
    private RelativeLayout rlAllSpecial;
    //ViewPager Fragment相关数据
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout mTabLayout;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Titles are indexed by page position and must stay as long as mFragmentList, since
     * getPageTitle reads mTabTitles[position] for every page the adapter counts.
     */
    private String[] mTabTitles = {"视频课程", "图文课程"};
    private int mCurrentTabPos = 0; //当前选中的tab位置，点击回到顶部时使用

    /**
     * Opens the all-lessons screen with courseTypeBeanList as it currently stands, so before the
     * first successful load it receives an empty list. Other view ids are ignored.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_lesson:
                CourseAllActivity.start(mContext, courseTypeBeanList);
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener() {
        mAllLessonImg.setOnClickListener(this);
    }

    @Override
    public String getBurialTag() {
        return "class";
    }

    @Override
    public CourseMainPresenterNew createPresenter() {
        return new CourseMainPresenterNew();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_main_new_2;
    }

    /**
     * Order matters here. The presenter is initialised before loadData sends its request, and
     * initCollection creates map before loadData writes to it. headView, reached through
     * initCourseAdapter, must create the strip list and its adapter before courseTopicSuccess uses
     * them.
     */
    @Override
    public void initView() {
        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
        getPresenter().init(this);
        initCollection();
        loadData();
        initCourseAdapter();

        //初始化viewpager + fragment
        mFragmentList.add(CourseHomeListFragment.newInstance(1, 0));
        mFragmentList.add(CourseHomeListFragment.newInstance(2, 1));
        // With two pages, an offscreen limit of 2 keeps both tab fragments attached, so switching
        // tabs does not destroy and recreate either one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Remembered so that the scroll-to-top event can name the selected tab. It starts
                // at 0 and changes only through this tab selection callback.
                mCurrentTabPos = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //smartRefreshLayout下拉刷新
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity(), smartRefreshLayout));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Delegates to onRefresh, so pull-to-refresh shares the pending-request guard and
                // posts the refresh event.
                CourseMainFragmentNew2.this.onRefresh();
            }
        });

        //是否展示回到顶部按钮
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //当appbar向上滑动的时候，禁用刷新功能，给recyclerView滑动提供空间
                if (verticalOffset >= 0) {
                    // verticalOffset is 0 when the app bar is fully expanded and negative as it
                    // collapses, so refresh stays enabled only in the fully expanded position.
                    smartRefreshLayout.setEnabled(true);
                } else {
                    smartRefreshLayout.setEnabled(false);
                }

                // The button shows only when the bar is fully collapsed. With a total scroll range
                // of 600, an offset of -600 shows it and -300 hides it.
                if (mScrollToTopImg != null) {
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        mScrollToTopImg.setVisibility(View.VISIBLE);
                    } else {
                        mScrollToTopImg.setVisibility(View.GONE);
                    }
                }
            }
        });

        mScrollToTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the selected tab index on the default EventBus. This fragment only posts
                // the event and does no scrolling itself.
                ScrollTopEvent scrollTopEvent = new ScrollTopEvent();
                scrollTopEvent.setPosition(mCurrentTabPos);
                EventBus.getDefault().post(scrollTopEvent);
            }
        });
    }

    private void initCollection() {
        courseTypeBeanList = new ArrayList<>();
        imageUrlList = new ArrayList<>();
        map = new HashMap<>();
    }

    public void initCourseAdapter() {
        headView();
    }

    /**
     * Sends the topic request only when bLazy is false and no request is pending, then sets the
     * loading layout to status 0. pageNo and pageSize are stored in map alongside.
     */
    private void loadData() {
        if (!bLazy) {
            if (haveLoadedData) {
                map.put("pageNo", pageNo);
                map.put("pageSize", pageSize);
                getPresenter().getCourseTopicData();
                haveLoadedData = false;
                if (loadLayout != null)
                    loadLayout.setStatus(0);
            }
        }
    }

    /**
     * Finds the header views by id instead of through the bindings and wires the all-specials
     * link, which logs class_subject_more. It gives the strip a horizontal list whose adapter
     * starts empty; courseTopicSuccess fills it later.
     */
    private void headView() {
        pagerBanner = (Banner) findViewById(R.id.pager_banner);
        mSelectedDirRecyclerView = (RecyclerView) findViewById(R.id.recycler_selected_directory);
        rlAllSpecial = (RelativeLayout) findViewById(R.id.rl_all_special);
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
        mSelectedAdapter = new SelectedDirectAdapter(R.layout.item_selected_direct_new, new ArrayList<>());
        mSelectedDirRecyclerView.setAdapter(mSelectedAdapter);
        setOnSelectDirectAdapterClick();
    }

    private void setOnSelectDirectAdapterClick() {
        mSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item is a topic from topicList, and its id is sent as a string extra named
                // id, so id 15 becomes "15".
                ParentsCourseBean.commodityTopicPageVOListBean data = (ParentsCourseBean.commodityTopicPageVOListBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), SpecialDetailActivityNew2.class);
                intent.putExtra("id", "" + data.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void courseTopicSuccess(ParentsCourseBean bean) {
        // The header is cast to MyRefreshHeader, which initView installs. This call passes true to
        // onLoadState, while showFail passes false.
        if (smartRefreshLayout != null) {
            MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            myRefreshHeader.onLoadState(true);
        }
        haveLoadedData = true;
        if (loadLayout != null)
            loadLayout.setStatus(2);
        // When the response has no topics, the strip is hidden and topicList keeps its previous
        // contents.
        setSelectDirectRecyclerViewShow(bean);
        if (topicList.size() > 0) {
            mSelectedAdapter.setNewData(topicList);
        }
        imageUrlList.clear();
        courseTypeBeanList.clear();
        // The old list is cleared and the field is replaced, with an empty list when the response
        // has none, so processClick never passes null.
        courseTypeBeanList = bean.getLessonTopics() != null ? bean.getLessonTopics()
                : new ArrayList<ParentsCourseBean.LessonTopicsBean>();
        // The carousel is reconfigured only for a non-empty banner list. Otherwise bannersList and
        // the running carousel stay as they were, while imageUrlList is left empty.
        if (bean.getBanners() != null && bean.getBanners().size() > 0) {
            bannersList = bean.getBanners();
            // URLs are added in banner order, so carousel position i maps back to
            // bannersList.get(i) in bannerListener.
            for (ParentsCourseBean.BannersBean bannersBean : bannersList) {
                imageUrlList.add(bannersBean.getPicUrl());
            }
            // Slides advance every 5000 milliseconds.
            pagerBanner.setImages(imageUrlList).
                    setImageLoader(new GlideImageLoader()).
                    setOnBannerListener(bannerListener).setDelayTime(5000).start();
            startBannerPlay();
        }
    }

    /**
     * Copies at most the first seven topics: 10 topics give 7 entries and 3 give 3. A null or
     * empty list hides the strip and returns before topicList is cleared.
     */
    private void setSelectDirectRecyclerViewShow(ParentsCourseBean bean) {
        int size = bean.getCommodityTopicPageVOList() == null ? 0 : bean.getCommodityTopicPageVOList().size();
        if (bean.getCommodityTopicPageVOList() == null || size == 0) {
            mSelectedDirRecyclerView.setVisibility(View.GONE);
            return;
        }
        mSelectedDirRecyclerView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        if (topicList.size() > 0) {
            topicList.clear();
        }
        if (size <= 7) {
            for (int i = 0; i < size; i++) {
                topicList.add(bean.getCommodityTopicPageVOList().get(i));
            }
        } else if (size > 7) {
            for (int i = 0; i < 7; i++) {
                topicList.add(bean.getCommodityTopicPageVOList().get(i));
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * bannerClickListener is read only when a banner is tapped, so the field declared further down
     * is assigned by then. The position indexes bannersList as it was built in courseTopicSuccess.
     */
    private OnBannerListener bannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            if (bannerClickListener != null) {
                ParentsCourseBean.BannersBean bean = bannersList.get(position);
                bannerClickListener.bannerClick(bean.getLinkUrl(), bean.getLabel(),
                        bean.getEventId(), position);
            }
        }
    };

    /**
     * Uses the same pending-request guard as loadData but leaves pageNo and the loading status
     * unchanged.
     */
    @Override
    public void onReload() {
        if (haveLoadedData) {
            getPresenter().getCourseTopicData();
            haveLoadedData = false;
        }
    }

    public void startBannerPlay() {
        if (pagerBanner != null) {
            pagerBanner.startAutoPlay();
        }
    }

    public void stopBannerPlay() {
        if (pagerBanner != null) {
            pagerBanner.stopAutoPlay();
        }
    }
    /**
     * Clears the pending-request guard so a later refresh or reload can run, sets the loading
     * status to -1, and passes false to the refresh header.
     */
    @Override
    public void showFail(String message) {
        haveLoadedData = true;
        if (loadLayout != null)
            loadLayout.setStatus(-1);
        MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
        myRefreshHeader.onLoadState(false);
    }

    /**
     * Only the first entry is used. Commodity type 1 opens the player with the id unchanged and
     * type 2 opens the text course screen. Any other type, or a null or empty list, opens nothing.
     */
    @Override
    public void getCourseTypeSuccess(List<ClassTypeBean> classTypeBeanList) {
        if (classTypeBeanList != null && classTypeBeanList.size() > 0) {
            final ClassTypeBean datum = classTypeBeanList.get(0);
            String cid = "" + datum.getId();
            if (datum.getCommodityType() == 1) { //视频课程
                gotoCourseDetail(cid);
            } else if (datum.getCommodityType() == 2) { //图文课程
                gotoTextCourseDetail(cid);
            }
        }
    }

    private void gotoCourseDetail(String cid) {
        Intent intent = new Intent(mContext, CoursePlayActivity.class);
        intent.putExtra("id", cid);
        startActivity(intent);
    }


    /**
     * The id goes through Integer.parseInt and back to a string, so "007" is sent as "7". An id
     * that is not an int, such as one above 2147483647, opens nothing because the exception is
     * caught and ignored.
     */
    private void gotoTextCourseDetail(String cid) {
        try {
            final int id = Integer.parseInt(cid);
            Intent intent = new Intent(mContext, TextCourseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + id);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 连接配置
     *
     * @param toclz         跳转链接
     * @param strTitle      h5 标题
     * @param strTag        埋点标签
     * @param infoTitle     资讯标题
     * @param useCache      是否使用缓存
     * @param informationId 资讯信息的id
     */
    private void realJumpPage(String toclz, String strTitle, String strTag, String infoTitle, boolean useCache,
                              long informationId) {
        //做空判断 和特殊字符串判断

        if (!StringUtils.isEmpty(toclz)) {
            if (toclz.startsWith("shengxue://")) {
                if (toclz.startsWith("shengxue://infomationDetail?id=")) { //资讯详情连接
                    String articleid = toclz.substring("shengxue://infomationDetail?id=".length());
                    try {
                        long id = Long.parseLong(articleid);
                        // 随后的url从本地读
                        String urlroot = SPUtil.getString(mContext, "INFORMATION_DETAIL_URL", "");
                        realJumpPage(urlroot, "", "zixun_detail_" + id, infoTitle, false, id);
                    } catch (NumberFormatException e) {

                    }

                } else if (toclz.startsWith("shengxue://lessonDetail?id=")) { //视频课，图文课
                    String cid = toclz.substring("shengxue://lessonDetail?id=".length());
                    // The course type is requested by id, and getCourseTypeSuccess is the view
                    // callback that picks the detail screen.
                    getPresenter().getCourseType(cid);
                }
            } else if (toclz.startsWith("http://") || toclz.startsWith("https://")) {
                // Optional extras are added only when set: BurialTag and the toolbar title when
                // non-empty, InformationTitle when non-empty, InformationId unless it is -1, and
                // SonicSession only when useCache is true.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("showloading", true);
                if (!StringUtils.isEmpty(strTag)) {
                    intent.putExtra("BurialTag", strTag);
                }

                intent.putExtra("webUrl", toclz);
                if (!StringUtils.isEmpty(strTitle))
                    intent.putExtra("withToolBar", strTitle);

                if (!StringUtils.isEmpty(infoTitle))
                    intent.putExtra("InformationTitle", infoTitle);
                if (informationId != -1)
                    intent.putExtra("InformationId", informationId);

                if (useCache) {
                    intent.putExtra("SonicSession", useCache);
                }
                startActivity(intent);
            }
        }
    }

    //banner 点击
    private OnBannerClickListener bannerClickListener = new OnBannerClickListener() {
        @Override
        public void bannerClick(String imgeurl, String strTitle, String eventId, int postion) {
            if (!StringUtils.isEmpty(imgeurl)) {
                StatisticalBurialAgent.onEvent(getActivity(), eventId);
                realJumpPage(imgeurl, strTitle, "", "", false, -1);
            }
        }
    };

    /**
     * Sets the status bar colour by one of two routes, depending on
     * PhoneInfoUtils.isLargerMiUiVersion8, then performs the deferred first load if bLazy is set.
     */
    @Override
    public void startLoadData() {
        if (!PhoneInfoUtils.isLargerMiUiVersion8()) {
            StatusBarUtil.initStatusBar(getActivity(), getResources().getColor(R.color.color_status_bar), false);
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_status_bar));
        }

        if (bLazy) {
            bLazy = false;
            loadData();
        }
    }


    @Override
    public void onDestroy() {
        // Stops banner autoplay before the fragment is torn down.
        if (pagerBanner != null) {
            stopBannerPlay();
        }
        super.onDestroy();
    }

    /**
     * Ignored while a request is pending. Otherwise it resets pageNo to 1, requests the topics
     * again and posts a RefreshNotifyEvent with bRefresh set to true on the default EventBus.
     */
    @Override
    public void onRefresh() {
        if (haveLoadedData) {
            pageNo = 1;
            map.put("pageNo", pageNo);
            getPresenter().getCourseTopicData();

            RefreshNotifyEvent refreshNotifyEvent = new RefreshNotifyEvent();
            refreshNotifyEvent.setbRefresh(true);
            EventBus.getDefault().post(refreshNotifyEvent);

            haveLoadedData = false;
        }
    }

    //ViewPager Fragment 适配器
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fragments built in initView rather than creating new ones, so mFragmentList
         * must be filled before the adapter is set.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
