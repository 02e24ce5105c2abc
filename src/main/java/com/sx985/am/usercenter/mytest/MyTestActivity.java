/*
 * Shows a paged, pull-to-refresh list of test entries and opens a tapped entry in a web view. Each
 * load goes through loadTestData to MyTestPresenter. The presenter answers with showContent and
 * then either setData for page 1 or onSetMoreData for later pages, or it answers with showError or
 * onNetWorkError. The isLoading flag is set before each request and cleared by each of those
 * callbacks, so loadTestData starts no second request while one is running.
 */
package com.sx985.am.usercenter.mytest;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.usercenter.mytest.adapter.MyTestAdapter;
import com.sx985.am.usercenter.mytest.model.MyTestModule;
import com.sx985.am.usercenter.mytest.presenter.MyTestPresenter;
import com.sx985.am.usercenter.mytest.view.IMyTestView;
import com.sx985.am.webview.WebViewActivity;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.UIInterface;

public class MyTestActivity extends BaseMvpLceActivity<SwipeRefreshLayout, MyTestModule, IMyTestView, MyTestPresenter> implements SwipeRefreshLayout.OnRefreshListener, IMyTestView, UIInterface {

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;


    private MyTestAdapter myTestAdapter;
    /**
     * Page size sent to the server; the adapter uses the same value to count loaded pages.
     */
    private int perPageSize = 5;
    /**
     * Set when a request is sent, and cleared by every success or failure callback.
     */
    private boolean isLoading;

    @Override
    public String getBurialTag() {
        return "my_test";
    }

    @NonNull
    @Override
    public MyTestPresenter createPresenter() {
        return new MyTestPresenter();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Clears the in-flight flag; the presenter calls this before it delivers data.
        contentView.setRefreshing(false);
        isLoading = false;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        isLoading = false;
        myTestAdapter.loadMoreComplete();
    }

    @Override
    public void setData(MyTestModule data) {
        // Replaces the list with a first page; disableLoadMoreIfNotFullPage then turns load-more
        // off when that page does not fill the screen.
        myTestAdapter.setNewData(data.getData());
        myTestAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        loadTestData(false, pullToRefresh);
    }

    private void loadTestData(boolean loadMore, boolean pullToRefresh) {
        if (!isLoading) {
            isLoading = true;
            // Refresh always asks for page 1. Otherwise the request is for loaded pages plus one:
            // for example, 10 items at 5 per page count as 2 pages, so page 3 is requested, and an
            // empty list gives page 1.
            int pageSize = pullToRefresh ? 1 : myTestAdapter.getPageCnt() + 1;
            getPresenter().loadMyTestData(pageSize, perPageSize, loadMore, pullToRefresh);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_test;
    }


    @Override
    public void initView() {
        toolbarMid.setText(R.string.my_test);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(
                R.color.text_green_color,
                R.color.text_green_color,
                R.color.text_green_color,
                R.color.text_green_color);
        myTestAdapter = new MyTestAdapter(R.layout.my_test_item, null, perPageSize);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myTestAdapter);
        myTestAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMorData();
            }
        }, recyclerView);

        // The header and the no-data view are adapter views; setHeaderAndEmpty(true) keeps the
        // header visible while the list is empty.
        View header = LayoutInflater.from(this).inflate(R.layout.mytest_header, null);
        myTestAdapter.setHeaderView(header);
        View loadNoData = LayoutInflater.from(this).inflate(R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        myTestAdapter.setEmptyView(loadNoData);
        myTestAdapter.setHeaderAndEmpty(true);

        myTestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyTestActivity.this, WebViewActivity.class);
                // The entry's fallBack value goes to the web view as its URL and its title under
                // the withToolBar key; position indexes the adapter's data list.
                intent.putExtra("webUrl", ((MyTestAdapter) adapter).getData().get(position).getFallBack());
                intent.putExtra("withToolBar", ((MyTestAdapter) adapter).getData().get(position).getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;

            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        // A refresh during another request is dropped and its spinner stopped, since loadTestData
        // would ignore it anyway.
        if (isLoading) {
            contentView.setRefreshing(false);
            return;
        }
        // Clears the last-page mark and pauses load-more before page 1 is requested.
        myTestAdapter.refresh();
        loadData(true);
    }

    private void loadMorData() {
        // Load-more requests stop once the adapter has received a short or empty page.
        if (!myTestAdapter.isLastPage()) {
            loadTestData(true, false);
        }
    }

    @Override
    public void onNetWorkError(boolean pullToRefresh) {
        // Calls the base showError directly with a fixed network-error message, then does the same
        // resets as showError.
        super.showError(new Throwable("网络错误"), pullToRefresh);
        isLoading = false;
        myTestAdapter.loadMoreComplete();
    }

    @Override
    public void onSetMoreData(MyTestModule testModule) {
        myTestAdapter.addToolData(testModule.getData());
    }

}
