/*
 * Shows a paged list of a user's fans, lets the viewer follow or unfollow each one, and keeps
 * pull-to-refresh and load-more from running at the same time. initData reads the user id and
 * starts the first load. The presenter answers through setData, setMoreData, showError and
 * loadMoreError, which share pageNo, mCurrentPage and mTotalPage to decide the next page to
 * request. A row's follow button stores its position in currentPosition before calling the
 * presenter. The follow callbacks then read that same row to flip its status, show a toast and
 * post EventBus events.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.adapter.AttentionFansAdapter;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.FollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansListModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.FansPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.IFansView;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 粉丝列表
 */
public class FansActivity extends BaseMvpLceActivity<SwipeRefreshLayout, AttentionFansListModel, IFansView, FansPresenter>
        implements IFansView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(2131493593)
    TextView textViewTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading)
    RelativeLayout loading;
    /**
     * mTotalPage and mCurrentPage copy the page count and page number of the latest response;
     * load-more compares them to stop requesting once the last page is in.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    private AttentionFansAdapter mAdapter;
    /**
     * The page the next load-more will request; loadData resets it to 1 and each successful
     * response advances it.
     */
    private int pageNo = 1;//页码数
    private String pointStrategy;
    /**
     * Set on each follow-button tap and read back by the follow success and error callbacks to
     * find the affected row.
     */
    private int currentPosition;//当前的位置
    private int userId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_zm_teacher_fans;
    }

    @Override
    public void initView() {
        toolbar.setTitle("");
        textViewTitle.setText("粉丝");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the first response fills it through setNewData, and while the list
        // is empty the empty view set below is shown.
        mAdapter = new AttentionFansAdapter(R.layout.item_zmcircle_attention_fans_list, null,this);
        recyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //解决调用 notifyItemChanged 闪烁问题,取消默认动画
        CommonEmptyView commonEmptyView =new CommonEmptyView(this);
        commonEmptyView.setEmptyViewImage(R.mipmap.icon_attetion_list_empty);
        commonEmptyView.setEmptyViewContent(R.string.empty_fans);
        mAdapter.setEmptyView(commonEmptyView);
    }

    @Override
    public void initListener() {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh so a page append can't interleave
                // with the list being replaced; setData or showError turns it back on.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Disabling the swipe layout blocks pull-to-refresh while a page loads; every exit
                // path (end reached, setMoreData, loadMoreError) enables it again.
                contentView.setEnabled(false);
                // Example: a response with pageCount 3 and pageNo 3 means nothing is left, so the
                // footer shows the end state instead of requesting page 4; 15 is the same page
                // size loadData uses.
                if (mCurrentPage >= mTotalPage) {
                    contentView.setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    presenter.getMoreData(pageNo,15, userId);
                }
            }
        }, recyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZmCircleApi.getInstance().gotoPersonalHomePage(((AttentionFansInfo) mAdapter.getItem(position)).getUserId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;//当前下标
                AttentionFansInfo attentionFansInfo=(AttentionFansInfo)mAdapter.getItem(position);
                // Status 0 or 3 sends 1 and any other status sends 0; updateFollowStatus later
                // flips the stored status to match.
                presenter.followUser(attentionFansInfo.getUserId(), attentionFansInfo.getFollowStatus()==0||attentionFansInfo.getFollowStatus()==3? 1:0);
            }
        });
        // A null listener still marks these views clickable, so the overlays swallow taps instead
        // of letting them reach the list beneath.
        loadingView.setOnClickListener(null);
        loading.setOnClickListener(null);
    }

    @Override
    public void initData() {
        // A missing extra gives 0, which is then passed to every page request.
        userId=getIntent().getIntExtra("userId",0);
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }
    @NonNull
    @Override
    public FansPresenter createPresenter() {
        return new FansPresenter();
    }

    @Override
    public void setData(AttentionFansListModel data) {
        // Handles the first page of an initial load or refresh: it replaces the list, re-enables
        // load-more and bumps pageNo from 1 to 2 so the next load-more asks for page 2;
        // disableLoadMoreIfNotFullPage turns load-more off when this page doesn't fill the screen.
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getPageNo();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setNewData(data.getUserInfoList());
        pageNo++;
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every full load restarts from page 1, discarding the load-more position; showError
        // restores it if a refresh fails.
        pageNo = 1;
        presenter.loadData(pageNo, 15,userId, pullToRefresh);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner only turns for a pull-to-refresh; the first load relies on the base
        // class's loading state.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        if (pullToRefresh) {
            // loadData reset pageNo to 1, but the old pages are still on screen, so resuming at
            // mCurrentPage + 1 lets load-more continue where the list ends. Example: three pages
            // shown, refresh fails, pageNo becomes 4.
            pageNo = mCurrentPage + 1;
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onShowLoading() {

        // onShowLoading and onHideLoading toggle the separate loading overlay; the checks skip the
        // call when the view is already in the wanted state.
        if (loading.getVisibility() == View.GONE)
            loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLoading() {
        if (loading.getVisibility() == View.VISIBLE)
            loading.setVisibility(View.GONE);

    }

    @Override
    public void onFollowUserSuccess() {
        updateFollowStatus();
        //发送通知，刷新我的关注列表
        EventBus.getDefault().post(new FollowMessageEvent());
    }

    private void updateFollowStatus() {
        // Flips the tapped row's status locally after the server accepted the change, without
        // reloading: 1→0 and 2→3 are unfollows, while 3→2 and any other value →1 are follows.
        // isAdd records the direction for the count event, and notifyItemChanged redraws only that
        // row.
        AttentionFansInfo item = mAdapter.getItem(currentPosition);
        int followStatus = item.getFollowStatus();
        boolean isAdd = false;
        if (followStatus == 1) {
            isAdd = false;
            item.setFollowStatus(0);
        } else if (followStatus == 2) {
            isAdd = false;
            item.setFollowStatus(3);
        } else if(followStatus == 3) {
            isAdd = true;
            item.setFollowStatus(2);
        }else {
            isAdd = true;
            item.setFollowStatus(1);
        }
        mAdapter.notifyItemChanged(currentPosition);

        // Branches on the old status still held in followStatus, so 1 and 2 give the unfollow
        // toast.
        if (followStatus == 1 || followStatus == 2) {
            pointStrategy = "teacher_bbs_no_follow";
            toast("取消关注成功");

        } else {
            toast("关注成功");
            pointStrategy = "teacher_bbs_follow";

        }
        //更新我的关注列表老师数量
        EventBus.getDefault().post(new NumberMessageEvent(4,isAdd));
    }

    @Override
    public void onFollowUserError(Throwable e, boolean isNetWorkError) {
        // Only the success path changes the status, so it still shows whether an unfollow (1 or 2)
        // or a follow was attempted; a network error replaces either message with the generic
        // string.
        int followStatus = mAdapter.getItem(currentPosition).getFollowStatus();
        String msg="";
        if (followStatus == 1||followStatus==2) {
            msg = "取消关注失败";

        } else {
            msg = "关注失败";

        }
        toast(isNetWorkError ? getString(R.string.net_exception) : msg);
    }

    @Override
    public void setMoreData(AttentionFansListModel data) {
        // Appends the next page, advances pageNo for the following request and re-enables the
        // pull-to-refresh that onLoadMoreRequested disabled; mCurrentPage takes the server's page
        // number so the end check stays accurate.
        pageNo++;
        contentView.setEnabled(true);

        mAdapter.loadMoreComplete();
        mAdapter.addData(data.getUserInfoList());
        mCurrentPage = data.getPageNo();
    }

    @Override
    public void loadMoreError() {
        // pageNo is left unchanged, so a retry from the failed footer asks for the same page
        // again.
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup is handed to the presenter after the base teardown; the null check covers a
        // presenter that was never created.
        if (presenter != null) {
            presenter.dispose();
        }
    }

}
