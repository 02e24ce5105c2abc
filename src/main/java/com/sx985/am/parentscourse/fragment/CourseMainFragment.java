/*
 * Builds the parents' course home screen: a header (banner carousel, topic strip, up to seven
 * featured specials, an animated notice) above a paged course list with pull-to-refresh and
 * load-more. initView binds the presenter, fires the first topic and index requests, then builds
 * the adapter and header views that the presenter callbacks later fill. The haveLoadedData flag,
 * the shared map of paging parameters and pageNo/pageCount are shared by the initial, refresh,
 * reload and load-more paths. EventBus is registered in initView and unregistered in onDestroy,
 * and enroll events update list rows in place.
 */
package com.sx985.am.parentscourse.fragment;

import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.HorRecyclerViewWithScrollIndicator;
import com.sx985.am.commonview.ZoneHeaderView;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homepage.adpater.GlideImageLoader;
import com.sx985.am.parentscourse.CourseDetailActivity;
import com.sx985.am.parentscourse.activity.CourseLearnActivity;
import com.sx985.am.parentscourse.activity.SpecialCourseCollActivity;
import com.sx985.am.parentscourse.activity.SpecialDetailActivity;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.sx985.am.parentscourse.adapter.CourseTypeHolder;
import com.sx985.am.parentscourse.adapter.MainCourseAdapter;
import com.sx985.am.parentscourse.adapter.SelectedDirectAdapter;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.sx985.am.parentscourse.bean.TotalCourseBean;
import com.sx985.am.parentscourse.listener.OnBannerClickListener;
import com.sx985.am.parentscourse.presenter.CourseMainPresenter;
import com.sx985.am.parentscourse.view.CourseMainContract;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.am.webview.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 *      课程主页
 * */
public class CourseMainFragment extends BaseMvpFragment<CourseMainContract.view, CourseMainPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, CourseMainContract.view {
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.superrecycler_view)
    RecyclerView mCourseRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.ll_fake_title)
    LinearLayout llFakeTitle;
    /**
     * Cast from getActivity() in initView, so this fragment assumes it is hosted by MainActivity.
     */
    private MainActivity mActivity;
    private Banner pagerBanner;
    private CourseTypeHolder courseTypeHolder;
    private MainCourseAdapter mCourseAdapter;
    private ArrayList<ParentsCourseBean.BannersBean> bannersList;
    private ArrayList<ParentsCourseBean.LessonTopicsBean> courseTypeBeanList;
    private List<String> imageUrlList;
    private HorRecyclerViewWithScrollIndicator topicviewLayout;
    /**
     * Request parameters shared by every index and load-more call; the pageNo and pageSize keys
     * are overwritten in place rather than rebuilt.
     */
    private HashMap<String, Object> map;
    /**
     * The featured specials shown in the horizontal strip, capped at seven entries by
     * setSelectDirectRecyclerViewShow.
     */
    private List<ParentsCourseBean.commodityTopicPageVOListBean> topicList = new ArrayList<>();
    private ViewTreeObserver mViewTreeObserver;
    private int topTotalLayoutHeight;
    private LinearLayout topTotalLayout;
    private ZoneHeaderView mZoneHeader;
    private SelectedDirectAdapter mSelectedAdapter;
    private RecyclerView mSelectedDirRecyclerView;
    private RelativeLayout rlAllSpecial;
    /**
     * Gate for outgoing requests: true means a new load may start. It is cleared when requests go
     * out and set again by any success or failure callback.
     */
    private boolean haveLoadedData = true;
    /**
     * Starts false and is only ever set to false in this class, so loadData runs directly from
     * initView and startLoadData skips its reload.
     */
    private boolean bLazy = false;
    private int pageNo = 1;
    /**
     * Holds the getPageSize value from the latest list response; load-more stops once it is below
     * pageSize.
     */
    private int pageCount;
    private int pageSize = 15;
    private RelativeLayout noticeLayout;
    private SVGAImageView noticeImage;
    private String noticeImageLink;
    private String noticeLink;
    private String noticeTitle;
    private SVGAParser parser;
    /**
     * Reassigned on each list click to the detail screen matching the clicked course's commodity
     * type.
     */
    private Intent goCourseIntent = null;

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
        return R.layout.fragment_container;
    }

    @Override
    public void initView() {
        // Both the cast and later jumpPage calls depend on the host being MainActivity.
        mActivity = (MainActivity) getActivity();
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        EventBus.getDefault().register(this);
        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
        MainActivity.setFakeTitle(llFakeTitle);
        getPresenter().init(this);  //P层绑定
        toolbarMid.setText("找课程");

        // Collections must exist before loadData, since loadData writes into map.
        initCollection();
        // Requests go out before initCourseAdapter builds the header, so the success callbacks
        // assume courseTypeHolder, topicviewLayout and the adapters have been created by the time
        // they run.
        loadData();
        initCourseAdapter();
        courseLoadMore();
    }

    private void initCollection() {
        courseTypeBeanList = new ArrayList<>();
        imageUrlList = new ArrayList<>();
        map = new HashMap<>();
    }

    public void initCourseAdapter() {
        mCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeToRefresh.setColorSchemeColors(getResources().getColor(R.color.text_green_color));
        swipeToRefresh.setOnRefreshListener(this);
        mCourseAdapter = new MainCourseAdapter(R.layout.parents_course_item, new ArrayList<>());
        mCourseRecyclerView.setAdapter(mCourseAdapter);
        mCourseAdapter.setHeaderView(headView());
        mCourseAdapter.setHeaderAndEmpty(true);
        mCourseAdapter.setEmptyView(R.layout.empty_view_wrap, mCourseRecyclerView);
        setOnItemClick();
        mCourseRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Runs only when bLazy is false and no request is pending; it puts page 1 and size 15 into
     * map, fires both the topic and index requests, closes the gate and puts the loading layout
     * into status 0.
     */
    private void loadData() {
        if (!bLazy && haveLoadedData) {
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            getPresenter().getCourseTopicData();
            getPresenter().getCourseIndexData(map);
            haveLoadedData = false;
            if (loadLayout != null) {
                loadLayout.setStatus(0);
            }
        }
    }

    /**
     * Inflated without a parent and attached as the list adapter's header; it creates the topic
     * holder, the specials strip and the notice view that courseTopicSuccess and setPlay later
     * use.
     */
    private View headView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.parents_course_banner, null);
        pagerBanner = (Banner) view.findViewById(R.id.pager_banner);
        mZoneHeader = (ZoneHeaderView) view.findViewById(R.id.tuijian_header);
        noticeLayout = (RelativeLayout) view.findViewById(R.id.rl_notice_svga);
        noticeImage = (SVGAImageView) view.findViewById(R.id.iv_notice);
        topTotalLayout = (LinearLayout) view.findViewById(R.id.ll_top_layout);
        topicviewLayout = (HorRecyclerViewWithScrollIndicator) view.findViewById(R.id.recyclerViewLayout);
        setTopicAdapter();

        mSelectedDirRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_selected_directory);
        rlAllSpecial = (RelativeLayout) view.findViewById(R.id.rl_all_special);
        rlAllSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticalBurialAgent.onEvent(CourseMainFragment.this.getContext(), "class_subject_more");
                go2Next(SpecialCourseCollActivity.class);
            }
        });
        mZoneHeader.setTvHeaderMoreVisible(View.GONE);
        // A one-row horizontal staggered grid, so the specials scroll sideways.
        mSelectedDirRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mSelectedAdapter = new SelectedDirectAdapter(R.layout.item_selected_direct, new ArrayList<>());
        mSelectedDirRecyclerView.setAdapter(mSelectedAdapter);
        setOnSelectDirectAdapterClick();

        noticeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing until a notice link exists.
                if (noticeLink != null) {
                    StatisticalBurialAgent.onEvent(getContext(), "class_youke");
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("webUrl", noticeLink);
                    intent.putExtra("BurialTag", "sx_Ucourse_list");
                    // The notice title is passed under the withToolBar key.
                    intent.putExtra("withToolBar", noticeTitle);
                    intent.putExtra("BurialTag", "class_youke");

                    startActivity(intent);
                }
            }
        });
        return view;
    }

    private void setOnSelectDirectAdapterClick() {
        mSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the special's detail screen with its id passed as a string, after logging
                // a per-id event such as class_subject_12.
                ParentsCourseBean.commodityTopicPageVOListBean data = (ParentsCourseBean.commodityTopicPageVOListBean) adapter.getItem(position);
                StatisticalBurialAgent.onEvent(getActivity(), "class_subject_" + data.getId());
                Intent intent = new Intent(getActivity(), SpecialDetailActivity.class);
                intent.putExtra("id", data.getId() + "");
                startActivity(intent);
            }
        });
    }

    // 设置foot
    private View footView() {
        // Inflated against the specials strip without attaching; setSelectDirectRecyclerViewShow
        // adds it as a horizontal footer when more than seven specials exist, and it leads to the
        // same full list as rlAllSpecial.
        View view = LayoutInflater.from(mContext).inflate(R.layout.footview_all_layout, mSelectedDirRecyclerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticalBurialAgent.onEvent(CourseMainFragment.this.getContext(), "class_subject_more");
                go2Next(SpecialCourseCollActivity.class);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is fetched again on each resume; removing the listener before adding it
        // keeps repeated resumes from registering it twice.
        mViewTreeObserver = topTotalLayout.getViewTreeObserver();
        mViewTreeObserver.removeGlobalOnLayoutListener(topLayoutListener);
        mViewTreeObserver.addOnGlobalLayoutListener(topLayoutListener);
        // Restarts the notice animation after returning to the fragment.
        setPlay();
    }

    private final ViewTreeObserver.OnGlobalLayoutListener topLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Records the header block's height on every layout pass.
            topTotalLayoutHeight = topTotalLayout.getHeight();//获取布局的高度
        }
    };


    @Override
    public void courseTopicSuccess(ParentsCourseBean bean) {
        haveLoadedData = true;
        if (loadLayout != null) {
            loadLayout.setStatus(2);
        }
        if (swipeToRefresh != null && swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
        setSelectDirectRecyclerViewShow(bean);
        if (topicList.size() > 0) {
            mSelectedAdapter.setNewData(topicList);
        }
        // Cleared before refilling so a refresh replaces banners and topics instead of appending
        // to them.
        imageUrlList.clear();
        courseTypeBeanList.clear();
        courseTypeHolder.clearData();
        bannersList = bean.getBanners();
        courseTypeBeanList = bean.getLessonTopics();

        topicviewLayout.setData(bean.getLessonTopics());

        courseTypeHolder.addData(courseTypeBeanList);

        if (bannersList != null) {
            for (ParentsCourseBean.BannersBean bannersBean : bannersList) {
                imageUrlList.add(bannersBean.getPicUrl());
            }
        }
        // With no banners the carousel keeps its previous images and is not restarted.
        if (bannersList != null && imageUrlList.size() > 0) {
            // Each banner shows its picUrl for 5000 ms; clicks map back to bannersList by position
            // through bannerListener.
            pagerBanner.setImages(imageUrlList)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(bannerListener)
                    .setDelayTime(5000)
                    .start();
            startBannerPlay();
        }

        setPlay();
    }

    /**
     * Example: with 10 specials the first 7 go into topicList and a "more" footer is added; with 5
     * all 5 are kept and any footer is removed; with none or a null list the strip is hidden and
     * topicList is left as it was.
     */
    private void setSelectDirectRecyclerViewShow(ParentsCourseBean bean) {
        int size = bean.getCommodityTopicPageVOList() == null ? 0 : bean.getCommodityTopicPageVOList().size();
        // 为空时隐藏
        if (bean.getCommodityTopicPageVOList() == null || size == 0) {
            mSelectedDirRecyclerView.setVisibility(View.GONE);
        } else {
            mSelectedDirRecyclerView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            if (topicList.size() > 0) {
                topicList.clear();
            }
            if (size <= 7) {
                for (int i = 0; i < size; i++) {
                    topicList.add(bean.getCommodityTopicPageVOList().get(i));
                }
                mSelectedAdapter.removeAllFooterView();
            } else if (size > 7) {
                for (int i = 0; i < 7; i++) {
                    topicList.add(bean.getCommodityTopicPageVOList().get(i));
                }
                // The footer is added only when none is present, so repeated refreshes with more
                // than seven specials never stack footers.
                if (mSelectedAdapter.getFooterLayoutCount() == 0) {
                    mSelectedAdapter.setFooterView(footView(), mSelectedAdapter.getFooterLayoutCount(), LinearLayout.HORIZONTAL);
                }
            }
        }
    }

    @Override
    public void courseIndexSuccess(TotalCourseBean bean) {
        if (loadLayout != null) {
            loadLayout.setStatus(2);
        }
        if (swipeToRefresh != null && swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
        haveLoadedData = true;
        pageCount = bean.getPageSize();
        mCourseAdapter.setNewData(bean.getList());
        // Lets the adapter switch load-more off when the first page does not fill the list.
        mCourseAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void courseMoreSuccess(TotalCourseBean totalCourseBean) {
        mCourseRecyclerView.setEnabled(true);
        mCourseAdapter.loadMoreComplete();
        haveLoadedData = true;
        if (totalCourseBean != null) {
            mCourseAdapter.addData(totalCourseBean.getList());
            pageCount = totalCourseBean.getPageSize();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setPlay();
        } else {
            noticeImage.stopAnimation(false);
        }
    }

    /**
     * Parses the SVGA file at noticeImageLink each time it is called and, when parsing completes,
     * makes the notice visible and starts its animation; without a link it does nothing.
     */
    private void setPlay() {
        try {
            if (noticeImageLink != null) {
                parser = new SVGAParser(mContext);
                // new URL throws for a malformed link; the catch below prints it and the notice
                // stays as it was.
                parser.parse(new URL(noticeImageLink), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        if (!noticeImage.isAnimating()) {
                            noticeImage.setVisibility(View.VISIBLE);
                        }
                        noticeImage.setImageDrawable(drawable);
                        noticeImage.startAnimation();
                        noticeImage.setLoops(0);

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the topic strip adapter empty; courseTopicSuccess clears and refills it on each
     * topic response.
     */
    private void setTopicAdapter() {
        courseTypeHolder = new CourseTypeHolder(mActivity, new ArrayList<ParentsCourseBean.LessonTopicsBean>());
        topicviewLayout.setAdapter(courseTypeHolder);
        courseTypeHolder.setTypeItemClickListener(new CourseTypeHolder.ICourseTypeItemClick() {
            @Override
            public void typeItemClick(int position, Object obj) {
                ParentsCourseBean.LessonTopicsBean topicsBean = (ParentsCourseBean.LessonTopicsBean) obj;
                StatisticalBurialAgent.onEvent(getActivity(), "class_theme_" + topicsBean.getId());
                Intent intent = new Intent(getActivity(), CourseLearnActivity.class);
                // The id and title are read from the holder's data at the clicked position, not
                // from the passed object.
                intent.putExtra("THEME_ID", (((ParentsCourseBean.LessonTopicsBean) courseTypeHolder.getData().get(position)).getId() + ""));
                intent.putExtra("THEME_TITLE", ((ParentsCourseBean.LessonTopicsBean) courseTypeHolder.getData().get(position)).getTopicName());
                startActivity(intent);
            }
        });
    }

    private void setOnItemClick() {

        mCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TotalCourseBean.ListBean data = (TotalCourseBean.ListBean) adapter.getItem(position);
                StatisticalBurialAgent.onEvent(getActivity(), "class_detail_" + data.getId());
                // Commodity type 1 opens CourseDetailActivity; every other type opens
                // TextCourseActivity, both with the course id as a string.
                if (data.getCommodityType() == 1) {
                    goCourseIntent = new Intent(getActivity(), CourseDetailActivity.class);
                } else {
                    goCourseIntent = new Intent(getActivity(), TextCourseActivity.class);
                }

                goCourseIntent.putExtra("id", data.getId() + "");
                startActivity(goCourseIntent);
            }
        });
    }

    private void courseLoadMore() {

        // Example: with pageSize 15, a response whose page-size value is 9 ends load-more at once;
        // a value of 15 schedules page pageNo + 1 after 800 ms. The list is disabled while a page
        // loads and re-enabled on end, success or failure.
        mCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCourseRecyclerView.setEnabled(false);
                if (pageCount < pageSize) {
                    mCourseRecyclerView.setEnabled(true);
                    mCourseAdapter.loadMoreEnd();
                } else {
                    mCourseRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // pageNo is advanced before the request; loadMoreFail steps it back so
                            // a retry asks for the same page again.
                            pageNo += 1;
                            map.put("pageNo", pageNo);
                            getPresenter().getMoreCourseData(map);
                        }
                    }, 800);
                }
            }
        }, mCourseRecyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.getRefresh() == 2) {
            List<TotalCourseBean.ListBean> listBeans = mCourseAdapter.getData();
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getId() == refreshEvent.getId()) {
                    listBeans.get(i).setIsEnroll(1);
                    int signNumber = listBeans.get(i).getTotalEnroll();
                    signNumber++;
                    listBeans.get(i).setTotalEnroll(signNumber);
                    mCourseAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 数据加载失败，重新加载
     */
    @Override
    public void onReload() {
        // Reloads page data with the existing map, so the page number from the last request is
        // reused.
        if (haveLoadedData) {
            getPresenter().getCourseTopicData();
            getPresenter().getCourseIndexData(map);
            haveLoadedData = false;
        }
    }

    @Override
    public void onRefresh() {
        if (haveLoadedData) {
            pageNo = 1;
            map.put("pageNo", pageNo);
            if (noticeImage != null && noticeImage.isAnimating()) {
                noticeImage.stopAnimation(false);
            }
            swipeToRefresh.setRefreshing(true);
            getPresenter().getCourseTopicData();
            getPresenter().getCourseIndexData(map);
            haveLoadedData = false;
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @RequiresApi(api = 17)
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Glide requests pause while a fling settles and resume when scrolling stops; during a
            // drag the current state is kept.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    Glide.with(Sx985MainApplication.getContext()).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    Glide.with(Sx985MainApplication.getContext()).pauseRequests();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 放在这里改变播放动画
            if (noticeImage.getViewTreeObserver().isAlive() && !noticeImage.isAnimating()) {
                setPlay();
            } else if (!noticeImage.getViewTreeObserver().isAlive()) {
                noticeImage.stopAnimation(false);
            }
        }
    };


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
        haveLoadedData = true;
        if (loadLayout != null) {
            loadLayout.setStatus(-1);
        }
        if (swipeToRefresh != null && swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
        if (noticeLayout.getVisibility() == View.VISIBLE) {
            noticeLayout.setVisibility(View.GONE);
        }
        mCourseAdapter.loadMoreComplete();
    }


    @Override
    public void loadMoreFail(String message, boolean isNetError) {
        // Undoes the increment made before the failed request; for example, a failed page 3 sets
        // pageNo back to 2 so the next load-more asks for page 3 again.
        pageNo -= 1;
        mCourseRecyclerView.setEnabled(true);
        mCourseAdapter.loadMoreFail();
    }

    private OnBannerListener bannerListener = new OnBannerListener() {

        @Override
        public void OnBannerClick(int position) {
            // Maps the carousel position to bannersList, whose order matches imageUrlList because
            // both were built in one loop.
            if (bannerClickListener != null) {
                ParentsCourseBean.BannersBean bean = bannersList.get(position);
                bannerClickListener.bannerClick(bean.getLinkUrl(), bean.getLabel(), bean.getEventId(), position);
            }
        }
    };

    private OnBannerClickListener bannerClickListener = new OnBannerClickListener() {
        @Override
        public void bannerClick(String LinkUrl, String strTitle, String BannerEventId, int posi) {
            // Banners with an empty link are not logged and do nothing; otherwise MainActivity
            // handles the jump with the banner label as title.
            if (!StringUtils.isEmpty(LinkUrl)) {
                StatisticalBurialAgent.onEvent(getActivity(), BannerEventId);
                ((MainActivity) getActivity()).jumpPage(LinkUrl, strTitle);
            }
        }
    };

    @Override
    public void startLoadData() {//继承基类后，实现该方法可以做到懒加载
        // PhoneInfoUtils.isLargerMiUiVersion8 picks which StatusBarUtil call colors the status
        // bar.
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
        // The banner and notice animation are stopped before the base teardown; EventBus is
        // unregistered afterwards, matching the register in initView.
        if (pagerBanner != null) {
            stopBannerPlay();
        }
        if (noticeImage.isAnimating()) {
            noticeImage.stopAnimation(true);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解注册
    }
}
