/*
 * Shows a paged list of special courses in a RecyclerView, requesting pages from
 * SpecialCoursePresenter and receiving results through setData or showError. initView wires the
 * toolbar, the back-to-top button, the swipe layout and the adapter, then asks for page 1. Swipe
 * refresh and the loading layout's reload both reset pageNo to 1 and set haveRefreshData, so the
 * next result replaces the list. The adapter's load-more callback advances pageNo and appends,
 * using the total in the last kept response to decide whether another page exists.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.parentscourse.adapter.SpecialCourseAdapter;
import com.sx985.am.parentscourse.bean.SpecialCourseBean;
import com.sx985.am.parentscourse.presenter.SpecialCoursePresenter;
import com.sx985.am.parentscourse.view.SpecialCourseView;
import com.zenvevio.lib.common.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class SpecialCourseCollActivity extends BaseMvpActivity<SpecialCourseView, SpecialCoursePresenter> implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, SpecialCourseView {

    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private LinearLayoutManager layoutManager;
    private SpecialCourseAdapter specialCourseAdapter;
    /**
     * Set by onRefresh and onReload so the next setData clears the list before adding page 1; reset after
     * every setData and on error.
     */
    private boolean haveRefreshData = false;
    /**
     * Latest non-null response from setData; load more does nothing while this or its list is
     * null.
     */
    private SpecialCourseBean data;
    private int pageSize = 10;
    /**
     * Sent unchanged with every request.
     */
    private int recommend = 0;
    /**
     * Page to request next: starts at 1, is raised by load more, is reset to 1 by refresh and
     * reload, and is stepped back on error.
     */
    private int pageNo = 1;
    @BindView(R.id.contentView)
    SwipeRefreshLayout contentView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.iv_top)
    ImageView mIvTop;

    @Override
    @NonNull
    public SpecialCoursePresenter createPresenter() {
        return new SpecialCoursePresenter();
    }

    //初始化Adapter
    private void initAdapter() {
        // The adapter starts empty; rows arrive only through addData in setData.
        specialCourseAdapter = new SpecialCourseAdapter(R.layout.view_special_course, new ArrayList());
        recyclerview.setAdapter(specialCourseAdapter);
        specialCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpecialCourseBean.ListBean itemBean;
                itemBean = (SpecialCourseBean.ListBean) specialCourseAdapter.getItem(position);
                Intent intent = new Intent(SpecialCourseCollActivity.this, SpecialDetailActivityNew.class);
                // The item's id is passed as a String extra under the key "id".
                intent.putExtra("id", itemBean.getId() + "");
                startActivity(intent);
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This is the LinearLayoutManager installed in initRecycleView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (mIvTop != null) {
                    //newState是当前RecyclerView滑动的状态
                    //SCROLL_STATE_IDLE是当前屏幕停止滚动的状态
                    //SCROLL_STATE_DRAGGING是屏幕在被拖动当中
                    //SCROLL_STATE_SETTLING是被拖动后又快速滚动的状态
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Index 0 being the first visible row means the list is at its top, so the
                        // back-to-top button is hidden.
                        if (findFirstVisibleItemPosition == 0) {
                            mIvTop.setVisibility(View.GONE);
                        } else {
                            mIvTop.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // The button hides as soon as a drag starts; SCROLL_STATE_SETTLING leaves
                        // it as it is.
                        mIvTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        specialCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (data == null) {
                    return;
                }
                List<SpecialCourseBean.ListBean> list = data.getList();
                if (list == null) {
                    return;
                }
                // The list stays disabled while a page is pending; setData, showError or the end branch
                // below enables it again.
                recyclerview.setEnabled(false);
                // This counts the rows already shown, not the page size field. With pageSize 10
                // and a total of 25, 20 rows means 20 < 25, so page 3 is fetched; after that 25 is
                // not < 25, so loadMoreEnd runs.
                int pageSize = specialCourseAdapter.getData().size();
                int rowCount = data.getTotal();
                if (pageSize < rowCount) {
                    // After 800 ms, pageNo is raised and the next page is requested with
                    // pullToRefresh true, so the loading layout status is left alone.
                    recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo++;
                            loadData(true);
                        }
                    }, 800);
                } else {
                    // No request will follow, so the list is enabled again here.
                    recyclerview.setEnabled(true);
                    specialCourseAdapter.loadMoreEnd();
                }
            }
        }, recyclerview);
    }

    //初始化RecyclerView
    private void initRecycleView() {
        loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        loadLayout.setOnReloadListener(this);
        // The scroll listener casts recyclerView.getLayoutManager() to LinearLayoutManager, so it
        // depends on this manager.
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        if (contentView != null) {
            contentView.setOnRefreshListener(this);
            //SwipeRefreshLayout 设置刷新样式
            contentView.setColorSchemeResources(R.color.text_green_color, R.color.text_green_color, R.color.text_green_color, R.color.text_green_color);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_course_coll;
    }

    @Override
    public void initView() {
        toolbarMid.setText(getResources().getString(R.string.special_course));
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initRecycleView registers this listener as well.
        loadLayout.setOnReloadListener(this);
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerview.smoothScrollToPosition(0);
            }
        });
        // loadData runs last because setData and showError both use specialCourseAdapter, which
        // initAdapter creates.
        initRecycleView();
        initAdapter();
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // pullToRefresh true skips the loading layout status, since the swipe spinner is already
        // showing.
        haveRefreshData = true;
        pageNo = 1;
        loadData(true);
    }

    @Override
    public void onReload() {
        haveRefreshData = true;
        pageNo = 1;
        // Reload passes false, so loadData sets the loading layout status before the request.
        loadData(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {
        // Stops only the swipe spinner; the list itself is updated in setData.
        if (contentView == null) {
            return;
        }
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
        if (loadLayout != null) {
            loadLayout.setStatus(-1);
        }
        // The flag is cleared so a later load-more result appends instead of clearing.
        haveRefreshData = false;
        recyclerview.setEnabled(true);
        // Marks the pending load-more as failed on the adapter.
        specialCourseAdapter.loadMoreFail();
        // The failed page is undone so that it is retried: if page 3 fails, pageNo returns to 2,
        // and the next load more raises it to 3 again. Page 1 is never lowered.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void setData(SpecialCourseBean data) {
        // This runs before the null check, so even a null result ends the pending load-more and
        // enables the list again.
        recyclerview.setEnabled(true);
        specialCourseAdapter.loadMoreComplete();
        if (loadLayout != null) {
            loadLayout.setStatus(2);
        }
        if (data == null) {
            // A null result returns here, so haveRefreshData keeps its value and data keeps the
            // previous response.
            return;
        }
        this.data = data;
        List<SpecialCourseBean.ListBean> specialCourse = data.getList();
        // An empty or null list leaves the adapter unchanged, even after a refresh.
        if (specialCourse == null || specialCourse.size() <= 0) {
        } else {
            if (haveRefreshData) {
                // On refresh or reload, the old rows are cleared first, so page 1 replaces them
                // instead of being appended.
                specialCourseAdapter.getData().clear();
            }
            specialCourseAdapter.addData(specialCourse);
            specialCourseAdapter.disableLoadMoreIfNotFullPage();
        }
        // When no rows remain after the update, loadLayout is given status 1 instead of the status
        // set above.
        if (specialCourseAdapter.getData().size() == 0) {
            loadLayout.setStatus(1);
        }
        haveRefreshData = false;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // A pull or load-more request skips this status change.
        if (!pullToRefresh && loadLayout != null) {
            loadLayout.setStatus(0);
        }
        getPresenter().loadSpecialCourseData(pullToRefresh, pageNo, pageSize, recommend);
    }

}
