/*
 * Shows a paged, pull-to-refresh list of experts for the user to pick from. The choice is returned
 * to the caller as professorId and professorName with RESULT_OK, and the screen closes. The first
 * page is requested in initData and again on each refresh, each time with pageNo reset to 1; later
 * pages are requested by the adapter's load-more listener. Both paths share pageNo and paramsMap,
 * and the presenter answers through setData, loadMoreSuccess or loadMoreFail. A search screen
 * started for a result can also supply the expert, which is passed back the same way.
 */
package com.sx985.am.homeexperts.activity;

import android.app.Activity;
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
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.homeexperts.adapter.ExpertsChooseAdapter;
import com.sx985.am.homeexperts.model.ExpertChooseBean;
import com.sx985.am.homeexperts.presenter.ExpertChoosePresenter;
import com.sx985.am.homeexperts.view.ExpertChooseView;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 指定专家
 */
public class ExpertsChooseActivity extends BaseMvpLceActivity<SmartRefreshLayout, ExpertChooseBean, ExpertChooseView, ExpertChoosePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, ExpertChooseView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView toolbarMid;
    private ExpertsChooseAdapter mAdapter;
    @BindView(R.id.new_toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.new_toolbar_right)
    TextView mToolbarRight;

    /**
     * Reused for every request. requestMap overwrites all three keys each time, so no value from
     * an earlier call is left behind.
     */
    private HashMap<String, Object> paramsMap = new HashMap<>();
    /**
     * The next page to request. loadData sets it to 1, and it goes up by one after each page that
     * arrives.
     */
    private int pageNo = 1;
    /**
     * Also given to the adapter, so the adapter and the requests use the same page size of 15.
     */
    private int pageSize = 15;
    /**
     * Called by the refresh layout's listener. It calls the adapter's refresh and then reloads
     * from page 1 as a pull-to-refresh.
     */
    @Override
    public void onRefresh() {
        mAdapter.refresh();
        loadData(true);
    }

    @NonNull
    @Override
    public ExpertChoosePresenter createPresenter() {
        return new ExpertChoosePresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // A pull-to-refresh plays the header's refresh animation. The initial load only sets the
        // custom header's load state to true.
        if (pullToRefresh) {
            contentView.autoRefresh();
        } else {
            ((MyRefreshHeader) contentView.getRefreshHeader()).onLoadState(true);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        ((MyRefreshHeader) contentView.getRefreshHeader()).onLoadState(true);

    }

    /**
     * Content sets the header's load state to true and an error sets it to false, so the header
     * reflects the outcome of the last load.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        ((MyRefreshHeader) contentView.getRefreshHeader()).onLoadState(false);
    }

    @Override
    public void setData(ExpertChooseBean data) {
        // Replaces the list with the first page and moves pageNo from 1 to 2, so the next
        // load-more asks for page 2.
        mAdapter.setNewData(data.getList());
        pageNo++;
        // If the first page does not fill the list, load-more is switched off so it does not fire
        // at once on a short list.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every full load starts again from page 1, whether it comes from initData or from a
        // pull-to-refresh.
        pageNo = 1;
        getPresenter().getAssignExpert(requestMap(), pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_expert;
    }

    @Override
    public void initView() {
        toolbarMid.setText("指定专家");
        contentView.setRefreshHeader(new MyRefreshHeader(this, contentView));
        mToolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.com_icon_search_black_48, 0, 0, 0);
        setEnableGesture(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExpertsChooseAdapter(R.layout.item_choose_experts, new ArrayList<>());
        // Gives the adapter the same page size that requestMap sends.
        mAdapter.setPageSize(pageSize);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (mIvTop != null) {

                    // The back-to-top button shows only when scrolling stops away from the first
                    // item and hides while dragging; the settling state leaves it as it was.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {// IDLE 空闲状态
                        if (firstVisibleItemPosition == 0) {
                            mIvTop.setVisibility(View.GONE);
                        } else {
                            mIvTop.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { // dragging 正在拖拽
                        mIvTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the tapped expert to the caller and closes the screen without loading
                // anything more.
                Intent intent = new Intent();
                intent.putExtra("professorId", mAdapter.getItem(position).getId());
                intent.putExtra("professorName", mAdapter.getItem(position).getName());
                setResult(Activity.RESULT_OK, intent);
                back2Pre();
            }
        });

        mAdapter.setLoadMoreView(new LoadMoreView() {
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
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // On the last page, load-more is ended. Otherwise pull-to-refresh is disabled
                // while the next page loads, so a refresh cannot reset pageNo in the middle of the
                // request. loadMoreSuccess and loadMoreFail turn it back on.
                if (mAdapter.isLastPage()) {
                    contentView.setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    contentView.setEnabled(false);
                    getPresenter().getMoreAssignExpert(requestMap());
                }
            }
        }, mRecyclerView);
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(this);
        contentView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ExpertsChooseActivity.this.onRefresh();
            }
        });
        mIvTop.setOnClickListener(this);
        mToolbarRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.new_toolbar_left:
                back2Pre();
                break;
            case R.id.iv_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.new_toolbar_right:
                // Request code 8 links the search screen's result to the check in
                // onActivityResult.
                go2Next(ExpertsSearchActivity.class, ActivityFlag.FOR_RESULT.setRequestCode(8));
                break;
        }
    }


    /**
     * name is always sent empty, so this list is never filtered by name. pageNo is read when the
     * method is called, so the page sent depends on how many pages have arrived so far.
     */
    private HashMap<String, Object> requestMap() {
        paramsMap.put("name", "");
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        return paramsMap;
    }

    @Override
    public void loadMoreSuccess(ExpertChooseBean bean) {
        // pageNo moves on only after a success: when page 2 arrives it becomes 3. After
        // loadMoreFail it stays the same, so a retry asks for the same page again.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.addMoreData(bean.getList());
    }

    @Override
    public void loadMoreFail() {
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 8 from the search screen is passed on. A missing
        // professorId becomes 0, and a null intent leaves this screen open.
        if(resultCode ==  Activity.RESULT_OK && requestCode == 8){
            if(data != null){
                Intent intent = new Intent();
                intent.putExtra("professorId",  data.getIntExtra("professorId",0));
                intent.putExtra("professorName", data.getStringExtra("professorName"));
                setResult(Activity.RESULT_OK, intent);
                back2Pre();
            }
        }
    }
}
