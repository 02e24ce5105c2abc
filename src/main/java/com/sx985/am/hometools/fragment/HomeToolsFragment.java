/*
 * Fragment that shows the tools in a three-column grid and opens a clicked tool in
 * WebViewActivity. It reloads the grid on pull-to-refresh, on the loading layout's reload, and
 * each time it becomes visible again. Every load goes through ToolPresenter.loadToolInfo, and
 * results come back through setData or showError. A click first stores the ToolBean in clickMap
 * and requests a unique id; onGetToolUniqueIdSuccess then matches the reply to that entry and
 * appends the uid to the tool's link.
 */
package com.sx985.am.hometools.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.hometools.adapter.ToolAdapter;
import com.sx985.am.hometools.bean.ToolBean;
import com.sx985.am.hometools.bean.ToolId;
import com.sx985.am.hometools.presenter.ToolPresenter;
import com.sx985.am.hometools.view.ToolContract;
import com.sx985.am.webview.WebViewActivity;
import com.zenvevio.lib.common.base.BaseMvpFragment;

import java.util.HashMap;
import java.util.List;

public class HomeToolsFragment extends BaseMvpFragment<ToolContract, ToolPresenter> implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, ToolContract {
    @BindView(R.id.recycler_tool)
    RecyclerView mToolRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefresh;
    ToolAdapter mToolAdapter;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    @Override
    public String getBurialTag() {
        return "tool";
    }

    /**
     * Pending clicks keyed by the tool id as a string; a repeat click on the same tool overwrites
     * its entry, and an entry stays in the map if the id request fails.
     */
    HashMap<String, ToolBean> clickMap = new HashMap<>();

    @Override
    public ToolPresenter createPresenter() {
        return new ToolPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tools;
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void initView() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.text_green_color));
        mToolRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mToolAdapter = new ToolAdapter(mActivity);
        mToolRecyclerView.setAdapter(mToolAdapter);
        mToolAdapter.setOnItemClickListener(new HomeToolsFragment$1(this));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (loadLayout != null) {
            LoadingConfig config = new LoadingConfig.Builder().builder();
            loadLayout.setLoadingConfig(config);
            loadLayout.setOnReloadListener(this);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is ignored; the presenter is initialised with this view before each load
        // request.
        if (loadLayout != null) loadLayout.setStatus(0);
        getPresenter().init(this);
        getPresenter().loadToolInfo(false);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPresenter().loadToolInfo(false);
        }
    }

    @Override
    public void setData(List<ToolBean> data) {
        if (loadLayout != null) loadLayout.setStatus(2);
        // A null or empty list sets status 1 over the status set just above; in every case
        // mRefresh goes to onComplete, and the adapter's old items are cleared before the new ones
        // are added.
        if (data == null || data.size() == 0) {
            loadLayout.setStatus(1);
        }
        onComplete(mRefresh);
        mToolAdapter.clearData();
        mToolAdapter.addData(data);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        Sx985MainApplication.loadingDefault(getActivity());
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The error path also hands mRefresh to onComplete, as setData does.
        if (loadLayout != null) loadLayout.setStatus(-1);
        onComplete(mRefresh);
    }

    @Override
    public void onReload() {
        getPresenter().loadToolInfo(false);
    }

    @Override
    public void onRefresh() {
        getPresenter().loadToolInfo(false);
    }

    @Override
    public void onGetToolUniqueIdSuccess(ToolId toolId) {
        // Both reply callbacks hide the app-wide loading indicator first.
        Sx985MainApplication.hideLoading();
        if (toolId != null) {
            // Only a reply whose toolId matches a pending click opens a page; the entry is
            // removed, so a later reply for the same id is ignored unless the tool is clicked
            // again.
            ToolBean toolBean = clickMap.get(toolId.getToolId() + "");
            if (toolBean != null) {
                clickMap.remove(toolId.getToolId() + "");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The uid is appended with & if the link already contains ?, and with ? otherwise;
                // for example, link "tool" and uid "u1" give "tool?uid=u1", and link "tool?x=1"
                // gives "tool?x=1&uid=u1".
                intent.putExtra("webUrl", toolBean.getLink().contains("?") ? toolBean.getLink() + "&uid=" + toolId.getUid() : toolBean.getLink() + "?uid=" + toolId.getUid());
                intent.putExtra("withToolBar", toolBean.getTitle());
                startActivity(intent);
            }

        }
    }

    @Override
    public void onGetToolUniqueIdFailed(String err) {
        Sx985MainApplication.hideLoading();
    }
}
