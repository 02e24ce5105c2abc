/*
 * Shows a paged list of messages with a loading-state layout for the first load, pull-to-refresh
 * and load-more, and opens a web page for a tapped item. Each successful load advances mPageNo, so
 * the next request asks for the following page. bFirstLoading sends first-load results and
 * failures to LoadingLayout and later ones to the refresh header. Pull-to-refresh stays disabled
 * until the first success and while a load-more is pending.
 */
package com.sx985.am.usercenter.myNews.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.usercenter.myNews.adapter.MyNewsFragmentRvAdapter;
import com.sx985.am.usercenter.myNews.bean.MyNewsFragmentListBean;
import com.sx985.am.usercenter.myNews.contract.MyNewsNewContract;
import com.sx985.am.usercenter.myNews.presenter.MyNewsChildPresenter;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.sx985.am.webview.WebViewActivity;
import com.zenvevio.lib.common.base.BaseMvpFragment;

import java.util.HashMap;
import java.util.Map;

public class MyNewsChildFragment extends BaseMvpFragment<MyNewsNewContract.View, MyNewsNewContract.Presenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        LoadingLayout.onReloadListener,
        MyNewsNewContract.View {

    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;
    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private MyNewsFragmentRvAdapter mRvAdapter;//消息适配器
    /**
     * One map reused for every request; requestParam overwrites its two keys before each send.
     */
    private Map<String, Object>  mMap = new HashMap<>();
    /**
     * The page the next request will ask for; raised only after a successful response, so a failed
     * request retries the same page.
     */
    private int mPageNo = 1;//当前页
    private int mPageSize = 10;//每页size
    /**
     * True until the first successful response, and it decides where success and failure are
     * reported.
     */
    private boolean bFirstLoading = true;
    @Override
    public MyNewsNewContract.Presenter createPresenter() {
        return new MyNewsChildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_news;
    }

    @Override
    public void initView() {
        if (mLoadLayout != null) {
            mLoadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            mLoadLayout.setOnReloadListener(this);
        }

        //下拉刷新
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity(), smartRefreshLayout));
        // Routes the refresh layout's callback into the same onRefresh used by the
        // SwipeRefreshLayout interface, so both share one reset path.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MyNewsChildFragment.this.onRefresh();
            }
        });
        mRvAdapter = new MyNewsFragmentRvAdapter(R.layout.item_fragment_my_news, null);

        //空数据提示
        View view = LayoutInflater.from(mContext).inflate(R.layout.load_nodata, null);
        view.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_error_info)).setText(R.string.my_news_empty_tip);
        ((ImageView) view.findViewById(R.id.iv_error_icon)).setImageResource(R.mipmap.empty_message);
        mRvAdapter.setEmptyView(view);

        //adapter item click
        mRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the web page address from the tapped item's id and opens it in
                // WebViewActivity with the extras it reads.
                MyNewsFragmentListBean.ListBean listBean = (MyNewsFragmentListBean.ListBean) mRvAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("showloading", true);
                intent.putExtra("SonicSession", false);
                String url = "https://h5.news.example/schoolNewsDetail?id=" + listBean.getId();
                intent.putExtra("webUrl", url);
                startActivity(intent);
            }
        });
        //加载更多 loadmore
        mRvAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Refresh is disabled so a pull cannot reset mPageNo mid-load; it is enabled again here at
        // the end, or in the more-success and more-failure callbacks.
        mRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                smartRefreshLayout.setEnabled(false);
                if (mRvAdapter.isLastPage()) {
                    mRvAdapter.loadMoreEnd();
                    smartRefreshLayout.setEnabled(true);
                } else {
                    // The false flag asks for an appended page rather than a full reload.
                    getPresenter().getMessageList(requestParam(), false);
                }
            }
        }, mRecyclerview);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerview.setAdapter(mRvAdapter);
        // Sets the loading layout's starting status and blocks pulling until onMessageListSuccess
        // enables it.
        mLoadLayout.setStatus(0);
        smartRefreshLayout.setEnabled(false);
    }

    /**
     * Uses an empty argument bundle; the fragment reads no arguments.
     */
    public static MyNewsChildFragment newInstance() {
        Bundle bundle = new Bundle();
        MyNewsChildFragment myNewsRouteFragment = new MyNewsChildFragment();
        myNewsRouteFragment.setArguments(bundle);
        return myNewsRouteFragment;
    }

    @Override
    public void initData() {
        getPresenter().getMessageList(requestParam(), true);
    }

    @Override
    public void onReload() {
        mPageNo = 1;
        // Starts over at page 1 with a full reload after the loading layout's retry.
        getPresenter().getMessageList(requestParam(), true);

    }

    @Override
    public void onRefresh() {
        // Resets paging before the adapter refresh and the request, so the reply replaces the list
        // with page 1.
        mPageNo = 1;
        if (mRvAdapter != null) {
            mRvAdapter.refresh();
        }
        getPresenter().getMessageList(requestParam(), true);
    }

    /**
     * Writes the current page and size into the shared map and returns that same map.
     */
    private Map<String, Object> requestParam() {
        mMap.put("pageNo", mPageNo);
        mMap.put("pageSize", mPageSize);
        return mMap;
    }


    @Override
    public void onMessageListSuccess(MyNewsFragmentListBean myNewsFragmentListBean) {
        // The first success switches the loading layout status and enables pulling; later ones
        // report success to the refresh header. E.g. page 1 loads, mPageNo becomes 2, and
        // load-more then asks for page 2.
        if (bFirstLoading) {
            mLoadLayout.setStatus(2);
            smartRefreshLayout.setEnabled(true);
        } else {
            if (smartRefreshLayout != null) {
                MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
                myRefreshHeader.onLoadState(true);
            }
        }
        bFirstLoading = false;
        mPageNo++;
        mRvAdapter.setNewData(myNewsFragmentListBean.getList());
    }

    @Override
    public void onMessageListMoreSuccess(MyNewsFragmentListBean myNewsBean) {
        smartRefreshLayout.setEnabled(true);
        mPageNo++;
        mRvAdapter.addMoreData(myNewsBean.getList());
    }

    @Override
    public void onMessageListFailed() {
        if (bFirstLoading) {
            if (mLoadLayout != null) {
                mLoadLayout.setStatus(-1);
            }
        } else {
            if (smartRefreshLayout != null) {
                MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
                myRefreshHeader.onLoadState(false);
            }
        }
    }

    @Override
    public void onMessageListMoreFailed() {
        // Shows the load-more failure view and re-enables pulling; mPageNo is unchanged, so
        // retrying requests the same page.
        mRvAdapter.loadMoreFail();
        smartRefreshLayout.setEnabled(true);
    }
}
