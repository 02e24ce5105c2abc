/*
 * Shows topics from followed users in a swipe-to-refresh list driven by an MVP presenter.
 * Presenter requests (loadData, getMoreData, fabulousTopic, reportTopic, checkTopic) answer
 * through view callbacks such as setData, setMoreData, onFabulousSuccess and checkTopicSuccess,
 * which update the adapter. startIndex and isLastPage carry paging state from the first load to
 * each load-more request. Clicks on the post button, on row children and the detail-screen launch
 * pass through the login-check aspect by way of closures before their handlers run. EventBus
 * subscriptions, registered in initData and removed in onDestroy, keep counts in step with other
 * screens and reload the list when follows change.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.ClickCheckLoginR2;
import com.cyvozo.parents.am.zmcircle.PostActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.TopicDetailsActivity;
import com.cyvozo.parents.am.zmcircle.adapter.ZmCircleTopicListAdapter;
import com.cyvozo.parents.am.zmcircle.circle.view.IZmCircleFollowView;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleIntent;
import com.cyvozo.parents.am.zmcircle.model.BackTopMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.FollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.SingleDialogModel;
import com.cyvozo.parents.am.zmcircle.model.TopicListFabulousMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.ZmCircleTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.presenter.ZmCircleFollowPresenter;
import com.cyvozo.parents.am.zmcircle.util.MedalTypeUtil;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.cyvozo.parents.am.zmcircle.widget.CustomSingleDialog;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZmCircleFollowFragment extends BaseMvpLceFragment<SwipeRefreshLayout, ZmCircleTopicModel, IZmCircleFollowView, ZmCircleFollowPresenter> implements IZmCircleFollowView {
    /**
     * Built once in the static initializer and shared by all instances. Each call wraps one of
     * these in a fresh JoinPoint.
     */
    private static JoinPoint.StaticPart processClickJoinPoint;
    private static JoinPoint.StaticPart startActivityJoinPoint;

    static {
        initJoinPoints();
    }

    // Join point descriptors used by the woven login-check aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("ZmCircleFollowFragment.java", ZmCircleFollowFragment.class);
        processClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "processClick", "com.cyvozo.parents.am.zmcircle.circle.fragment.ZmCircleFollowFragment", "android.view.View", "v", "", "void"), 263);
        startActivityJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startActivity", "com.cyvozo.parents.am.zmcircle.circle.fragment.ZmCircleFollowFragment", "java.lang.Class:android.os.Bundle:boolean", "cls:bundle:checkLogin", "", "void"), 592);
    }

    /**
     * Row index of the last row child tap. ItemChildClickListener sets it, and onFabulousSuccess
     * reads it to find the row whose like state changed.
     */
    int currentPosition;
    @BindView(R2.id.imageViewPost)
    ImageView imageViewPost;
    ZmCircleTopicListAdapter mAdapter;
    /**
     * Paging offset sent to the presenter. It is reset to 0 on every full load and replaced by the
     * server's value after each page.
     */
    private int startIndex = 0;

    @BindView(R2.id.linearLayoutSwitch)
    RelativeLayout loading;
    /**
     * Like-button container of the tapped row, kept so onFabulousSuccess can reach its child views
     * after the request returns.
     */
    LinearLayout linearLayoutFabulousCount;
    CustomSingleDialog dialog;
    /**
     * Report reasons shown in the report dialog, filled by setReportData.
     */
    List<SingleDialogModel> reportModels = new ArrayList<>();
    private List<TopicListInfo> topicList = new ArrayList<>();
    /**
     * A value of 1 means no further page exists, so load-more ends instead of calling the
     * presenter.
     */
    private int isLastPage;
    /**
     * Row opened by a plain item tap, saved until checkTopicSuccess confirms the topic still
     * exists.
     */
    public int itemPosition;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.pbSwitching)
    ProgressBar pbSwitching;
    @BindView(R2.id.rlSwitch)
    RelativeLayout rlSwitchCommunity;
    // 切换按钮状态，-1初始状态，1非切换状态，0切换中状态
    private int switchStatus;


    /**
     * True while the switch button is slid off to the right during a drag. It stops the same slide
     * from starting twice.
     */
    private boolean moveToRight = false;
    @Override
    public String getBurialTag() {
        return "community_follow";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zm_circle_follow;
    }

    @Override
    public void initView() {
        // Starting at -1 makes the first updateSwitchStatus call differ from the stored value, so
        // that call applies its layout.
        switchStatus = -1;
        // Both states in updateSwitchStatus size the switch button from this drawable's intrinsic
        // width and height, so these must be read before any status update.
        switchImageWidth = ContextCompat.getDrawable(mContext, R.mipmap.btn_question_switch).getIntrinsicWidth();
        switchImageHeight = ContextCompat.getDrawable(mContext, R.mipmap.btn_question_switch).getIntrinsicHeight();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        contentView.setColorSchemeColors(getResources().getColor(R.color.zm_circle_green_bg));
        // The adapter starts with no data; setData supplies the first page.
        mAdapter = new ZmCircleTopicListAdapter(mContext, null);
        recyclerView.setAdapter(mAdapter);
        CommonEmptyView emptyView = new CommonEmptyView(mContext);
        emptyView.setEmptyViewImage(R.mipmap.icon_topic_list_empty);
        emptyView.setEmptyViewContent(R.string.empty_my_follow);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        imageViewPost.setOnClickListener(this);
        rlSwitchCommunity.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemPosition = position;
                // A tap first asks the presenter whether the topic still exists. The detail screen
                // opens only from checkTopicSuccess, which reads itemPosition.
                presenter.checkTopic(mAdapter.getData().get(position).getTopicId());

            }
        });

        // A swipe reloads from offset 0 through refreshData.
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {

                // Pull-to-refresh stays disabled while a page loads, so a refresh cannot replace
                // the list mid-append. setMoreData and loadMoreError enable it again.
                contentView.setEnabled(false);
                if (isLastPage == 1) {
                    contentView.setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    // Requests 10 items starting at startIndex, the offset returned with the
                    // previous page.
                    presenter.getMoreData(startIndex, 10);

                }

            }
        }, recyclerView);
        // One listener instance serves every row. It reads the row from mAdapter by index at click
        // time.
        mAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        loading.setOnClickListener(null);
        recyclerView.addOnScrollListener(scrollListener);

    }

    public void refreshData() {
        // Load-more is switched off while the list reloads from offset 0.
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }
    /**
     * Only scroll state changes matter here; they drive the switch button's slide animation.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            setAnimForQuestion(newState);
        }
    };
    /**
     * Slides the switch button right by its own width when a drag starts, and back when scrolling
     * stops. setFillAfter keeps the button at its end position between animations. moveToRight
     * makes each direction run once: a drag followed by another drag does not slide it further.
     */
    private void setAnimForQuestion(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !moveToRight) {
            TranslateAnimation tAnim = new TranslateAnimation(0, rlSwitchCommunity.getWidth(), 0, 0);
            tAnim.setDuration(300);
            tAnim.setFillAfter(true);
            rlSwitchCommunity.startAnimation(tAnim);
            moveToRight = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && moveToRight) {
            TranslateAnimation tAnim = new TranslateAnimation(rlSwitchCommunity.getWidth(), 0, 0, 0);
            tAnim.setDuration(300);
            tAnim.setFillAfter(true);
            rlSwitchCommunity.startAnimation(tAnim);
            moveToRight = false;
        }
    }


    @Override
    public void initData() {
        // The check avoids a second registration if initData runs again; EventBus throws on
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load uses pullToRefresh false, so showLoading does not show the swipe spinner.
        loadData(false);
    }


    /**
     * Runs when the login-check advice lets processClick proceed. Only the post button acts here:
     * it opens PostActivity with isFollow set to true in a back-enabled bundle. Any other id,
     * including the switch button, is ignored.
     */
    static final void handleProcessClick(ZmCircleFollowFragment fragment, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.imageViewPost) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFollow", true);
            fragment.go2Next(PostActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        }
    }

    @ClickCheckLoginR2("imageViewPost")
    @Override
    public void processClick(View view) {
        try {
            // Same sequence as ItemChildClickListener.onItemChildClick: before advice, then
            // clickR2CheckLogin with a closure whose run calls handleProcessClick.
            JoinPoint join = Factory.makeJP(processClickJoinPoint, this, this, view);
            try {
                CheckLoginAspect.aspectOf().before(join);
                CheckLoginAspect aspectOf = CheckLoginAspect.aspectOf();
                Object[] objArr = new Object[]{this, view, join};
                aspectOf.clickR2CheckLogin(new ProcessClickClosure(objArr).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                // The aspect sees the failure first, and then the same throwable propagates.
                CheckLoginAspect.aspectOf().afterThrowing(th);
                throw th;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public ZmCircleFollowPresenter createPresenter() {
        return new ZmCircleFollowPresenter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        // Returning to -1 means a later updateSwitchStatus call always reapplies its layout.
        switchStatus = -1;


        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 将切换按钮恢复为非切换状态
     */
    private void notifyUpdateStatus(boolean success) {
        HashMap<String, Object> m = new HashMap<>();
        m.put(ZmCircleIntent.CIRCLE_INTENT_UPDATE_STATUS.getIntentName(), success);

        // Status 1 is the idle state, so both a successful and a failed load end the switching
        // spinner.
        updateSwitchStatus(1);


    }


    /**
     * Acts only when the status changes. Both states size the button to the image's intrinsic
     * size. State 0 (switching) shows a red gradient background with a spinner at 70% of that
     * size; any other value shows the button image and hides the spinner.
     */
    public void updateSwitchStatus(int switchStatus) {
        if (this.switchStatus != switchStatus) {
            this.switchStatus = switchStatus;
            ViewGroup.LayoutParams params = rlSwitchCommunity.getLayoutParams();
            params.height = switchImageHeight;
            params.width = switchImageWidth;
            rlSwitchCommunity.setLayoutParams(params);
            if (switchStatus == 0) {
                rlSwitchCommunity.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corners_rectangle_red_4_gradient));
                ViewGroup.LayoutParams layoutParams = pbSwitching.getLayoutParams();
                // Integer arithmetic multiplies first: a width of 55 gives 55 * 7 / 10 = 385 / 10
                // = 38.
                layoutParams.width = switchImageWidth * 7 / 10;
                layoutParams.height = switchImageHeight * 7 / 10;
                pbSwitching.setLayoutParams(layoutParams);
                pbSwitching.setVisibility(View.VISIBLE);
            } else {
                rlSwitchCommunity.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_question_switch));
                pbSwitching.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 切换图片的宽度
     */
    private int switchImageWidth;

    /**
     * 切换图片的高度
     */
    private int switchImageHeight;

    @Override
    public void setData(ZmCircleTopicModel data) {
        // Replaces the whole list: paging state comes from the response, top topics come first,
        // and regular topics are appended after them.
        startIndex = data.getStartIndex();
        isLastPage = data.getIsLastPage();
        topicList.clear();
        if (data.getTopTopicList() != null && data.getTopTopicList().size() > 0) {
            // When top topics exist, that list becomes topicList, and the regular topics below are
            // added to it.
            topicList = data.getTopTopicList();
        }
        if (data.getTopicList() != null && data.getTopicList().size() > 0)
            topicList.addAll(data.getTopicList());

        mAdapter.setNewData(topicList);
        // Turns load-more off when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        // A successful load also returns the switch button to idle.
        notifyUpdateStatus(true);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every full load restarts at offset 0 with a page size of 10.
        startIndex = 0;
        presenter.loadData(startIndex, 10, pullToRefresh);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner shows only for pull-to-refresh loads; showContent and showError stop
        // it.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        // A failed load also returns the switch button to idle.
        notifyUpdateStatus(false);
    }

    @Override
    public void setMoreData(ZmCircleTopicModel data) {
        // Re-enables pull-to-refresh, which onLoadMoreRequested disabled.
        contentView.setEnabled(true);
        // A null or empty page marks the end: load-more stops, and isLastPage becomes 1 so later
        // requests skip the presenter.
        if (data == null || data.getTopicList() == null || data.getTopicList().size() == 0) {
            mAdapter.loadMoreEnd();
            isLastPage = 1;
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.addData(data.getTopicList());
            startIndex = data.getStartIndex();
            isLastPage = data.getIsLastPage();
        }
    }

    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        // Calling loadMoreFail lets the footer be tapped to request the same page again, since
        // startIndex is unchanged.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onFabulousSuccess() {
        String num;
        boolean isSelected;
        TopicListInfo data = mAdapter.getItem(currentPosition);
        if (data.getHttpLiked() == 1) {
            data.setHttpLiked(0);
            data.setFabulousCount(data.getFabulousCount() - 1);
            num = "-1";
            isSelected = false;


        } else {
            data.setHttpLiked(1);
            data.setFabulousCount(data.getFabulousCount() + 1);
            isSelected = true;
            num = "+1";
            // Only a new like calls MedalTypeUtil.getMyMedalByType.
            MedalTypeUtil.getMyMedalByType(getActivity(), 2);
        }
        Animation applaudAnimation = AnimationUtils.loadAnimation(mContext, R.anim.applaud_animation);

        // The child positions follow the row layout. Child 0 of the container is a RelativeLayout
        // holding the icon (0) and the floating +1/-1 text (1); child 1 is the count text.
        RelativeLayout relativeLayout = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        TextView textViewFabulousCount = (TextView) linearLayoutFabulousCount.getChildAt(1);
        final TextView textViewAnimation = (TextView) relativeLayout.getChildAt(1);
        ImageView imageViewFabulous = (ImageView) relativeLayout.getChildAt(0);


        textViewFabulousCount.setText(String.valueOf(data.getFabulousCount()));
        // The colour and icon follow the new liked state.
        textViewFabulousCount.setTextColor(isSelected ? mContext.getResources().getColor(R.color.common_color) : mContext.getResources().getColor(R.color.common_light_black_color));
        imageViewFabulous.setImageResource(isSelected ? R.mipmap.icon_zm_circle_iagree : R.mipmap.icon_zm_circle_fabulous_normal);
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText(num);
        textViewAnimation.startAnimation(applaudAnimation);
        applaudAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.GONE);
                // The change is broadcast only after the floating text has hidden, so other lists
                // showing this topic can update their counts.
                EventBus.getDefault().post(new TopicListFabulousMessageEvent(3, currentPosition, data.getTopicId(), isSelected, false, true));

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onFabulousError(Throwable e, boolean isNetWorkError) {
        // A network error shows the shared network message; any other failure shows a like-failed
        // toast.
        toast(isNetWorkError ? getString(R.string.net_exception) : "点赞失败");
    }

    @Override
    public void setReportData(List<ReportModel> reportModels) {
        // Null or empty input keeps the previous reasons. Otherwise the list is rebuilt in server
        // order: the first reason is built with the extra true argument, and the rest are built
        // without it.
        if (reportModels != null && reportModels.size() != 0) {
            this.reportModels.clear();
            for (int i = 0; i < reportModels.size(); i++) {
                ReportModel data = reportModels.get(i);
                if (i == 0)
                    this.reportModels.add(new SingleDialogModel(data.getReportId(), data.getReportName(), true));
                else
                    this.reportModels.add(new SingleDialogModel(data.getReportId(), data.getReportName()));

            }

        }
    }

    @Override
    public void onReportTopicSuccess() {
        toast("举报话题成功");


    }

    @Override
    public void onReportTopicError(Throwable e, boolean isNetWorkError) {
        toast(isNetWorkError ? getString(R.string.net_exception) : "举报话题失败");

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void checkTopicSuccess(CheckTopicModel data) {
        // An existTopic value of 1 opens the detail screen with the topic id and row position. Any
        // other value shows the topic-deleted message.
        if (data.getExistTopic() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("topicId", mAdapter.getData().get(itemPosition).getTopicId());
            bundle.putInt("position", itemPosition);
            // This calls the private three-argument startActivity below, not the platform method,
            // so the launch goes through the loginAround advice.
            startActivity(TopicDetailsActivity.class, bundle, false);
        } else
            toast(getResources().getString(R.string.topic_delete));
    }
    /**
     * Wraps the launch for the aspect's loginAround advice. handleStartActivity performs the
     * actual launch once that advice proceeds.
     */
    @CheckLogin
    private void startActivity(Class<? extends Activity> cls, Bundle bundle, boolean checkLogin) {
        try {
            JoinPoint join = Factory.makeJP(startActivityJoinPoint, this, this, new Object[]{
                    cls, bundle, Conversions.booleanObject(checkLogin)
            });
            try {
                CheckLoginAspect.aspectOf().before(join);
                CheckLoginAspect aspectOf = CheckLoginAspect.aspectOf();
                Object[] objArr = new Object[]{this, cls, bundle, Conversions.booleanObject(checkLogin), join};
                aspectOf.loginAround(new StartActivityClosure(objArr).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                CheckLoginAspect.aspectOf().afterThrowing(th);
                throw th;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static final void handleStartActivity(ZmCircleFollowFragment fragment, Class cls, Bundle bundle, boolean checkLogin, JoinPoint joinPoint) {
        // Builds the intent from the fragment's context, copies the bundle's extras, and starts it
        // through the host activity. The checkLogin flag and join point are not used here.
        Intent intent = new Intent(fragment.getContext(), cls);
        intent.putExtras(bundle);
        fragment.getActivity().startActivity(intent);
    }
    @Override
    public void checkTopicError(Throwable e, boolean isNetWorkError) {
        toast(getString(R.string.net_exception));
    }

    /**
     * 自动刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void follow(FollowMessageEvent message) {
        if (message instanceof FollowMessageEvent) {
            // Reloads from offset 0 with the swipe spinner showing.
            loadData(true);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerTopicListMessage(NumberMessageEvent message) {
        // Finds the row by topic id with a linear scan. Type 1 adds one view, type 2 adds or
        // removes one comment, and type 3 adds or removes one like and sets the liked flag. Other
        // types change nothing, but the list still redraws. For example, a type 3 event with isAdd
        // false turns a row with 7 likes into 6, unliked.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0)
            return;
        Integer position = -1;
        Integer topicId = message.getTopicId();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getTopicId() == topicId) {
                position = i;
                break;
            }
        }
        // 话题不在当前列表中
        if (position < 0)
            return;
        TopicListInfo listInfo = mAdapter.getData().get(position);
        switch (message.getType()) {
            case 1:
                listInfo.setViewCount(listInfo.getViewCount() + 1);
                break;
            case 2:
                if (message.isAdd())
                    listInfo.setCommentCount(listInfo.getCommentCount() + 1);
                else
                    listInfo.setCommentCount(listInfo.getCommentCount() - 1);
                break;
            case 3:
                if (message.isAdd()) {
                    listInfo.setFabulousCount(listInfo.getFabulousCount() + 1);
                    listInfo.setHttpLiked(1);
                } else {
                    listInfo.setFabulousCount(listInfo.getFabulousCount() - 1);
                    listInfo.setHttpLiked(0);

                }
                break;
            default:
                break;
        }
        mAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerOtherTopicListMessage(TopicListFabulousMessageEvent message) {
        // Returns early for an empty list, and for events whose isZmCircleTopic is false while
        // isZmFollow is true.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0 || (!message.isZmCircleTopic() && message.isZmFollow()))
            return;
        if (message instanceof TopicListFabulousMessageEvent) {
            Integer position = -1;
            Integer topicId = message.getTopicId();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getTopicId() == topicId) {
                    position = i;
                    break;
                }
            }
            // 话题不在当前列表中
            if (position < 0)
                return;
            TopicListInfo listInfo = mAdapter.getData().get(position);
            if (message.isAdd()) {
                listInfo.setFabulousCount(listInfo.getFabulousCount() + 1);
                listInfo.setHttpLiked(1);
            } else {
                listInfo.setFabulousCount(listInfo.getFabulousCount() - 1);
                listInfo.setHttpLiked(0);

            }
        }

        // The list redraws only when a matching row was found, because the early returns skip this
        // call.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerClickToolbarMessage(final BackTopMessageEvent messageEvent) {
        // The cast relies on the LinearLayoutManager set in initView. The list scrolls back to the
        // top only when the last visible row is past index 5; otherwise the event is ignored.
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisiblePosition > 5) {
            recyclerView.smoothScrollToPosition(0);
            mAdapter.notifyDataSetChanged();
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
