/*
 * Shows a paged list of experts in a pull-to-refresh RecyclerView, asking the presenter for data
 * and getting the results back through the contract callbacks. initView and onRefresh request page
 * one, which expertsDataSuccess puts in place of the current rows. The load-more listener asks for
 * the next page, which expertsMoreDataSuccess appends, and showFail steps the page back when that
 * request fails. The request map, pageNo and pageCount are shared by these paths, and pageCount
 * decides when paging stops. Tapping a row first checks that the expert exists, and the row index
 * is kept in currentPosition until goExpertsPersonal answers.
 */
package com.sx985.am.homeexperts.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.homeexperts.adapter.ExpertsListAdapter;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsListBean;
import com.sx985.am.homeexperts.presenter.ExpertsListPresenter;
import com.sx985.am.homeexperts.view.ExpertsListContract;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.usercenter.bindmobile.event.RefreshAction;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部专家列表
 */
public class ExpertsListActivity extends BaseMvpActivity<ExpertsListContract.view, ExpertsListPresenter> implements SwipeRefreshLayout.OnRefreshListener, ExpertsListContract.view {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentView)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.batTab_fake_title)
    LinearLayout mFakeTitle;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    /**
     * A single map is reused for every request: requestMap, onRefresh and the load-more runnable
     * each overwrite its "pageNo" entry and pass this same object to the presenter.
     */
    private HashMap<String, Object> paramsMap = new HashMap<>();
    private ExpertsListAdapter mAdapter;
    /**
     * The page last requested, starting at 1. It goes up only when a load-more request is sent and
     * goes back down when that request fails.
     */
    private int pageNo = 1;
    /**
     * Used both as the requested page size and as the end test: a page with fewer than 15 items
     * means there is nothing more to load.
     */
    private int pageSize = 15;
    /**
     * Size of the most recently received page, not a total. It stays 0 until the first success, so
     * a load-more before any data arrives ends paging at once.
     */
    private int pageCount;
    /**
     * Adapter index of the last tapped row, kept between the getExpert request and the
     * goExpertsPersonal callback, which gets no position of its own.
     */
    private int currentPosition;

    @NonNull
    @Override
    public ExpertsListPresenter createPresenter() {
        return new ExpertsListPresenter();
    }

    @Override
    public String getBurialTag() {
        return "expert_list";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_experts_list;
    }

    /**
     * Sets the placeholder's height to the status bar height on KitKat and later, so the content
     * starts below the status bar. On older versions the placeholder is hidden instead.
     */
    public static void setFakeTitle(LinearLayout view) {

        int mStatusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.getContext());//获取statusbar高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.height = mStatusBarHeight;
            view.setLayoutParams(lp);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setFakeTitle(mFakeTitle);
        toolbarMid.setText("全部专家");
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.zm_circle_green_bg));
        mRefresh.setOnRefreshListener(this);
        // Shows the spinner by hand because this first load does not come from a user pull.
        mRefresh.setRefreshing(true);
        // Registered here and unregistered in onDestroy, so attention events are received only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        // requestMap puts pageNo 1 and pageSize 15 into the shared map before the first request.
        getPresenter().getExpertsData(requestMap());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pauses Glide image loading while the list is flinging.
        mRecyclerView.addOnScrollListener(scrollListener);
        mAdapter = new ExpertsListAdapter(R.layout.item_experts_layout, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        // Controls the back-to-top button: it hides while the user drags, and once scrolling stops
        // it shows unless row 0 is the first visible row. For example, coming to rest on row 4
        // shows it, and coming to rest on row 0 hides it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (mIvTop != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {  //当滚动练停止定住屏幕时候会触发的
                        if (firstVisibleItemPosition == 0) {
                            mIvTop.setVisibility(View.GONE);
                        } else {
                            mIvTop.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        //拖拽滚动,正在滚动->recyclerView一点一点的被拖动移动.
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
                ArrayList<ExpertsListBean.ProfessorPageBean.ListBean> listBeans = (ArrayList<ExpertsListBean.ProfessorPageBean.ListBean>) adapter.getData();
                // Ignores a tap whose position is past the end of the current data, for example
                // when the list has just been replaced.
                if (listBeans == null || listBeans.size() <= position) {
                    return;
                }
                // Saved because the existence check answers in a separate callback.
                currentPosition = position;
                getPresenter().getExpert(listBeans.get(position).getId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_to_ask) {
                    // Logged-out users are sent to the login screen. Logged-in users open the
                    // question screen with this row's id passed as "professorId".
                    if (Sx985MainApplication.isLogin()) {
                        StatisticalBurialAgent.onEvent(ExpertsListActivity.this, "expert_list_quiz");
                        ArrayList<ExpertsListBean.ProfessorPageBean.ListBean> listBeans = (ArrayList<ExpertsListBean.ProfessorPageBean.ListBean>) adapter.getData();
                        Intent intentAsk = new Intent(ExpertsListActivity.this, PostQuestionsActivity.class);
                        intentAsk.putExtra("professorId", listBeans.get(position).getId());
                        startActivity(intentAsk);
                    } else {
                        go2Next(LoginActivityNew.class, ActivityFlag.LOGIN);
                    }
                }
            }
        });
        // Must run after mAdapter has been assigned, because it registers the listener on the
        // adapter.
        uniLibraryLoadMore();

    }

    /**
     * Writes the current pageNo and pageSize into the shared map and returns that same map, not a
     * copy.
     */
    private HashMap<String, Object> requestMap() {
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        return paramsMap;
    }


    @Override
    public void expertsDataSuccess(ExpertsListBean expertsListBean) {
        onComplete(mRefresh);
        if (expertsListBean != null) {
            // For example, if 15 items come back, paging may continue. If 9 come back, the next
            // load-more request ends paging without calling the server.
            pageCount = expertsListBean.getProfessorPage().getList().size();
            mAdapter.setNewData(expertsListBean.getProfessorPage().getList());
            // Lets the adapter switch load-more off when the first page does not fill the visible
            // list.
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseEvent(RefreshEvent refreshEvent) {
        // Only ATTENTION events are handled. Every row whose id matches gets fansCount raised by 1
        // when the value is "true" and lowered by 1 otherwise, and only that row is redrawn.
        if (refreshEvent.getActionType().equals(RefreshAction.ATTENTION)) {
            ArrayList<ExpertsListBean.ProfessorPageBean.ListBean> listBeans = (ArrayList<ExpertsListBean.ProfessorPageBean.ListBean>) mAdapter.getData();
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getId() == refreshEvent.getId()) {
                    if (refreshEvent.getActionValue().equals("true")) {
                        listBeans.get(i).setFansCount(listBeans.get(i).getFansCount() + 1);
                    } else {
                        listBeans.get(i).setFansCount(listBeans.get(i).getFansCount() - 1);
                    }
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void expertsMoreDataSuccess(ExpertsListBean expertsListBean) {
        // Re-enables the list that onLoadMoreRequested disabled while the page was pending.
        mRecyclerView.setEnabled(true);
        mAdapter.loadMoreComplete();
        if (expertsListBean != null) {
            mAdapter.addData(expertsListBean.getProfessorPage().getList());
            pageCount = expertsListBean.getProfessorPage().getList().size();
            // A short page, for example 7 of 15, marks the end so the adapter stops asking for
            // more.
            if (pageCount < pageSize) {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Stops the spinner straight away instead of waiting for the reply. Only pageNo is reset;
        // pageSize is already in the map from requestMap.
        onComplete(mRefresh);
        pageNo = 1;
        paramsMap.put("pageNo", pageNo);
        // The reply arrives in expertsDataSuccess, which replaces the rows and so drops any pages
        // that were appended before.
        getPresenter().getExpertsData(paramsMap);
    }


    @OnClick({R.id.toolbar_left, R.id.iv_top})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left:
                ExpertsListActivity.this.finish();
                break;
            case R.id.iv_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Glide requests are paused while the list settles after a fling and resumed once it is idle,
     * so images are not decoded for rows that are only passing by.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    Glide.with(Sx985MainApplication.getContext()).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    Glide.with(Sx985MainApplication.getContext()).pauseRequests();
                    break;
                default:
                    break;
            }
        }
    };

    private void uniLibraryLoadMore() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The list is disabled until the page reply or a failure re-enables it.
                mRecyclerView.setEnabled(false);
                // Uses only the size of the last page: if that page was short, paging ends here
                // and no request is sent.
                if (pageCount < pageSize)
                //如果返回数据小于分页最小值则返回，表明数据全部检索完毕
                {
                    mRecyclerView.setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    // pageNo is raised inside the 300 ms delayed runnable, so it changes only when
                    // the request is actually sent.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo = pageNo + 1;//每次请求+1页
                            paramsMap.put("pageNo", pageNo);
                            getPresenter().getExpertsMoreData(paramsMap);
                        }
                    }, 300);
                }

            }
        }, mRecyclerView);
    }

    @Override
    public void showFail(boolean isNetError) {
        onComplete(mRefresh);
        // isLoading separates a failed load-more from a failed first load or refresh. Only the
        // load-more case gets pageNo rolled back and the footer switched to its failed state.
        if (mAdapter.isLoading()) {
            // A failed next-page request steps pageNo back so the retry asks for the same page.
            mRecyclerView.setEnabled(true);
            pageNo = pageNo - 1;
            mAdapter.loadMoreFail();
        }
        // On a network error the network_fail layout becomes the adapter's empty view, which is
        // what shows when the list has no rows.
        if (isNetError) {
            View view = LayoutInflater.from(this).inflate(R.layout.network_fail, null);
            mAdapter.setEmptyView(view);
        }
    }

    @Override
    public void showCheckExistLoading() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideCheckExistLoading() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    public void goExpertsPersonal(ExpertExistBean expertExistBean) {
        // An exist value of 1 opens the expert page for the row at currentPosition, passing its id
        // as "expertsId" in the bundle of the CAN_BACK flag and logging "expert_list_" plus that
        // id. Any other value shows a toast instead.
        if (expertExistBean.getExist() == 1) {
            ExpertsListBean.ProfessorPageBean.ListBean item = mAdapter.getItem(currentPosition);
            ActivityFlag flag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            bundle.putInt("expertsId", item.getId());
            flag.setBundle(bundle);
            StatisticalBurialAgent.onEvent(this, "expert_list_" + item.getId());
            go2Next(ExpertsPersonalPageActivity.class, flag);
        } else {
            ToastDialog.showToast(this, getResources().getString(R.string.not_exist_this_expert));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

}
