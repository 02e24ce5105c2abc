/*
 * Shows a paged list of courses in one of two modes, chosen by the isFromCourseSearch argument. In
 * search mode the list waits for a SearchCourseRefreshEvent that supplies a name. In category mode
 * it loads at once in initData and reloads on a CourseCategoryRefreshEvent. Every request goes
 * through the presenter's getSearchCourse with the shared mPageNo, mCommodityType, mCommodityName
 * and mTopicId, and the view callbacks move the page counter, the loading layout and the swipe
 * spinner. bFirstLoading decides whether progress and errors show in the loading layout or in the
 * swipe spinner.
 */
package com.sx985.am.parentscourse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.parentscourse.activity.CourseDetailActivityNew;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.sx985.am.parentscourse.adapter.CourseSearchAdapter;
import com.sx985.am.parentscourse.bean.CourseCategoryRefreshEvent;
import com.sx985.am.parentscourse.bean.CourseListBean;
import com.sx985.am.parentscourse.bean.SearchCourseRefreshEvent;
import com.sx985.am.parentscourse.presenter.CourseSearchPresenter;
import com.sx985.am.parentscourse.view.CourseSearchView;
import com.sx985.am.utils.MyRvDividerItemDecoration;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own view, swipe listener and reload listener, so each callback below reads and
 * changes the same page and filter fields.
 */
public class CourseSearchListFragment extends BaseMvpFragment<CourseSearchView, CourseSearchPresenter> implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, CourseSearchView {
    @BindView(R.id.load_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_top)
    ImageView mIvTop;


    private Intent goCourseIntent;
    /**
     * Next page to request: it starts at 1, is reset to 1 by onRefresh and onReload, and goes up
     * after each successful page, so after the first page it is 2 and the next load-more asks for
     * page 2.
     */
    private int mPageNo = 1;
    /**
     * Page size sent to the presenter; the adapter is given its own literal 10 in initView.
     */
    private final int mPageSize = 10;
    /**
     * Filters sent with every request; after initView only mCommodityName (from search events) and
     * mTopicId (from category events) change.
     */
    private int mCommodityType = -1;
    private int mTopicId = -1;
    private String mCommodityName = "";
    /**
     * True until the first successful page; while true, progress and failure go to mLoadingLayout
     * and the back-to-top button stays hidden.
     */
    private boolean bFirstLoading = true;
    private boolean bIsFromCourseSearch = false; //true为搜索结果  false为分类

    private CourseSearchAdapter mListAdapter;

    /**
     * Stores the arguments under the keys initView reads back; there an absent key falls back to
     * -1 and false.
     */
    public static CourseSearchListFragment newInstance(int commodityType, boolean isFromCourseSearch) {
        Bundle args = new Bundle();
        args.putInt("commodityType", commodityType);
        args.putBoolean("isFromCourseSearch", isFromCourseSearch);
        CourseSearchListFragment fragment = new CourseSearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void initListener() {
        mIvTop.setOnClickListener(this);
    }

    @Override
    public CourseSearchPresenter createPresenter() {
        return new CourseSearchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_search_list;
    }

    @Override
    public void initView() {

        // Undone in onDestroy; events posted before this call are not received.
        EventBus.getDefault().register(this);

        mCommodityType = getArguments().getInt("commodityType", -1);
        bIsFromCourseSearch = getArguments().getBoolean("isFromCourseSearch", false);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_green_color, R.color.text_green_color,
                R.color.text_green_color, R.color.text_green_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLoadingLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadingLayout.setOnReloadListener(this);

        // Starts with no data; pages arrive later through setNewData and addMoreData.
        mListAdapter = new CourseSearchAdapter(R.layout.item_course_search, null, bIsFromCourseSearch);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Search mode adds a divider and waits for a search event; category mode sets loading
        // status 0 at once because initData requests immediately.
        if (bIsFromCourseSearch) {
            mRecyclerView.addItemDecoration(new MyRvDividerItemDecoration(mContext,
                    R.drawable.divider_f7f7fa_10, false));
        } else {
            mLoadingLayout.setStatus(0);
        }

        // Matches mPageSize only because both are written as 10.
        mListAdapter.setPageSize(10);
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding CourseListBean items; getId() + "" below
                // turns the id into the string the course screens take.
                CourseListBean data = (CourseListBean) mListAdapter.getItem(position);
                StatisticalBurialAgent.onEvent(getActivity(),"class_detail_" + data.getId());
                // Type 1 opens the detail page using the first of pics if there are any, otherwise
                // pic. Type 2 opens TextCourseActivity with the id as a string extra. Other types
                // open nothing.
                if (data.getCommodityType() == 1) {
                    if (data.getPics() != null && data.getPics().size() > 0) {
                        CourseDetailActivityNew.start(mContext, data.getId() + "", data.getPics().get(0),
                                data.getCommodityName(), data.getProfessorId(), data.getProfessorName());
                    } else {
                        CourseDetailActivityNew.start(mContext, data.getId() + "", data.getPic(),
                                data.getCommodityName(), data.getProfessorId(), data.getProfessorName());
                    }
                } else {
                    if (data.getCommodityType() == 2) {
                        goCourseIntent = new Intent(getActivity(), TextCourseActivity.class);
                        goCourseIntent.putExtra("id", data.getId() + "");
                        startActivity(goCourseIntent);
                    }
                }
            }
        });
        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe refresh is off while a page is appended, so a refresh cannot reset mPageNo
                // mid-load; the last-page branch and both more callbacks turn it back on.
                mSwipeRefreshLayout.setEnabled(false);
                if (mListAdapter.isLastPage()) {
                    mListAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    // Passes false as the last argument, unlike the first-page requests, with the
                    // mPageNo that the previous success already advanced.
                    getPresenter().getSearchCourse(mPageNo, mPageSize, mCommodityType, mCommodityName, mTopicId, false);
                }
            }
        }, mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (mIvTop != null) {
                    // Example: after scrolling so item 5 is first and releasing, the idle state
                    // shows the button; touching again hides it; the settling state leaves it as
                    // it is.
                    if (bFirstLoading) {
                        mIvTop.setVisibility(View.GONE);
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止后，不在顶部时显示回到顶部按钮
                        if (firstVisibleItemPosition == 0) {
                            mIvTop.setVisibility(View.GONE);
                        } else {
                            mIvTop.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//手指拖动时隐藏回到顶部按钮
                        mIvTop.setVisibility(View.GONE);
                    }
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mIvTop.setOnClickListener(this);
        // Stays disabled until the first page succeeds.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void initData() {
        // Search mode makes no request here; its first load comes from a SearchCourseRefreshEvent.
        if (!bIsFromCourseSearch) {
            getPresenter().getSearchCourse(mPageNo, mPageSize, mCommodityType, mCommodityName, mTopicId, true);
        }
    }

    @Override
    public void onReload() {
        // Runs from the loading layout's reload action after a failed first load and starts again
        // at page 1 without the swipe spinner.
        mPageNo = 1;
        getPresenter().getSearchCourse(mPageNo, mPageSize, mCommodityType, mCommodityName, mTopicId, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //搜索关键字更新结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(SearchCourseRefreshEvent searchCourseRefreshEvent) {
        // Before the first success, progress shows as loading status 0; after it the swipe spinner
        // shows instead, because the loading layout has moved to status 2.
        if (bIsFromCourseSearch) {
            if (bFirstLoading) {
                mLoadingLayout.setStatus(0);
            } else {
                if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
            mCommodityName = searchCourseRefreshEvent.getCommodityName();
            onRefresh();
        }
    }

    //分类变换结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCat(CourseCategoryRefreshEvent courseCategoryRefreshEvent) {
        // Only mTopicId changes here; the current mCommodityName is still sent.
        if (!bIsFromCourseSearch) {
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            mTopicId = courseCategoryRefreshEvent.getTopicId();
            onRefresh();
        }
    }

    @Override
    public void getSearchCourseSuccess(List<CourseListBean> courseListBeans) {
        // The first success sets the loading layout to status 2 and enables swipe refresh; later
        // successes only stop the spinner.
        if (bFirstLoading) {
            mLoadingLayout.setStatus(2);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        bFirstLoading = false;
        // The empty view is attached once, after the first response, so it never shows before any
        // data has been requested.
        if (mListAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
            mListAdapter.setEmptyView(emptyView);
        }
        // Example: a refresh sets mPageNo to 1, the request uses 1, and this line makes it 2 for
        // the next load-more.
        mPageNo++;
        mListAdapter.setNewData(courseListBeans);
    }

    @Override
    public void getSearchCourseFailed() {
        // mPageNo is left alone, so onReload or a refresh starts again from page 1; after a first
        // failure swipe refresh stays disabled.
        if (bFirstLoading) {
            if (mLoadingLayout != null) {
                mLoadingLayout.setStatus(-1);
            }
        } else {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void getSearchCourseMoreSuccess(List<CourseListBean> courseListBeans) {
        // Turns swipe refresh back on after onLoadMoreRequested turned it off; mPageNo advances
        // only on success, so a failed page is asked for again.
        mSwipeRefreshLayout.setEnabled(true);
        mPageNo++;
        mListAdapter.addMoreData(courseListBeans);
    }

    @Override
    public void getSearchCourseMoreFailed() {
        mListAdapter.loadMoreFail();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        // Resets paging before the adapter is cleared and page 1 is requested with true; the event
        // handlers start the spinner before calling this.
        mPageNo = 1;
        mListAdapter.refresh();
        getPresenter().getSearchCourse(mPageNo, mPageSize, mCommodityType, mCommodityName, mTopicId, true);
    }
}
