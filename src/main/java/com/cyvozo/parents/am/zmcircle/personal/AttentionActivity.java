/*
 * Shows a paged list of AttentionFansInfo rows for the userId passed in the intent, with
 * pull-to-refresh, 15 rows per page and a follow button on each row. AttentionPresenter does the
 * requests and answers through IAttentionView: setData delivers a fresh first page, setMoreData
 * and loadMoreError report later pages, and the follow and expert-check callbacks report row
 * actions. pageNo, mCurrentPage and mTotalPage together decide which page to request next.
 * currentPosition and attentionFansInfo remember the tapped row, so the asynchronous callbacks
 * know which item to update or open. Rows in section 1 go through the expert calls and rows in
 * section 0 through the user calls.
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
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.adapter.AttentionFansAdapter;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.FollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansListModel;
import com.cyvozo.parents.am.zmcircle.personal.model.ExpertExist;
import com.cyvozo.parents.am.zmcircle.personal.presenter.AttentionPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.IAttentionView;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.customview.ToastDialog;

import org.greenrobot.eventbus.EventBus;

public class AttentionActivity extends
        BaseMvpLceActivity<SwipeRefreshLayout, AttentionFansListModel, IAttentionView, AttentionPresenter> implements IAttentionView {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.textView_title)
    TextView textViewTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.loading)
    RelativeLayout loading;


    /**
     * Both are copied from the last response's pageCount and pageNo; onLoadMoreRequested compares
     * them to decide whether another page is left.
     */
    private int mTotalPage = 0;// 总页数
    private int mCurrentPage = 0;// 当前页码
    private int userId;
    private AttentionFansAdapter mAdapter;
    /**
     * Set on each tap of a row button and read back by the follow callbacks, which therefore act
     * on the row that was tapped last.
     */
    private int currentPosition;
    /**
     * The last tapped row; checkExpertsSuccess opens its expert page once the asynchronous check
     * returns.
     */
    private AttentionFansInfo attentionFansInfo;
    private String pointStrategy;

    /**
     * The next page number to request. It starts at 1, loadData resets it to 1, and it rises by
     * one after each page that loads.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_attention;
    }

    @Override
    public void initView() {
        toolbar.setTitle("");
        textViewTitle.setText("关注");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new AttentionFansAdapter(R.layout.item_zmcircle_attention_fans_list, null, this);
        recyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter shows this view whenever the list is empty, including after a first page
        // that comes back with no rows.
        CommonEmptyView commonEmptyView = new CommonEmptyView(this);
        commonEmptyView.setEmptyViewImage(R.mipmap.icon_attetion_list_empty);
        commonEmptyView.setEmptyViewContent(R.string.empty_attention);
        mAdapter.setEmptyView(commonEmptyView);
    }

    @Override
    public void initListener() {

        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while a refresh runs; showError turns it back on when
                // the refresh fails.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });

        contentView.setColorSchemeResources(R.color.zm_circle_green_bg, R.color.zm_circle_green_bg, R.color.zm_circle_green_bg, R.color.zm_circle_green_bg);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is blocked while a page loads, and is enabled again in
                // setMoreData, in loadMoreError, or right here when no page is left. Example: with
                // pageCount 3 and pages 1 and 2 loaded, mCurrentPage is 2 and pageNo is 3, so page
                // 3 is fetched; after that mCurrentPage is 3, and the next request ends the list.
                contentView.setEnabled(false);
                if (mCurrentPage >= mTotalPage) {
                    contentView.setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    presenter.getMoreData(pageNo, 15, userId);
                }
            }
        }, recyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                attentionFansInfo = mAdapter.getItem(position);
                // Section 1 rows go through checkExpertsExist, whose answer arrives in
                // checkExpertsSuccess or checkExpertsFailed; rows in other sections open the
                // personal home page directly.
                if (attentionFansInfo.getSection() == 1) {

                    if (attentionFansInfo.getUserInfoVo() != null && attentionFansInfo.getUserInfoVo().isForbidden()) {
                        ToastDialog.showToast(AttentionActivity.this, "该专家已经停止服务");
                    } else {
                        presenter.checkExpertsExist(attentionFansInfo.getUserId());
                    }
                } else {
                    ZmCircleApi.getInstance().gotoPersonalHomePage(mAdapter.getItem(position).getUserId());
                }
            }
        });


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                attentionFansInfo = mAdapter.getItem(position);

                if (attentionFansInfo.getSection() == 0) {
                    // Action 1 is sent when the status is 0 or 3 and action 0 otherwise, which
                    // matches updateFollowStatus, where 1 and 2 count as the followed states. A
                    // tap on a row whose section is neither 0 nor 1 does nothing.
                    presenter.followUser(attentionFansInfo.getUserId(), (attentionFansInfo.getFollowStatus() == 0 || attentionFansInfo.getFollowStatus() == 3) ? 1 : 0);
                } else if (attentionFansInfo.getSection() == 1) {

                    if (attentionFansInfo.getUserInfoVo() != null && attentionFansInfo.getUserInfoVo().isForbidden()) {
                        ToastDialog.showToast(AttentionActivity.this, "该专家已经停止服务");
                    } else {
                        presenter.followExperts(attentionFansInfo.getUserId(), (attentionFansInfo.getFollowStatus() == 0 || attentionFansInfo.getFollowStatus() == 3) ? 1 : 0);
                    }
                }
            }
        });

        // Android's setOnClickListener makes a view clickable even when the listener is null, so
        // both loading overlays swallow taps instead of passing them to the list below.
        loadingView.setOnClickListener(null);
        loading.setOnClickListener(null);

    }

    @Override
    public void initData() {
        // A missing extra gives userId 0, which is passed on to the presenter unchanged.
        userId = getIntent().getIntExtra("userId", 0);
        loadData(false);
    }

    @Override
    public void processClick(View view) {

    }

    @NonNull
    @Override
    public AttentionPresenter createPresenter() {
        return new AttentionPresenter();
    }

    @Override
    public void setData(AttentionFansListModel data) {
        // Replaces the list with the first page and moves pageNo from 1 to 2, because loadData
        // always requests page 1; disableLoadMoreIfNotFullPage stops load-more when that page does
        // not fill the screen.
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getPageNo();
        mAdapter.setNewData(data.getUserInfoList());
        pageNo ++;
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Both the first load and a pull-to-refresh restart at page 1; pullToRefresh is passed to
        // the presenter unchanged.
        pageNo = 1;
        presenter.loadData(pageNo, 15, userId, pullToRefresh);

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner turns only for a pull-to-refresh; the first load relies on the base
        // class's loading view.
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
        // A failed refresh keeps the old list on screen, so pageNo is set back to the page after
        // the last one loaded. For example, with pages 1 and 2 shown, mCurrentPage is 2 and the
        // next load-more asks for page 3. Load-more, which onRefresh switched off, is turned back
        // on.
        if (pullToRefresh) {
            pageNo = mCurrentPage + 1;
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onShowLoading() {
        if (loading.getVisibility() == View.GONE) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideLoading() {
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFollowUserSuccess() {
        updateFollowStatus();
        EventBus.getDefault().post(new FollowMessageEvent());
    }

    /**
     * Updates the tapped row locally after the server accepts the change: 1 becomes 0 and 2
     * becomes 3 (unfollow, isAdd false), while 3 becomes 2 and any other value becomes 1 (follow,
     * isAdd true). For example, a row at 0 becomes 1 and shows the follow-success toast.
     */
    private void updateFollowStatus() {
        boolean isAdd = false;
        AttentionFansInfo fansInfo = mAdapter.getItem(currentPosition);
        int code = fansInfo.getFollowStatus();
        if (code == 1) {
            fansInfo.setFollowStatus(0);
            isAdd = false;
        } else if (code == 2) {
            fansInfo.setFollowStatus(3);
            isAdd = false;
        } else if (code == 3) {
            fansInfo.setFollowStatus(2);
            isAdd = true;
        } else {
            fansInfo.setFollowStatus(1);
            isAdd = true;
        }
        mAdapter.notifyItemChanged(currentPosition);
        if (code == 1 || code == 2) {
            pointStrategy = "teacher_bbs_no_follow";
            toast("取消关注成功");
        } else {
            pointStrategy = "teacher_bbs_follow";
            toast("关注成功");
        }
        // Posts the change with type 4 and isAdd, so subscribers learn whether a follow was added
        // or removed.
        EventBus.getDefault().post(new NumberMessageEvent(4, isAdd));
    }

    @Override
    public void onFollowUserError(Throwable e, boolean isNetWorkError) {
        // On failure the row still holds its status from before the request, so 1 or 2 means an
        // unfollow was attempted and selects that message; a network error shows the generic
        // network string instead.
        AttentionFansInfo fansInfo = mAdapter.getItem(currentPosition);
        int code = fansInfo.getFollowStatus();
        String errorInfo = "关注失败";
        if (code == 1 || code == 2) {
            errorInfo = "取消关注失败";
        }
        toast(isNetWorkError ? getString(R.string.net_exception) : errorInfo);
    }


    @Override
    public void setMoreData(AttentionFansListModel data) {
        // pageNo moves on only after a page loads, so after loadMoreError the retry asks for the
        // same page again.
        pageNo ++;
        contentView.setEnabled(true);
        mAdapter.loadMoreComplete();
        mAdapter.addData(data.getUserInfoList());
        mCurrentPage = data.getPageNo();

    }

    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    public void checkExpertsSuccess(ExpertExist exist) {

        // Opens the expert page only when a row is remembered and the server reports exist as 1;
        // any other value shows the same stopped-service toast as a failed check.
        if (attentionFansInfo == null || exist.getExist() != 1) {
            ToastDialog.showToast(this, "该专家已经停止服务");
        } else {
            ZmCircleApi.getInstance().gotoExpertsHomePage(attentionFansInfo.getUserId());
        }
    }

    @Override
    public void checkExpertsFailed() {
        ToastDialog.showToast(this, "该专家已经停止服务");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the presenter after the base class's onDestroy, but only when a presenter
        // exists.
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
