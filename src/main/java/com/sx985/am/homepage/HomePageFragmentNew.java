/*
 * Drives the app's home screen as an MVP load/content/error fragment: a pull-to-refresh list whose
 * headers are a banner carousel, a swipeable stack of recommended questions, a list of recommended
 * schools and a title row, followed by a paged news feed. loadData resets paging and asks the
 * presenter for the home payload, and setData spreads that payload over the shared lists and
 * header views before replacing the feed. Scrolling to the end asks for more feed pages, keyed by
 * the read time from the last full load, and mPageNo and mPageCount decide when to stop. Lifecycle
 * and visibility callbacks also gate a promotional dialog and an invite pop-up through preference
 * keys and the application's stored start time.
 */
package com.sx985.am.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.dialog.HomePageDialog;
import com.sx985.am.commonview.dialog.HomePageInviteBookDialog;
import com.sx985.am.commonview.slide.ItemTouchHelperCallback;
import com.sx985.am.commonview.slide.SlideLayoutManager;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homeexperts.activity.InterlocutionDetailActivity;
import com.sx985.am.homepage.adpater.HomeQuestionAdapterNew;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.homepage.model.HomePageTab;
import com.sx985.am.homepage.model.InviteFlowBean;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.homepage.presenter.HomePagePresenter;
import com.sx985.am.homepage.view.HomePageView;
import com.sx985.am.login.DownloadPicService;
import com.sx985.am.update.model.ConfigurationInfoBean;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FileUtils;
import com.zenvevio.lib.common.baseUtils.ObjectSaveUtil;
import com.zenvevio.lib.common.baseUtils.PhoneInfoUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.customview.SxLoadMoreView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.glide.GlideRoundTransform;
import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the refresh listener for its SwipeRefreshLayout content view and as the presenter's
 * view callback, so every network result comes back through the HomePageView methods below.
 */
public class HomePageFragmentNew extends BaseMvpLceFragment<SwipeRefreshLayout, HomePageBean, HomePageView, HomePagePresenter> implements SwipeRefreshLayout.OnRefreshListener, HomePageView {
    /**
     * Banners from the latest home payload; null until setData runs. Banner image loading and
     * click handling index into it by pager position, so it must stay in step with the data handed
     * to XBanner.
     */
    private List<HomePageBean.Banner> mBannerList;
    private List<TopTopic> mTopTopicList = new ArrayList<>();
    /**
     * This one list instance is shared with the question adapter and the swipe callback, so
     * setData clears and refills it in place instead of replacing it.
     */
    private List<HomePageBean.RecommendQuestionVO> mRecommendedQuestionList = new ArrayList<>();
    /**
     * Replaced by reference on each full load; setSchoolData rebuilds the school rows from it.
     */
    private List<HomePageBean.RecommendAgency> mRecommendAgencyListList = new ArrayList<>();

    @Override
    public String getBurialTag() {
        return "home";
    }

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter(mContext);
    }

    /**
     * Handles a full home payload. Banner autoplay is stopped first because setBannerData restarts
     * it with the new banners. The read time is kept so later feed pages are requested against the
     * same snapshot, and the LCE loading and error views are hidden by hand before the headers and
     * feed are filled.
     */
    @Override
    public void setData(HomePageBean data) {
        stopBannerPlay();
        //每次刷新数据之后，记录最后一次刷新时间
        mReadTime=data.getBeginReadTime();
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        mBannerList = data.getBanners();
        mRecommendAgencyListList = data.getRecommendAgencyList().getRecommendAgencies();
        List<HomePageBean.RecommendQuestionVO> questions = data.getRecommendQuestionList().getRecommendQuestionVOS();
        mRecommendedQuestionList.clear();
        // A null question list leaves the shared list empty instead of failing.
        if (questions != null) {
            mRecommendedQuestionList.addAll(questions);
        }
        setBannerData();
        setSchoolData();
        setQuestionData();
        needRefesh = false;
        // Page-size check for load-more: 10 topics with a page size of 10 lets paging continue,
        // while 7 topics makes the next scroll end loading.
        mPageCount=data.getTopTopics().size();
        // setNewData replaces the whole feed, dropping any pages appended by earlier load-more
        // calls.
        mHomePageAdapterNew.setNewData(data.getTopTopics());
    }

    public void startBannerPlay() {
        // The banner view is only created in initView, so lifecycle calls that arrive earlier are
        // ignored.
        if (mXBanner != null) {
            mXBanner.startAutoPlay();
        }
    }

    public void stopBannerPlay() {
        if (mXBanner != null) {
            mXBanner.stopAutoPlay();
        }
    }

    /**
     * Every full load, initial or pull-to-refresh, restarts feed paging at page 0 before the
     * presenter is asked for the home payload.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        mPageNo = 0;
        getPresenter().loadHomepageData(pullToRefresh);
    }

    /**
     * Consulted by the try-free click handler; while it is null that click does nothing.
     */
    private MainActivity.IBookCourseListener bookCourseListener;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_try_free)
    ImageView ivTryFree;
    @BindView(R.id.view_bottom)
    View viewBottom;
    /**
     * Feed adapter that also hosts the four header views built in initView.
     */
    private HomePageAdapterNew mHomePageAdapterNew;
    private View mHeaderBanner;
    private View mHeaderQuestion;
    private View mHeaderSchool;
    private View mHeaderTitle;

    private XBanner mXBanner;

    //问答专区
    private RecyclerView mQuestionRecyclerView;
    private ItemTouchHelperCallback mQuestionItemTouchCallback;
    private SlideLayoutManager mQuestionSlideLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    private HomeQuestionAdapterNew mHomeQuestionAdapter;
    private LinearLayout mSchoolLl;//推荐学校
    @BindView(R.id.ll_padding)
    LinearLayout rlPadding;
    /**
     * Number of items in the most recent feed page, from either a full load or a load-more;
     * compared with mPageSize to detect the last page.
     */
    private int mPageCount;
    /**
     * Zero-based feed page index; incremented before a load-more request and decremented again if
     * that request fails, so a retry asks for the same page.
     */
    private int mPageNo=0;
    private int mPageSize=10;
    /**
     * Set by showError and cleared by showContent; while set, handleReloadErrMsg suppresses
     * further error messages.
     */
    private boolean bReloadError = false;

    /**
     * Read time returned with the last full load and sent with every load-more request.
     */
    private String mReadTime;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_new;
    }

    /**
     * Sizes the top padding to the status bar height plus 1dp: with a 24px status bar at density
     * 3, 24 + 3 = 27px.
     */
    @Override
    public void initView() {
        tvTitle.setText(R.string.app_name);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlPadding.getLayoutParams();
        lp.height = ((int) ScreenUtils.dip2px(mContext, 1)) + statusBarHeight;
        rlPadding.setLayoutParams(lp);

        MainActivity.setFakeTitle(rlPadding);

        // Must be set before updateStatusBar so that call takes the coloured status bar branch.
        hasShowTitle = true;
        updateStatusBar();
        mHomePageAdapterNew = new HomePageAdapterNew(mTopTopicList);
        SxLoadMoreView sxLoadMoreView = new SxLoadMoreView();
        mHomePageAdapterNew.setLoadMoreView(sxLoadMoreView);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mHomePageAdapterNew.setEmptyView(emptyView);
        // Keeps the header views visible above the empty view when the feed has no items.
        mHomePageAdapterNew.setHeaderAndEmpty(true);
        mHomePageAdapterNew.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position given to this listener indexes the adapter's data list, so the
                // topic is read straight from getData.
                TopTopic topTopic = mHomePageAdapterNew.getData().get(position);
                needRefesh = false;
                // Items of view type 100 are news entries that log a statistics event with their
                // data id and open the detail page; any other type is treated as an ad and opens
                // the link and name of its first ad material through MainActivity.jumpPage.
                if (mHomePageAdapterNew.getViewType(topTopic) == 100) {
                    //只有在统计中的topictype是100时，才增加
                    StatisticalBurialAgent.onEvent(mContext, "home_zixun_detail_" + topTopic.getDataId());
                    MainActivity.gotoInformationDetail(getContext(), topTopic.getTitle(), topTopic.getDataId());
                } else {
                    ((MainActivity) getActivity()).jumpPage(topTopic.getAdMaterials().get(0).getHrefUrl(), topTopic.getAdMaterials().get(0).getAdName());
                }
            }
        });
        mHomePageAdapterNew.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The list is disabled first; only the last-page branch here turns it back on.
                mRecyclerView.setEnabled(false);
                // If the last page was short, e.g. 7 items with a page size of 10, loading ends;
                // with a full page of 10, mPageNo goes from 0 to 1 and the next page is requested.
                if (mPageCount < mPageSize) {
                    mRecyclerView.setEnabled(true);
                    mHomePageAdapterNew.loadMoreEnd();
                } else {
                    mPageNo++;
                    loadParentInformationMoreData();
                }
            }
        }, mRecyclerView);
        // Stops load-more from firing when the items do not fill the screen.
        mHomePageAdapterNew.disableLoadMoreIfNotFullPage();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mHomePageAdapterNew);

        // The content view is the SwipeRefreshLayout, and pulling it calls onRefresh below.
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.text_green_color, R.color.text_green_color,
                R.color.text_green_color, R.color.text_green_color);

        // The order of these calls fixes the on-screen order: banner, questions, schools, then the
        // feed title.
        mHomePageAdapterNew.addHeaderView(initHeaderBanner());
        mHomePageAdapterNew.addHeaderView(initHeaderQuestion());
        mHomePageAdapterNew.addHeaderView(initHeaderSchool());
        mHomePageAdapterNew.addHeaderView(initHeaderTitle());
    }

    private View initHeaderBanner() {
        mHeaderBanner = LayoutInflater.from(mContext).inflate(R.layout.homepage_banner_new, null);
        mXBanner = (XBanner) mHeaderBanner.findViewById(R.id.xbanner);
        return mHeaderBanner;
    }

    /**
     * 设置Banner数据
     */
    private void setBannerData() {
        // Sets a 5000 ms page interval and restarts autoplay; a single banner or none is then made
        // static by the autoplay flag below.
        mXBanner.setAutoPalyTime(5000);
        mXBanner.startAutoPlay();
        // Wraps each banner so XBanner receives its image as the banner URL; a null banner list
        // yields an empty carousel.
        List<SimpleBannerInfo> imageUrlList = new ArrayList<>();
        imageUrlList.clear();
        if (mBannerList != null) {
            for (final HomePageBean.Banner banner : mBannerList) {
                SimpleBannerInfo simpleBannerInfo = new SimpleBannerInfo() {
                    @Override
                    public Object getXBannerUrl() {
                        return banner.getImage();
                    }
                };
                imageUrlList.add(simpleBannerInfo);
            }
        }
        mXBanner.setBannerData(R.layout.homepage_banner_item, imageUrlList);
        // Autoplay only with two or more banners, e.g. 1 banner gives false and 3 give true.
        mXBanner.setAutoPlayAble(imageUrlList.size() <= 1 ? false : true);

        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            // Loads by position from mBannerList rather than from the model, center-cropped with
            // 2dp rounded corners and with placeholder and error images.
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //加载广告图片
                Glide.with(mContext)
                        .load(mBannerList.get(position).getImage())
                        .placeholder(R.mipmap.whole_defect_picture)
                        .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, ScreenUtils.dip2px(mContext, 2), 0))
                        .error(R.mipmap.default_banner)
                        .into((ImageView) view);
            }
        });
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // A tap does something only while the fragment is attached to an activity and the
                // banner has a link; it then logs the banner's event id and opens the link with
                // its title.
                if (getActivity() != null && !StringUtils.isEmpty(mBannerList.get(position).getLink())) {
                    StatisticalBurialAgent.onEvent(mContext, mBannerList.get(position).getEventId());
                    ((MainActivity) getActivity()).jumpPage(mBannerList.get(position).getLink(), mBannerList.get(position).getTitle());
                }
            }
        });
        mXBanner.setPageTransformer(Transformer.Scale);
    }

    /**
     * Builds the question zone: change animations are switched off so updated cards rebind without
     * the default cross-fade, and the recycler uses a slide layout manager and an ItemTouchHelper
     * for swiping cards.
     */
    private View initHeaderQuestion() {
        mHeaderQuestion = LayoutInflater.from(mContext).inflate(R.layout.selected_qa_zone_new, null);
        mQuestionRecyclerView = (RecyclerView) mHeaderQuestion.findViewById(R.id.question_recyclerView);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mQuestionRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mHeaderQuestion.findViewById(R.id.rl_zone_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the zone title posts a HomePageTab event carrying 2 on the default
                // EventBus.
                EventBus.getDefault().post(new HomePageTab(2));
            }
        });

        mHomeQuestionAdapter = new HomeQuestionAdapterNew(R.layout.item_home_question_slide, mRecommendedQuestionList);
        mHomeQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the question detail screen with the question id under "question_id" and
                // the CAN_BACK flag.
                HomePageBean.RecommendQuestionVO questionVO = mHomeQuestionAdapter.getItem(position);
                ActivityFlag flag = ActivityFlag.CAN_BACK;
                Bundle bundle = new Bundle();
                bundle.putInt("question_id", questionVO.getId());
                flag.setBundle(bundle);
                go2Next(InterlocutionDetailActivity.class, flag);
            }
        });
        // The callback receives the same shared list as the adapter, so a swipe changes the data
        // the adapter displays.
        mQuestionItemTouchCallback = new ItemTouchHelperCallback(mHomeQuestionAdapter, mRecommendedQuestionList);
        mQuestionSlideLayoutManager = new SlideLayoutManager(mQuestionRecyclerView);
        mItemTouchHelper = new ItemTouchHelper(mQuestionItemTouchCallback);
        mQuestionRecyclerView.setAdapter(mHomeQuestionAdapter);
        mHomeQuestionAdapter.bindToRecyclerView(mQuestionRecyclerView);
        mQuestionRecyclerView.setHasFixedSize(false);
        mQuestionRecyclerView.setLayoutManager(mQuestionSlideLayoutManager);
        // Attaching the touch helper is what enables swiping; it comes after the adapter and
        // layout manager are in place.
        mItemTouchHelper.attachToRecyclerView(mQuestionRecyclerView);

        return mHeaderQuestion;
    }

    /**
     * Hands the adapter the shared list it already holds, which makes it redraw with the refilled
     * contents.
     */
    private void setQuestionData() {
        mHomeQuestionAdapter.setNewData(mRecommendedQuestionList);
    }


    private View initHeaderSchool() {
        mHeaderSchool = LayoutInflater.from(mContext).inflate(R.layout.selected_college_zone_new, null);
        // The college zone is forced visible whatever the layout default is.
        mHeaderSchool.findViewById(R.id.ll_college_zone).setVisibility(View.VISIBLE);
        mHeaderSchool.findViewById(R.id.more_college).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more-colleges link goes through the CheckLogin-annotated method.
                checkLogin();
            }
        });
        mSchoolLl = (LinearLayout) mHeaderSchool.findViewById(R.id.school_list_ll);

        return mHeaderSchool;
    }

    /**
     * Rebuilds the school rows from scratch; clearing first stops repeated refreshes from stacking
     * duplicate rows.
     */
    private void setSchoolData() {
        mSchoolLl.removeAllViews();
        for (int i = 0; i < mRecommendAgencyListList.size(); i++) {
            final HomePageBean.RecommendAgency collegeBean = mRecommendAgencyListList.get(i);
            // Inflated with the parent for layout params but not attached, since addView adds it
            // below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend_school, mSchoolLl, false);
            ImageView schoolImg = (ImageView) view.findViewById(R.id.img_uni_logo);
            TextView schoolNameTv = (TextView) view.findViewById(R.id.tv_uni_name);
            TextView schoolIntroTv = (TextView) view.findViewById(R.id.tv_uni_introduce);
            // Icons load as plain bitmaps without animation, and DiskCacheStrategy.ALL caches both
            // the source and the transformed image.
            Glide.with(mContext).load(collegeBean.getIcon()).asBitmap().dontAnimate().placeholder(R.mipmap.home_pic_default)
                    .error(R.mipmap.home_pic_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(schoolImg);
            schoolNameTv.setText(collegeBean.getAgencyName());
            schoolIntroTv.setText(collegeBean.getFeature());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a school goes through the login-checked path, which may end in the
                    // university detail page.
                    checkLoginBefore2Ins(collegeBean);
                }
            });
            mSchoolLl.addView(view);
        }
    }


    private View initHeaderTitle() {
        mHeaderTitle = LayoutInflater.from(mContext).inflate(R.layout.header_home_news_title, null);
        return mHeaderTitle;
    }

    private InviteFlowBean inviteFlowBean;

    /**
     * Shows the invite pop-up at most once per image. It requires a stored MAIN_GUIDE value (the
     * -1 default means none), a config with a flow, and a stored POP_INVITE_URL that is empty or
     * differs from the flow image. onResume and onHiddenChanged call it again with the last stored
     * config.
     */
    public void checkInviteFlow(InviteFlowBean config) {
        final String needPop = PreferencesUtils.getString(getContext(), "POP_INVITE_URL", "");
        // Stored so later resume and visibility checks can reuse the config.
        inviteFlowBean = config;
        int showedVer = PreferencesUtils.getInt(getContext(), "MAIN_GUIDE", -1);

        if (showedVer >= 0 && inviteFlowBean != null
                && inviteFlowBean.getFlow() != null && (StringUtils.isEmpty(needPop) || !needPop.equals(inviteFlowBean.getFlow().getImage()))) {

            Glide.with(getContext()).load(config.getFlow().getImage()).bitmapTransform(new GlideRoundTransform(getContext(), 8)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource,
                                            GlideAnimation<? super GlideDrawable>
                                                    glideAnimation) {
                    Log.e("debugstart", "show invite");

                    // The image can arrive after the fragment was hidden or paused; then nothing
                    // is shown and the URL is not recorded, so the pop-up can still appear on a
                    // later check.
                    if (isHidden || isPaused || resource == null) {
                        return;
                    }
                    // The image URL is recorded before showing so the same image never pops up
                    // twice.
                    PreferencesUtils.putString(getContext(), "POP_INVITE_URL", inviteFlowBean.getFlow().getImage());
                    inviteBookDialog = new HomePageInviteBookDialog(getContext(), resource, config.getFlow().getLink(), config.getFlow().getTitle());
                    inviteBookDialog.show();
                }
            });
        }
    }

    /**
     * Asks for the next feed page using the read time from the last full load together with the
     * current page number and size.
     */
    private void loadParentInformationMoreData() {
        getPresenter().loadInformListData(mReadTime,mPageNo, mPageSize);
    }

    @Override
    public void initListener() {

    }

    /**
     * Click handler for the try-free view id; other ids are ignored.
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
                default:
                    break;
            }
        }
    };

    /**
     * Annotated with CheckLogin(justLogin = false); the body posts a HomePageTab event carrying 3.
     */
    @CheckLogin(justLogin = false)
    private void checkLogin() {

        EventBus.getDefault().post(new HomePageTab(3));

    }

    /**
     * With a stored userVoId, asks the presenter for the user's province, and the answer comes
     * back through jumpToUniDetail or loadProvinceError. Without one, it clears WebView cookies,
     * shows the invalid-login toast only if a local user record exists, hides loading and calls
     * reLogin(0).
     */
    @CheckLogin(justLogin = false)
    private void checkLoginBefore2Ins(HomePageBean.RecommendAgency agencyBean) {

        HashMap<String, Object> uidMap = new HashMap<String, Object>();
        if ((PreferencesUtils.getString(mContext, "userVoId")) != null) {
            uidMap.put("uid", PreferencesUtils.getString(mContext, "userVoId"));
            getPresenter().loadUserProvince(agencyBean, uidMap);
        } else {
            Context context = BaseApplication.getContext();
            // CookieSyncManager needs an instance created before CookieManager is used on older
            // Android releases.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            User user = DataBaseManager.getInstance().getUserInfo();
            if (user != null) {
                ToastDialog.showToast(context, context.getResources().getString(R.string.login_information_invalid));
            }
            Sx985MainApplication.hideLoading();
            Sx985MainApplication.reLogin(0);
        }

    }

    /**
     * The first load is not a pull-to-refresh.
     */
    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    boolean scrollviewDown = false;
    private int lastY = 0;

    private boolean needRefesh = false;

    /**
     * A pull-to-refresh resets the scroll marker, sets the refresh flag and reloads from page 0.
     */
    @Override
    public void onRefresh() {
        lastY = 0;
        needRefesh = true;
        loadData(true);
    }

    private boolean isPaused;

    /**
     * Marks the fragment paused so a late invite image is not shown, stops the banner, and records
     * the pause time as the start time for the 30-minute check in calculatingTime.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        stopBannerPlay();
        Log.e("fragment  onPause =====  ");
        Sx985MainApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("fragment  onStart =====  ");
    }

    /**
     * Resumes the banner and repeats the invite check with the last stored config.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        startBannerPlay();
        checkInviteFlow(inviteFlowBean);
    }

    private boolean moveToRight = false;
    private boolean hasShowTitle = false;

    /**
     * Decides whether to show the home ad dialog. With no stored ad config it only records the
     * time and clears showHomeDialog. A new ad id is stored, showEvent is reset to true and
     * clickNum to 0, and the dialog shows if showHomeDialog is true (its default). With the same
     * id, the dialog shows when showHomeDialog is true, otherwise only after more than 1800
     * seconds since the stored start time.
     */
    public void calculatingTime() {
        if (ObjectSaveUtil.readObject(mContext, "configuration_home_info") == null) {
            Sx985MainApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            PreferencesUtils.putBoolean(mContext, "showHomeDialog", false);

        } else {
            ConfigurationInfoBean.AdWindow adWindow = (ConfigurationInfoBean.AdWindow) ObjectSaveUtil.readObject(mContext, "configuration_home_info");
            if (adWindow != null) {
                Long eventId = PreferencesUtils.getLong(mContext, "eventId", 0L);

                if (!eventId.equals(adWindow.getId())) {//如果广告id不相等
                    PreferencesUtils.putLong(mContext, "eventId", adWindow.getId());
                    PreferencesUtils.putBoolean(mContext, "showEvent", true);
                    PreferencesUtils.putInt(mContext, "clickNum", 0);
                    if (PreferencesUtils.getBoolean(mContext, "showHomeDialog", true)) {
                        showHomePageDialog(adWindow);
                    }
                } else {
                    if (PreferencesUtils.getBoolean(mContext, "showHomeDialog", true)) {
                        showHomePageDialog(adWindow);
                    } else {
                        Long startTime = Sx985MainApplication.getInstance().getStartHomeTime();
                        // Integer division floors: a start time of 1,000,000 ms and a current time
                        // of 2,900,000 ms give 1900 s, above 1800, so the dialog shows, while
                        // 1,800,999 ms elapsed gives only 1800 and it does not.
                        Long seconds = (System.currentTimeMillis() - startTime) / 1000;
                        if (seconds > 1800) {//如果时间大于半个小时
                            showHomePageDialog(adWindow);
                        }

                    }

                }
            } else {
                PreferencesUtils.putBoolean(mContext, "showHomeDialog", false);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Banner autoplay is stopped before the base class tears the fragment down.
        stopBannerPlay();
        super.onDestroy();
    }

    /**
     * Beyond the base behaviour, stops the refresh spinner and clears the error flag so later
     * errors are reported again.
     */
    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
        bReloadError = false;
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    /**
     * Stops the spinner and sets the error flag that handleReloadErrMsg checks.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        needRefesh = false;
        bReloadError = true;
    }
    /**
     * Returns false while an earlier error is still current, so repeat reload errors are not
     * shown, and true otherwise.
     */
    @Override
    public boolean handleReloadErrMsg(String strMsg) {
        //如果已经出现错误，就不再进行错误提示
        if(bReloadError)
            return false;
        else
            return true;
    }
    /**
     * Records the page size for the next load-more decision and appends the page; e.g. a page of 4
     * items makes the next scroll end loading.
     */
    @Override
    public void loadParentsInformationSuccess(List<TopTopic> topTopicList) {
        mPageCount=topTopicList.size();
        mHomePageAdapterNew.loadMoreComplete();
        mHomePageAdapterNew.addData(topTopicList);
    }

    /**
     * Rolls the page number back so the retry offered by loadMoreFail requests the same page.
     */
    @Override
    public void loadParentsInformationError() {
       mPageNo--;
       mHomePageAdapterNew.loadMoreFail();
    }

    /**
     * Saves the first comma-separated part of the user's area, trimmed, as the province ("A, B"
     * becomes "A"), copies the agency into a ListBean, and opens WebViewActivity with the academy
     * code, the province and display flags.
     */
    @Override
    public void jumpToUniDetail(HomePageBean.RecommendAgency agencyBean, UserInfoBean mUserInfoBean) {
        PreferencesUtils.putString(mContext, "userProvince", mUserInfoBean.getArea().split(",")[0].trim());
        UniLibraryBean.ListBean selectedUniBean = new UniLibraryBean.ListBean();
        selectedUniBean.setAcademyCode(agencyBean.getAcademyCode());
        selectedUniBean.setAcademyName(agencyBean.getAgencyName());
        selectedUniBean.setFeature(agencyBean.getFeature());
        selectedUniBean.setImage(agencyBean.getImage());
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("academyCode", "" + selectedUniBean.getAcademyCode());
        intent.putExtra("hideToolBar", true);
        intent.putExtra("showloading", true);
        intent.putExtra("SonicSession", true);
        intent.putExtra("userArea", PreferencesUtils.getString(mContext, "userProvince"));
        intent.putExtra("image", selectedUniBean.getImage());
        // Agencies without an image open the plain detail page; agencies with one open the image
        // detail page.
        intent.putExtra("webUrl", TextUtils.isEmpty(selectedUniBean.getImage())
                ? "https://wap.school.example/h5/#/university/univDetail"
                : "https://wap.school.example/h5/#/university/univImgDetail");
        startActivity(intent);
    }

    @Override
    public void jumpToServiceH5(UserInfoBean mUserInfoBean,String uniServiceUrl) {

    }

    /**
     * Shows the presenter's error message as a toast.
     */
    @Override
    public void loadProvinceError(String message) {
        ToastUtils.show(mContext,message);
    }
    /**
     * Tracks whether the fragment is hidden, so the invite callback can skip showing the pop-up.
     */
    private boolean isHidden;

    /**
     * When the fragment becomes visible again it reruns the ad timing and the invite check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Log.e("setStartTime === isCurrentFragemnt ====  " + !hidden);
        if (!hidden) {
            calculatingTime();
            checkInviteFlow(inviteFlowBean);
        }

    }

    private HomePageDialog homePageDialog;

    private HomePageInviteBookDialog inviteBookDialog;

    /**
     * Clears showHomeDialog first so a later timing check cannot reopen the dialog on that flag
     * alone. If the activity's show-event flag is on, the dialog is built only when clickNum is
     * below 3, showEvent is true and the downloaded image exists; otherwise the start time is
     * reset. If that flag is off, the time is reset and the flag is turned back on for a later
     * call.
     */
    public void showHomePageDialog(ConfigurationInfoBean.AdWindow adWindow) {
        PreferencesUtils.putBoolean(mContext, "showHomeDialog", false);
        if (((MainActivity) getActivity()).isShowEvent()) {
            homePageDialog = new HomePageDialog(getContext());
            int clickNum = PreferencesUtils.getInt(mContext, "clickNum", 0);
            boolean showEvent = PreferencesUtils.getBoolean(mContext, "showEvent", true);
            // The ad image is read from the local download directory, named by the ad's image
            // field.
            String imgPath = DownloadPicService.HOME_PIC_PATH + adWindow.getImage();
            Log.e("targetUrl =  imgPath home =----- 存在" + imgPath);
            if (clickNum < 3 && showEvent && FileUtils.isFileExist(imgPath)) {
                //一张的次数没超过三次并且这一次事件也没有显示过
                Glide.with(this)
                        .load(imgPath)
                        .placeholder(R.drawable.bg_tab)
                        .error(R.drawable.bg_tab)
                        .crossFade()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                homePageDialog.builder().setData(adWindow
                                        , resource).setCancelable(false).setCanceledOnTouchOutside(false).setImageBtn(new HomePageDialog.OnClickBtnListener() {
                                    @Override
                                    public void onClick(String content) {
                                        // Tapping the ad clears showEvent so the same ad is not
                                        // offered again until a new ad id resets it, then logs the
                                        // ad's event id and opens its link.
                                        PreferencesUtils.putBoolean(mContext, "showEvent", false);
                                        StatisticalBurialAgent.onEvent(mContext, adWindow.getEventId());
                                        ((MainActivity) getActivity()).jumpPage(adWindow.getLink(), adWindow.getTitle());
                                    }
                                }).build().show();
                            }
                        });
            } else {
                //否则重新开始计时
                Sx985MainApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            }


        } else {
            // Restarts the 30-minute timer and re-enables the activity flag so a later check can
            // show the dialog.
            Sx985MainApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            ((MainActivity) getActivity()).setShowEvent(true);
        }
    }


    /**
     * While the title is shown the status bar takes the app colour, set through setStatusBarColor
     * on MIUI 8 and above and through initStatusBar elsewhere; otherwise initStatusBar is called
     * with colour 0 and true.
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

}
