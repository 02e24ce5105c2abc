/*
 * Shows a paged, pull-to-refresh list of news entries loaded through SystemNewsPresenter, and
 * opens a topic's detail screen when an entry is tapped. initView sets up the list, sends the
 * first-page request and then registers load-more. The presenter answers through
 * systemNewsListSuccess, moreNewsListSuccess, checkTopicSuccess or onError. Refresh, load-more and
 * error handling share pageNo, mCurrentPageSize and requestHashMap, and load-more reuses the map
 * built by the latest first-page load.
 */
package com.sx985.am.usercenter.myNews.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.usercenter.myNews.adapter.SystemNewsAdapter;
import com.sx985.am.usercenter.myNews.bean.MyNewsBean;
import com.sx985.am.usercenter.myNews.contract.SystemNewsContract;
import com.sx985.am.usercenter.myNews.presenter.SystemNewsPresenter;
import com.cyvozo.parents.am.zmcircle.TopicDetailsActivity;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemNewsFragment extends BaseMvpFragment<SystemNewsContract.View, SystemNewsPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, SystemNewsContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView mNewsRecyclerView;
    @BindView(R.id.contentView)
    SwipeRefreshLayout mRefreshLayout;

    private SystemNewsAdapter mSystemNewsAdapter;

    /**
     * Parameters of the latest list request. requestMap rebuilds it on each first-page load, and
     * later pages edit it in place.
     */
    private HashMap<String, Object> requestHashMap;
    private int mTopicId;
    /**
     * Action code of the last tapped entry. Only 21 and 23 lead to a topic check.
     */
    private int action;
    /**
     * Page index starting at 1 and sent as "pageNo". It is reset to 1 on refresh, raised by
     * load-more and lowered again when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-data threshold: a page that returns fewer than 15 items is treated as the
     * last one.
     */
    private int pageSize = 15;
    private int section = 2;
    /**
     * Item count of the most recent page received. It starts at 0, and load-more compares it with
     * pageSize to decide whether more pages exist.
     */
    private int mCurrentPageSize;


    @Override
    public SystemNewsPresenter createPresenter() {
        return new SystemNewsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_mynews;
    }

    @Override
    public void initView() {
        initRecyclerView();
        // The spinner is shown up front because the first page is requested below without a user
        // pull.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.text_green_color));
        getPresenter().getSystemNewsList(requestMap());
        // Must run after initRecyclerView, because it attaches the listener to the adapter created
        // there.
        systemNewsLoadMore();
    }

    /**
     * Builds a fresh map for page pageNo with the fixed pageSize and section, and keeps it in
     * requestHashMap for later pages. For example, after a refresh it holds pageNo 1, pageSize 15
     * and section 2.
     */
    private HashMap requestMap() {
        requestHashMap = new HashMap<>();
        requestHashMap.put("pageNo", pageNo);
        requestHashMap.put("pageSize", pageSize);
        requestHashMap.put("section", section);
        return requestHashMap;
    }

    private void initRecyclerView() {
        mNewsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSystemNewsAdapter = new SystemNewsAdapter(R.layout.system_news_item_layout, new ArrayList<>());
        mNewsRecyclerView.setAdapter(mSystemNewsAdapter);

        // A tap only records the entry's topic id and action. Navigation waits for the presenter's
        // topic check, and checkTopicSuccess then reads the stored mTopicId.
        mSystemNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<MyNewsBean.DataBean> mMyNewsBeanList = (ArrayList) adapter.getData();
            mTopicId = mMyNewsBeanList.get(position).getTopicId();
            action = mMyNewsBeanList.get(position).getAction();

            if (action == 21 || action == 23)
                getPresenter().checkTopic(mTopicId);

        });

    }

    @Override
    public void systemNewsListSuccess(MyNewsBean myNewsBean) {
        onComplete(mRefreshLayout);
        // An empty first page swaps in the empty-list layout. setNewData below still replaces any
        // old items with the empty list.
        if (myNewsBean.getData().size() == 0) {
            mSystemNewsAdapter.setEmptyView(R.layout.empty_news_view);
        }
        mCurrentPageSize = myNewsBean.getData().size();
        mSystemNewsAdapter.setNewData(myNewsBean.getData());
        // Turns off load-more when the first page does not fill the screen, so a short list does
        // not at once trigger a page-2 request.
        mSystemNewsAdapter.disableLoadMoreIfNotFullPage();

    }

    @Override
    public void moreNewsListSuccess(MyNewsBean myNewsBean) {
        // Re-enables the list that onLoadMoreRequested disabled while the page was loading.
        mNewsRecyclerView.setEnabled(true);
        mSystemNewsAdapter.loadMoreComplete();
        // A null result only ends the loading state; the items and mCurrentPageSize keep their
        // previous values.
        if (myNewsBean != null) {
            mSystemNewsAdapter.addData(myNewsBean.getData());
            mCurrentPageSize = myNewsBean.getData().size();
            // A short page means no more data. With pageSize 15, a page of 7 items ends load-more.
            if (mCurrentPageSize < pageSize)
                mSystemNewsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel checkTopicModel) {

        // A value of 1 means the topic still exists. Any other value shows a toast saying the
        // topic has been deleted and cannot be viewed.
        if (checkTopicModel.getExistTopic() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("topicId", mTopicId);
            go2Next(TopicDetailsActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        } else {
            ToastDialog.showToast(getActivity(), "话题已被删除，无法查看");
        }
    }

    private void systemNewsLoadMore() {

        mSystemNewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mNewsRecyclerView.setEnabled(false);
                // If the last page was short, load-more stops instead of sending a request.
                // Example: a first page of 15 items is not less than 15, so page 2 is requested
                // after 300 ms. If page 2 then returns 7 items, the next load-more ends here.
                if (mCurrentPageSize < pageSize) {
                    mNewsRecyclerView.setEnabled(true);
                    mSystemNewsAdapter.loadMoreEnd();
                } else {
                    mNewsRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pageNo is advanced only when a request is actually sent, so onError
                            // can step it back by exactly one if that request fails.
                            pageNo = pageNo + 1;
                            requestHashMap.put("pageNo", pageNo);
                            getPresenter().getMoreSystemNewsList(requestHashMap);

                        }
                    }, 300);
                }
            }
        }, mNewsRecyclerView);

    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and builds a new request map, dropping the pageNo that load-more wrote
        // into the old one.
        pageNo = 1;
        getPresenter().getSystemNewsList(requestMap());
    }

    @Override
    public void onError(boolean isNetError) {
        onComplete(mRefreshLayout);
        // Only a failure during load-more rolls back paging. For example, if fetching page 3
        // fails, pageNo returns to 2, so retrying through loadMoreFail asks for page 3 again.
        if (mSystemNewsAdapter.isLoading()) {
            if (pageNo > 1) {
                pageNo = pageNo - 1;
                requestHashMap.put("pageNo", pageNo);
            }
            mNewsRecyclerView.setEnabled(true);
            mSystemNewsAdapter.loadMoreFail();
        }
        // A network failure sets the network-failure layout as the empty view, which the adapter
        // shows only while it holds no items.
        if (isNetError) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.network_fail, null);
            mSystemNewsAdapter.setEmptyView(view);
        }
    }
}
