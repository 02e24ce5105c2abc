/*
 * Shows one expert answer as a header and pages through that answer's replies below it, letting
 * the user like the answer, follow its author, open the author's or a replier's page, and post
 * replies. initView reads the answer from the serializable "headBean" intent extra, fills the
 * header, and then starts the first list request. The presenter reports back through the
 * InterlocutionReplyDetailView callbacks, such as setData, loadMoreDataSuccess, onReplySuccess and
 * onFabulousSuccess. pageNo is shared by every list request: it is reset to 1 before a reload and
 * advanced only after a page arrives. processClick and onItemChildClick pass their work through
 * CheckLoginAspect, which runs the static body methods by way of the two closure classes.
 */
package com.sx985.am.homeexperts.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.apiservices.linkapi.MappingType;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.CircleImageView;
import com.sx985.am.commonview.dialog.QuestionAplyBottomPop;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeexperts.adapter.InterlocutionReplyAdapter;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.InterlocutionDetailModel;
import com.sx985.am.homeexperts.model.InterlocutionReplyDetailModel;
import com.sx985.am.homeexperts.model.QuestionReplyBean;
import com.sx985.am.homeexperts.model.ReplyInPutBean;
import com.sx985.am.homeexperts.presenter.InterlocutionReplyDetailPresenter;
import com.sx985.am.homeexperts.view.InterlocutionReplyDetailView;
import com.sx985.am.usercenter.bindmobile.event.RefreshAction;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.am.usercenter.firstpage.UserCenterFragment;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.ClickCheckLoginR2;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 提问回复详情
 */
public class InterlocutionReplyDetailActivity extends BaseMvpActivity<InterlocutionReplyDetailView, InterlocutionReplyDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, QuestionAplyBottomPop.OnReplyListener, LoadingLayout.onReloadListener, InterlocutionReplyDetailView {
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.new_toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    private InterlocutionReplyAdapter mInterlocutionReplyAdapter;
    /**
     * Sent as "pageSize" with every list request and also given to the adapter through
     * setPageSize, so both sides use the same page length.
     */
    private int pageSize = 10;
    /**
     * Stays -1 when the "headBean" extra is missing; requestParam then sends -1 as the answer id.
     */
    private int answerId = -1;
    /**
     * The answer in the header; onFabulousSuccess edits its like flag and help count in place, so
     * later toggles and events read the updated values.
     */
    private InterlocutionDetailModel.PageAnswerBean.ListBean mHeadBean;
    /**
     * Next page to request: starts at 1, is reset to 1 by onRefresh and onReload, and is advanced
     * by setData and loadMoreDataSuccess.
     */
    private int pageNo = 1;
    private CircleImageView mHeaderImg;
    private TextView mHeaderFollowTv;
    private TextView mHeaderHelpCount;
    private ImageView mHeaderReplyTv, mHeaderLiskImg;
    private QuestionAplyBottomPop mQuestionAplyBottomPop;
    /**
     * Set only when the like area is clicked in processClickBody; onFabulousSuccess reads its
     * children, so it relies on that click having happened first.
     */
    private LinearLayout mHeaderAgreeLayout;
    /**
     * One map reused for every list request; requestParam overwrites its three keys each time
     * rather than building a new map.
     */
    private HashMap<String, Object> mHashMap = new HashMap<>();
    /**
     * Toggle direction last sent to the presenter: 1 when the header showed not-followed or
     * not-liked, and 0 otherwise.
     */
    private int action;
    /**
     * User id of the expert whose page was last requested through getExpert.
     */
    private int mExpertId;

    /**
     * 列表下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reset before loading so the request that requestParam builds asks for page 1.
        pageNo = 1;
        mInterlocutionReplyAdapter.refresh();
        // true keeps the pull-to-refresh animation in place instead of switching loadLayout to its
        // loading state.
        loadData(true);
    }


    @NonNull
    @Override
    public InterlocutionReplyDetailPresenter createPresenter() {
        return new InterlocutionReplyDetailPresenter();
    }

    /**
     * 布局显示点击重新加载
     */
    @Override
    public void onReload() {
        // A retry from the error layout always starts again at page 1 and, through
        // loadData(false), shows the full loading layout.
        pageNo = 1;
        loadData(false);
    }


    @Override
    public void onFabulousSuccess() {
        // The RefreshEvent is keyed by the answer id from mHeadBean, whatever the local variable
        // is called.
        int userId = mHeadBean.getAnswerId();
        int animationNum = 0;
        boolean agree = false;
        // The presenter call has succeeded, so the local state is flipped. For example, isLiked 1
        // with helpCount 4 becomes isLiked 0 with helpCount 3, posts "false", and shows a "-1"
        // badge.
        if (mHeadBean.getIsLiked() == 1) {
            agree = false;
            animationNum = -1;
            mHeadBean.setIsLiked(0);
            mHeadBean.setHelpCount(mHeadBean.getHelpCount() - 1);
            EventBus.getDefault().post(new RefreshEvent(userId, RefreshAction.HELP, "false"));
        } else {
            agree = true;
            animationNum = 1;
            mHeadBean.setIsLiked(1);
            mHeadBean.setHelpCount(mHeadBean.getHelpCount() + 1);
            EventBus.getDefault().post(new RefreshEvent(userId, RefreshAction.HELP, "true"));
        }

        // 改变点赞效果
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.applaud_animation);
        // The like area is expected to hold a RelativeLayout (icon at child 0, floating badge at
        // child 1) followed by the count TextView; these index lookups depend on that layout.
        RelativeLayout view1 = (RelativeLayout) mHeaderAgreeLayout.getChildAt(0);
        TextView mOtherTv = (TextView) mHeaderAgreeLayout.getChildAt(1);
        final TextView viewAgree = (TextView) view1.getChildAt(1);
        ImageView viewLiked = (ImageView) view1.getChildAt(0);
        // A count of zero shows the placeholder text instead of "0"; any other count is formatted
        // by FormatBadgeNumberUtils.
        if (mHeadBean.getHelpCount() == 0) {
            mOtherTv.setText("有帮助");
        } else {
            mOtherTv.setText(FormatBadgeNumberUtils.formatNumber(mHeadBean.getHelpCount()));
        }
        mOtherTv.setTextColor(agree ? getResources().getColor(R.color.agree_color_yellow) : getResources().getColor(R.color.textBlack_c7));
        viewLiked.setImageResource(agree ? R.mipmap.com_icon_favour_32_s : R.mipmap.com_icon_favour_32_n);
        viewAgree.setVisibility(View.VISIBLE);
        // animationNum is only ever -1 or 1 here, so the badge reads "-1" or "+1".
        viewAgree.setText(animationNum < 0 ? String.valueOf(animationNum) : "+" + animationNum);
        viewAgree.startAnimation(animation);
        // The listener only needs onAnimationEnd, which hides the badge again once the animation
        // finishes.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewAgree.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public void onFabulousError(Throwable e, boolean state) {
        // state true selects the network-exception message; otherwise the generic like-failure
        // text is shown.
        toast(state ? getString(R.string.net_exception) : "点赞失败");
    }

    @Override
    public void onFollowExpectSuccess() {
        // The selected flag still holds its pre-request value: selected means "+关注" was showing,
        // so the request was a follow. For example, selected true toasts "关注成功", takes the else
        // branch, shows "已关注", clears selected and posts "true".
        ToastDialog.showToast(this, mHeaderFollowTv.isSelected() ? "关注成功" : "取消关注");
        // The user has just unfollowed, so the button goes back to "+关注" and is marked selected,
        // so the next click sends action 1.
        if (!mHeaderFollowTv.isSelected()) {
            mHeaderFollowTv.setText("+关注");
            mHeaderFollowTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color));
            mHeaderFollowTv.setSelected(true);
            mHeaderFollowTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_attention_false));
            EventBus.getDefault().post(new RefreshEvent(mHeadBean.getUserId(), RefreshAction.ATTENTION, "false"));

        } else {
            mHeaderFollowTv.setText("已关注");
            mHeaderFollowTv.setSelected(false);
            mHeaderFollowTv.setTextColor(Color.parseColor("#BBBBBB"));
            mHeaderFollowTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_attention_true));
            EventBus.getDefault().post(new RefreshEvent(mHeadBean.getUserId(), RefreshAction.ATTENTION, "true"));
        }
    }

    @Override
    public void onFollowExpectFailed(Throwable e, boolean state) {
        toast(state ? getString(R.string.net_exception) : "关注失败");
    }

    @Override
    public void goExpertsPersonal(ExpertExistBean expertExistBean) {
        // Exist 1 opens the personal page; mExpertId was stored by the click that called
        // getExpert, so it must not change before this callback arrives.
        if (expertExistBean.getExist() == 1) {
            Bundle data = new Bundle();
            data.putInt("expertsId", mExpertId);
            go2Next(ExpertsPersonalPageActivity.class, ActivityFlag.CAN_BACK.setBundle(data));
        } else {
            ToastDialog.showToast(this, getResources().getString(R.string.not_exist_this_expert));
        }
    }

    @Override
    public void loadMoreDataSuccess(InterlocutionReplyDetailModel interlocutionReplyDetailModel) {
        // pageNo advances only on success, so a failed load-more retries the same page.
        pageNo++;
        // Pull refresh was disabled when load-more started, and is turned back on here.
        smartRefreshLayout.setEnabled(true);
        mInterlocutionReplyAdapter.addMoreData(interlocutionReplyDetailModel.getList());
    }

    @Override
    public void loadMoreDataFailed() {
        // Re-enables pull refresh on failure too; loadMoreFail switches the footer to the
        // rl_load_failure view.
        smartRefreshLayout.setEnabled(true);
        mInterlocutionReplyAdapter.loadMoreFail();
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
    public void onReplySuccess(QuestionReplyBean questionReplyBean) {
        // The keyboard is closed before the popup is dismissed, and only if the popup is still
        // showing.
        if (mQuestionAplyBottomPop != null && mQuestionAplyBottomPop.isShowing()) {
            InputUtils.closeKeyBoard(mQuestionAplyBottomPop.getRichEditText(), this);
            mQuestionAplyBottomPop.dismiss();
        }
        ToastUtils.show(getApplicationContext(), "回复成功");
        // The new reply is built from the server response and put at the top of the list, so the
        // list is not reloaded. createTime must be a numeric string, because Long.parseLong throws
        // on anything else.
        InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos answerReplyVos = new InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos();
        answerReplyVos.setAnswerId(questionReplyBean.getAnswerId());
        answerReplyVos.setContent(questionReplyBean.getContent());
        answerReplyVos.setCreateTime(Long.parseLong(questionReplyBean.getCreateTime()));
        answerReplyVos.setReplyUserHeadImg(questionReplyBean.getReplyUserHeadImg());
        answerReplyVos.setReplyUserName(questionReplyBean.getReplyUserName());
        answerReplyVos.setReplyUserSection(questionReplyBean.getReplyUserSection());
        answerReplyVos.setToUserId(questionReplyBean.getToUserId());
        answerReplyVos.setToUserName(questionReplyBean.getToUserName());
        answerReplyVos.setToUserSection(questionReplyBean.getToUserSection());
        mInterlocutionReplyAdapter.addData(0, answerReplyVos);
        // Scrolls to the top so the reply just inserted is visible.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onReplyFailed() {

    }

    @Override
    public void showLoading(boolean pullRefresh) {

    }

    @Override
    public void showContent() {
        // showContent sets status 2 and showError sets -1; both null-check the bound views first.
        if (loadLayout != null) {
            loadLayout.setStatus(2);
        }
        if (smartRefreshLayout != null) {
            // The cast relies on initView having installed a MyRefreshHeader; onLoadState(true)
            // reports a successful load to it.
            MyRefreshHeader refreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            refreshHeader.onLoadState(true);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullRefresh) {
        if (smartRefreshLayout != null) {
            MyRefreshHeader refreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            refreshHeader.onLoadState(false);
        }
        if (loadLayout != null) {
            loadLayout.setStatus(-1);
        }

    }

    @Override
    public void setData(InterlocutionReplyDetailModel data) {
        // Replaces the list with the first page, then advances pageNo. For example, after
        // onRefresh pageNo is 1, page 1 arrives, and the next load-more requests page 2.
        mInterlocutionReplyAdapter.setNewData(data.getList());
        pageNo++;
        // This adapter method turns off load-more when the first page does not fill the
        // RecyclerView, so a short list never triggers a page request.
        mInterlocutionReplyAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullRefresh) {
        //不断顶刷新动画,显示loading 布局
        if (!pullRefresh && loadLayout != null) {
            loadLayout.setStatus(0);
        }
        // requestParam reads pageNo at call time, so every caller sets pageNo before calling this.
        getPresenter().loadAnswerReplyData(pullRefresh, requestParam());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interlocution_reply_detail;
    }

    @Override
    public void initView() {
        toolbarMid.setText("回复详情");
        toolbarMid.setSingleLine(true);
        toolbarMid.setMaxEms(12);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2Pre();
            }
        });

        //loadLayout状态图布局
        if (loadLayout != null) {
            // The loading layout uses a default LoadingConfig, and its retry button calls
            // onReload.
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
        // One popup is created here and reused for replies to the header answer and to list items.
        mQuestionAplyBottomPop = new QuestionAplyBottomPop(this);
        mQuestionAplyBottomPop.setOnReplyListener(this);
        mQuestionAplyBottomPop.setDisMissListener(new QuestionAplyBottomPop.DisMissListener() {
            @Override
            public void dismiss() {
                // The dismiss listener hides the keyboard from the popup's getEditText, while
                // onCancel and onReplySuccess close it through getRichEditText.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mQuestionAplyBottomPop.getEditText().getWindowToken(), 0);
            }
        });
        Intent intent = getIntent();
        // Without this extra, answerId stays -1 and setHeadData leaves the header unfilled, yet
        // the list request is still made.
        mHeadBean = (InterlocutionDetailModel.PageAnswerBean.ListBean) intent.getSerializableExtra("headBean");
        if (mHeadBean != null) {
            answerId = mHeadBean.getAnswerId();
            // Registers the answer id with MappingType under this activity class.
            MappingType.addId(getClass(), String.valueOf(answerId));
        }
        // headView must run before setHeadData, because setHeadData writes into the views that
        // headView looks up.
        headView();
        // The header has to be a MyRefreshHeader, because showContent and showError cast to that
        // type.
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(InterlocutionReplyDetailActivity.this, smartRefreshLayout));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                InterlocutionReplyDetailActivity.this.onRefresh();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the inflated load_nodata view is shown whenever its
        // list is empty.
        mInterlocutionReplyAdapter = new InterlocutionReplyAdapter(R.layout.item_interlocution_reply_detail, null);
        mInterlocutionReplyAdapter.setPageSize(pageSize);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.load_nodata, null);
        view.setVisibility(View.VISIBLE);
        mInterlocutionReplyAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(mInterlocutionReplyAdapter);
        // Item child clicks go to onItemChildClick, which runs the login check before
        // onItemChildClickBody.
        mInterlocutionReplyAdapter.setOnItemChildClickListener(this);
        // 自定义加载更多的布局
        mInterlocutionReplyAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.rl_load_ing;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.rl_load_failure;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.rl_load_end;
            }
        });
        mInterlocutionReplyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // On the last page the footer shows its end state. Otherwise pull refresh stays
                // off until loadMoreDataSuccess or loadMoreDataFailed turns it back on.
                if (mInterlocutionReplyAdapter.isLastPage()) {
                    smartRefreshLayout.setEnabled(true);
                    mInterlocutionReplyAdapter.loadMoreEnd();
                } else {
                    smartRefreshLayout.setEnabled(false);
                    getPresenter().loadMoreAnswerReplyData(requestParam());
                }
            }
        }, mRecyclerView);
        // The header is filled after the adapter setup, and the first load runs last with the full
        // loading layout.
        setHeadData();
        loadData(false);
    }

    /**
     * Mutates the shared map and returns it. For example, answerId 42 at pageNo 2 gives
     * {answerId=42, pageSize=10, pageNo=2}.
     */
    private HashMap<String, Object> requestParam() {
        mHashMap.put("answerId", answerId);
        mHashMap.put("pageSize", pageSize);
        mHashMap.put("pageNo", pageNo);
        return mHashMap;
    }


    @Override
    public void onReply(ReplyInPutBean replyInPutBean) {
        // Each reply gets a new map, unlike the list requests. replyUserId comes from the locally
        // stored user rather than from the bean, and replyUserHeadImg is sent empty.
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
        // The map is built first, but the request is sent only when the content is non-empty;
        // empty content just shows a prompt.
        if (TextUtils.isEmpty(replyInPutBean.getContent()))
            ToastUtils.show(getApplicationContext(), "请输入回复内容");
        else
            getPresenter().replyAnswer(hashMap);
    }

    @Override
    public void onCancel() {
        // Cancelling closes the popup the same way onReplySuccess does.
        if (mQuestionAplyBottomPop != null && mQuestionAplyBottomPop.isShowing()) {
            InputUtils.closeKeyBoard(mQuestionAplyBottomPop.getRichEditText(), this);
            mQuestionAplyBottomPop.dismiss();
        }
    }

    /**
     * The header views are looked up directly on the activity layout. The like area and avatar
     * always get the activity as click listener; the reply icon and follow button get it only in
     * setHeadData, when mHeadBean is present.
     */
    private void headView() {
        mHeaderImg = findViewById(R.id.iv_profession_head);
        mHeaderFollowTv = findViewById(R.id.tv_follow);
        mHeaderHelpCount = findViewById(R.id.tv_agree_count);
        mHeaderReplyTv = findViewById(R.id.append_reply_img);
        mHeaderLiskImg = findViewById(R.id.iv_agree);
        findViewById(R.id.ll_agree_count).setOnClickListener(this);
        mHeaderImg.setOnClickListener(this);
    }

    private void setHeadData() {
        if (mHeadBean != null) {
            ((TextView) findViewById(R.id.tv_expert_name)).setText(mHeadBean.getName());
            ((TextView) findViewById(R.id.tv_expert_ask_time)).setText(TimeUtils.getTime(Long.parseLong(mHeadBean.getCreatetime())));
            ((TextView) findViewById(R.id.tv_ask_content)).setText(mHeadBean.getText());
            // As in onFabulousSuccess, zero shows "有帮助"; other counts are shown as plain numbers
            // here, without FormatBadgeNumberUtils.
            if (mHeadBean.getHelpCount() == 0) {
                mHeaderHelpCount.setText("有帮助");
            } else {
                mHeaderHelpCount.setText(mHeadBean.getHelpCount() + "");
            }
            ImageLoader.displayImageByUrl(getApplicationContext(), mHeadBean.getAvatar(), mHeaderImg, R.mipmap.me_head_default, R.mipmap.me_head_default);
            //0-未关注，1-已关注。
            if (mHeadBean.getFollowStatus() == 0) {
                mHeaderFollowTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color));
                mHeaderFollowTv.setText("+关注");
                // selected true stands for the not-following state, which processClickBody turns
                // into action 1.
                mHeaderFollowTv.setSelected(true);
                mHeaderFollowTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_attention_false));
            } else {
                mHeaderFollowTv.setText("已关注");
                mHeaderFollowTv.setSelected(false);
                mHeaderFollowTv.setTextColor(Color.parseColor("#BBBBBB"));
                mHeaderFollowTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_attention_true));
            }

            // The like icon and the count color both come from isLiked == 1, matching what
            // onFabulousSuccess sets later.
            mHeaderLiskImg.setImageResource(mHeadBean.getIsLiked() == 1 ? R.mipmap.com_icon_favour_32_s : R.mipmap.com_icon_favour_32_n);
            mHeaderHelpCount.setTextColor(mHeadBean.getIsLiked() == 1 ? getResources().getColor(R.color.agree_color_yellow) : getResources().getColor(R.color.textBlack_c7));
            mHeaderReplyTv.setOnClickListener(this);
            mHeaderFollowTv.setOnClickListener(this);
        }
    }

    /**
     * Runs once CheckLoginAspect lets a header click through (ProcessClickClosure calls it); v's
     * id picks the action, and the closure argument is not read.
     */
    static final void processClickBody(InterlocutionReplyDetailActivity ajc$this, View v, JoinPoint ajc$aroundClosure) {
        switch (v.getId()) {
            case R.id.iv_profession_head:
                // Stored so goExpertsPersonal opens the page for this id when the presenter
                // answers getExpert.
                ajc$this.mExpertId = ajc$this.mHeadBean.getUserId();
                ajc$this.getPresenter().getExpert(ajc$this.mExpertId);
                return;
            case R.id.tv_follow:
                ajc$this.mHeaderFollowTv = (TextView) v;
                // Selected means "+关注" is showing, so action 1 follows; otherwise 0 unfollows.
                // onFollowExpectSuccess then flips the button.
                if (ajc$this.mHeaderFollowTv.isSelected()) {
                    ajc$this.action = 1;
                } else {
                    ajc$this.action = 0;
                }
                ajc$this.getPresenter().followExpect(ajc$this.action, ajc$this.mHeadBean.getUserId());
                return;
            case R.id.ll_agree_count:
                // Kept so onFabulousSuccess can update this layout's children after the presenter
                // responds.
                ajc$this.mHeaderAgreeLayout = (LinearLayout) v;
                if (ajc$this.mHeadBean.getIsLiked() == 0) {
                    ajc$this.action = 1;
                } else {
                    ajc$this.action = 0;
                }
                // The like request sends mHeadBean.getId(), while the success event carries
                // getAnswerId().
                ajc$this.getPresenter().recognitionHelp(ajc$this.action, ajc$this.mHeadBean.getId());
                return;
            case R.id.append_reply_img:
                // A reply is prepared only when the popup is not already open, so repeated taps
                // don't overwrite input that is in progress.
                if (ajc$this.mQuestionAplyBottomPop != null && !ajc$this.mQuestionAplyBottomPop.isShowing()) {
                    ReplyInPutBean inPutBean = new ReplyInPutBean();
                    inPutBean.setToUserId(ajc$this.mHeadBean.getUserId());
                    inPutBean.setReplyUserId(DataBaseManager.getInstance().getUserInfo().getUserId());
                    // A reply from the header targets the answer's author: replier section 0 and
                    // target section 1, the same value that onItemChildClickBody treats as an
                    // expert.
                    inPutBean.setReplyUserSection(0);
                    inPutBean.setToUserSection(1);
                    inPutBean.setToUserName(ajc$this.mHeadBean.getName());
                    inPutBean.setContent("");
                    inPutBean.setReplyUserName(DataBaseManager.getInstance().getUserInfo().getRealName());
                    inPutBean.setAnswerId(ajc$this.mHeadBean.getAnswerId());
                    inPutBean.setReplyUserHeadImg("");
                    ajc$this.mQuestionAplyBottomPop.setReplyInPutBean(inPutBean);
                    ajc$this.mQuestionAplyBottomPop.show();
                    // The keyboard opens on the popup's rich edit text after show.
                    InputUtils.openKeyBoard(ajc$this.mQuestionAplyBottomPop.getRichEditText(), ajc$this);
                    return;
                }
                return;
            default:
                return;
        }
    }

    // 点击先经 CheckLoginAspect 校验登录，再执行 processClickBody
    @Override
    @ClickCheckLoginR2({"tv_follow", "ll_agree_count", "append_reply_img"})
    public void processClick(View v) {
        // Builds a join point from the static part, runs the aspect's before advice, and then
        // hands a closure to clickR2CheckLogin, which decides whether processClickBody runs. The
        // annotation lists three of the handled ids; iv_profession_head is not among them.
        try {
            JoinPoint joinPoint = Factory.makeJP(processClickJoinPoint, this, this, v);
            try {
                CheckLoginAspect.aspectOf().before(joinPoint);
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                Object[] state = {this, v, joinPoint};
                aspect.clickR2CheckLogin(new ProcessClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                // afterThrowing sees any failure from the advice or the body before it propagates.
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable e) {
            // rethrow throws the Throwable unchanged, without wrapping, even though this method
            // declares no checked exceptions.
            throw rethrow(e);
        }
    }

    /**
     * Runs once CheckLoginAspect lets an item child click through (OnItemChildClickClosure calls
     * it); position indexes the adapter's current data.
     */
    static final void onItemChildClickBody(InterlocutionReplyDetailActivity ajc$this, BaseQuickAdapter adapter, View view, int position, JoinPoint ajc$aroundClosure) {
        switch (view.getId()) {
            case R.id.iv_reply_user:
                // Section 1 marks an expert: the expert path checks the page through getExpert,
                // while anyone else goes to their user homepage by id.
                if (ajc$this.mInterlocutionReplyAdapter.getItem(position).getReplyUserSection() == 1) {
                    ajc$this.mExpertId = ajc$this.mInterlocutionReplyAdapter.getItem(position).getReplyUserId();
                    ajc$this.getPresenter().getExpert(ajc$this.mExpertId);
                    return;
                } else {
                    UserCenterFragment.jumpPersonalHomePage(ajc$this,ajc$this.mInterlocutionReplyAdapter.getItem(position).getReplyUserId() + "");
                    return;
                }
            case R.id.reply_child_img:
                InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos answerReplyBean = ajc$this.mInterlocutionReplyAdapter.getItem(position);
                if (ajc$this.mQuestionAplyBottomPop != null && !ajc$this.mQuestionAplyBottomPop.isShowing()) {
                    ReplyInPutBean inPutBean = new ReplyInPutBean();
                    // A reply to a list item targets that item's author and copies its section, so
                    // the server sees whether the target is an expert.
                    inPutBean.setToUserId(answerReplyBean.getReplyUserId());
                    inPutBean.setReplyUserId(DataBaseManager.getInstance().getUserInfo().getUserId());
                    inPutBean.setReplyUserSection(0);
                    inPutBean.setToUserSection(answerReplyBean.getReplyUserSection());
                    inPutBean.setToUserName(answerReplyBean.getReplyUserName());
                    inPutBean.setContent("");
                    inPutBean.setReplyUserName(DataBaseManager.getInstance().getUserInfo().getRealName());
                    inPutBean.setAnswerId(answerReplyBean.getAnswerId());
                    inPutBean.setReplyUserHeadImg("");
                    ajc$this.mQuestionAplyBottomPop.setReplyInPutBean(inPutBean);
                    ajc$this.mQuestionAplyBottomPop.show();
                    InputUtils.openKeyBoard(ajc$this.mQuestionAplyBottomPop.getRichEditText(), ajc$this);
                    return;
                }
                return;
            default:
                return;
        }
    }


    // 点击先经 CheckLoginAspect 校验登录，再执行 onItemChildClickBody
    @Override
    @ClickCheckLoginR2("reply_child_img")
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The position is boxed through Conversions for the join point's argument array.
            JoinPoint joinPoint = Factory.makeJP(onItemChildClickJoinPoint, this, this,
                    new Object[]{adapter, view, Conversions.intObject(position)});
            try {
                CheckLoginAspect.aspectOf().before(joinPoint);
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                // The order of this array must match the indexes that OnItemChildClickClosure.run
                // reads: activity, adapter, view, boxed position, join point.
                Object[] state = {this, adapter, view, Conversions.intObject(position), joinPoint};
                aspect.clickR2CheckLogin(new OnItemChildClickClosure(state).linkClosureAndJoinPoint(69648));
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

    /**
     * Both static parts are filled by the static initializer, before any click can use them.
     */
    private static JoinPoint.StaticPart processClickJoinPoint;
    private static JoinPoint.StaticPart onItemChildClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InterlocutionReplyDetailActivity.java", InterlocutionReplyDetailActivity.class);
        // The signature strings describe processClick and onItemChildClick, so they need to match
        // those methods' names and parameter types.
        processClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "processClick", "com.sx985.am.homeexperts.activity.InterlocutionReplyDetailActivity", "android.view.View", "v", "", "void"), 477);

        onItemChildClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.sx985.am.homeexperts.activity.InterlocutionReplyDetailActivity", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 525);

    }
}
