/*
 * Shows a paged, pull-to-refresh list of notifications. Tapping a post item opens its topic if it
 * still exists, and tapping a user item opens that user's page. A load is requested from initData
 * and also from setUserVisibleHint on the first visible hint after initView, and each full load
 * resets paging to page 1. Later pages of 10 come through onLoadMoreRequested, setMoreData and
 * loadMoreError, which share pageNo, mCurrentPage and mTotalPage with setData.
 */
package com.cyvozo.parents.am.zmcircle;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.CommentListInfo;
import com.cyvozo.parents.am.zmcircle.model.NotifyModel;
import com.cyvozo.parents.am.zmcircle.presenter.NotifyPresenter;
import com.cyvozo.parents.am.zmcircle.view.NotifyView;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

public class NotifyMessageFragment extends BaseMvpLceFragment<SwipeRefreshLayout, NotifyModel, NotifyView, NotifyPresenter>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, NotifyView {

    @BindView(R2.id.content_view)
    SwipeRefreshLayout contentView;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private NotifyAdapter mAdapter;
    /**
     * Total pages from the latest full load; pages added later do not change it.
     */
    private int mTotalPage = 0;
    /**
     * Server page index of the newest page shown, used both to stop paging and to restore pageNo
     * after a failed refresh.
     */
    private int mCurrentPage = 0;
    private int pageNo = 1;
    private boolean isCreateView = false;

    @Override
    public NotifyPresenter createPresenter() {
        return new NotifyPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The spinner appears only for pull-to-refresh; a plain load relies on the base class
        // loading view.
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
        if (pullToRefresh) {
            // The refresh reset pageNo to 1, but the old list stays after a failure, so paging
            // resumes after mCurrentPage: 2 becomes 3.
            pageNo = mCurrentPage + 1;
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void setData(NotifyModel data) {
        mAdapter.setNewData(data.getData());
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getIdx();
        // pageNo is 1 after loadData, so it becomes 2 once page one is shown.
        pageNo++;
        // Turns load-more off when the first page does not fill the visible list.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        pageNo = 1;
        presenter.loadNotifyData(mContext, pullToRefresh, pageNo, 10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zmcircle_notify;
    }

    @Override
    public void initView() {
        isCreateView = true;
        mAdapter = new NotifyAdapter(R.layout.item_zmcircle_notify_list, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        CommonEmptyView emptyView = new CommonEmptyView(mContext);
        emptyView.setEmptyViewImage(R.mipmap.icon_message_list_empty);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps a load-more request from running alongside the refresh; showError
                // re-enables it if the refresh fails.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // This fragment starts loading as soon as its data setup runs, as well as through the
        // visibility-driven lazy load.
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isCreateView is true only between initView and the first visible hint, so this branch
        // runs once per created view.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
            isCreateView = false;
        }
    }

    private void lazyLoad() {
        loadData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is blocked until the outcome is known. Each branch that ends paging re-enables
        // it, and after a request setMoreData or loadMoreError does.
        contentView.setEnabled(false);
        // A first page under 10 items means it was the only page.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd();
            contentView.setEnabled(true);
        } else {
            // With mTotalPage 4, an mCurrentPage of 4 ends the list, while 3 requests pageNo,
            // normally 4.
            if (mCurrentPage >= mTotalPage) {
                contentView.setEnabled(true);
                mAdapter.loadMoreEnd();
            } else {
                presenter.getMoreData(pageNo, 10);
            }
        }
    }

    @Override
    public void setMoreData(NotifyModel notifyModel) {
        // Only pages that arrive are counted, so a retry after loadMoreError asks for the same
        // page.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.loadMoreComplete();
        mAdapter.addData(notifyModel.getData());
        // Taken from the response rather than from pageNo, so it follows the server's page index.
        mCurrentPage = notifyModel.getIdx();
    }

    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        // loadMoreFail puts the footer into its failed state, which the toast's retry prompt
        // refers to.
        mAdapter.loadMoreFail();
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel data, Integer topicId) {
        // An existTopic of 1 opens the topic, passing its id as "topicId"; otherwise the
        // deleted-topic message is shown.
        if (data.getExistTopic() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("topicId", topicId);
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes every adapter item is a CommentListInfo.
        CommentListInfo commentListInfo = (CommentListInfo) mAdapter.getData().get(position);
        if (commentListInfo.getTargetType() == 1) {// 帖子通知
            presenter.checkTopic(commentListInfo.getTopicId());
        } else if (commentListInfo.getTargetType() == 3) { // 用户
            // User items with action 71 are ignored; every other action opens the sender's home
            // page. Target types other than 1 and 3 do nothing.
            if (commentListInfo.getAction() != 71) {
                ZmCircleApi.getInstance().gotoPersonalHomePage(commentListInfo.getSender());
            }
        }
    }
}
