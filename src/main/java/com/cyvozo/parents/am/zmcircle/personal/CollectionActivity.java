/*
 * Shows the user's collected topics as a paged, pull-to-refresh list where each row can be
 * uncollected, liked or unliked, opened as a topic, or used to open the author's home page.
 * Requests go through CollectionPresenter, which answers through the ICollectionView callbacks
 * here: setData and setMoreData for pages, plus the cancel, like and topic-check results. The
 * refresh, load-more and error paths share the paging fields pageNo, mCurrentPage and mTotalPage.
 * The clicked row's position is saved in a field before a request and read back when its callback
 * arrives. EventBus handlers, registered in initData and unregistered in onDestroy, keep rows in
 * step with counts, deletions and uncollections posted elsewhere.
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
import com.cyvozo.parents.am.zmcircle.adapter.CollectionAdapter;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.CollectionTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.DeleteTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.TopicListFabulousMessageEvent;
import com.cyvozo.parents.am.zmcircle.personal.model.CollectionModel;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.personal.presenter.CollectionPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.ICollectionView;
import com.cyvozo.parents.am.zmcircle.util.MedalTypeUtil;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.cyvozo.parents.am.zmcircle.widget.CustomDialog;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：我的收藏
 */

public class CollectionActivity extends BaseMvpLceActivity<SwipeRefreshLayout, CollectionModel, ICollectionView, CollectionPresenter> implements ICollectionView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    /**
     * 数据列表
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initView, so initListener and every callback depend on initView having run first.
     */
    private CollectionAdapter mAdapter;
    /**
     * 总页数
     */
    private int mTotalPage = 0;
    /**
     * Page number last reported by the server, compared with mTotalPage to decide whether
     * load-more has anything left.
     */
    private int mCurrentPage = 0;
    /**
     * Page to request next; it is reset to 1 by loadData and incremented after each successful
     * page, so after pages 1 and 2 have loaded it holds 3.
     */
    private int pageNo = 1;
    /**
     * 点击item需要动画view
     */
    private LinearLayout linearLayoutFabulousCount;
    @BindView(R.id.loading)
    RelativeLayout loading;

    /**
     * 当前点击的position
     */
    private int currentPosition;
    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing.
     */
    private CustomDialog dialog;
    /**
     * 当前被点击item的position
     */
    public int itemPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_collection;
    }

    @Override
    public void initView() {
        toolbar.setTitle("");
        textViewTitle.setText("\u6211\u7684\u6536\u85cf");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; rows arrive through setData.
        mAdapter = new CollectionAdapter(CollectionActivity.this, R.layout.item_zmcircle_collection_list, null);
        recyclerView.setAdapter(mAdapter);

        contentView.setColorSchemeResources(R.color.colorAccent);

        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(R.mipmap.icon_collection_list_empty);
        emptyView.setEmptyViewContent(R.string.empty_collection);
        // The adapter shows this view whenever its data list is empty, including after the last
        // collected row is removed.
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        /**
         * 多线点击的item操作
         */
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The row is read now, so the confirm listener below acts on the topic that was
                // tapped even though it runs later.
                final TopicListInfo info = mAdapter.getItem(position);
                if (view.getId() == R.id.textViewDelete) {
                    dialog = new CustomDialog(CollectionActivity.this);
                    dialog.setTitle("\u6e29\u99a8\u63d0\u793a");
                    dialog.setContent("\u786e\u5b9a\u53d6\u6d88\u6536\u85cf\u6b64\u8d34\uff1f");
                    dialog.show();
                    dialog.setBtnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is saved only on confirm, because
                            // onCancelCollectionSuccess removes the row at currentPosition once
                            // the server answers.
                            currentPosition = position;
                            presenter.cancelCollection(CollectionActivity.this, info.getTopicId());
                            dialog.dismiss();
                        }
                    });
                } else if (view.getId() == R.id.linearLayoutFabulousCount) {
                    int action;
                    // A row that is already liked (httpLiked == 1) sends action 0 to unlike; any
                    // other value sends action 1 to like.
                    if (info.getHttpLiked() == 1) {
                        action = 0;
                    } else {
                        action = 1;
                        MedalTypeUtil.getMyMedalByType(CollectionActivity.this, 2);
                    }
                    // The position goes with the request so onFabulousSuccess can find and update
                    // the same row.
                    presenter.fabulousTopic(CollectionActivity.this, info.getTopicId(), action, position);
                } else if (view.getId() == R.id.imageViewHead) {
                    ZmCircleApi.getInstance().gotoPersonalHomePage(mAdapter.getItem(position).getAuthorId());
                }
            }
        });

        /**
         * 帖子跳转
         */
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved because checkTopicSuccess needs it to build the detail
                // bundle after the existence check returns.
                itemPosition = position;
                presenter.checkTopic(CollectionActivity.this, mAdapter.getData().get(position).getTopicId());
            }
        });

        /**
         * 下拉刷新
         */
        ((SwipeRefreshLayout) contentView).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while a refresh runs so both kinds of page request are
                // never in flight together.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        ((SwipeRefreshLayout) contentView).setColorSchemeColors(getResources().getColor(R.color.zm_circle_green_bg));

        /**
         * 上拉加载更多
         */
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((SwipeRefreshLayout) contentView).setEnabled(false);
                // With pageCount 3 and page 3 already loaded, 3 >= 3 ends paging without a
                // request.
                if (mCurrentPage >= mTotalPage) {
                    ((SwipeRefreshLayout) contentView).setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    // Requests the page held in pageNo with a page size of 10, the same size
                    // loadData uses.
                    presenter.getMoreData(pageNo, 10);
                }
            }
        }, recyclerView);
        // Setting any click listener, even null, makes the overlay clickable, so while it is
        // visible it consumes taps instead of passing them to the list underneath.
        loading.setOnClickListener(null);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initData() {
        // Registering before the first load means no count, delete or uncollect event is missed
        // once the list is filled.
        EventBus.getDefault().register(this);
        loadData(false);
    }

    @NonNull
    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    @Override
    public void setData(CollectionModel data) {
        // Replaces the whole list and takes paging state from the response, then moves pageNo past
        // the page just shown, so a first page of 1 leaves pageNo at 2.
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getPageNo();
        mAdapter.setNewData(data.getTopicList());
        pageNo++;
        // When the first page cannot fill the screen, load-more is switched off so it does not
        // fire straight away.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every full load restarts at page 1, which discards the paging progress until the
        // response arrives.
        pageNo = 1;
        presenter.loadData(pageNo, 10, pullToRefresh);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        ((SwipeRefreshLayout) contentView).setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        ((SwipeRefreshLayout) contentView).setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        ((SwipeRefreshLayout) contentView).setRefreshing(false);
        if (pullToRefresh) {
            // loadData reset pageNo to 1, so a failed refresh puts it back to the page after the
            // one still shown; with page 2 shown, pageNo becomes 3 and load-more continues from
            // there.
            pageNo = mCurrentPage + 1;
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released first so late network responses do not call into this
            // destroyed view.
            presenter.dispose();
        }
        if (dialog != null) {
            // A dialog still showing when the activity is destroyed would leak its window, so it
            // is dismissed here.
            dialog.dismiss();
            dialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setMoreData(CollectionModel data) {
        // pageNo moves on only after a page has arrived, so a failed load-more retries the same
        // page.
        pageNo++;
        ((SwipeRefreshLayout) contentView).setEnabled(true);
        mAdapter.loadMoreComplete();
        //设置数据
        mAdapter.addData(data.getTopicList());
        // mCurrentPage takes the server's page number, which the next load-more request compares
        // against mTotalPage.
        mCurrentPage = data.getPageNo();
    }

    @Override
    public void loadMoreError() {
        toast("\u52a0\u8f7d\u5f02\u5e38\uff0c\u70b9\u51fb\u91cd\u8bd5");
        ((SwipeRefreshLayout) contentView).setEnabled(true);
        mAdapter.loadMoreFail();
    }


    @Override
    public void onCancelCollectionSuccess() {
        toast("\u53d6\u6d88\u6536\u85cf\u6210\u529f");
        // Removes the row saved in the confirm listener; the adapter shows the empty view if this
        // was the last row.
        mAdapter.remove(currentPosition);
    }

    @Override
    public void onCancelCollectionError() {
        toast("\u53d6\u6d88\u5931\u8d25");
    }

    @Override
    public void onFabulousSuccess(final int position) {
        // 刷新UI数据
        final TopicListInfo item = mAdapter.getItem(position);
        boolean isLike;
        String text;
        // This returns null when the row is not laid out on screen, and in that case only the
        // event is posted below.
        linearLayoutFabulousCount = (LinearLayout) mAdapter.getViewByPosition(position, R.id.linearLayoutFabulousCount);

        if (item.getHttpLiked() == 1) {
            item.setHttpLiked(0);
            text = "-1";
            isLike = false;
            item.setFabulousCount(item.getFabulousCount() - 1);
        } else {
            item.setHttpLiked(1);
            item.setFabulousCount(item.getFabulousCount() + 1);
            text = "+1";
            isLike = true;
        }

        if (linearLayoutFabulousCount == null) {
            EventBus.getDefault().post(new TopicListFabulousMessageEvent(3, position, item.getTopicId(), isLike));
            return;
        }

        final boolean finalIsLike = isLike;
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        // The child indexes follow the row layout: child 0 holds the icon and the floating text,
        // and child 1 is the count, so reordering the layout breaks these casts.
        RelativeLayout relativeLayout = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        final TextView textViewFabulousCount = (TextView) linearLayoutFabulousCount.getChildAt(1);
        final TextView textViewAnimation = (TextView) relativeLayout.getChildAt(1);
        ImageView imageViewFabulous = (ImageView) relativeLayout.getChildAt(0);
        textViewFabulousCount.setText(FormatBadgeNumberUtils.formatNumber(item.getFabulousCount()));
        textViewFabulousCount.setTextColor(isLike ? getResources().getColor(R.color.common_color) : getResources().getColor(R.color.common_light_black_color));
        imageViewFabulous.setImageResource(isLike ? R.mipmap.icon_zm_circle_iagree : R.mipmap.icon_zm_circle_fabulous_normal);
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText(text);
        // The floating text shows the change as "+1" or "-1" and is hidden again when the
        // animation ends.
        textViewAnimation.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.GONE);
                // The event is posted only after the animation, while the off-screen path above
                // posts it right away.
                EventBus.getDefault().post(new TopicListFabulousMessageEvent(3, position, item.getTopicId(),
                        finalIsLike));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onFabulousError() {
        toast("\u70b9\u8d5e\u5931\u8d25");
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel data) {
        // The topic opens only when the server reports it still exists (existTopic == 1);
        // otherwise a message says it was deleted.
        if (data.getExistTopic() == 1) {
            Bundle bundle = new Bundle();
            // The topic id is read again through itemPosition, so it comes from whatever row is at
            // that index when the check returns.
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
    public void showOnLoading() {
        // The overlay is only switched when its visibility differs, so repeated calls leave it
        // unchanged.
        if (loading.getVisibility() == View.GONE) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideOnLoading() {
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 订阅接收点赞、评论、查看帖子数量的变化
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerTopicListMessage(NumberMessageEvent messageEvent) {
        // Nothing can match in an empty list, so the search is skipped.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
        Integer position = -1;
        Integer topicId = messageEvent.getTopicId();
        // The first row whose topic id matches is used; the other two handlers below search the
        // same way.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getTopicId() == topicId) {
                position = i;
                break;
            }
        }
        // 帖子不在收藏列表中
        if (position == -1) {
            return;
        }
        TopicListInfo info = mAdapter.getData().get(position);
        // Type 1 adds one view, type 2 adds or removes one comment, and type 3 adds or removes one
        // like and sets the like flag; any other type changes no field but still refreshes the
        // list.
        switch (messageEvent.getType()) {
            case 1:
                info.setViewCount(info.getViewCount() + 1);
                break;
            case 2:
                if (messageEvent.isAdd()) {
                    info.setCommentCount(info.getCommentCount() + 1);
                } else {
                    info.setCommentCount(info.getCommentCount() - 1);
                }
                break;
            case 3:
                int fabulousCount;
                if (messageEvent.isAdd()) {
                    fabulousCount = info.getFabulousCount() + 1;
                    info.setHttpLiked(1);
                } else {
                    fabulousCount = info.getFabulousCount() - 1;
                    info.setHttpLiked(0);
                }
                info.setFabulousCount(fabulousCount);
                break;
        }
        // The whole list is redrawn because the changed row's new values have already been written
        // into its item.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 订阅接收删除帖子消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerDelteTopicMessage(DeleteTopicMessageEvent messageEvent) {
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
        Integer deletePosition = -1;
        Integer topicId = messageEvent.getTopicId();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getTopicId() == topicId) {
                deletePosition = i;
                break;
            }
        }
        // 帖子不在收藏列表中
        if (deletePosition == -1) {
            return;
        }
        // A topic deleted anywhere else is removed here too, if it was in this list.
        mAdapter.remove(deletePosition);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCollectionMessage(CollectionTopicMessageEvent message) {
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
        // Only messages whose text equals "cancelCollection" remove a row; any other message text
        // is ignored.
        if (message.getMessage().contentEquals("cancelCollection")) {
            Integer topicId = message.getTopicId();
            Integer collectionPosition = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getTopicId() == topicId) {
                    collectionPosition = i;
                    break;
                }
            }
            // 帖子不在收藏列表中
            if (collectionPosition == -1) {
                return;
            }
            mAdapter.remove(collectionPosition);
            mAdapter.notifyDataSetChanged();
        }
    }
}
