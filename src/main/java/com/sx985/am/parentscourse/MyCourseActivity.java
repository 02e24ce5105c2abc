/*
 * Shows the user's courses as a paged list with pull-to-refresh, load-more and a loading layout,
 * and opens CourseDetailActivity for a tapped course. Every request goes through
 * ParentsCoursePresenter with one shared map that holds pageNo and pageSize. Replies arrive in
 * showCourse or showFail, which update the list, the page counters, the spinners and the loading
 * layout. An UpdateWatchHistroy event on EventBus reloads from the first page. The activity
 * registers with the bus in onCreate and unregisters in onDestroy.
 */
package com.sx985.am.parentscourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.parentscourse.adapter.CourseAdapter;
import com.sx985.am.parentscourse.adapter.MyCourseAdapter;
import com.sx985.am.parentscourse.bean.MyCourseBean;
import com.sx985.am.parentscourse.bean.UpdateWatchHistroy;
import com.sx985.am.parentscourse.presenter.ParentsCoursePresenter;
import com.sx985.am.parentscourse.presenter.ParentsCoursePresenterImp;
import com.sx985.am.parentscourse.view.ParentsCourseView;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.basecomponents.OnRecyclerItemClickListener;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的课程
 */
public class MyCourseActivity extends BaseToolbarActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, LoadingLayout.onReloadListener, ParentsCourseView {
    @BindView(R.id.superrecycler_view)
    SuperRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    private SwipeRefreshLayout swipeToRefresh;
    private LinearLayoutManager layoutManager;
    private MyCourseAdapter adapter;
    /**
     * The same map is used for every request; after onCreate only pageNo in it changes, and
     * pageSize stays 15.
     */
    private HashMap<String, Object> map;
    /**
     * Counts from 1; onMoreAsked moves it forward before asking for more, and showFail moves it
     * back when a later page fails.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private ParentsCoursePresenter presenter;
    /**
     * The highest page that onMoreAsked may request, recomputed by showCourse on every successful
     * reply.
     */
    private int pageCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public String getBurialTag() {
        return "class_myclass";
    }

    /**
     * Runs on the main thread; any watch-history update reloads from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWatchStatus(UpdateWatchHistroy updateWatchHistroy) {
        onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarMidString(getResources().getString(R.string.my_course));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

//        注册event
        EventBus.getDefault().register(this);

//        initLoadingLayout
        LoadingConfig loadingConfig = new LoadingConfig.Builder().builder();
        loadLayout.setLoadingConfig(loadingConfig);
        loadLayout.setOnReloadListener(this);

//        初始化recycleView
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshingColorResources(R.color.zm_circle_green_bg, R.color.zm_circle_green_bg, R.color.zm_circle_green_bg, R.color.zm_circle_green_bg);
        swipeToRefresh = recyclerView.getSwipeToRefresh();
        recyclerView.setRefreshListener(this);
        recyclerView.setupMoreListener(this, 1);
        // Starts with an empty list; the adapter is also given the page size.
        adapter = new MyCourseAdapter(this, pageSize, new ArrayList<MyCourseBean>());
        recyclerView.setAdapter(adapter);

        map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        presenter = new ParentsCoursePresenterImp(this);
        presenter.loadMyCourse(this, map);
        // Loading-layout status as used here: 0 once the first request is sent, 2 from showCourse,
        // and -1 from showFail on page one.
        loadLayout.setStatus(0);


        adapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder holder, BaseRecyclerAdapter adapter, int position) {
                // Only rows held by CourseAdapter.ParentsCourseHolder open the detail screen; the
                // course id goes in the "id" extra as a string.
                if (holder instanceof CourseAdapter.ParentsCourseHolder) {
                    MyCourseBean bean = (MyCourseBean) adapter.getmDatas().get(position);
                    Intent intent = new Intent(MyCourseActivity.this, CourseDetailActivity.class);
                    intent.putExtra("id", "" + bean.getId());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onReload() {
        // Repeats the request for whichever page the map holds at that moment.
        presenter.loadMyCourse(this, map);

    }

    @Override
    public void onRefresh() {
        // Resets to page one; pageCount is worked out again when the reply arrives.
        pageNo = 1;
        map.put("pageNo", pageNo);
        presenter.loadMyCourse(this, map);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Skipped while a pull-to-refresh is running, so the two loads do not overlap. For
        // example, with pageNo 2 and pageCount 2, pageNo becomes 3, which exceeds 2, so no request
        // is sent and the progress is hidden.
        if (!swipeToRefresh.isRefreshing()) {
            pageNo++;
            if (pageNo <= pageCount) {
                map.put("pageNo", pageNo);
                presenter.loadMyCourse(this, map);
                // The footer is moved to state 1 while a page loads; state 2 is set only when no
                // pages remain and the last visible position is past 5.
                adapter.changeState(1);
            } else {
                recyclerView.hideMoreProgress();
                if (maxLastVisiblePosition > 5) {
                    adapter.changeState(2);
                }
            }
        }
    }

    /**
     * Example: page 1 returns 15 items, so pageCount becomes 2 and scrolling may ask for page 2;
     * page 2 returns 7 items, so pageCount stays 2 and the next ask stops.
     */
    @Override
    public void showCourse(ArrayList<MyCourseBean> bean) {

        // The null check covers a reply that arrives after the views are gone.
        if (loadLayout != null) {
            loadLayout.setStatus(2);
        }

        // The first page replaces the whole list; later pages are appended to it.
        if (pageNo == 1) {
            adapter.clearDatas();
        }
        adapter.addDatas(bean);
        // The list comes without a page count: a full page means a next page may follow.
        pageCount = bean.size() < pageSize ? pageNo : pageNo + 1;


        if (swipeToRefresh != null) {
            // Both spinners are stopped here whichever gesture started the load.
            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
        }

        if (recyclerView != null) {
            if (recyclerView.isLoadingMore()) {
                recyclerView.hideMoreProgress();
            }
        }
    }

    @Override
    public void showFail(String message) {

        // A failure on page one turns the whole layout to its error state with reload. On a later
        // page, pageNo steps back so that the next scroll asks for the same page again; for
        // example, a failed page 3 leaves pageNo at 2.
        if (pageNo == 1) {

            loadLayout.setStatus(-1);
        } else {
            pageNo--;
        }

        if (swipeToRefresh != null) {
            if (swipeToRefresh.isRefreshing()) {
                swipeToRefresh.setRefreshing(false);
            }
        }

        if (recyclerView != null) {
            if (recyclerView.isLoadingMore()) {
                recyclerView.hideMoreProgress();
            }
        }


        // The message is shown for every failure, whatever the page.
        ToastDialog.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

//        解注册event
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }

}
