/*
 * Shows a paged, pull-to-refresh list of experts, with follow and ask actions on each row and a
 * button that scrolls back to the top. The presenter fetches pages with a parameter map built from
 * pageNo and pageSize and answers through the view callbacks. setData loads page 1 and
 * expertsMoreDataSuccess appends later pages; both advance pageNo, which loadData resets to 1. A
 * tap stores the row index in currentPosition, and the later presenter callbacks read it back to
 * find that row. EventBus is registered in initView and unregistered in onDestroy, and two
 * subscribers patch fan counts and follow status when other screens change them.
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
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cunoraz.gifview.library.GifView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.homeexperts.adapter.ExpertsListNewAdapter;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.ExpertsListNewBean;
import com.sx985.am.homeexperts.presenter.ExpertsListNewPresenter;
import com.sx985.am.homeexperts.view.ExpertsListNewView;
import com.sx985.am.login.activity.LoginActivityNew;
import com.sx985.am.usercenter.bindmobile.event.RefreshAction;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部专家
 */

public class ExpertsListNewActivity extends BaseMvpLceActivity<SmartRefreshLayout,
        ExpertsListNewBean, ExpertsListNewView, ExpertsListNewPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, ExpertsListNewView {
    /**
     * One map is reused for every request; requestMap overwrites both keys before each call, so no
     * stale page number is sent.
     */
    private HashMap<String, Object> paramsMap = new HashMap<>();
    private ExpertsListNewAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_top)
    ImageView mIvTop;//回到顶部
    //分页请求
    private int pageNo = 1;
    /**
     * Sent as the request page size and also handed to the adapter, so the adapter's last-page
     * check uses the same count the server pages by.
     */
    private int pageSize = 15;
    /**
     * Index of the row last tapped for follow or detail; updateFollowStatus, onFollowUserError and
     * goExpertsPersonal read it when the presenter answers.
     */
    private int currentPosition;
    @Override
    @NonNull
    public ExpertsListNewPresenter createPresenter() {
        return new ExpertsListNewPresenter();
    }

    @Override
    public String getBurialTag() {
        return "expert_list";
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_experts_list_new;
    }


    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.new_toolbar_mid)
    TextView toolbarMid;

    /**
     * Registers this activity with EventBus here; onDestroy unregisters it, so initView must run
     * once per instance.
     */
    @Override
    public void initView() {
        toolbarMid.setText("全部专家");
        setEnableGesture(false);
        EventBus.getDefault().register(this);
        GifView gifview = loadingView.findViewById(R.id.gif_view);
        gifview.setGifResource(R.mipmap.loading_gif);
        gifview.play();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This listener only pauses and resumes Glide; the anonymous listener added below controls
        // the back-to-top button.
        mRecyclerView.addOnScrollListener(scrollListener);
        // Starts empty; setData swaps in the first page once the presenter returns.
        mAdapter = new ExpertsListNewAdapter(R.layout.item_follow_professor, new ArrayList<>());
        mAdapter.setPageSize(pageSize);
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The button is hidden while dragging and shown only when scrolling stops away from the
        // top row; during a fling its visibility stays as it was.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (mIvTop != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (firstVisibleItemPosition == 0) {
                            mIvTop.setVisibility(View.GONE);
                        } else {
                            mIvTop.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        mIvTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //设置加载更多布局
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
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //判断是否到达最后一页了
                if (mAdapter.isLastPage()) {
                    // No request is made on the last page, so pull-to-refresh is switched back on
                    // right away.
                    contentView.setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    // Pull-to-refresh is turned off while a page loads so a refresh cannot reset
                    // pageNo mid-request; expertsMoreDataSuccess and loadMoreFail turn it back on.
                    contentView.setEnabled(false);
                    // pageNo already points past the last page loaded, e.g. 2 right after the
                    // first page.
                    getPresenter().getExpertsMoreData(requestMap());
                }
            }
        }, mRecyclerView);
        //设置点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<ExpertsListNewBean.ProfessorPageBean.ListBean> listBeans = (ArrayList<ExpertsListNewBean.ProfessorPageBean.ListBean>) adapter.getData();
                // Skips the tap if the position is past the end of the data.
                if (listBeans != null && listBeans.size() > position) {
                    currentPosition = position;
                    // The detail screen opens only after the presenter confirms the expert exists,
                    // in goExpertsPersonal.
                    getPresenter().getExpert(listBeans.get(position).getId());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_follow) {
                        currentPosition = position;
                        // A deleted expert gets a toast and no follow request.
                        if (mAdapter.getItem(position).isDeleted()) {
                            ToastDialog.showToast(getApplicationContext(), "该专家已经停止服务");
                        } else {
                            // Sends 1 (follow) when the status is 0 or 3, as the "+关注" button shows;
                            // any other status sends 0.
                            getPresenter().followExperts(mAdapter.getItem(position).getId(), mAdapter.getItem(position).getFollowStatus() == 0 || mAdapter.getItem(position).getFollowStatus() == 3 ? 1 : 0);
                        }
                }
                if (view.getId() == R.id.tv_to_ask) {
                    // Asking needs a logged-in user; otherwise the login screen opens instead.
                    if (Sx985MainApplication.isLogin()) {
                        StatisticalBurialAgent.onEvent(ExpertsListNewActivity.this,"expert_list_quiz");
                        ArrayList<ExpertsListNewBean.ProfessorPageBean.ListBean> listBeans = (ArrayList<ExpertsListNewBean.ProfessorPageBean.ListBean>) adapter.getData();
                        Intent intentAsk = new Intent(ExpertsListNewActivity.this, PostQuestionsActivity.class);
                        intentAsk.putExtra("professorId", listBeans.get(position).getId());
                        startActivity(intentAsk);
                    } else {
                        go2Next(LoginActivityNew.class, ActivityFlag.LOGIN);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Clicks on this view and on mIvTop go to this activity, and processClick switches on
        // their ids.
        toolbarLeft.setOnClickListener(this);
        //设置下拉刷新头部
        contentView.setRefreshHeader(new MyRefreshHeader(this, contentView));
        //刷新监听
        contentView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passes the pull gesture to this activity's own onRefresh, which resets the
                // adapter and reloads page 1.
                ExpertsListNewActivity.this.onRefresh();
            }
        });
        mIvTop.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // First load passes false, so showLoading updates the refresh header's state instead of
        // starting an auto refresh.
        loadData(false);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                back2Pre();
                break;
        }
    }

    /**
     * Pauses Glide image requests during a fling and resumes them when scrolling stops; dragging
     * changes nothing, so a fling that turns into a drag keeps requests paused until the list is
     * idle.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                // 当不滚动时
                case RecyclerView.SCROLL_STATE_IDLE:
                    Glide.with(Sx985MainApplication.getContext()).resumeRequests();//恢复
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动时暂停加载图片
                    Glide.with(Sx985MainApplication.getContext()).pauseRequests();//禁止
                    break;
            }
        }
    };

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Only a refresh started by the user or onRefresh starts the header animation through
        // autoRefresh.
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

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        ((MyRefreshHeader) contentView.getRefreshHeader()).onLoadState(false);
    }


    /**
     * Replaces all rows with page 1, then moves pageNo to 2 so the next load-more asks for page 2;
     * load-more is turned off if the rows do not fill the screen.
     */
    @Override
    public void setData(ExpertsListNewBean data) {
        mAdapter.setNewData(data.getProfessorPage().getList());
        pageNo++;
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Any full load, first or refresh, starts again from page 1 before the map is built.
        pageNo = 1;
        getPresenter().getExpertsData(requestMap(), pullToRefresh);
    }

    //各种请求的参数
    private HashMap<String, Object> requestMap() {
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        return paramsMap;
    }

    /**
     * Handles only ATTENTION events and changes the matching expert's fan count by one, up for
     * "true" and down for anything else. onRefreshExpertData gets the same events too, so one
     * event can change both the count and the follow status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.getActionType().equals(RefreshAction.ATTENTION)) {
            ArrayList<ExpertsListNewBean.ProfessorPageBean.ListBean> listBeans = (ArrayList<ExpertsListNewBean.ProfessorPageBean.ListBean>) mAdapter.getData();
            for (int i = 0; i < listBeans.size(); i++) {
                // Ids are compared with ==, so they are matched by value as primitives.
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
    public void onShowLoading() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void onHideLoading() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    public void onFollowUserSuccess() {
        updateFollowStatus();
    }

    private void updateFollowStatus() {
        // Flips the status of the tapped row: 1 becomes 0 and any other value becomes 1, e.g. 0
        // becomes 1 and shows "关注成功". The message is chosen from the status before the flip.
        ExpertsListNewBean.ProfessorPageBean.ListBean info = mAdapter.getItem(currentPosition);
        int followStatus = info.getFollowStatus();
        if (followStatus == 1) {
            info.setFollowStatus(0);
        } else {
            info.setFollowStatus(1);
        }
        mAdapter.notifyItemChanged(currentPosition);
        String msg;
        if (followStatus == 1) {
            msg = "取消关注成功";
        } else {
            msg = "关注成功";
        }
        toast(msg);
    }

    @Override
    public void onFollowUserError(Throwable e, boolean isNetWorkError) {

        // The status is left as it was on failure; the message follows the current status, and a
        // network error shows the shared network string instead.
        ExpertsListNewBean.ProfessorPageBean.ListBean info = mAdapter.getItem(currentPosition);
        int followStatus = info.getFollowStatus();
        String msg;
        if (followStatus == 1) {
            msg = "取消关注失败";
        } else {
            msg = "关注失败";
        }
        toast(isNetWorkError ? getString(R.string.net_exception) : msg);

    }

    /**
     * Runs for every RefreshEvent whatever its action type, setting follow status to 1 when the
     * value is "true" and 0 otherwise for each row whose id matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExpertData(RefreshEvent refreshEvent) {

        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getId() == refreshEvent.getId()) {
                mAdapter.getItem(i).setFollowStatus(refreshEvent.getActionValue().equals("true") ? 1 : 0);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void expertsMoreDataSuccess(ExpertsListNewBean expertsListBean) {
        // Moves the page forward only on success, so a failed page is asked for again with the
        // same number on retry.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.addMoreData(expertsListBean.getProfessorPage().getList());
    }

    @Override
    public void onRefresh() {
        // Resets the adapter first, then reloads page 1 with the pull-to-refresh loading state.
        mAdapter.refresh();
        loadData(true);
    }

    @Override
    public void loadMoreFail() {
        // Turns pull-to-refresh back on after a failed page and shows the adapter's failure
        // footer.
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    public void goExpertsPersonal(ExpertExistBean expertExistBean) {
        // Only an exist value of 1 opens the detail page, passing the expert id under "expertsId";
        // the analytics tag adds the id, e.g. "expert_list_42" for id 42.
        if (expertExistBean.getExist() == 1) {
            ExpertsListNewBean.ProfessorPageBean.ListBean item = mAdapter.getItem(currentPosition);
            ActivityFlag flag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            bundle.putInt("expertsId",item.getId());
            flag.setBundle(bundle);
            StatisticalBurialAgent.onEvent(this,"expert_list_"+item.getId());
            go2Next(ExpertsPersonalPageActivity.class,flag);
        }else{
            ToastDialog.showToast(this,getResources().getString(R.string.not_exist_this_expert));
        }
    }

    @Override
    public void checkExpertsFailed() {
        // Reached when the presenter's existence check fails, and shows the same text used for
        // deleted experts.
        ToastDialog.showToast(getApplicationContext(), "该专家已经停止服务");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so the destroyed activity stops receiving refresh
        // events.
        EventBus.getDefault().unregister(this);
    }
}
