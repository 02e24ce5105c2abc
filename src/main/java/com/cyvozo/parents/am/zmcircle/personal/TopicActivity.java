/*
 * Shows the user's own topics in a swipe-to-refresh list paged ten at a time by page number, with
 * like toggling, opening a topic's details and live updates from events. loadData restarts at page
 * 1; setData and setMoreData advance pageNo and record the current and total page counts that
 * decide when load-more stops. A row tap asks the presenter whether the topic still exists before
 * opening details, and a like tap sends the toggled state, then onFabulousSuccess updates the
 * row's model and views in place. EventBus handlers, registered in initData and unregistered in
 * onDestroy, adjust or remove rows by topic id.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.TopicDetailsActivity;
import com.cyvozo.parents.am.zmcircle.adapter.TopicAdapter;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.DeleteTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.TopicListFabulousMessageEvent;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.TopicPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.ITopicView;
import com.cyvozo.parents.am.zmcircle.util.MedalTypeUtil;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicActivity extends BaseMvpLceActivity<SwipeRefreshLayout, TopicModel, ITopicView, TopicPresenter> implements ITopicView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textViewRight)
    TextView textViewRight;
    @BindView(R.id.loading)
    RelativeLayout loading;

    /**
     * Row of the last child-view tap; onFabulousSuccess and its animation callback read it after
     * the presenter answers.
     */
    private int currentPosition;
    private TopicAdapter mAdapter;
    /**
     * Page count and page number as last reported by the server; load-more stops once the current
     * page reaches the total.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    /**
     * Page number to request next, always one past the page last loaded.
     */
    private int pageNo = 1;
    /**
     * The like container tapped last; onFabulousSuccess reads its child views to update the count,
     * icon and floating +1/-1 text.
     */
    private LinearLayout linearLayoutFabulousCount;

    public int itemPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_my_topic;
    }

    @Override
    public void initView() {
        toolbar.setTitle("");
        textViewTitle.setText("我的话题");
        textViewRight.setText("话题草稿");
        textViewRight.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new TopicAdapter(this, R.layout.item_zmcircle_topic_list, null);
        recyclerView.setAdapter(mAdapter);

        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(R.mipmap.icon_topic_list_empty);
        emptyView.setEmptyViewContent(R.string.empty_topic);
        mAdapter.setEmptyView(emptyView);

    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept for checkTopicSuccess, which opens the row at this position only after the
                // presenter confirms the topic still exists.
                itemPosition = position;

                presenter.checkTopic(mAdapter.getData().get(position).getTopicId());
            }
        });
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((SwipeRefreshLayout) contentView).setEnabled(false);
                // Example: with pageCount 3, the first page leaves mCurrentPage 1 and pageNo 2;
                // two more loads bring mCurrentPage to 3, and the next request ends load-more.
                if (mCurrentPage >= mTotalPage) { //到底了
                    ((SwipeRefreshLayout) contentView).setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    presenter.getMoreData(pageNo, 10);
                }
            }
        }, recyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TopicListInfo topicListInfo = (TopicListInfo) mAdapter.getItem(position);

                currentPosition = position;

                if (view.getId() == R.id.linearLayoutFabulousCount) {
                    linearLayoutFabulousCount = (LinearLayout) view;
                    // Sends the opposite of the row's current liked flag (1 becomes 0, anything
                    // else becomes 1); the row itself changes only in onFabulousSuccess.
                    presenter.fabulousTopic(topicListInfo.getTopicId(), topicListInfo.getHttpLiked() == 1 ? 0 : 1);
                }

            }
        });

        // A null click listener still makes the overlay clickable, so it absorbs touches while
        // visible.
        loading.setOnClickListener(null);
        // The right title button is hidden in initView, so this route to the drafts screen is
        // reached only if it is shown elsewhere.
        textViewRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Registering before the first load lets count and delete events update rows as soon as
        // they exist.
        EventBus.getDefault().register(this);
        loadData(false);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.textViewRight) {
            go2Next(TopicDraftActivity.class);
        }
    }

    @NonNull
    @Override
    public TopicPresenter createPresenter() {
        return new TopicPresenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Restarts paging at page 1; setData then moves pageNo on to 2.
        pageNo = 1;
        presenter.loadData(pageNo, 10, pullToRefresh);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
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
        // A failed refresh has already reset pageNo to 1, so it is restored to follow the last
        // loaded page (mCurrentPage 2 gives pageNo 3), and load-more, turned off at refresh time,
        // is re-enabled.
        if (pullToRefresh) {
            pageNo = mCurrentPage + 1;
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void setData(TopicModel data) {
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getPageNo();
        // Load-more is re-enabled before the rows are replaced; disableLoadMoreIfNotFullPage then
        // turns it off again if the rows do not fill the screen.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setNewData(data.getTopicList());
        pageNo++;
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void setMoreData(TopicModel data) {
        // Swipe refresh was disabled when load-more began, so it is turned back on once the extra
        // page arrives.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.loadMoreComplete();
        mAdapter.addData(data.getTopicList());
        mCurrentPage = data.getPageNo();
    }

    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }


    @Override
    public void onFabulousSuccess() {
        // Uses the row and like view saved by the last child tap, so another like tap before the
        // presenter answers would redirect this update.
        final TopicListInfo item = mAdapter.getItem(currentPosition);
        String operate;
        boolean isFabulousCount;
        // The count is changed locally by one instead of being reloaded; a row with liked 1 and
        // count 5 becomes liked 0 and count 4.
        if (item.getHttpLiked() == 1) {
            item.setHttpLiked(0);
            item.setFabulousCount(item.getFabulousCount() - 1);

            operate = "-1";
            isFabulousCount = false;
        } else {
            item.setHttpLiked(1);
            item.setFabulousCount(item.getFabulousCount() + 1);

            operate = "+1";
            isFabulousCount = true;
            //弹出勋章预接口
            MedalTypeUtil.getMyMedalByType(this, 2);
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        // Depends on the item layout: child 0 is a RelativeLayout holding the like icon then the
        // floating text, and child 1 is the count text.
        RelativeLayout relativeLayout = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        TextView textViewFabulousCount = (TextView) linearLayoutFabulousCount.getChildAt(1);
        final TextView textViewAnimation = (TextView) relativeLayout.getChildAt(1);
        ImageView imageViewFabulous = (ImageView) relativeLayout.getChildAt(0);

        textViewFabulousCount.setText(FormatBadgeNumberUtils.formatNumber(item.getFabulousCount()));
        textViewFabulousCount.setTextColor(isFabulousCount ? getResources().getColor(R.color.common_color) : getResources().getColor(R.color.common_light_black_color));
        imageViewFabulous.setImageResource(isFabulousCount ? R.mipmap.icon_zm_circle_iagree : R.mipmap.icon_zm_circle_fabulous_normal);
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText(operate);
        textViewAnimation.startAnimation(animation);


        // The listener fires after the animation, so the direction is copied into a final local.
        final boolean add = isFabulousCount;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.GONE);

                // Type 3 marks a like change; the event carries the row position, topic id and
                // whether the like was added.
                EventBus.getDefault().post(new TopicListFabulousMessageEvent(3, currentPosition, item.getTopicId(), add));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onFabulousError() {
        toast("点赞失败");
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel data) {
        // An existTopic of 1 opens details with the topic id and row position; any other value
        // means the topic is gone, and only a message is shown.
        if (data.getExistTopic() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("topicId", mAdapter.getData().get(itemPosition).getTopicId());
            bundle.putInt("position", itemPosition);
            go2Next(TopicDetailsActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        } else {
            toast(getResources().getString(R.string.topic_delete));
        }
    }

    @Override
    public void checkTopicError() {
        toast(getString(R.string.net_exception));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerTopicListMessage(NumberMessageEvent message) {
        // Nothing to update when the list is empty; this also guards the search below.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0)
            return;
        Integer position = -1;
        Integer topicId = message.getTopicId();
        // Finds the first row with the event's topic id; rows without it are left alone.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getTopicId() == topicId) {
                position = i;
                break;
            }
        }
        // the topic is not in this list
        if (position < 0)
            return;
        TopicListInfo topicListInfo = mAdapter.getData().get(position);

        // Type 1 adds a view, type 2 adds or removes a comment, and type 3 adds or removes a like
        // and sets the liked flag to match; another type changes no field, but the list is still
        // redrawn.
        switch (message.getType()) {
            case 1:
                topicListInfo.setViewCount(topicListInfo.getViewCount() + 1);
                break;
            case 2:
                if (message.isAdd()) {
                    topicListInfo.setCommentCount(topicListInfo.getCommentCount() + 1);
                } else {
                    topicListInfo.setCommentCount(topicListInfo.getCommentCount() - 1);
                }
                break;
            case 3:
                int count;
                if (message.isAdd()) {
                    count = topicListInfo.getFabulousCount() + 1;
                    topicListInfo.setHttpLiked(1);
                } else {
                    count = topicListInfo.getFabulousCount() - 1;
                    topicListInfo.setHttpLiked(0);
                }
                topicListInfo.setFabulousCount(count);
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerDelteTopicMessage(DeleteTopicMessageEvent messageEvent) {
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0)
            return;
        Integer deletePosition = -1;
        Integer topicId = messageEvent.getTopicId();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getTopicId() == topicId) {
                deletePosition = i;
                break;
            }
        }
        // the topic is not in this list
        if (deletePosition < 0)
            return;
        // Only the first row with the matching id is removed.
        mAdapter.remove(deletePosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShowLoading() {
        // Visibility changes only when it differs from the current state, so repeated calls cost
        // nothing.
        if (loading.getVisibility() == View.GONE) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideLoading() {
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }
}
