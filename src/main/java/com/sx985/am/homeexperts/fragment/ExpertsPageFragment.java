/*
 * Shows the experts tab: a pull-to-refresh, paged list of questions whose header holds an image
 * banner and a horizontal row of up to seven experts, with a floating ask button over it. initView
 * builds the adapters and header and asks the presenter for page one. The presenter answers
 * through setData, showError and the other view callbacks. pageNo, haveRefreshData and pageData
 * are shared between refresh, load-more and setData. EventBus events keep follower and like counts
 * in step with other screens, and toolbar and ask-button clicks pass through a login-check aspect
 * before processClickBody runs.
 */
package com.sx985.am.homeexperts.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.HorizonRecyclerView;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homeexperts.activity.ExpertsListNewActivity;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.homeexperts.activity.InterlocutionDetailActivity;
import com.sx985.am.homeexperts.activity.MyQuestionsActivityNew;
import com.sx985.am.homeexperts.activity.PostQuestionsActivity;
import com.sx985.am.homeexperts.adapter.ExpertsPressionalAdapter;
import com.sx985.am.homeexperts.adapter.MainExpertsAdapter;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.sx985.am.homeexperts.model.QuestionDeleteBean;
import com.sx985.am.homeexperts.presenter.ExpertsPagePresenter;
import com.sx985.am.homeexperts.view.ExpertsFragmentView;
import com.sx985.am.homepage.adpater.GlideImageLoader;
import com.sx985.am.parentscourse.listener.OnBannerClickListener;
import com.sx985.am.usercenter.bindmobile.event.RefreshAction;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.am.usercenter.firstpage.UserCenterFragment;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.ClickCheckLoginR2;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The swipe layout is the content view, so contentView refers to it throughout; the list itself is
 * the bound recyclerview inside it.
 */
public class ExpertsPageFragment extends BaseMvpLceFragment<SwipeRefreshLayout, ExpertsPageModel,
        ExpertsFragmentView, ExpertsPagePresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, LoadingLayout.onReloadListener, ExpertsFragmentView {

    /**
     * Built once in the static initializer and reused by every processClick call to create a fresh
     * join point.
     */
    private static JoinPoint.StaticPart processClickJoinPoint;

    /**
     * Rows requested per page; load-more compares the loaded row count against the server total
     * rather than against this size.
     */
    private int pageSize = 10;
    /**
     * Sent unchanged with every request; nothing in this class changes it.
     */
    private int questionType = 0;
    /**
     * One-based page index: load-more increments it, onRefresh resets it to 1 and showError steps
     * it back after a failed load-more.
     */
    private int pageNo = 1;
    private MainExpertsAdapter mainExpertsAdapter;
    /**
     * Latest response; load-more reads its total to decide whether more pages exist.
     */
    private ExpertsPageModel pageData;
    private List<ExpertsPageModel.BannersBean> bannerList;
    private Banner pager_banner;
    /**
     * Set by onRefresh so the next setData clears the old rows before adding page one; setData and
     * showError both reset it to false.
     */
    private boolean haveRefreshData = false;
    private HorizonRecyclerView hrvProfessor;
    /**
     * Passed to the expert adapter when it is created; the expert click handler and
     * goExpertsPersonal index it by position, and setData clears it before new experts arrive.
     */
    List<ExpertsPageModel.ProfessorsBean> professor = new ArrayList<>();
    private ExpertsPressionalAdapter expertsPressionalAdapter;
    private ImageView imgAllProfession;
    private LinearLayout ll_expertProfessions;
    /**
     * Index of the last tapped expert, stored before the existence check so goExpertsPersonal can
     * find that expert when the presenter answers.
     */
    private int professionPosition;
    /**
     * App version code, written to preferences when the guide is confirmed so showGuide skips it
     * afterwards.
     */
    private int currVersion;
    /**
     * Set only when onHiddenChanged reports the fragment shown; showGuide needs both this and
     * hasProfession.
     */
    private boolean fragmentShow = false;
    private boolean hasProfession = false;
    /**
     * Non-null while the guide overlay is on screen; it stops a second guide from opening and lets
     * onHiddenChanged remove the current one.
     */
    private Controller guideController = null;

    static {
        initJoinPoints();
    }

    // Join point describing processClick for the login check aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("ExpertsPageFragment.java", ExpertsPageFragment.class);
        // The signature must match processClick(View) as public void, because processClick passes
        // this join point to the aspect as a description of that method.
        processClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "processClick", "com.sx985.am.homeexperts.fragment.ExpertsPageFragment",
                        "android.view.View", "v", "", "void"), 508);
    }

    @Override
    public String getBurialTag() {
        return "expert";
    }

    /**
     * Loading starts from initView, which calls loadData, so nothing is needed here.
     */
    @Override
    public void initData() {

    }


    @Override
    public ExpertsPagePresenter createPresenter() {
        return new ExpertsPagePresenter();
    }

    /**
     * Delivered on the main thread because both branches change adapter data and notify the list.
     * ATTENTION adjusts an expert's follower count and HELP adjusts an answer's helpful count; for
     * both, the value "true" adds one and any other value subtracts one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExpertEvent(RefreshEvent refreshEvent) {
        if (RefreshAction.ATTENTION.equals(refreshEvent.getActionType())) {
            int id = refreshEvent.getId();
            String value = refreshEvent.getActionValue();
            updateExpertsFollows(id, value);
        } else if (RefreshAction.HELP.equals(refreshEvent.getActionType())) {
            int id = refreshEvent.getId();
            String value = refreshEvent.getActionValue();
            updateAnswerLikeFollows(id, value);
        }
    }

    /**
     * Removes the deleted question from the list by comparing its question id with each adapter
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshQuestionDelete(QuestionDeleteBean questionDeleteBean) {
        for (int i = 0; i < mainExpertsAdapter.getData().size(); i++) {
            if (questionDeleteBean.getQuestionId() == mainExpertsAdapter.getItem(i).getQuestionId()) {
                mainExpertsAdapter.remove(i);
            }
        }
    }

    /**
     * Scans the expert adapter for the first row with the given id, shifts its follower count by
     * one and redraws only that row. For example, a count of 12 becomes 13 for "true" and 11
     * otherwise.
     */
    private void updateExpertsFollows(int id, String value) {
        List<ExpertsPageModel.ProfessorsBean> expertsList;
        ExpertsPageModel.ProfessorsBean professorsBean;
        // No adapter or no rows yet means there is nothing to update.
        if (expertsPressionalAdapter == null) {
            return;
        } else {
            expertsList = expertsPressionalAdapter.getData();
        }
        if (expertsList == null || expertsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < expertsList.size(); i++) {
            professorsBean = expertsList.get(i);
            if (expertsList.get(i).getId() == id) {
                if ("true".equals(value)) {
                    professorsBean.setFansCount(professorsBean.getFansCount() + 1);
                } else {
                    professorsBean.setFansCount(professorsBean.getFansCount() - 1);
                }
                // The expert adapter has no header, so the data index is also the adapter
                // position.
                expertsPressionalAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Only the first answer of each question is checked. The row whose first answer matches the id
     * gets its helpful count moved by one and its liked flag set to 1 or 0.
     */
    private void updateAnswerLikeFollows(int id, String value) {
        List<ExpertsPageModel.QaPageInfoBean.ListBean> dataList;
        if (mainExpertsAdapter == null) {
            return;
        } else {
            dataList = mainExpertsAdapter.getData();
        }

        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ExpertsPageModel.QaPageInfoBean.ListBean listBean = dataList.get(i);
            if (listBean.getAnswerList() != null && listBean.getAnswerList().size() > 0 && listBean.getAnswerList().get(0).getAnswerId() == id) {
                if ("true".equals(value)) {
                    listBean.getAnswerList().get(0).setHelpCount(listBean.getAnswerList().get(0).getHelpCount() + 1);
                    listBean.getAnswerList().get(0).setIsLiked(1);
                } else {
                    listBean.getAnswerList().get(0).setHelpCount(listBean.getAnswerList().get(0).getHelpCount() - 1);
                    listBean.getAnswerList().get(0).setIsLiked(0);
                }
                // The main adapter holds the banner header, so the data index is shifted by the
                // header count: with one header, data index 2 becomes adapter position 3.
                mainExpertsAdapter.notifyItemChanged(mainExpertsAdapter.getHeaderLayoutCount() + i);
                break;
            }
        }


    }

    /**
     * Refresh and load-more both pass true; the first load and onReload pass false.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadExpertPageData(pullToRefresh, pageNo, pageSize, questionType);
    }

    /**
     * Handles the responses for the first page, a refresh and each load-more page alike.
     */
    @Override
    public void setData(ExpertsPageModel data) {
        // Re-enables the list, which load-more disables while its request is pending.
        recyclerview.setEnabled(true);
        // Clears the adapter's loading-footer state so the next scroll to the bottom can request
        // another page.
        mainExpertsAdapter.loadMoreComplete();
        if (contentView != null) {
            if (contentView.isRefreshing()) {
                contentView.setRefreshing(false);
            }
        }
        if (rlFloation != null) {
            rlFloation.setVisibility(View.VISIBLE);
        }

        // A missing response leaves the current rows untouched but still clears the refresh flag.
        if (data == null || mainExpertsAdapter == null) {
            haveRefreshData = false;
            return;
        }
        // Stored so the next load-more can compare the loaded row count with this response's
        // total.
        pageData = data;
        llAskQuestion.setVisibility(View.VISIBLE);

        if (data.getQaPageInfo() != null) {
            // After a refresh the old rows are cleared first, so page one replaces them; load-more
            // pages are appended instead.
            if (haveRefreshData) {
                mainExpertsAdapter.getData().clear();
                mainExpertsAdapter.notifyDataSetChanged();
            }
            if (data.getQaPageInfo().getList() != null && data.getQaPageInfo().getList().size() > 0) {
                mainExpertsAdapter.addData(data.getQaPageInfo().getList());
            }
        }
        // The banner is rebuilt only when banners arrive. Image URLs are added in the same order
        // as bannerList, so a banner click position indexes the matching entry.
        final List<ExpertsPageModel.BannersBean> banners = data.getBanners();
        if (banners != null && banners.size() > 0) {
            imageUrlList.clear();
            bannerList = banners;
            for (ExpertsPageModel.BannersBean banner : banners) {
                imageUrlList.add(banner.getImage());
            }
            if (imageUrlList.size() > 0) {
                // Slides change every 5000 ms.
                pager_banner.setImages(imageUrlList).setImageLoader(new GlideImageLoader()).setOnBannerListener(bannerListener).setDelayTime(5000).start();
                startBannerPlay();
            }
        }
        // This local list hides the field of the same name; the field is cleared below.
        final List<ExpertsPageModel.ProfessorsBean> professor = data.getProfessors();
        if (professor != null && professor.size() > 0) {
            hasProfession = true;
            hrvProfessor.setVisibility(View.VISIBLE);
            ll_expertProfessions.setVisibility(View.VISIBLE);
            this.professor.clear();
            List<ExpertsPageModel.ProfessorsBean> professorData = professor;
            // The row is capped at seven experts: a response with 10 keeps indexes 0 to 6.
            if (professor.size() > 7) {
                professorData = professor.subList(0, 7);
            }
            expertsPressionalAdapter.addData(professorData);
            // The expert row now exists, so the first-time guide may be shown if the fragment is
            // visible.
            showGuide();

        } else {
            hasProfession = false;
            hrvProfessor.setVisibility(View.GONE);
            ll_expertProfessions.setVisibility(View.GONE);
        }

        // Resets the refresh flag so later load-more pages append rather than clear.
        haveRefreshData = false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_export_page;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_question)
    TextView tvQuestion;

    @BindView(R.id.tv_expert_answers)
    TextView tvExpertAnswers;
    @BindView(R.id.tv_unread_quesitons)
    View tvUnreadQeustions;
    @BindView(R.id.ll_message_bobble)
    RelativeLayout llMeaageBobble;

    @BindView(R.id.ll_fake_title)
    LinearLayout llFakeTitle;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.rl_floation)
    RelativeLayout rlFloation;

    private boolean isActivate = true;
    private ObjectAnimator askIconAnimator;
    private float mWidth;
    private boolean askAnimatioring = false;

    @Override
    public void initView() {
        // Kept for the guide, which stores this version once the user confirms it.
        currVersion = PackageUtils.getAppVersionCode(getContext());
        // Registered here and unregistered in onDestroy, so the event handlers run only between
        // those two calls.
        EventBus.getDefault().register(this);
        MainActivity.setFakeTitle(llFakeTitle);
        hasShowTitle = true;
        toolbarMid.setText(R.string.experts);
        toolbarRight.setText(R.string.my_questions);
        if (contentView != null) {
            contentView.setOnRefreshListener(this);
            contentView.setColorSchemeResources(
                    R.color.text_green_color,
                    R.color.text_green_color,
                    R.color.text_green_color,
                    R.color.text_green_color);
        }
        // The ask button is 88 dp wide with an 18 dp icon. startPosition is the space left on each
        // side of the icon and label, and mWidth adds the label width and 15 dp of right padding
        // to it. At density 2 with a 56 px label, startPosition is (176 − 36 − 56) / 2 = 42 and
        // mWidth is 56 + 42 + 30 = 128 px. hideAskIcon slides the button right by that distance.
        int buttonWidth = 88;
        int iconWidth = 18;
        int paddingRight = 15;
        final float textWidth = measureTextWidth("提问", getContext());
        int startPosition = (ScreenUtils.dip2px(getContext(), buttonWidth) - ScreenUtils.dip2px(getContext(), iconWidth) - (int) textWidth) / 2;
        mWidth = textWidth + startPosition + ScreenUtils.dip2px(getContext(), paddingRight);
        // The order matters. imageUrlList must exist before setData fills it. initExpertsAdapter
        // builds the header and hrvProfessor before setProfessionalAdapter, which returns early
        // without it. The adapter must exist before loadMore attaches to it.
        initCollection();
        initExpertsAdapter();
        setProfessionalAdapter(professor);
        loadMore();
        loadData(false);
        loadUnReadMessage();
    }


    /**
     * Measures the label at a text size of 14 px, truncates the result to a whole number, then
     * scales it through dip2px as if it were in dp.
     */
    private float measureTextWidth(String title, Context context) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14);
        float fontWidth = (int) paint.measureText(title);
        return ScreenUtils.dip2px(context, fontWidth);
    }

    /**
     * The unread count is only requested for a logged-in user; otherwise the badges keep their
     * current state.
     */
    private void loadUnReadMessage() {
        if (Sx985MainApplication.isLogin()) {
            getPresenter().loadUnReadQuestionsMessage();
        }
    }

    /**
     * Reloads the unread count every time the fragment resumes, so answers that arrive while
     * another screen is open show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUnReadMessage();
    }

    private List<String> imageUrlList;

    private void initCollection() {
        imageUrlList = new ArrayList<>();

    }

    /**
     * Change animations are turned off so that notifyItemChanged after a follow or like redraws
     * the row without a fade. The header stays visible above the empty view when there are no
     * questions.
     */
    private void initExpertsAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mainExpertsAdapter = new MainExpertsAdapter(R.layout.view_experts_item, new ArrayList<ExpertsPageModel.QaPageInfoBean.ListBean>());
        recyclerview.setAdapter(mainExpertsAdapter);
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mainExpertsAdapter.setHeaderView(headView());
        mainExpertsAdapter.setHeaderAndEmpty(true);
        // Inflated without a parent, so the adapter decides its layout when it is shown as the
        // empty view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_nodata, null);
        view.setVisibility(View.VISIBLE);
        TextView errorTitle = (TextView) view.findViewById(R.id.tv_error_info);
        errorTitle.setText("哎呀，还没有回答");
        ImageView errorIcon = (ImageView) view.findViewById(R.id.iv_error_icon);
        errorIcon.setImageResource(R.mipmap.icon_comment_list_empty);
        mainExpertsAdapter.setEmptyView(view);

    }


    /**
     * Inflates the banner-and-experts header and keeps its child views in fields that setData and
     * initListener use later.
     */
    private View headView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_experts_header, null);
        pager_banner = (Banner) view.findViewById(R.id.expert_pager_banner);
        hrvProfessor = (HorizonRecyclerView) view.findViewById(R.id.hrv_professors);
        ll_expertProfessions = (LinearLayout) view.findViewById(R.id.ll_expert_professions);
        imgAllProfession = (ImageView) view.findViewById(R.id.img_all_profession);
        // Lays out the expert row horizontally.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hrvProfessor.setLayoutManager(linearLayoutManager);
        return view;
    }

    @BindView(R.id.ll_ask_question)
    LinearLayout llAskQuestion;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The toolbar button, the ask button and the all-experts image send clicks to this fragment,
     * where they reach processClick.
     */
    @Override
    public void initListener() {
        toolbarRight.setOnClickListener(this);
        llAskQuestion.setOnClickListener(this);
        imgAllProfession.setOnClickListener(this);
        mainExpertsAdapter.setOnItemChildClickListener(this);
        mainExpertsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position given by the adapter is a data index, so getItem needs no header
                // offset here.
                ExpertsPageModel.QaPageInfoBean.ListBean data = (ExpertsPageModel.QaPageInfoBean.ListBean) mainExpertsAdapter.getItem(position);
                StatisticalBurialAgent.onEvent(getContext(), "expert_qa_" + data.getQuestionId());
                Bundle bundle = new Bundle();
                bundle.putInt("question_id", data.getQuestionId());
                go2Next(InterlocutionDetailActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            }
        });
        // A single animator on translationX is reused; hideAskIcon and showAskIcon set its end
        // value before each start.
        askIconAnimator = ObjectAnimator.ofFloat(llAskQuestion, "translationX", 0f);
        askIconAnimator.setDuration(500);
        askIconAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the flag at the end allows hideAskIcon to run again.
                askAnimatioring = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // While this flag is set, hideAskIcon does nothing, so a scroll during a running
                // animation does not restart it.
                askAnimatioring = true;
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the button slides back after 2 s. Any other scroll state
                // slides it out.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAskIcon();
                        }
                    }, 2000);
                } else {
                    hideAskIcon();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * Runs the delayed show-button and badge runnables; onDestroy removes everything still pending
     * on it.
     */
    private Handler mHandler = new Handler();

    /**
     * Does nothing before initListener has created the animator, while an animation is running, or
     * when the button is already hidden.
     */
    public void hideAskIcon() {
        if (askIconAnimator == null || askAnimatioring || !isActivate) return;
        isActivate = false;
        askIconAnimator.setFloatValues(mWidth);
        askIconAnimator.start();
    }

    /**
     * Marks the button active at once and animates it back to its resting position, even if it is
     * already there.
     */
    public void showAskIcon() {
        if (askIconAnimator == null) {
            return;
        }
        isActivate = true;
        askIconAnimator.setFloatValues(0);
        askIconAnimator.start();
    }

    /**
     * Stops the banner, leaves the EventBus and removes any pending runnables so none of them
     * touches views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (pager_banner != null) {
            stopBannerPlay();
        }
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    public void startBannerPlay() {
        if (pager_banner != null) {
            pager_banner.startAutoPlay();
        }
    }

    public void stopBannerPlay() {
        if (pager_banner != null) {
            pager_banner.stopAutoPlay();
        }
    }

    /**
     * Handles clicks by view id. Opening my questions hides both unread badges. If the ask button
     * is slid out, the first tap only brings it back, and a tap while it is shown opens the
     * question form.
     */
    static final void processClickBody(ExpertsPageFragment fragment, View v, JoinPoint point) {
        if (v.getId() == R.id.toolbar_right) {
            StatisticalBurialAgent.onEvent(fragment.getContext(), "click_my_questions");
            fragment.llMeaageBobble.setVisibility(View.INVISIBLE);
            fragment.tvUnreadQeustions.setVisibility(View.INVISIBLE);
            MyQuestionsActivityNew.start(fragment.mContext);
        } else if (v.getId() == R.id.ll_ask_question) {
            if (fragment.isActivate) {
                fragment.go2Next(PostQuestionsActivity.class);
            } else {
                fragment.showAskIcon();
            }
        } else if (v.getId() == R.id.img_all_profession) {
            fragment.go2Next(ExpertsListNewActivity.class);
        }
    }

    // Runs the click handling through the login check aspect
    @Override
    @ClickCheckLoginR2({"toolbar_right", "ll_ask_question"})
    public void processClick(View v) {
        // Builds a join point from this fragment and the view, runs the aspect's before advice,
        // then hands clickR2CheckLogin a closure with the fragment, view and join point. The
        // aspect decides whether processClickBody runs.
        try {
            JoinPoint point = Factory.makeJP(processClickJoinPoint, this, this, v);
            try {
                CheckLoginAspect.aspectOf().before(point);
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                Object[] args = {this, v, point};
                aspect.clickR2CheckLogin(new ProcessClickClosure(args).linkClosureAndJoinPoint(69648));
                return;
            } catch (Throwable e) {
                // The aspect sees the failure first, then it is rethrown unchanged.
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            // sneakyThrow lets a checked Throwable leave this method even though processClick
            // declares none.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page one and flags setData to replace the rows rather than append to them.
        pageNo = 1;
        haveRefreshData = true;
        loadData(true);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh spinner once content is shown.
        contentView.setRefreshing(false);
    }

    /**
     * Stops the spinner, hides the floating ask area and clears the refresh flag. A failure during
     * load-more also undoes that request's page increment.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        if (contentView != null) {
            if (contentView.isRefreshing()) {
                contentView.setRefreshing(false);
            }
        }
        if (rlFloation != null) {
            rlFloation.setVisibility(View.INVISIBLE);
        }
        if (mainExpertsAdapter != null && mainExpertsAdapter.isLoading()) {
            // Undoes the increment made by load-more so a retry asks for the same page: if loading
            // page 3 fails, pageNo returns to 2 and the next attempt requests 3 again.
            pageNo--;
            recyclerview.setEnabled(true);
            mainExpertsAdapter.loadMoreFail();
        }
        haveRefreshData = false;
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void onReload() {
        loadData(false);
    }

    /**
     * Does nothing until a first response exists. Otherwise it disables the list and compares
     * loaded rows with the server total. With a total of 25 and 20 rows loaded, it requests the
     * next page after 800 ms; with all 25 loaded, it ends load-more instead.
     */
    private void loadMore() {
        mainExpertsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (pageData == null || pageData.getQaPageInfo() == null) {
                    return;
                }

                recyclerview.setEnabled(false);
                int currentCount = mainExpertsAdapter.getData().size();
                int totalCount = pageData.getQaPageInfo().getTotal();
                if (currentCount < totalCount) {
                    //加载更多
                    recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo++;
                            loadData(true);
                        }
                    }, 800);
                } else {
                    //全部加载完成
                    recyclerview.setEnabled(true);
                    mainExpertsAdapter.loadMoreEnd();
                }
            }
        }, recyclerview);
    }

    /**
     * Only banners with a non-empty link respond: the event is recorded, then the host activity,
     * cast to MainActivity, opens the link.
     */
    private OnBannerClickListener bannerClickListener = new OnBannerClickListener() {
        @Override
        public void bannerClick(String url, String title, String eventId, int position) {
            if (!StringUtils.isEmpty(url)) {
                StatisticalBurialAgent.onEvent(getActivity(), eventId);
                ((MainActivity) getActivity()).jumpPage(url, title);
            }
        }
    };
    private boolean hasShowTitle = false;

    /**
     * Translates a banner position into its entry and forwards the link, title and event id.
     */
    private OnBannerListener bannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            if (bannerClickListener != null) {
                // position indexes bannerList, which fills the banner images in the same
                // order.
                ExpertsPageModel.BannersBean content = bannerList.get(position);
                if (content != null) {
                    bannerClickListener.bannerClick(content.getLink(), content.getTitle(), content.getEventId(), position);
                }
            }
        }
    };


    /**
     * Creates the expert adapter only once and only after headView has set hrvProfessor; later
     * calls change nothing.
     */
    public void setProfessionalAdapter(List<ExpertsPageModel.ProfessorsBean> professorsBeanList) {
        if (hrvProfessor == null) {
            return;
        }
        if (expertsPressionalAdapter == null) {
            expertsPressionalAdapter = new ExpertsPressionalAdapter(getContext(), R.layout.experts_professional_item, professorsBeanList);
            ((SimpleItemAnimator) hrvProfessor.getItemAnimator()).setSupportsChangeAnimations(false);
            expertsPressionalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stores the position, then asks the presenter whether the expert exists. The
                    // presenter answers through goExpertsPersonal.
                    professionPosition = position;
                    ExpertsPageModel.ProfessorsBean s = professor.get(position);
                    int id = s.getId();
                    getPresenter().getExpert(id);
                }
            });
            hrvProfessor.setAdapter(expertsPressionalAdapter);
        }
    }

    /**
     * A positive count shows the bubble with the formatted number, and after 3 s swaps it for the
     * small unread marker. Zero or less hides the marker.
     */
    @Override
    public void setUnReadQuesitonMessage(int num) {
        if (num > 0) {
            llMeaageBobble.setVisibility(View.VISIBLE);
            tvExpertAnswers.setText(FormatBadgeNumberUtils.formatBadgeNumber(num));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llMeaageBobble.setVisibility(View.INVISIBLE);
                    tvUnreadQeustions.setVisibility(View.VISIBLE);
                }
            }, 3000);

        } else {
            tvUnreadQeustions.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Opens the personal page of the expert at the stored position when the server reports it
     * exists (exist == 1); otherwise shows a toast.
     */
    @Override
    public void goExpertsPersonal(ExpertExistBean bean) {
        if (bean.getExist() == 1) {
            ExpertsPageModel.ProfessorsBean s = professor.get(professionPosition);
            Bundle bundle = new Bundle();
            bundle.putInt("expertsId", s.getId());
            go2Next(ExpertsPersonalPageActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            StatisticalBurialAgent.onEvent(getContext(), "expert_expert_" + s.getId());
        } else {
            ToastDialog.showToast(getContext(), getResources().getString(R.string.not_exist_this_expert));
        }
    }

    /**
     * Shows the loading dialog for the expert existence check; hideCheckExistLoading closes it.
     */
    @Override
    public void showCheckExistLoading() {
        Sx985MainApplication.loadingDefault(getActivity());
    }

    @Override
    public void hideCheckExistLoading() {
        Sx985MainApplication.hideLoading();
    }

    /**
     * Only the avatar in a question row responds; its user id is turned into a string for the
     * profile page.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_profession_head) {
            ExpertsPageModel.QaPageInfoBean.ListBean bean = mainExpertsAdapter.getItem(position);
            UserCenterFragment.jumpPersonalHomePage(getContext(), bean.getUserId() + "");
        }
    }

    /**
     * Becoming visible sets fragmentShow and may show the guide. Becoming hidden removes any guide
     * on screen, so an unconfirmed guide can appear again on the next show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            fragmentShow = !hidden;
            showGuide();
        } else {
            if (guideController != null) {
                guideController.remove();
                guideController = null;
            }
        }
    }

    private LinearLayout likeView = null;

    /**
     * The guide appears only while the fragment is visible, experts are loaded, no guide is open
     * and the stored version is still the default of −1. alwaysShow(true) leaves that decision to
     * this preference check.
     */
    private void showGuide() {
        if (fragmentShow && hasProfession) {
            int showedVer = PreferencesUtils.getInt(getContext(), "EXPERT_GUIDE", -1);
            if (showedVer <= -1 && guideController == null) {
                int overlayColor = Color.parseColor("#B2000000");
                HighlightOptions options1 = new HighlightOptions.Builder()
                        .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                            @Override
                            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                                Paint paint = new Paint();
                                paint.setColor(Color.WHITE);
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setAlpha(255);
                                paint.setStrokeWidth(4);
                                PathEffect effects = new DashPathEffect(new float[]{20, 10}, 0);
                                paint.setPathEffect(effects);
                                // Grows the highlight by 3 px on each side, then draws a white
                                // dashed oval around it (4 px stroke, 20 px dash, 10 px gap).
                                rectF.left = rectF.left - 3;
                                rectF.right = rectF.right + 3;
                                rectF.top = rectF.top - 3;
                                rectF.bottom = rectF.bottom + 3;
                                canvas.drawOval(rectF, paint);
                            }
                        }).build();
                int heightPixels = ScreenUtils.getOutMetrics(getContext()).heightPixels;
                int widthPixels = ScreenUtils.getOutMetrics(getContext()).widthPixels;
                RectF rectPost = new RectF();
                // The ask-button highlight is placed from the bottom-right corner: 103 dp in from
                // the right edge, 134 dp up from the bottom, and 88 by 45 dp in size, which
                // matches the 88 dp button width used in initView.
                rectPost.left = widthPixels - ScreenUtils.dip2px(getContext(), 103);
                rectPost.top = heightPixels - ScreenUtils.dip2px(getContext(), 134);
                rectPost.right = rectPost.left + ScreenUtils.dip2px(getContext(), 88);
                rectPost.bottom = rectPost.top + ScreenUtils.dip2px(getContext(), 45);

                RectF rectExperts = new RectF();
                // The expert highlight is a fixed box 30 dp from the left and 309 dp from the top,
                // 77 by 92 dp, placed over the expert row.
                rectExperts.left = ScreenUtils.dip2px(getContext(), 30);
                rectExperts.top = ScreenUtils.dip2px(getContext(), 309);
                rectExperts.right = rectExperts.left + ScreenUtils.dip2px(getContext(), 77);
                rectExperts.bottom = rectExperts.top + ScreenUtils.dip2px(getContext(), 92);
                NewbieGuide.with(this).setLabel("experts").alwaysShow(true)
                        .addGuidePage(GuidePage.newInstance()
                                .setEverywhereCancelable(false)
                                .addHighLightWithOptions(rectPost, HighLight.Shape.OVAL, options1)
                                .addHighLightWithOptions(rectExperts, HighLight.Shape.OVAL, options1)
                                .setLayoutRes(R.layout.user_guide_experts_page)
                                .setBackgroundColor(overlayColor)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, final Controller controller) {
                                        ImageView ivOk = view.findViewById(R.id.iv_ok);
                                        // Kept so onHiddenChanged can remove the overlay if the
                                        // fragment is hidden before the user confirms.
                                        guideController = controller;
                                        ivOk.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                controller.remove();
                                                guideController = null;

                                                // Storing the version moves the preference above −1,
                                                // so showGuide never shows the guide again.
                                                PreferencesUtils.putInt(getContext(), "EXPERT_GUIDE", currVersion);
                                            }
                                        });
                                    }
                                })
                ).show();
            }
        }

    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown without being
     * declared. The RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
