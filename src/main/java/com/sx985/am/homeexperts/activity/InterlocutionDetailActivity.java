/*
 * Shows one question with its paged answers: the question sits in a RecyclerView header and each
 * answer is an adapter row, both filled by InterlocutionDetailPresenter through the
 * InterlocutionDetailView callbacks. initView reads question_id, builds the adapter and requests
 * page 1. Pull-to-refresh and list events from EventBus reload page 1, and load-more asks for the
 * next page until the adapter holds the server's total. A tap on an answer stores currentPosition
 * and the tapped view; the presenter's later success callbacks use them to update likes, follows
 * and replies in place, and post RefreshEvents that this and other screens apply. Follow, like,
 * reply and reply-to-reply taps go through CheckLoginAspect first, and sharing runs through a
 * bottom dialog and the UMShareAPI library.
 */
package com.sx985.am.homeexperts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.apiservices.linkapi.MappingType;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.CircleImageView;
import com.sx985.am.commonview.dialog.QuestionAplyBottomPop;
import com.sx985.am.commonview.dialog.ShareBottomDialog;
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.framework.IShareActivity;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeexperts.adapter.InterlocutionAdapter;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.InterlocutionDetailModel;
import com.sx985.am.homeexperts.model.QuestionDeleteBean;
import com.sx985.am.homeexperts.model.QuestionReplyBean;
import com.sx985.am.homeexperts.model.ReplyInPutBean;
import com.sx985.am.homeexperts.presenter.InterlocutionDetailPresenter;
import com.sx985.am.homeexperts.view.InterlocutionDetailView;
import com.sx985.am.umengshare.bean.ShareBean;
import com.sx985.am.umengshare.view.DispalyShareStatus;
import com.sx985.am.usercenter.bindmobile.event.RefreshAction;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.am.usercenter.firstpage.UserCenterFragment;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.ClickCheckLoginR2;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.cyvozo.parents.am.zmcircle.adapter.ZmNineGridViewClickAdapter;
import com.cyvozo.parents.am.zmcircle.model.MessageEvent;
import com.cyvozo.parents.am.zmcircle.model.RefreshListMessageEvent;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.glide.ImageLoader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own MVP view, refresh listener, child-click listener, reply-popup listener,
 * reload listener and reply-to-reply listener, so all of those callbacks share the fields declared
 * below.
 */
public class InterlocutionDetailActivity extends BaseMvpActivity<InterlocutionDetailView, InterlocutionDetailPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener
        , QuestionAplyBottomPop.OnReplyListener, LoadingLayout.onReloadListener, InterlocutionAdapter.OnChildReplyClickListener, InterlocutionDetailView {
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right)
    TextView toolbarRight;

    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    private View headView;
    /**
     * Answers requested per page; load-more stops once the adapter's row count reaches the total
     * the server reports.
     */
    private int pageSize = 10;
    /**
     * Stays -1 when the intent has no extras or no question_id, and is then sent to the presenter
     * and put into the tag as -1.
     */
    private int questionId = -1;
    /**
     * One-based page index; every refresh path resets it to 1, and only the delayed load-more task
     * raises it.
     */
    private int pageNo = 1;
    /**
     * When true, the next setData clears the existing rows before adding the page, so an append
     * becomes a replace; setData and showError both reset it.
     */
    private boolean haveRefreshData = false;
    /**
     * Model of the most recently received page; load-more reads its total, and the header clicks,
     * delete and share read its question id and author.
     */
    private InterlocutionDetailModel data;
    private InterlocutionAdapter interlocutionAdapter;
    private QuestionAplyBottomPop mQuestionAplyBottomPop;
    /**
     * Data index of the last tapped answer; the like, follow and expert-lookup callbacks read the
     * item at this index, so a second tap before the first reply arrives changes which row they
     * update.
     */
    private int currentPosition;
    /**
     * Measured height of the header view, written by the global-layout listener in headView.
     */
    private int headHeight;
    private TextView tvQuestionContent, tvQuestionAsk, tvQuestionAskTime, tvQuestionType, tvQuestionCount, deleteQuestionText, tvFollow,tvUserType;
    private NineGridView nineGridView;
    private LinearLayout llPictures,linearLayoutFabulousCount;
    private CircleImageView civHead;
    private IShareActivity mShareBottomDialog;
    /**
     * Question id, title and share text for the share link; setData sets them from each page
     * received.
     */
    private int shareQuestionId;
    private String shareTitle;
    private String shareContent;
    private ShareBean shareBean;

    @Override
    public String getBurialTag() {
        // Tag built from the current questionId; called before initView reads the intent, it
        // yields "expert_qa_-1".
        return "expert_qa_" + questionId;
    }

    @Override
    public void onRefresh() {
        // Marks the next setData as a replace and restarts from page 1; pullToRefresh true keeps
        // the loading layout from switching status.
        haveRefreshData = true;
        pageNo = 1;
        loadData(true);
    }

    @NonNull
    @Override
    public InterlocutionDetailPresenter createPresenter() {
        return new InterlocutionDetailPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    @Override
    public void showContent() {
        if (smartRefreshLayout != null) {
            // The cast holds because initView installs a MyRefreshHeader; onLoadState(true)
            // reports a successful load, and showError passes false.
            MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            myRefreshHeader.onLoadState(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExpertData(MessageEvent event) {
        // Only the RefreshListMessageEvent subtype reloads, and other MessageEvents are ignored;
        // it calls the presenter directly, which matches loadData for a pull refresh.
        if (event instanceof RefreshListMessageEvent) {
            pageNo = 1;
            haveRefreshData = true;
            getPresenter().loadInterlocutionPageData(true, pageNo, pageSize, questionId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExpertEvent(RefreshEvent refreshEvent) {
        int id = refreshEvent.getId();
        String actionValue = refreshEvent.getActionValue();
        // ATTENTION events carry a user id and change follow state; HELP events carry an answer id
        // and change like counts.
        if (RefreshAction.ATTENTION.equals(refreshEvent.getActionType())) {
            updateExpertsFollows(id, actionValue);
        } else if (RefreshAction.HELP.equals(refreshEvent.getActionType())) {
            // isLocalFabulous stays true from onFabulousSuccess until its animation ends, so the
            // HELP event this screen posts for its own like is not counted a second time here.
            if (!isLocalFabulous) {//如果不是我点的赞
                updateHelp(id, actionValue);
            }

        }
    }

    /**
     * Finds the first answer whose answerId matches and applies the like change: "true" marks it
     * liked and adds one, any other value unmarks it and subtracts one. For example, helpCount 4
     * with "true" becomes 5. The scan stops at that match and the whole list is redrawn.
     */
    private void updateHelp(int id, String actionValue) {
        if (interlocutionAdapter != null) {
            List<InterlocutionDetailModel.PageAnswerBean.ListBean> data = interlocutionAdapter.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    InterlocutionDetailModel.PageAnswerBean.ListBean listBean = data.get(i);
                    if (listBean.getAnswerId() == id) {
                        if ("true".equals(actionValue)) {
                            listBean.setIsLiked(1);
                            listBean.setHelpCount(listBean.getHelpCount() + 1);
                        } else {
                            listBean.setIsLiked(0);
                            listBean.setHelpCount(listBean.getHelpCount() - 1);
                        }
                        interlocutionAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same scan, matched on the answer author's userId: "true" sets followStatus 1 and anything
     * else sets 0. The scan stops after the first answer by that user.
     */
    private void updateExpertsFollows(int id, String actionValue) {
        if (interlocutionAdapter != null) {
            List<InterlocutionDetailModel.PageAnswerBean.ListBean> data = interlocutionAdapter.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    InterlocutionDetailModel.PageAnswerBean.ListBean listBean = data.get(i);
                    if (listBean.getUserId() == id) {
                        if ("true".equals(actionValue)) {
                            listBean.setFollowStatus(1);
                        } else {
                            listBean.setFollowStatus(0);
                        }
                        interlocutionAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Disposing the timer stops back2Pre from
        // running after destruction, and the share API held for this activity is released.
        EventBus.getDefault().unregister(this);
        if (mFinishDisposable != null && !mFinishDisposable.isDisposed()) {
            mFinishDisposable.dispose();
        }
        UMShareAPI.get(this).release();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failed refresh must not leave the replace flag set, or the next successful page, such
        // as a load-more page, would clear the list.
        haveRefreshData = false;
        if (smartRefreshLayout != null) {
            MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            myRefreshHeader.onLoadState(false);
        }
        // Sets the loading layout to status -1; a reload from it comes back through onReload.
        if (loadLayout != null) loadLayout.setStatus(-1);
    }

    /**
     * Runs once for each page received (first load, refresh and load-more alike), so the header,
     * share text and title are worked out again from that page's model every time.
     */
    @Override
    public void setData(InterlocutionDetailModel data) {
        // Re-enables the list that load-more disabled while it waited, and ends the adapter's
        // loading footer.
        recyclerview.setEnabled(true);
        interlocutionAdapter.loadMoreComplete();
        shareQuestionId = data.getId();
        shareTitle = data.getTitle();
        // Placeholder share text; it is replaced below by the first answer's text when this page
        // has answers, so after page 2 arrives with answers the share text is page 2's first
        // answer.
        shareContent = "请耐心等待专家解答哦~";
        if (loadLayout != null) loadLayout.setStatus(2);
        // The share button, hidden in initView, appears with the first successful page.
        if (toolbarRight.getVisibility() == View.GONE)
            toolbarRight.setVisibility(View.VISIBLE);
        setHeadData(data);
        if (data != null) {
            this.data = data;
            title = data.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // Titles of 12 or more characters are cut to the first 12 plus "..."; a
                // 15-character title becomes 12 characters and three dots, and an 11-character
                // title is kept as it is.
                if (title.length() >= 12) {
                    title = title.substring(0, 12) + "...";
                }
            }
            if (data.getPageAnswer() != null) {
                List<InterlocutionDetailModel.PageAnswerBean.ListBean> list = data.getPageAnswer().getList();
                if (list != null && list.size() > 0) {
                    if (interlocutionAdapter != null) {
                        // On a refresh, the old rows are cleared first, so page 1 replaces the
                        // list instead of being appended to it.
                        if (haveRefreshData) interlocutionAdapter.getData().clear();
                        interlocutionAdapter.addData(list);
                        // Turns load-more off when the rows do not fill the screen.
                        interlocutionAdapter.disableLoadMoreIfNotFullPage();
                        shareContent = list.get(0).getText();
                    }
                }
            }
        }
        // Cleared so that later pages append.
        haveRefreshData = false;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Only the first load in initView and onReload set the loading layout to status 0;
        // pull-refresh and load-more keep the current content on screen.
        if (!pullToRefresh && loadLayout != null) loadLayout.setStatus(0);
        getPresenter().loadInterlocutionPageData(pullToRefresh, pageNo, pageSize, questionId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interlocution;
    }

    @Override
    public void initView() {
        // The @Subscribe methods receive events only between this call and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        toolbarMid.setText("问答详情");
        toolbarMid.setSingleLine(true);
        toolbarMid.setMaxEms(12);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.com_icon_share_black_44, 0, 0, 0);
        // Share taps reach processClick's new_toolbar_right branch; the button stays hidden until
        // the first setData.
        toolbarRight.setOnClickListener(this);
        toolbarRight.setVisibility(View.GONE);
        mShareBottomDialog = new ShareBottomDialog(this);
        mQuestionAplyBottomPop = new QuestionAplyBottomPop(this);
        // When the reply popup closes, the soft keyboard is hidden using the window token of the
        // popup's edit text.
        mQuestionAplyBottomPop.setDisMissListener(new QuestionAplyBottomPop.DisMissListener() {
            @Override
            public void dismiss() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(mQuestionAplyBottomPop.getEditText().getWindowToken(), 0);

            }
        });
        mQuestionAplyBottomPop.setOnReplyListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // MappingType.addId records the id, as a string, against this class.
            questionId = bundle.getInt("question_id", -1);
            MappingType.addId(getClass(), String.valueOf(questionId));
        }
        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
        if (smartRefreshLayout != null) {
            // The header must be a MyRefreshHeader, because showContent and showError cast it to
            // that type.
            smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(this, smartRefreshLayout));
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    InterlocutionDetailActivity.this.onRefresh();
                }
            });
        }
        // The adapter must exist before loadMore attaches its listener, and both must be in place
        // before loadData requests page 1.
        initInterlocutionAdapter();
        loadMore();
        loadData(false);
    }

    /**
     * Load-more compares the rows held with the total from the last page. With 10 of 25 rows it
     * requests page 2 after 800 ms; with 25 of 25 it ends load-more.
     */
    private void loadMore() {
        interlocutionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Does nothing until a setData has stored a model with a page of answers.
                if (data != null && data.getPageAnswer() != null) {
                    // The list stays disabled while the next page is pending, until setData
                    // re-enables it.
                    recyclerview.setEnabled(false);
                    int currentCount = interlocutionAdapter.getData().size();
                    int totalCount = data.getPageAnswer().getTotal();
                    if (currentCount < totalCount) {
                        // The request runs after an 800 ms delay, and pageNo is raised only at
                        // that point.
                        recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageNo++;
                                loadData(true);
                            }
                        }, 800);
                    } else {
                        recyclerview.setEnabled(true);
                        interlocutionAdapter.loadMoreEnd();
                    }
                }

            }
        }, recyclerview);
    }

    private void initInterlocutionAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        interlocutionAdapter = new InterlocutionAdapter(R.layout.view_interlocution_item, new ArrayList<>());
        interlocutionAdapter.setOnChilReplyClickListener(this);
        recyclerview.setAdapter(interlocutionAdapter);
        //设置item Change动画取消
        ((SimpleItemAnimator)recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        // Empty-state view with the no-answer icon and tip text, shown when the adapter has no
        // rows.
        View loadNoData = LayoutInflater.from(getApplicationContext()).inflate(R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        TextView tvErrorInfo = (TextView) loadNoData.findViewById(R.id.tv_error_info);
        tvErrorInfo.setText(R.string.question_empty_answer_tip);
        ImageView ivErrorIcon = (ImageView) loadNoData.findViewById(R.id.iv_error_icon);
        ivErrorIcon.setImageResource(R.mipmap.empty_answer);
        interlocutionAdapter.setEmptyView(loadNoData);
        interlocutionAdapter.setHeaderView(headView());
        // Keeps the question header visible above the empty view when the question has no answers.
        interlocutionAdapter.setHeaderAndEmpty(true);
        interlocutionAdapter.setOnItemChildClickListener(this);
        interlocutionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Inflates the question header and keeps its views in fields so setHeadData can fill them for
     * every page; taps on the avatar, the name row and delete go to processClick.
     */
    private View headView() {
        headView = LayoutInflater.from(this).inflate(R.layout.header_activity_qadetail, null);
        tvQuestionContent = (TextView) headView.findViewById(R.id.tv_question_content);
        nineGridView = (NineGridView) headView.findViewById(R.id.nineGridView);
        // Only the nine-grid shows pictures here; the ll_pictures block, the divider and the
        // answer block of the shared layout are hidden, and the item spacer is shown.
        nineGridView.setVisibility(View.VISIBLE);
        tvUserType =   headView.findViewById(R.id.tv_user_type);
        tvQuestionContent.setMaxLines(20);
        tvQuestionAsk = (TextView) headView.findViewById(R.id.tv_expert_ask);
        tvQuestionAskTime = (TextView) headView.findViewById(R.id.tv_expert_ask_time);

        civHead = (CircleImageView) headView.findViewById(R.id.iv_profession_head);
        civHead.setOnClickListener(this);
        headView.findViewById(R.id.ll_name_time).setOnClickListener(this);
        llPictures = (LinearLayout) headView.findViewById(R.id.ll_pictures);
        llPictures.setVisibility(View.GONE);
        tvQuestionType = (TextView) headView.findViewById(R.id.tv_expert_question_type);
        headView.findViewById(R.id.view_line).setVisibility(View.GONE);
        tvQuestionCount = (TextView) headView.findViewById(R.id.tv_expert_question_count);
        deleteQuestionText = (TextView) headView.findViewById(R.id.tv_delete);
        deleteQuestionText.setOnClickListener(this);
        headView.findViewById(R.id.rl_answer_content).setVisibility(View.GONE);
        headView.findViewById(R.id.view_item).setVisibility(View.VISIBLE);
        // Stores the header's measured height on each layout pass; the listener removes itself on
        // the first pass that begins with headHeight already positive, so it runs at least twice.
        headView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (headHeight > 0) {
                    headView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                headHeight = headView.getMeasuredHeight();
            }
        });
        return headView;
    }

    public void setHeadData(InterlocutionDetailModel headData) {
        // A null model hides the whole header.
        if (headData == null) {
            if (headView != null) {
                headView.setVisibility(View.GONE);
            }
        } else {
            // Delete is visible only when the user is logged in and the question's userId equals
            // the stored user's id.
            boolean login = LoginUtils.getInstance().isLogin();
            if (login) {
                if (headData.getUserId() == DataBaseManager.getInstance().getUserInfo().getUserId()) {
                    headView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                } else {
                    headView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                }
            } else {
                headView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
            }
            // Privacy 1 shows the anonymous name and avatar and makes the header unclickable, so
            // no profile opens; otherwise the author's name and avatar are shown (default image as
            // placeholder and on error) and the header is clickable.
            if (headData.getPrivacy() == 1) {
                civHead.setClickable(false);
                headView.findViewById(R.id.ll_name_time).setClickable(false);
                tvQuestionAsk.setText(headData.getPrivacyName());
                civHead.setImageResource(R.mipmap.user_pic_anonymity);
            } else {
                if (headData.getAuthor() != null) {
                    civHead.setClickable(true);
                    headView.findViewById(R.id.ll_name_time).setClickable(true);
                    if (tvQuestionAsk != null) {
                        tvQuestionAsk.setText(headData.getAuthor().getName());
                    }
                    if (civHead != null) {
                        ImageLoader.displayImageByUrl(getApplicationContext(), headData.getAuthor().getAvatar(), civHead, R.mipmap.me_head_default, R.mipmap.me_head_default);
                    }
                    if (tvUserType != null && headData.getAuthor().getProfessionVo() != null) {
                        String s=  headData.getAuthor().getProfessionVo().getColor();
                        String s1= headData.getAuthor().getProfessionVo().getProfession();
                    }
                }
            }
            if (tvQuestionAskTime != null) {
                if (!TextUtils.isEmpty(headData.getCreatetime())) {
                    // createtime is a numeric string passed to TimeUtils.getTime as a long; when
                    // it is empty, the earlier text stays.
                    tvQuestionAskTime.setText(TimeUtils.getTime(Long.parseLong(headData.getCreatetime())));
                }
            }
            if (tvQuestionContent != null) {
                if (!TextUtils.isEmpty(headData.getTitle())) {
                    tvQuestionContent.setText(headData.getTitle());
                } else {
                    // An empty title hides the content view, and nothing in this class shows it
                    // again.
                    tvQuestionContent.setVisibility(View.GONE);
                }
            }
            List<String> pdata = headData.getPictures();
            List<String> nData = new ArrayList<String>();
            for (int i = 0; i < pdata.size(); i++) {
                String purl = pdata.get(i);
                nData.add(purl);
            }
            // Grid sizing: three columns across the screen width minus 30 dp, each 120/114 as tall
            // as it is wide. At 1080 px and 3 px per dp the width is 990, so columns are 330 wide
            // and 39600/114 = 347 tall after integer division.
            float ratio = .95f;
            int screenWidth = ScreenUtils.getScreenWidth(InterlocutionDetailActivity.this);
            int totalWidth = (int) (screenWidth - ScreenUtils.dpToPx(InterlocutionDetailActivity.this, 30));
            int gridWidth = totalWidth / 3;
            int gridHeight = (gridWidth * 120) / 114;
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            imageInfo.clear();
            if (nData != null) {
                for (String imageUrl : nData) {
                    ImageInfo info = new ImageInfo();

                    // Strips '[', ']' and '"' from each entry, so an entry written as ["a.jpg"]
                    // becomes a.jpg; the big image keeps that URL, and the thumbnail gets resize
                    // parameters built from gridHeight and gridWidth.
                    imageUrl = imageUrl.replaceAll("\\[", "");
                    imageUrl = imageUrl.replaceAll("\\]", "");
                    imageUrl = imageUrl.replaceAll("\"", "");
                    info.setThumbnailUrl(imageUrl);
                    info.setBigImageUrl(imageUrl);
                    info.setThumbnailUrl(info.getThumbnailUrl() + "?x-oss-process=image/resize,m_lfit,h_" + gridHeight + ",w_" + gridWidth);
                    imageInfo.add(info);
                }
            }

            nineGridView.setSingleImageRatio(ratio);
            // A single picture is drawn one column wide, at the 0.95 single-image ratio.
            if (imageInfo.size() == 1) {
                nineGridView.setSingleImageSize(gridWidth);
            }
            nineGridView.setAdapter(new ZmNineGridViewClickAdapter(this, imageInfo));

            if (tvQuestionType != null) {
                tvQuestionType.setText(headData.getQuestionType());
            }
            // The label uses the server's total answer count, not the size of this response's page.
            if (tvQuestionCount != null && headData.getPageAnswer() != null) {
                // The answer count label shows the total with "条回答" when it is above zero, and
                // "暂无回答" otherwise.
                InterlocutionDetailModel.PageAnswerBean pageAnswer = headData.getPageAnswer();
                if (pageAnswer != null) {
                    if (pageAnswer.getTotal() > 0) {
                        tvQuestionCount.setText(pageAnswer.getTotal() + " 条回答");
                    } else {
                        tvQuestionCount.setText("暂无回答");
                    }
                } else {
                    tvQuestionCount.setText("暂无回答");
                }

            } else {
                tvQuestionCount.setText("暂无回答");
            }


        }
    }

    @Override
    public void onReload() {
        // Repeats the first load with the current pageNo, which is still 1 unless a load-more has
        // run.
        loadData(false);
    }

    // 点击先经 CheckLoginAspect 校验登录，再执行 onItemChildClick_aroundBody0
    @Override
    @ClickCheckLoginR2({"tv_follow", "ll_agree_count", "append_reply_img"})
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Builds the join point from this method's static part, with position boxed, so the
            // aspect sees the same arguments as the call.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{adapter, view, Conversions.intObject(position)});
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, adapter, view, Conversions.intObject(position), point};
                // The closure state carries this, the three arguments and the join point, so the
                // aspect can run onItemChildClick_aroundBody0 with them.
                CheckLoginAspect.aspectOf().clickR2CheckLogin(new InterlocutionDetailActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                // Every throwable is reported to the aspect's afterThrowing before it propagates.
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable e) {
            // rethrow lets checked throwables leave this method without a throws clause.
            throw rethrow(e);
        }
    }

    /** The item click logic itself, run by InterlocutionDetailActivity$AjcClosure1. */
    final void onItemChildClick_aroundBody0(BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
        // Stored before any request so that the presenter's later callbacks find this row.
        this.currentPosition = position;
        InterlocutionDetailModel.PageAnswerBean.ListBean itemBean = interlocutionAdapter.getItem(position);
        if (view.getId() == R.id.iv_profession_head || view.getId() == R.id.ll_name_time) {
            // An avatar or name tap asks the presenter whether the author is an expert;
            // goExpertsPersonal then opens the expert page or shows a toast.
            getPresenter().getExpert(itemBean.getUserId());
        } else if (view.getId() == R.id.tv_follow) {
            tvFollow = (TextView) view;
            boolean selected = tvFollow.isSelected();
            // Sends the button's current selection as the flag (selected gives 1, unselected 0);
            // onFollowExpectSuccess reads the selection again afterwards.
            int flag = selected ? 1 : 0;
            getPresenter().followExpect(flag, itemBean.getUserId());
        } else if (view.getId() == R.id.ll_agree_count) {//点赞
            linearLayoutFabulousCount = (LinearLayout) view;
            // The like flag is the opposite of the current state: an item with isLiked 1 sends 0,
            // and one with 0 sends 1. The container view is kept for the animation in
            // onFabulousSuccess.
            int flag = itemBean.getIsLiked() != 0 ? 0 : 1;
            getPresenter().recognitionHelp(flag, itemBean.getId());
        } else if (view.getId() == R.id.append_reply_img) {
            if (mQuestionAplyBottomPop != null && !mQuestionAplyBottomPop.isShowing()) {
                // Reply to the answer itself: the target is the answer's author and the replier is
                // the stored user, with sections 0 and 1. The raw tapped index is kept so
                // onReplySuccess can find the row with getData().get.
                ReplyInPutBean replyInPutBean = new ReplyInPutBean();
                replyInPutBean.setToUserId(itemBean.getUserId());//被回复人
                replyInPutBean.setReplyUserId(DataBaseManager.getInstance().getUserInfo().getUserId());//回复人
                replyInPutBean.setReplyUserSection(0);//回复人类型
                replyInPutBean.setToUserSection(1);//被回复人类型
                replyInPutBean.setToUserName(itemBean.getName());//被回复人名
                replyInPutBean.setContent("");
                replyInPutBean.setReplyUserName("");//回复人名字
                replyInPutBean.setAnswerId(itemBean.getAnswerId());//回答id
                replyInPutBean.setReplyUserHeadImg("");//回复人头像
                replyInPutBean.setPosition(position);
                mQuestionAplyBottomPop.setReplyInPutBean(replyInPutBean);
                mQuestionAplyBottomPop.show();
                InputUtils.openKeyBoard(mQuestionAplyBottomPop.getRichEditText(), this);
            }
        } else if (view.getId() == R.id.all_reply_tv) {
            // Copies the answer's main fields, without its reply list, into a new ListBean and
            // passes it as "headBean" to InterlocutionReplyDetailActivity.
            Bundle bundle = new Bundle();
            InterlocutionDetailModel.PageAnswerBean.ListBean listBean = new InterlocutionDetailModel.PageAnswerBean.ListBean();
            listBean.setAnswerId(itemBean.getAnswerId());
            listBean.setId(itemBean.getId());
            listBean.setAvatar(itemBean.getAvatar());
            listBean.setCreatetime(itemBean.getCreatetime());
            listBean.setFollowStatus(itemBean.getFollowStatus());
            listBean.setHelpCount(itemBean.getHelpCount());
            listBean.setIsLiked(itemBean.getIsLiked());
            listBean.setName(itemBean.getName());
            listBean.setUserId(itemBean.getUserId());
            listBean.setText(itemBean.getText());
            bundle.putSerializable("headBean", listBean);
            go2Next(InterlocutionReplyDetailActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        }
    }

    @Override
    public void processClick(View v) {
        // Header avatar and name taps open the question author's personal page, using the last
        // loaded model.
        if (v.getId() == R.id.iv_profession_head || v.getId() == R.id.ll_name_time) {
            UserCenterFragment.jumpPersonalHomePage(this, data.getUserId() + "");
        } else if (v.getId() == R.id.tv_delete) {
            // Asks for confirmation; only the right button sends the delete request for the loaded
            // question's id.
            new AlertFragmentDialog.Builder(this)
                    .setContentViewId(R.layout.dialog_alert_delete_question)
                    .setTitle("提示")
                    .setContent("确定删除当前问答?")
                    .setCancel(true)
                    .setLeftBtnText("取消")
                    .setRightBtnText("确定")
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            getPresenter().deleteQuestion(data.getId());
                        }
                    })
                    .build();
        } else if (v.getId() == com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right) {
            // Shares a link built from shareQuestionId, with an empty image URL and the title and
            // text that setData last stored.
            beginShareDialog(new ShareBean
                    ("https://wap.app.example/wx-yxk/#/curriculum/questionDetail?qid=" + shareQuestionId
                            + "&shareQuestion=true", "", shareTitle
                            , shareContent
                            , "parent_share_lesson_no_credit"
                    ));
        }
    }

    /**
     * True from a successful local like until its +1/-1 animation ends; during that time
     * onRefreshExpertEvent skips HELP events.
     */
    private boolean isLocalFabulous = false;

    @Override
    public void onFabulousSuccess() {//点赞成功
        // Set before the HELP event is posted, so that event is not applied to the list a second
        // time while the flag holds.
        isLocalFabulous = true;
        InterlocutionDetailModel.PageAnswerBean.ListBean item = interlocutionAdapter.getItem(currentPosition);
        int answerId = item.getAnswerId();
        boolean isLike = false;
        String str;
        // A liked item is unliked, its count drops by one and the label shows "-1"; otherwise it
        // is liked, its count rises by one and the label shows "+1".
        if (item.getIsLiked() == 1) {//点过赞 再次点赞
            isLike = false;
            item.setIsLiked(0);
            item.setHelpCount(item.getHelpCount() - 1);
            str = "-1";
            EventBus.getDefault().post(new RefreshEvent(answerId, RefreshAction.HELP, "false"));
        } else {//点"+1"動畫
            isLike = true;
            item.setIsLiked(1);
            item.setHelpCount(item.getHelpCount() + 1);
            str = "+1";
            EventBus.getDefault().post(new RefreshEvent(answerId, RefreshAction.HELP, "true"));
        }

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.applaud_animation);
        // Relies on the tapped container's layout: child 0 is a RelativeLayout holding the icon at
        // 0 and the floating label at 1, and child 1 is the count text. A different item layout
        // breaks these casts.
        RelativeLayout relativeLayout = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        TextView textViewFabulousCount = (TextView) linearLayoutFabulousCount.getChildAt(1);
        TextView textViewAnimation = (TextView) relativeLayout.getChildAt(1);
        ImageView imageViewFabulous = (ImageView) relativeLayout.getChildAt(0);
        // A count of zero shows the "有帮助" text instead of a number.
        if (item.getHelpCount() == 0) {
            textViewFabulousCount.setText("有帮助");
        } else {
            textViewFabulousCount.setText(FormatBadgeNumberUtils.formatNumber(item.getHelpCount()));
        }
        textViewFabulousCount.setTextColor(isLike ? getResources().getColor(R.color.agree_color_yellow) : getResources().getColor(R.color.textBlack_c7));
        imageViewFabulous.setImageResource(isLike ? R.mipmap.com_icon_favour_32_s : R.mipmap.com_icon_favour_32_n);
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText(str);
        textViewAnimation.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the floating label and reopens HELP event handling once the animation
                // ends.
                textViewAnimation.setVisibility(View.GONE);
                isLocalFabulous = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onFabulousError(Throwable e, boolean isNetWorkError) {
        // Shows the network message for network errors, and the generic like failure otherwise.
        toast(isNetWorkError ? getString(R.string.net_exception) : "点赞失败");
    }

    @Override
    public void onFollowExpectSuccess() {
        // Uses the selection state of the last tapped follow button: selected shows "已关注" and
        // posts ATTENTION "true", unselected shows "+关注" and posts "false". Both use the author of
        // the answer at currentPosition, and the event returns through updateExpertsFollows.
        ToastDialog.showToast(this, tvFollow.isSelected() ? "关注成功" : "取消关注");
        InterlocutionDetailModel.PageAnswerBean.ListBean ansowerItem = interlocutionAdapter.getItem(currentPosition);
        if (!tvFollow.isSelected()) {
            tvFollow.setSelected(false);
            tvFollow.setText("+关注");
            EventBus.getDefault().post(new RefreshEvent(ansowerItem.getUserId(), RefreshAction.ATTENTION, "false"));
        } else {
            tvFollow.setSelected(true);
            tvFollow.setText("已关注");
            EventBus.getDefault().post(new RefreshEvent(ansowerItem.getUserId(), RefreshAction.ATTENTION, "true"));
        }
    }

    @Override
    public void onFollowExpectFailed(Throwable e, boolean isNetWorkError) {
        toast(isNetWorkError ? getString(R.string.net_exception) : "关注失败");
    }

    @Override
    public void goExpertsPersonal(ExpertExistBean expertExistBean) {
        // Exist value 1 opens ExpertsPersonalPageActivity with the userId of the answer at
        // currentPosition, whichever path started the lookup; any other value shows a toast.
        if (expertExistBean.getExist() == 1) {
            InterlocutionDetailModel.PageAnswerBean.ListBean itemBean = interlocutionAdapter.getItem(currentPosition);
            Bundle bundle = new Bundle();
            bundle.putInt("expertsId", itemBean.getUserId());
            go2Next(ExpertsPersonalPageActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        } else {
            ToastDialog.showToast(this, getResources().getString(R.string.not_exist_this_expert));
        }
    }
    /**
     * Holds the delayed finish so that onDestroy can cancel it.
     */
    private Disposable mFinishDisposable;
    @Override
    public void onQuestionDeleteSuccess() {
        // Posts the deleted id for other subscribers, shows a toast, then leaves through back2Pre
        // 300 ms later on the main thread.
        EventBus.getDefault().post(new QuestionDeleteBean(data.getId()));
        ToastUtils.show(getApplicationContext(), "问答已删除");
        mFinishDisposable = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        back2Pre();
                    }
                });
    }

    @Override
    public void onQuestionDeleteFailed(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onShowLoading() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void onHideLoading() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    public void onReplySuccess(QuestionReplyBean questionReplyBean, int position) {
        if (mQuestionAplyBottomPop != null && mQuestionAplyBottomPop.isShowing()) {
            InputUtils.closeKeyBoard(mQuestionAplyBottomPop.getRichEditText(), this);
            mQuestionAplyBottomPop.dismiss();
        }
        ToastUtils.show(getApplicationContext(), "回复成功");
        LogUtils.d(position + "");
        InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos answerReplyVos = new InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos();
        answerReplyVos.setAnswerId(questionReplyBean.getAnswerId());
        answerReplyVos.setContent(questionReplyBean.getContent());
        answerReplyVos.setCreateTime(Long.parseLong(questionReplyBean.getCreateTime()));
        answerReplyVos.setReplyUserHeadImg(questionReplyBean.getReplyUserHeadImg());
        answerReplyVos.setReplyUserName(questionReplyBean.getReplyUserName());
        answerReplyVos.setReplyUserSection(questionReplyBean.getReplyUserSection());
        answerReplyVos.setToUserId(questionReplyBean.getToUserId());
        answerReplyVos.setReplyUserId(questionReplyBean.getReplyUserId());
        answerReplyVos.setToUserName(questionReplyBean.getToUserName());
        answerReplyVos.setToUserSection(questionReplyBean.getToUserSection());
        List<InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos> tmpReplyList = new ArrayList<>();
        // An answer with no replies gets a new list; otherwise the reply is added to the end of
        // its existing list.
        if (interlocutionAdapter.getData().get(position).getAnswerReplyVos() != null &&
                interlocutionAdapter.getData().get(position).getAnswerReplyVos().size() > 0)
            tmpReplyList = interlocutionAdapter.getData().get(position).getAnswerReplyVos();
        tmpReplyList.add(answerReplyVos);
        interlocutionAdapter.getData().get(position).setAnswerReplyVos(tmpReplyList);
        interlocutionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReplyFailed() {

    }

    /**
     * 检测分享平台的客户端是否已安装
     */
    public boolean checkIsInstall(int shareIndex) {
        // Index 0 checks WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ and 3 SINA; any other index returns false.
        boolean isInstalledclient = false;
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        switch (shareIndex) {
            case 0:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.QQ);
                break;
            case 3:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
        return isInstalledclient;
    }

    /**
     * Takes the same index as checkIsInstall and shares shareBean to that platform when its client
     * is installed, otherwise shows a toast; indexes 0 and 1 share one message, and other indexes
     * do nothing.
     */
    private void realShare(int type) {
        switch (type) {
            case 0:
                if (checkIsInstall(0)) {
                    beginShare(SHARE_MEDIA.WEIXIN, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_wechat));
                break;
            case 1:
                if (checkIsInstall(1)) {
                    beginShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_wechat));
                break;
            case 2:
                if (checkIsInstall(2)) {
                    beginShare(SHARE_MEDIA.QQ, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_qq));
                break;
            case 3:
                if (checkIsInstall(3)) {
                    beginShare(SHARE_MEDIA.SINA, shareBean.getLinkUrl(), shareBean.getImgUrl(), shareBean.getTitle(), shareBean.getDesc());
                } else
                    ToastDialog.showToast(getApplicationContext(), getResources().getString(R.string.um_not_install_weibo));
                break;
            default:
                break;
        }
    }

    public void beginShareDialog(ShareBean shareBean) {
        // Stores the bean for realShare; the listener is replaced on each call and dismisses the
        // dialog after a choice.
        this.shareBean = shareBean;
        mShareBottomDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
            @Override
            public void onItemClick(int type) {
                realShare(type);
                mShareBottomDialog.dismiss();
            }
        });
        if (mShareBottomDialog != null && !mShareBottomDialog.isShowing()) {
            mShareBottomDialog.show();
        }
    }

    public void beginShare(SHARE_MEDIA platform, String jumpUrl, String imageurl, String title, String contenttext) {
        UMImage image;
        // Uses the ImagePrexUtil result as the image when it is not empty, and otherwise the
        // bundled img_share image.
        if (!"".equals(ImagePrexUtil.ImageUrl(imageurl))) {
            String imgurl = ImagePrexUtil.ImageUrl(imageurl);
            image = new UMImage(this, imgurl);
        } else {
            image = new UMImage(this, R.mipmap.img_share);
        }

        //imageurl 图片地址
        //jumpUrl 分享后跳转的网页链接
        //title：分享标题
        //contenttext 分享内容
        SHARE_MEDIA share_media = platform;
        ShareAction shareAction = new ShareAction(this);
        shareAction.withText(contenttext);
        // The jump URL is also rewritten by ImagePrexUtil when that gives a non-empty result.
        if (!"".equals(ImagePrexUtil.ImageUrl(jumpUrl))) {
            jumpUrl = ImagePrexUtil.ImageUrl(jumpUrl);
        }
        // SINA gets the image, used as its own thumb, with jumpUrl as text. Other platforms get a
        // UMWeb link card with title, description and thumb, or an image from the raw imageurl
        // when there is no jumpUrl.
        if (platform == SHARE_MEDIA.SINA) {
            if (image != null) {
                image.setThumb(image);
                shareAction.withMedia(image).withText(jumpUrl);
            } else {
                shareAction.withText(jumpUrl);
            }
        } else {
            if (!StringUtils.isEmpty(jumpUrl)) {
                web = new UMWeb(jumpUrl);
                web.setTitle(title);
                web.setDescription(contenttext);
                if (image != null)
                    web.setThumb(image);
                shareAction.withMedia(web);
            } else if (image != null) {
                UMImage umImage = new UMImage(this, imageurl);
                shareAction.withMedia(umImage);
            }

        }
        // Results arrive at umShareListener.
        shareAction.setPlatform(share_media).setCallback(umShareListener).share();
    }

    private UMWeb web;
    /**
     * Title cut to 12 characters plus "..." in setData.
     */
    private String title;
    /**
     * Each share result is posted to the UI thread before its status is shown.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareSuccess(InterlocutionDetailActivity.this, platform);
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareFailed(InterlocutionDetailActivity.this, platform);
                }
            });
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DispalyShareStatus.showShareCancel(InterlocutionDetailActivity.this, platform);
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from other apps on to the share API so that umShareListener receives
        // them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 先经 CheckLoginAspect 校验登录，再执行 onChildReplyClick_aroundBody2
    @Override
    @CheckLogin(justLogin = false)
    public void onChildReplyClick(int position, InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos answerReplyVos) {
        // Same join-point pattern as onItemChildClick, but routed through the aspect's
        // loginAround.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(position), answerReplyVos);
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, Conversions.intObject(position), answerReplyVos, point};
                CheckLoginAspect.aspectOf().loginAround(new InterlocutionDetailActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Builds the static join-point parts that describe the signatures of onItemChildClick and
        // onChildReplyClick.
        Factory factory = new Factory("InterlocutionDetailActivity.java", InterlocutionDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick",
                "com.sx985.am.homeexperts.activity.InterlocutionDetailActivity",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 618);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onChildReplyClick",
                "com.sx985.am.homeexperts.activity.InterlocutionDetailActivity",
                "int:com.sx985.am.homeexperts.model.InterlocutionDetailModel$PageAnswerBean$ListBean$AnswerReplyVos",
                "position:answerReplyVos", "", "void"), 1068);
    }

    /** The reply popup for a reply, run by InterlocutionDetailActivity$AjcClosure3. */
    final void onChildReplyClick_aroundBody2(int position, InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos answerReplyVos, JoinPoint point) {
        // Reply to a reply: the target is that reply's author and the replier is the stored user,
        // with section 0. The adapter position becomes a data index by subtracting the header
        // count, so position 3 with one header gives 2.
        if (mQuestionAplyBottomPop != null && !mQuestionAplyBottomPop.isShowing()) {
            ReplyInPutBean replyInPutBean = new ReplyInPutBean();
            replyInPutBean.setAnswerId(answerReplyVos.getAnswerId());
            replyInPutBean.setContent("");
            replyInPutBean.setReplyUserHeadImg("");
            replyInPutBean.setReplyUserId(DataBaseManager.getInstance().getUserInfo().getUserId());
            replyInPutBean.setReplyUserName("");
            replyInPutBean.setReplyUserSection(0);
            replyInPutBean.setToUserId(answerReplyVos.getReplyUserId());
            replyInPutBean.setToUserName(answerReplyVos.getReplyUserName());
            replyInPutBean.setToUserSection(answerReplyVos.getReplyUserSection());
            replyInPutBean.setPosition(position - interlocutionAdapter.getHeaderLayoutCount());
            mQuestionAplyBottomPop.setReplyInPutBean(replyInPutBean);
            mQuestionAplyBottomPop.show();
            InputUtils.openKeyBoard(mQuestionAplyBottomPop.getRichEditText(), this);
        }
    }

    @Override
    public void goExpertHomePage(int id) {
        // Same expert check as an avatar tap; the result goes to goExpertsPersonal.
        getPresenter().getExpert(id);
    }

    @Override
    public void goUserHomePage(int id) {
        UserCenterFragment.jumpPersonalHomePage(this, id + "");
    }

    @Override
    public void onReply(ReplyInPutBean replyInPutBean) {
        // Request fields; replyUserId comes from the stored user, not from the bean.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("answerId", replyInPutBean.getAnswerId());
        hashMap.put("content", replyInPutBean.getContent());
        hashMap.put("replyUserHeadImg", "");
        hashMap.put("replyUserId", DataBaseManager.getInstance().getUserInfo().getUserId());
        hashMap.put("replyUserName", replyInPutBean.getReplyUserName());
        hashMap.put("replyUserSection", replyInPutBean.getReplyUserSection());
        hashMap.put("toUserId", replyInPutBean.getToUserId());
        hashMap.put("toUserName", replyInPutBean.getToUserName());
        hashMap.put("toUserSection", replyInPutBean.getToUserSection());
        LogUtils.d(replyInPutBean.getPosition() + "");
        // Empty content shows a toast and sends nothing; otherwise the bean's position goes to the
        // presenter and comes back in onReplySuccess.
        if (TextUtils.isEmpty(replyInPutBean.getContent())) {
            ToastUtils.show(getApplicationContext(), "请输入回复内容");
        } else
            ((InterlocutionDetailPresenter) getPresenter()).replyAnswer(hashMap, replyInPutBean.getPosition());
    }

    @Override
    public void onCancel() {
        // Closes the keyboard and the popup only while the popup is showing.
        if (mQuestionAplyBottomPop != null && mQuestionAplyBottomPop.isShowing()) {
            InputUtils.closeKeyBoard(mQuestionAplyBottomPop.getRichEditText(), this);
            mQuestionAplyBottomPop.dismiss();
        }
    }
}
