/*
 * Shows a paged, pull-to-refresh list of notification items, and tapping an item opens a topic or
 * a user's page. The first page loads once, the first time the fragment becomes visible after its
 * view is built. loadData resets paging and setData installs page one. onLoadMoreRequested,
 * setMoreData and loadMoreError handle later pages of 10. These callbacks share pageNo,
 * mCurrentPage and mTotalPage, and the swipe layout stays disabled while a later page is being
 * fetched.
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

public class NotifyFragment extends BaseMvpLceFragment<SwipeRefreshLayout, NotifyModel, NotifyView, NotifyPresenter>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, NotifyView {

    @BindView(R2.id.content_view)
    SwipeRefreshLayout contentView;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private NotifyAdapter mAdapter;
    /**
     * Page count taken from the last setData; setMoreData does not update it, so the end-of-list
     * check uses the total from the first page.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    /**
     * Next page number to request; loadData resets it to 1, and it goes up by one after each page
     * that arrives.
     */
    private int pageNo = 1;
    /**
     * Set in initView and cleared after the first visible load, so setUserVisibleHint starts the
     * initial load only once per created view.
     */
    private boolean isCreateView = false;

    @Override
    public NotifyPresenter createPresenter() {
        return new NotifyPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner shows only for pull-to-refresh loads; a first load shows only the base
        // class loading state.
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
            // loadData had reset pageNo to 1, so a failed refresh restores it to the page after
            // the one already shown. With mCurrentPage 3, the next load-more asks for page 4 and
            // the old list keeps working.
            pageNo = mCurrentPage + 1;
            // Load-more was turned off when the refresh began; it is turned back on here so paging
            // can resume.
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void setData(NotifyModel data) {
        mAdapter.setNewData(data.getData());
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getIdx();
        // After a full load pageNo goes from 1 to 2, so the first load-more requests page 2.
        pageNo++;
        // When page one does not fill the screen, the adapter stops offering load-more.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every full load restarts at page 1 with 10 items per page.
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
                // Load-more is switched off so a page request cannot overlap the refresh;
                // showError turns it back on if the refresh fails.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // initData does nothing in this fragment, so this is where the first page is requested,
        // and only once the view exists.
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
        // Disabling the swipe layout stops a pull-to-refresh from starting while a page is being
        // fetched. The ending branches below re-enable it, and after a request setMoreData or
        // loadMoreError does.
        contentView.setEnabled(false);
        // Fewer than 10 items means page one was not full, so there is nothing more to fetch.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd();
            contentView.setEnabled(true);
        } else {
            // With mTotalPage 3, an mCurrentPage of 3 ends the list, while 2 requests page pageNo.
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
        // pageNo advances only when a page arrives, so a failed page is requested again on retry.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.loadMoreComplete();
        mAdapter.addData(notifyModel.getData());
        // The current page comes from the response's index, and the end-of-list check compares it
        // with mTotalPage.
        mCurrentPage = notifyModel.getIdx();
    }

    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        // Puts the load-more footer into its failed state, matching the toast's tap-to-retry
        // prompt.
        mAdapter.loadMoreFail();
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel data, Integer topicId) {
        // Only an existTopic of 1 opens the details page, passing the id under "topicId"; any
        // other value shows the deleted-topic message.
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
        CommentListInfo commentListInfo = (CommentListInfo) mAdapter.getData().get(position);
        // Target type 1 asks the presenter to check the topic, and the answer comes back through
        // checkTopicSuccess or checkTopicError. Type 3 opens the sender's home page, and other
        // types do nothing.
        if (commentListInfo.getTargetType() == 1) {
            presenter.checkTopic(commentListInfo.getTopicId());
        } else if (commentListInfo.getTargetType() == 3) {
            ZmCircleApi.getInstance().gotoPersonalHomePage(commentListInfo.getSender());
        }
    }
}
