/*
 * Builds the course home screen: a banner, a horizontal strip of featured topics and three tabbed
 * course lists under a collapsing app bar with pull-to-refresh. initView wires the views and fires
 * the first request through the presenter. The presenter answers through courseTopicSuccess or
 * showFail, which fill the banner and topic strip. The haveLoadedData flag is shared by every
 * request path, so only one request runs at a time. Refresh and scroll-to-top requests reach the
 * tab lists as EventBus events, not as direct calls.
 */
package com.sx985.am.parentscourse.fragment;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homepage.adpater.GlideImageLoader;
import com.sx985.am.homepage.model.ClassTypeBean;
import com.sx985.am.parentscourse.activity.CourseAllActivity;
import com.sx985.am.parentscourse.activity.SpecialCourseCollActivity;
import com.sx985.am.parentscourse.activity.SpecialDetailActivityNew;
import com.sx985.am.parentscourse.adapter.SelectedDirectAdapter;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.sx985.am.parentscourse.presenter.CourseMainPresenter;
import com.sx985.am.parentscourse.view.CourseMainContract;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.cyvozo.parents.am.zmcircle.widget.CustomViewPager;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of CourseMainContract, and is its own refresh and reload listener, so the
 * swipe gesture and the loading layout's retry both call back into this fragment.
 */
public class CourseMainFragmentNew extends BaseMvpFragment<CourseMainContract.view, CourseMainPresenter> implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, CourseMainContract

        .view {



    @BindView(R.id.swipeRefresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the featured topics shown in the strip, at most seven, rebuilt on each successful
     * response.
     */
    private List<ParentsCourseBean.commodityTopicPageVOListBean> topicList;
    private SelectedDirectAdapter mSelectedAdapter;
    private RecyclerView mSelectedDirRecyclerView;
    /**
     * banner
     */
    private Banner pagerBanner;
    /**
     * Banner页需要展示的图片url结合
     */
    private List<String> imageUrlList;
    /**
     * Both start at zero; only onRefresh assigns pageNo, setting it to 1.
     */
    private int pageNo, pageSize;
    // 加载更多需要传的参数
    private HashMap<String, Object> map;
    /**
     * True while no topic request is pending; each request path checks it, clears it when sending,
     * and courseTopicSuccess or showFail sets it again.
     */
    private boolean haveLoadedData = true;
    /**
     * When true, the first load waits until startLoadData runs instead of firing in initView.
     */
    private boolean bLazy;
    /**
     * 课程种类可以点击跳转
     */
    private ArrayList<ParentsCourseBean.LessonTopicsBean> courseTypeBeanList;
    private ArrayList<ParentsCourseBean.BannersBean> bannersList;
    private OnBannerListener bannerListener;
    private RelativeLayout rlAllSpecial;
    @BindView(R.id.tv_title)
    TextView toolbarMid;
    @BindView(2131296924)
    LinearLayout llFakeTitle;
    /**
     * Its length must match the number of pages in mFragmentList, or getPageTitle indexes past the
     * array.
     */
    private String[] mTabTitles = {"综合课程", "视频课程", "文章课程"};
    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.my_app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.iv_top)
    ImageView mScrollToTopImg;
    @BindView(R.id.iv_all_lesson)
    ImageView mAllLessonImg;
    private List<Fragment> mFragmentList;
    /**
     * Updated on tab selection so the scroll-to-top event targets the visible list.
     */
    private int mCurrentTabPos;

    /**
     * initListener registers this fragment as the all-lessons image's click listener, so those
     * clicks arrive here routed by view id.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_all_lesson:
                //全部课程
                CourseAllActivity.start(mContext,courseTypeBeanList);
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
    public CourseMainPresenter createPresenter() {
        return new CourseMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_main_new;
    }

    @Override
    public void initView() {
        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
        // Calls the presenter's init with this fragment as its view before any request is made.
        MainActivity.setFakeTitle(llFakeTitle);
        ((CourseMainPresenter) getPresenter()).init(this);
        toolbarMid.setText("找课程");
        // Must run first: loadData writes into map and the tab setup adds to mFragmentList, and
        // both are created here.
        initCollection();
        // With bLazy false and haveLoadedData true at start, the request is sent immediately. The
        // response is async, and initCourseAdapter on the next line creates the adapter it fills.
        loadData();
        initCourseAdapter();

        //Tab菜单栏
        mFragmentList.add(CourseHomeListFragment.newInstance(-1,0));
        mFragmentList.add(CourseHomeListFragment.newInstance(1,1));
        mFragmentList.add(CourseHomeListFragment.newInstance(2,2));

        // With three pages, a limit of 2 keeps all of them alive, so switching tabs does not
        // recreate a list.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mCurrentTabPos = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_green_color, R.color.text_green_color,
                R.color.text_green_color, R.color.text_green_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses.
        // Refresh is enabled only at 0 so a downward drag scrolls the bar first. With a scroll
        // range of 300, an offset of -300 shows the top button and -150 hides it.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(verticalOffset >= 0){
                    mSwipeRefreshLayout.setEnabled(true);
                }else{
                    mSwipeRefreshLayout.setEnabled(false);
                }

                if (mScrollToTopImg != null)
                {
                    if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
                        mScrollToTopImg.setVisibility(View.VISIBLE);
                    }else{
                        mScrollToTopImg.setVisibility(View.GONE);
                    }
                }

            }
        });
        mScrollToTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the current tab index so each subscriber can tell whether it
                // is the target.
                ScrollTopEvent scrollTopEvent = new ScrollTopEvent();
                scrollTopEvent.setPosition(mCurrentTabPos);
                EventBus.getDefault().post(scrollTopEvent);
            }
        });
    }

    private void initCollection() {
        courseTypeBeanList = new ArrayList<>();
        imageUrlList = new ArrayList<>();
        topicList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        map = new HashMap<>();
    }

    public void initCourseAdapter() {
        headView();
    }

    /**
     * 刷新数据
     */
    private void loadData() {
        // Skipped when a request is already pending or loading is deferred. Status 0 is set on the
        // loading layout when the request goes out.
        if (!bLazy && haveLoadedData) {
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            getPresenter().getCourseTopicData();
            haveLoadedData = false;
            if (loadLayout != null) {
                loadLayout.setStatus(0);
            }
        }
    }

    /**
     * 主界面的HeadView
     */
    private void headView() {
        pagerBanner = (Banner) findViewById(R.id.pager_banner);
        mSelectedDirRecyclerView = (RecyclerView) findViewById(R.id.recycler_selected_directory);
        rlAllSpecial = (RelativeLayout) findViewById(R.id.rl_all_special);
        rlAllSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticalBurialAgent.onEvent(getContext(), "class_subject_more");
                go2Next(SpecialCourseCollActivity.class);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectedDirRecyclerView.setLayoutManager(layoutManager);
        // Starts empty; courseTopicSuccess supplies data later through setNewData.
        mSelectedAdapter = new SelectedDirectAdapter(R.layout.item_selected_direct_new, new ArrayList<>());
        mSelectedDirRecyclerView.setAdapter(mSelectedAdapter);
        setOnSelectDirectAdapterClick();
    }

    // 专辑适配器子条目点击事件监听
    private void setOnSelectDirectAdapterClick() {
        mSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to the topic type, and its id is passed as a string extra to
                // the detail screen.
                ParentsCourseBean.commodityTopicPageVOListBean data = (ParentsCourseBean.commodityTopicPageVOListBean) adapter.getItem(position);

                Intent intent = new Intent(getActivity(), SpecialDetailActivityNew.class);
                intent.putExtra("id", "" + data.getId());
                startActivity(intent);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 成功请求到课程数据
     */
    @Override
    public void courseTopicSuccess(ParentsCourseBean bean) {
        // Clears the spinner and re-arms haveLoadedData so another refresh or reload can run, then
        // sets status 2.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        haveLoadedData = true;
        if (loadLayout != null) {
            loadLayout.setStatus(2);
        }
        // Must run before the check below, because it is what fills topicList from the response.
        setSelectDirectRecyclerViewShow(bean);

        // When the response has no topics, topicList is left untouched, so the adapter keeps what
        // it showed before.
        if (topicList.size() > 0) {
            mSelectedAdapter.setNewData(topicList);
        }
        imageUrlList.clear();
        courseTypeBeanList.clear();
        // The banner is set up and started only when there is at least one banner. With none,
        // imageUrlList is cleared but the banner keeps its previous images.
        bannersList = bean.getBanners();
        // A null topic list from the response becomes an empty list, so the all-lessons screen
        // never receives null.
        courseTypeBeanList =bean.getLessonTopics() != null ? bean.getLessonTopics()
                : new ArrayList<ParentsCourseBean.LessonTopicsBean>();
        if (bannersList != null && bannersList.size() > 0) {
            for (ParentsCourseBean.BannersBean bannersBean : bannersList) {
                imageUrlList.add(bannersBean.getPicUrl());
            }
            // banner设置方法全部调用完毕时最后调用
            pagerBanner.setImages(imageUrlList).setImageLoader(new GlideImageLoader()).setOnBannerListener(bannerListener).setDelayTime(5000).start();
            startBannerPlay();
        }
    }

    /**
     * 设置精选专辑是否显示
     *
     * @param bean
     */
    private void setSelectDirectRecyclerViewShow(ParentsCourseBean bean) {
        // A null list is treated as size 0 and hides the strip.
        int size = bean.getCommodityTopicPageVOList() == null ? 0 : bean.getCommodityTopicPageVOList().size();
        if (bean.getCommodityTopicPageVOList() == null || size == 0) {
            mSelectedDirRecyclerView.setVisibility(View.GONE);
        } else {
            mSelectedDirRecyclerView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            if (topicList.size() > 0) {
                topicList.clear();
            }
            // 最多展示7个专辑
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
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 数据请求出现错误时的回调(调用重新加载)
     */
    @Override
    public void onReload() {
        // Sends the same request as the first load, but leaves the loading layout's status as it
        // is.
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

    @Override
    public void showFail(String message) {
        // Re-arms haveLoadedData so the user can retry, sets status -1 so the loading layout can
        // offer reload, and stops the spinner.
        haveLoadedData = true;
        if (loadLayout != null) {
            loadLayout.setStatus(-1);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getCourseTypeSuccess(List<ClassTypeBean> classTypeBeanList) {
    }

    @Override
    public void startLoadData() {
        // Chooses a status bar call by the MIUI version check; both paths apply the same color.
        if (!PhoneInfoUtils.isLargerMiUiVersion8()) {
            StatusBarUtil.initStatusBar(getActivity(), getResources().getColor(R.color.color_status_bar), false);
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_status_bar));
        }
        // Clears bLazy before loading so the deferred first load runs only once.
        if (bLazy) {
            bLazy = false;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // Stops banner auto-play before the fragment is torn down.
        if (pagerBanner != null) {
            stopBannerPlay();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is pending. Otherwise it resets pageNo to 1 and posts a
        // RefreshNotifyEvent so the tab lists can refresh along with the header data.
        if (haveLoadedData) {
            pageNo = 1;
            map.put("pageNo", pageNo);
            mSwipeRefreshLayout.setRefreshing(true);
            getPresenter().getCourseTopicData();
            RefreshNotifyEvent refreshNotifyEvent = new RefreshNotifyEvent();
            refreshNotifyEvent.setbRefresh(true);
            EventBus.getDefault().post(refreshNotifyEvent);
            haveLoadedData = false;
        }
    }


    /**
     * Serves the pages from mFragmentList and the titles from mTabTitles, so adding a tab means
     * extending both.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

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
