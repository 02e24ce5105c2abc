/*
 * Shows one community board's topic list in a pull-to-refresh, paged RecyclerView, with the board
 * picked by the plateId and plateType arguments. The presenter loads data and answers through
 * callbacks such as setData, setMoreData, onFabulousSuccess and the admin *Success methods. Taps
 * record the row they came from in itemPosition, currentPosition, shieldPosition and info, and the
 * later callbacks read those fields to know which row to change. EventBus events keep like,
 * comment and view counts, deletions and refreshes in step with other lists. The two click entry
 * points run only through CheckLoginAspect, which receives a join point and a closure wrapping the
 * real body.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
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
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.sx985.aspectaop.checklogin.ClickCheckLoginR2;
import com.cyvozo.parents.am.zmcircle.PostActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.TopicDetailsActivity;
import com.cyvozo.parents.am.zmcircle.adapter.ZmCircleTopicListAdapter;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.DeleteAuthModel;
import com.cyvozo.parents.am.zmcircle.circle.view.IZmCircleNewChildView;
import com.cyvozo.parents.am.zmcircle.dialog.BottomDialog;
import com.cyvozo.parents.am.zmcircle.dialog.DialogHelper;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleIntent;
import com.cyvozo.parents.am.zmcircle.model.AlumnusModel;
import com.cyvozo.parents.am.zmcircle.model.BackTopMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.DeleteTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.QuestionRecommendModel;
import com.cyvozo.parents.am.zmcircle.model.RefreshListMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.SingleDialogModel;
import com.cyvozo.parents.am.zmcircle.model.TopicListFabulousMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.ZmCircleTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.presenter.ZmCircleNewChildPresenter;
import com.cyvozo.parents.am.zmcircle.util.MedalTypeUtil;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.cyvozo.parents.am.zmcircle.widget.CustomSingleDialog;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZmCircleNewChildFragment extends BaseMvpLceFragment<SwipeRefreshLayout, ZmCircleTopicModel
        , IZmCircleNewChildView, ZmCircleNewChildPresenter> implements BaseQuickAdapter.OnItemChildClickListener, IZmCircleNewChildView {
    /**
     * Join point descriptors, built once in the static initializer. Each one describes one advised
     * method and is combined with the live arguments by Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        ajc$preClinit();
    }

    /**
     * Each descriptor records the method name, declaring class, parameter types and names, and
     * return type, so the aspect can inspect the call it intercepts.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ZmCircleNewChildFragment.java", ZmCircleNewChildFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "processClick", "com.cyvozo.parents.am.zmcircle.circle.fragment.ZmCircleNewChildFragment", "android.view.View", "v", "", "void"), 248);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.cyvozo.parents.am.zmcircle.circle.fragment.ZmCircleNewChildFragment", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 535);
    }


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Slides off to the right while the list is dragged and back when it stops (see
     * setAnimForQuestion). Its clicks go to processClick.
     */
    @BindView(R.id.rl_switch_community)
    RelativeLayout rlSwitchCommunity;
    /**
     * initListener gives this overlay a null click listener. In Android that still makes the view
     * clickable, so taps on it are consumed instead of reaching the list beneath.
     */
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.pb_switching)
    ProgressBar pbSwitching;
    @BindView(R.id.imageViewPost)
    ImageView imageViewPost;
    /**
     * Created in initView, so every listener and callback that uses it needs initView to have run
     * first.
     */
    private ZmCircleTopicListAdapter mAdapter;
    private int plateId;
    private int plateType;
    public int itemPosition;
    /**
     * Offset of the next page to request. loadData resets it to 0, and each page response replaces
     * it with the server's value.
     */
    private int startIndex = 0;
    /**
     * Adapter position of the row whose menu was last opened. The menu actions and all admin
     * success callbacks act on this row.
     */
    private int shieldPosition;
    /**
     * Row of the last like tap. onFabulousSuccess reads it when the presenter's reply arrives.
     */
    private int currentPosition;
    private int mIsAdmin;
    /**
     * Counts the pages shown since the last loadData: setData makes it 1 and each non-empty
     * more-page adds one. setMoreData inserts the alumnus row when it is 2, which is the second
     * extra page.
     */
    private int number;
    /**
     * Reset to -1 in initView and onDestroy; nothing in this class reads it.
     */
    private int switchStatus;
    private BottomDialog popupWindow;
    private AlumnusModel alumnusModel;
    TopicListInfo info;
    private List<Integer> shieldedUsers = new ArrayList<>();
    private TopicListInfo topicListInfo;
    private List<SingleDialogModel> reportModels = new ArrayList<>();
    CustomSingleDialog dialog;
    /**
     * 1 means the server has no further pages. The load-more listener then ends loading without a
     * request.
     */
    private int isLastPage;
    private QuestionRecommendModel questionRecommendModel;
    /**
     * -1 means the delete right has not been fetched yet. queryDeleteAuthSuccess stores the
     * server's value, and the first menu tap fetches it when it is still -1.
     */
    private int hasDelTopicAuth = -1;
    private LinearLayout linearLayoutFabulousCount;
    /**
     * Remembers whether the switch button is currently moved out, so each drag or idle change
     * plays its animation once rather than restarting it.
     */
    private boolean moveToRight = false;
    private String pageTag = "";
    private boolean isLogin = false;
    /**
     * 1 for plate (type 2, id 2), 2 for plate (type 2, id 3), otherwise 0. It is set in loadData
     * and decides whether a stick or recommend result removes the row or flips its flag.
     */
    private int thisPage = 0;
    @Override
    public String getBurialTag() {
        return pageTag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zm_circle_new_child;
    }

    @Override
    public void initView() {
        // The list starts with no data and gets its rows from setData.
        switchStatus = -1;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ZmCircleTopicListAdapter(mContext, null);
        recyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonEmptyView emptyView = new CommonEmptyView(mContext);
        emptyView.setEmptyViewImage(R.mipmap.icon_topic_list_empty);
        emptyView.setEmptyViewContent(R.string.empty_news);
        // The adapter shows this view whenever its data list is empty.
        mAdapter.setEmptyView(emptyView);
    }
    /**
     * Posted after delete, stick, recommend and forbid succeed, including by this fragment. Only a
     * fragment that is not user-visible reloads, because the visible one has already changed its
     * own rows. When the event carries a login, delete rights are fetched again with a null view,
     * so no menu opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerRefresh(RefreshListMessageEvent event) {
        if (!getUserVisibleHint()) {
            refreshData();
        }
        isLogin = event.isLogin();
        if (event.isLogin()) {
            presenter.queryDeleteAuth(null);
        }
    }
    @Override
    public void initListener() {
        // processClick receives clicks from the switch button and the post button.
        rlSwitchCommunity.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicListInfo item = mAdapter.getItem(position);
                QuestionRecommendModel questionRecommendModel = item.getQuestionRecommendModel();
                Bundle bundle = new Bundle();
                itemPosition = position;
                // Type 2 rows that carry a question recommendation do nothing. Every other row
                // asks the server whether the topic still exists; checkTopicSuccess then opens it
                // using itemPosition, which is stored just before.
                if (adapter.getItemViewType(position) != 2||questionRecommendModel==null) {
                    presenter.checkTopic(mAdapter.getData().get(position).getTopicId());
                }
            }
        });
        // A pull reloads from offset 0 and, for a logged-in user, fetches delete rights again.
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                if(ZmCircleApi.getInstance().isLogin()){
                    presenter.queryDeleteAuth(null);
                }
            }
        });
        contentView.setColorSchemeColors(getResources().getColor(R.color.zm_circle_green_bg));

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh stays off while a page is in flight, so a reset of startIndex
                // cannot overlap the append. setMoreData and loadMoreError turn it back on; on the
                // last page it is turned back on at once.
                if (contentView != null) {
                    contentView.setEnabled(false);
                    if (isLastPage == 1) {
                        contentView.setEnabled(true);
                        mAdapter.loadMoreEnd();
                    } else {
                        // Asks for 10 topics from the current offset. The answer arrives in
                        // setMoreData or loadMoreError.
                        presenter.getMoreData(plateType, plateId, startIndex, 10);
                    }
                }
            }
        }, recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
        mAdapter.setOnItemChildClickListener(this);
        loading.setOnClickListener(null);
        imageViewPost.setOnClickListener(this);
        mAdapter.setOnFollowListener(new ZmCircleTopicListAdapter.OnFollowListener() {
        });
    }

    /**
     * Only scroll-state changes matter here; they drive the switch button animation.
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

    // 拖动列表时把切换按钮移出右侧，停止滑动后移回原位
    private void setAnimForQuestion(int newState) {
        // Example: with a button 120 px wide, a drag moves it from 0 to +120 px in 300 ms, and
        // setFillAfter keeps it there. Going idle moves it from +120 back to 0. The flag skips
        // repeated DRAGGING or IDLE states.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !moveToRight) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0
                    , Animation.ABSOLUTE, rlSwitchCommunity.getWidth(), 0, 0, 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            rlSwitchCommunity.startAnimation(translateAnimation);
            moveToRight = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && moveToRight) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, rlSwitchCommunity.getWidth()
                    , Animation.ABSOLUTE, 0, 0, 0, 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            rlSwitchCommunity.startAnimation(translateAnimation);
            moveToRight = false;
        }
    }
    @Override
    public void initData() {
        // The guard matters because EventBus throws when an object that is already subscribed is
        // registered again. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When arguments exist, plateId and plateType must both be present: the (int) cast
        // unboxes, and a missing key would throw.
        if (getArguments() != null) {
            plateId = (int) getArguments().get("plateId");
            plateType = (int) getArguments().get("plateType");
            pageTag = (String) getArguments().get("pageTag");
        }
        // The first load is not a pull, so loadData passes false.
        loadData(false);
    }

    @Override
    @ClickCheckLoginR2(value = {"imageViewPost", "tv_report", "tv_delete"}, justLogin = false)
    public void processClick(View v) {
        // Woven: CheckLoginAspect decides whether processClick_aroundBody0 runs now, later or not.
        JoinPoint join = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            CheckLoginAspect.aspectOf().before(join);
            // The aspect receives a closure whose run method calls processClick_aroundBody0 with
            // the captured view. Whether and when that happens is decided inside the aspect.
            CheckLoginAspect.aspectOf().clickR2CheckLogin(
                    new AjcClosure1(new Object[]{this, v, join}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // The aspect sees the throwable first. It is then rethrown unchanged, checked or not.
            CheckLoginAspect.aspectOf().afterThrowing(th);
            throw ajc$rethrow(th);
        }
    }

    /**
     * Menu ids come from BottomDialog, which was given this fragment as its listener in
     * initPopupWindow. Each menu branch dismisses the dialog before acting on info or
     * shieldPosition, which are set by the menu tap in onItemChildClick.
     */
    private void processClick_aroundBody0(View v) {
        if (v.getId() == R.id.imageViewPost) {
            go2Next(PostActivity.class);
        }
        else if (v.getId() == R.id.tv_shield_this) {
            popupWindow.dismiss();
            presenter.shieldTopic(info.getTopicId());
        }
        else if (v.getId() == R.id.tv_report) {
            popupWindow.dismiss();
            // A new dialog is built on every report, from reportModels as last filled by
            // setReportData. The chosen reason id is sent with the topic and author ids.
            dialog = new CustomSingleDialog(mContext, reportModels);
            dialog.setTitle("举报内容");
            dialog.show();
            dialog.setBtnPositiveListener(new CustomSingleDialog.OnSelectedListener() {
                @Override
                public void onItemSelectedClick(SingleDialogModel dialogModel) {
                    dialog.dismiss();
                    presenter.reportTopic(dialogModel.getId(), info.getTopicId(), info.getAuthorId());
                }
            });
        }
        else if (v.getId() == R.id.tv_delete) {
            popupWindow.dismiss();
            // Only the second button deletes. The result comes back in onDeleteTopicSuccess or
            // onDeleteTopicFailure.
            DialogHelper.showCommonDialog(getContext(), R.layout.dialog_topic_delete, new DialogHelper.UadapteCommonDialogStyle() {
                @Override
                public void onUpdateStyle(View dialogView) {

                }
            },
                    new DialogHelper.OnClickListener1() {
                        @Override
                        public void onClick() {
                        }
                    },
                    new DialogHelper.OnClickListener2() {
                        @Override
                        public void onClick() {
                            presenter.deleteTopic(info.getTopicId());
                        }
                    },
                    "取消", "确定");
        }
        else if (v.getId() == R.id.tv_raise_top) {
            popupWindow.dismiss();
            TopicListInfo tinfo = mAdapter.getItem(shieldPosition);
            // The request carries the opposite of the current flag: a row with httpTop 1 sends 0,
            // and one with 0 sends 1. The row itself is left unchanged until onStickTopicSuccess.
            presenter.promoteTopic(tinfo.getTopicId(), tinfo.getHttpTop() == 1 ? 0 : 1);
        }
        else if (v.getId() == R.id.tv_recommend_topic) {
            popupWindow.dismiss();
            TopicListInfo tinfo = mAdapter.getItem(shieldPosition);
            // Same toggle for the essential flag; the result is handled in onecommendTopicSuccess.
            presenter.recommendTopic(tinfo.getTopicId(), tinfo.getHttpEssential() == 1 ? 0 : 1);
        }
        else if (v.getId() == R.id.tv_admin_shield) {
            popupWindow.dismiss();
            TopicListInfo tinfo = mAdapter.getItem(shieldPosition);
            // Sends the opposite of the author's current forbidden flag; the result is handled in
            // onUserForbiddenSuccess.
            presenter.userForbidden(tinfo.getIsForbidden() == 1 ? 0 : 1, tinfo.getAuthorId());
        }
    }

    @Override
    public ZmCircleNewChildPresenter createPresenter() {
        return new ZmCircleNewChildPresenter();
    }
    private void notifyUpdateStatus(boolean status) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(ZmCircleIntent.CIRCLE_INTENT_UPDATE_STATUS.getIntentName(), status);
    }
    @Override
    public void setData(ZmCircleTopicModel data) {
        // A first page without a topic list leaves the adapter and paging fields as they were.
        if (data.getTopicList() == null) {
            notifyUpdateStatus(false);
            return;
        }
        mIsAdmin = data.getIsAdmin();
        startIndex = data.getStartIndex();
        isLastPage = data.getIsLastPage();
        if (questionRecommendModel != null) {
            TopicListInfo questionRecommend = new TopicListInfo();
            questionRecommend.setQuestionRecommendModel(questionRecommendModel);
            // Puts the recommendation at index 4, the fifth row. List.add at index 4 needs at
            // least four topics already in the list.
            data.getTopicList().add(4, questionRecommend);
        }
        mAdapter.setNewData(data.getTopicList());
        // If the first page does not fill the screen, load-more is switched off, so no second page
        // is requested by an empty scroll.
        mAdapter.disableLoadMoreIfNotFullPage();
        number = number + 1;
        notifyUpdateStatus(true);
    }
    @Override
    public void loadData(boolean pullToRefresh) {
        if (presenter != null) {
            // Every load through here starts again from the first page.
            startIndex = 0;
            presenter.loadData(plateType, plateId, startIndex, 10, pullToRefresh);
            if (plateType == 2 && plateId == 2) {
                thisPage = 1;
            } else if (plateType == 2 && plateId == 3) {
                thisPage = 2;
            }
            // Resets the page counter that setData and setMoreData increase.
            number = 0;
        }
    }
    private boolean isPullToRefuresh = false;
    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        if (!isPullToRefuresh) {
            contentView.setRefreshing(pullToRefresh);
        }
        isPullToRefuresh = false;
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
        notifyUpdateStatus(false);
    }
    @Override
    public void setReportData(List<ReportModel> model) {
        // A null or empty reply keeps the previous reasons. Otherwise the list is rebuilt, and
        // only the first reason is created preselected.
        if (model != null && model.size() != 0) {
            reportModels.clear();
            for (int i = 0; i < model.size(); i++) {
                ReportModel reportModel = model.get(i);
                if (i == 0) {
                    SingleDialogModel dialogModel = new SingleDialogModel(reportModel.getReportId(), reportModel.getReportName(), true);
                    reportModels.add(dialogModel);
                } else {
                    SingleDialogModel dialogModel = new SingleDialogModel(reportModel.getReportId(), reportModel.getReportName());
                    reportModels.add(dialogModel);
                }
            }
        }
    }
    @Override
    public void setMoreData(ZmCircleTopicModel data) {
        contentView.setEnabled(true);
        // An empty or missing page counts as the end: the footer shows that nothing more is
        // coming, and isLastPage is forced to 1.
        if (data == null || data.getTopicList() == null || data.getTopicList().size() == 0) {
            mAdapter.loadMoreEnd();
            isLastPage = 1;
        } else {
            mAdapter.loadMoreComplete();
            startIndex = data.getStartIndex();
            isLastPage = data.getIsLastPage();
            // The alumnus row becomes the first item of this page's batch, so it appears right
            // after the rows already shown.
            if (alumnusModel != null && number == 2) {
                if (this.alumnusModel != null) {
                    topicListInfo = new TopicListInfo();
                    topicListInfo.setAlumnusModel(alumnusModel);
                    data.getTopicList().add(0, topicListInfo);
                }
            }
            mAdapter.addData(data.getTopicList());
            number++;
        }
    }
    @Override
    public void loadMoreError() {
        // loadMoreFail lets the user tap the footer to retry the same offset.
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }
    @Override
    public void onFabulousSuccess() {
        RelativeLayout relativeLayout;
        TextView textViewAnimation;
        ImageView imageViewFabulous;
        TextView textViewFabulousCount;
        boolean isFabulous;
        String prefixFabulous;
        // Works from the row's flag before the change. Example: liked 0 with 5 likes becomes liked
        // 1 with 6 likes and shows "+1" in the highlight colour. Liked 1 goes the other way and
        // shows "-1".
        TopicListInfo item = mAdapter.getItem(currentPosition);
        if (item.getHttpLiked() == 1) {
            isFabulous = false;
            item.setHttpLiked(0);
            item.setFabulousCount(item.getFabulousCount() - 1);
            prefixFabulous = "-1";
        } else {
            isFabulous = true;
            item.setHttpLiked(1);
            item.setFabulousCount(item.getFabulousCount() + 1);
            prefixFabulous = "+1";
            MedalTypeUtil.getMyMedalByType(getActivity(), 2);
        }
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.applaud_animation);
        // Relies on the row layout: child 0 of the tapped container holds the heart image (0) and
        // the floating text (1), and child 1 is the count text. linearLayoutFabulousCount is the
        // view stored by the last like tap.
        relativeLayout = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        textViewFabulousCount = (TextView) linearLayoutFabulousCount.getChildAt(1);
        textViewAnimation = (TextView) relativeLayout.getChildAt(1);
        imageViewFabulous = (ImageView) relativeLayout.getChildAt(0);

        textViewFabulousCount.setText(FormatBadgeNumberUtils.formatNumber(item.getFabulousCount()));
        textViewFabulousCount.setTextColor(isFabulous ? getResources().getColor(R.color.common_color) : mContext.getResources().getColor(R.color.common_light_black_color));
        imageViewFabulous.setImageResource(isFabulous ? R.mipmap.icon_zm_circle_iagree : R.mipmap.icon_zm_circle_agree);
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText(prefixFabulous);
        textViewAnimation.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.GONE);
                // Other subscribers learn of the like only after the animation has ended, using
                // the position and topic id captured now.
                EventBus.getDefault().post(new TopicListFabulousMessageEvent(3, currentPosition, item.getTopicId(), isFabulous, true, false));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onFabulousError(Throwable e, boolean isNetWorkError) {
        String errorMsg = "点赞失败";
        // A network failure shows the shared network message instead of the generic like-failed
        // text.
        if (isNetWorkError) {
            errorMsg = getString(R.string.net_exception);
        }
        toast(errorMsg);
    }


    @Override
    public void onReportTopicSuccess() {
        toast("举报话题成功");
    }


    @Override
    public void onReportTopicError(Throwable e, boolean isNetWorkError) {
        // Same choice as for likes: the network message wins over the report-specific text.
        String message = isNetWorkError ? getString(R.string.net_exception) : "举报话题失败";
        toast(message);
    }
    /**
     * AOP拦截onItemChildClick
     */
    @Override
    @ClickCheckLoginR2(value = {"linearLayoutFabulousCount", "imageViewReport"})
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // Woven: CheckLoginAspect decides whether onItemChildClick_aroundBody1 runs now, later or not.
        JoinPoint join = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        try {
            CheckLoginAspect.aspectOf().before(join);
            // The closure holds the adapter, view, boxed position and join point. Running it calls
            // onItemChildClick_aroundBody1.
            CheckLoginAspect.aspectOf().clickR2CheckLogin(
                    new AjcClosure2(new Object[]{this, adapter, view, Conversions.intObject(position), join}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            CheckLoginAspect.aspectOf().afterThrowing(th);
            throw ajc$rethrow(th);
        }
    }

    private void onItemChildClick_aroundBody1(BaseQuickAdapter adapter, View view, int position) {
        TopicListInfo info = mAdapter.getItem(position);
        // currentPosition and linearLayoutFabulousCount are read later by onFabulousSuccess.
        // A second tap before the reply comes back moves them to the new
        // row.
        currentPosition = position;
        if (view.getId() == R.id.linearLayoutFabulousCount) {
            linearLayoutFabulousCount = (LinearLayout) view;
            // A row that is not liked sends 1 to like it, and a liked row sends 0.
            boolean isFabulous = info.getHttpLiked() == 1 ? false : true;
            presenter.fabulousTopic(info.getTopicId(), isFabulous ? 1 : 0);
        } else if (view.getId() == R.id.imageViewReport) {
            this.info = info;
            shieldPosition = position;
            // The first menu tap only fetches delete rights and passes the view along. The menu
            // then opens in queryDeleteAuthSuccess. Later taps open it at once and reuse the same
            // BottomDialog.
            if (hasDelTopicAuth == -1) {
                presenter.queryDeleteAuth(view);
            }else {
                if (popupWindow == null) {
                    popupWindow = new BottomDialog(mContext, R.style.customDialog);
                }
                popupWindow.initPopupWindow(info, thisPage, hasDelTopicAuth == 1 ? true : false, hasDelTopicAuth, shieldedUsers, this);
            }
        } else if(view.getId() == R.id.imageViewHead || view.getId() == R.id.textViewName){
            // Avatar and name taps open the author's personal page, going by the row's authorId.
            TopicListInfo item = mAdapter.getItem(position);
            ZmCircleApi.getInstance().gotoPersonalHomePage(item.getAuthorId());
        }
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel data) {
        // existTopic 1 opens details for the row at itemPosition. Any other value only shows a
        // toast.
        if (data.getExistTopic() == 1) {
            Bundle bundle = new Bundle();
            TopicListInfo item = mAdapter.getItem(itemPosition);
            bundle.putInt("topicId", item.getTopicId());
            bundle.putInt("position", itemPosition);
            bundle.putInt("isOneSelf", item.getIsOneSelf());
            startActivity(TopicDetailsActivity.class, bundle, false);
        } else {
            toast(getResources().getString(R.string.topic_delete));
        }
    }

    /**
     * Starts the target through the host activity with the bundle as extras.
     */
    private void startActivity(Class<? extends Activity> activityClx,  Bundle bundle,boolean clearTop){
        Intent intent = new Intent(getContext(), activityClx);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void checkTopicError(Throwable e, boolean isNetWorkError) {
        String errorMsg = getString(R.string.net_exception);
        toast(errorMsg);
    }
    @Override
    public void shieldTopicSuccess() {
        // Removes the row stored by the menu tap. No other list is told.
        mAdapter.remove(shieldPosition);
    }

    @Override
    public void shieldTopicError() {
        toast("屏蔽失败,请重试");
    }

    @Override
    public void queryDeleteAuthSuccess(DeleteAuthModel deleteAuthModel,View view) {
        hasDelTopicAuth = deleteAuthModel.getHasDelTopicAuth();
        // view is non-null only when the request came from a menu tap. Refresh paths pass null and
        // only store the right.
        if(view != null) {
            if (popupWindow == null) {
                popupWindow = new BottomDialog(mContext, R.style.customDialog);
            }
            popupWindow.initPopupWindow(info, thisPage, hasDelTopicAuth == 1 ? true : false, hasDelTopicAuth, shieldedUsers, this);
        }

    }

    @Override
    public void queryDeleteAuthError() {
        // The toast appears for any failed rights query, including those from refresh and login.
        toast("删除失败,请重试");
    }

    /**
     * 删除话题成功
     */
    @Override
    public void onDeleteTopicSuccess() {
        // Makes the reload that the refresh event may start skip the swipe spinner once.
        isPullToRefuresh = true;
        // shieldPosition is the row whose menu was opened in onItemChildClick. The other lists
        // learn of the delete through the RefreshListMessageEvent posted after it.
        mAdapter.remove(shieldPosition);
        // The row is already removed from the data; the full redraw runs only while this page is
        // visible.
        if (getUserVisibleHint()) {
            mAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new RefreshListMessageEvent(false));
    }


    @Override
    public void onStickTopicSuccess() {
        isPullToRefuresh = true;
        // Read before the change, so it is the value from before the request. Example: httpTop 1
        // on page 1 shows the un-stick toast and removes the row. On page 2 the flag becomes 0 in
        // place. On any other page the row is removed either way.
        int isHttpTop = mAdapter.getItem(shieldPosition).getHttpTop();
//置顶
        ToastDialog.showCustomToast(getContext(), isHttpTop == 0 ? "置顶成功" : "取消置顶成功");
        if (thisPage == 1) {
            if (isHttpTop == 1) {
                mAdapter.remove(shieldPosition);
            }
        } else if (thisPage == 2) {
            mAdapter.getItem(shieldPosition).setHttpTop(isHttpTop == 0 ? 1 : 0);
        } else {
            mAdapter.remove(shieldPosition);
        }

        if (getUserVisibleHint()) {
            mAdapter.notifyDataSetChanged();
        }

        EventBus.getDefault().post(new RefreshListMessageEvent(false));
    }

    @Override
    public void onStickTopicFailure(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void onecommendTopicSuccess() {
        isPullToRefuresh = true;
        // The local holds the row's essential flag before the request. Page 2 removes the row when
        // the flag is cleared, page 1 flips the flag in place, and other pages remove the row.
        int isForbidden = mAdapter.getItem(shieldPosition).getHttpEssential();
        ToastDialog.showCustomToast(getContext(), isForbidden == 0 ? "加精成功" : "取消加精成功");
        if (thisPage == 2) {
            if (isForbidden == 1) {
                mAdapter.remove(shieldPosition);
            }
        } else if (thisPage == 1) {
            mAdapter.getItem(shieldPosition).setHttpEssential(isForbidden == 0 ? 1 : 0);

        } else {
            mAdapter.remove(shieldPosition);
        }

        if (getUserVisibleHint()) {
            mAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new RefreshListMessageEvent(false));
    }

    @Override
    public void onecommendTopicFailure(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void onUserForbiddenSuccess() {
        isPullToRefuresh = true;
        // The row's flag is flipped only while this page is visible. Otherwise the
        // RefreshListMessageEvent posted next reloads this hidden list through handlerRefresh,
        // since this fragment is also a subscriber.
        int isForbidden = mAdapter.getItem(shieldPosition).getIsForbidden();
        ToastDialog.showCustomToast(getContext(), isForbidden == 0 ? "禁言成功" : "取消禁言成功");
        if (getUserVisibleHint()) {
            mAdapter.getItem(shieldPosition).setIsForbidden(isForbidden == 0? 1 : 0);
            mAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new RefreshListMessageEvent(false));
    }

    @Override
    public void onUserForbiddenFailure(Throwable e, boolean isNetWorkError) {

    }

    /**
     * 删除话题失败
     */
    @Override
    public void onDeleteTopicFailure(Throwable e, boolean isNetWorkError) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerTopicListMessage(NumberMessageEvent message) {
        // Finds the row by topicId with a linear scan and ignores events for topics not shown.
        // Type 1 adds a view, type 2 adds or removes a comment, type 3 sets the like state and
        // count. Any other type only redraws.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
        if (message instanceof NumberMessageEvent) {
            int position = -1;
            Integer topicId = message.getTopicId();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getTopicId()==topicId) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            TopicListInfo info = mAdapter.getData().get(position);
            switch (message.getType()) {
                case 1:
                    info.setViewCount(info.getViewCount() + 1);
                    break;
                case 2:
                    if (message.isAdd()) {
                        info.setCommentCount(info.getCommentCount() + 1);
                    } else {
                        info.setCommentCount(info.getCommentCount() - 1);
                    }
                    break;
                case 3:
                    int count;
                    if (message.isAdd()) {
                        count = info.getFabulousCount() + 1;
                        info.setHttpLiked(1);
                    } else {
                        count = info.getFabulousCount() - 1;
                        info.setHttpLiked(0);
                    }
                    info.setFabulousCount(count);
                    break;
            }
            mAdapter.notifyDataSetChanged();

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerDelteTopicMessage(DeleteTopicMessageEvent messageEvent) {
        // Removes the first row whose topicId matches. No match, or an empty list, leaves
        // everything as it was.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
            int position = -1;
            Integer topicId = messageEvent.getTopicId();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getTopicId()==topicId) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerOtherTopicListMessage(TopicListFabulousMessageEvent message) {
        // Events with isZmCircleTopic true and isZmFollow false are ignored here. For the others,
        // the matching row's like flag is set from isAdd and its count moves by one.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0 || (message.isZmCircleTopic() && !message.isZmFollow())) {
            return;
        }

            int position = -1;
            Integer topicId = message.getTopicId();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getTopicId()==topicId) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            TopicListInfo info = mAdapter.getData().get(position);
            int count;
            if (message.isAdd()) {
                count = info.getFabulousCount() + 1;
                info.setHttpLiked(1);
            } else {
                count = info.getFabulousCount() - 1;
                info.setHttpLiked(0);
            }
            info.setFabulousCount(count);
            mAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerClickToolbarMessage(BackTopMessageEvent messageEvent) {
        // Scrolls back to the top only when the last visible row is past index 5. Example: last
        // visible 3 leaves the list where it is; last visible 8 scrolls to 0.
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisibleItemPosition > 5) {
            recyclerView.smoothScrollToPosition(0);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Disposes the presenter, closes an open report dialog and unregisters from EventBus.
            presenter.dispose();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        switchStatus = -1;
        EventBus.getDefault().unregister(this);
    }

    public void refreshData() {
        if (mAdapter != null) {
            // Load-more is switched off while the first page reloads, so a footer request cannot
            // append to data that is about to be replaced.
            mAdapter.setEnableLoadMore(false);
        }
        loadData(true);
    }




    /** Runs processClick's body for CheckLoginAspect; state: this, the arguments, the join point. */
    static class AjcClosure1 extends AroundClosure {
        AjcClosure1(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // state[0] is the fragment and state[1] the view. The args given to run are ignored,
            // so the body always gets the arguments captured at the original call.
            Object[] state = this.state;
            ((ZmCircleNewChildFragment) state[0]).processClick_aroundBody0((View) state[1]);
            return null;
        }
    }

    /** Runs onItemChildClick's body for CheckLoginAspect; state: this, the arguments, the join point. */
    static class AjcClosure2 extends AroundClosure {
        AjcClosure2(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            // state[3] is the boxed position, unboxed by Conversions.intValue; state[4], the join
            // point, is not passed to the body.
            Object[] state = this.state;
            ((ZmCircleNewChildFragment) state[0]).onItemChildClick_aroundBody1((BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]));
            return null;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException ajc$rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so any throwable leaves as it is. Callers
        // write "throw ajc$rethrow(th)" to satisfy the compiler.
        throw (T) thrown;
    }
}
