/*
 * Lists a user's topics under the title 我的分享 (my shares), ten per page, with pull-to-refresh and
 * load-more paging. loadData always restarts at page 1, and the presenter answers through setData,
 * which replaces the list. Load-more requests pageNo, and setMoreData appends the result. pageNo,
 * mCurrentPage and mTotalPage are shared by these callbacks, and refresh and load-more each
 * disable the other until an answer arrives.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.adapter.PersonalHomepageAdapter;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomepageModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.CommentSharePresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.ICommentShareView;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;

public class ShareActivity extends BaseMvpLceActivity<SwipeRefreshLayout, PersonalHomepageModel, ICommentShareView, CommentSharePresenter> implements ICommentShareView {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_schedule)
    RecyclerView recyclerView;
    @BindView(R2.id.text_tv_title)
    TextView textViewTitle;

    private PersonalHomepageAdapter mAdapter;
    /**
     * Page count and last loaded page from the presenter's model; load-more stops once
     * mCurrentPage reaches mTotalPage.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    /**
     * Next page to request: reset to 1 on each full load and raised after every answer, so it
     * stays one ahead of the last loaded page.
     */
    private int pageNo = 1;
    private int userId;

    @NonNull
    @Override
    public CommentSharePresenter createPresenter() {
        return new CommentSharePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_share;
    }

    @Override
    public void initView() {

        //隐藏Toolbar自带标题
        toolbar.setTitle("");

        textViewTitle.setText("我的分享");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Created without data; setData supplies the first page, and the empty view covers an
        // empty result.
        mAdapter = new PersonalHomepageAdapter(this, R.layout.item_zmcircle_perosnal_homepage_list, null);
        recyclerView.setAdapter(mAdapter);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops rows from flashing when an item is updated in place.
        animator.setSupportsChangeAnimations(false);
        CommonEmptyView commonEmptyView = new CommonEmptyView(this);
        mAdapter.setEmptyView(commonEmptyView);
    }

    @Override
    public void initListener() {
        // contentView is the SwipeRefreshLayout named as the first type argument of the base
        // class.
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新禁用加载
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多禁用刷新
                contentView.setEnabled(false);
                // Example: with a page count of 3, after pages 1 and 2 mCurrentPage is 2, so page
                // 3 is requested; once it arrives mCurrentPage is 3 and the next request ends
                // loading.
                if (mCurrentPage >= mTotalPage) {
                    //恢复
                    contentView.setEnabled(true);
                    mAdapter.loadMoreEnd();//完全加载完成
                } else {
                    // Requests page pageNo with the same page size, user and type value that
                    // loadData sends.
                    presenter.getMoreData(pageNo, 10, userId, 4);
                }
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        userId = getIntent().getIntExtra("userId", 0);
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Refresh and the first load both restart at page 1, discarding the load-more position.
        pageNo = 1;
        presenter.loadData(pageNo, 10, userId, 4, pullToRefresh);
    }

    @Override
    public void setData(PersonalHomepageModel data) {
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getPageNo();
        // Turns load-more back on after a pull-to-refresh turned it off.
        mAdapter.setEnableLoadMore(true);//恢复禁用加载
        mAdapter.setNewData(data.getTopicVoList());
        // After page 1 loads, pageNo becomes 2 for the first load-more.
        pageNo++;
        // Turns load-more off again when the first page doesn't fill the list's height.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void setMoreData(PersonalHomepageModel data) {
        // Also turns pull-to-refresh back on after onLoadMoreRequested disabled it.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.loadMoreComplete();
        mAdapter.addData(data.getTopicVoList());
        mCurrentPage = data.getPageNo();
    }

    @Override
    public void loadMoreError() {
        // pageNo is left unchanged here, so the next load-more retries the same page.
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    public void onFabulousSuccess() {

    }

    @Override
    public void onFabulousError(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void showActionLoading() {

    }

    @Override
    public void hideActionLoading() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner turns on only when pullToRefresh is true.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Clears the spinner whenever content is shown, whichever load produced it.
        contentView.setRefreshing(false);
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel data) {
    }

    @Override
    public void checkTopicError(Throwable e, boolean isNetWorkError) {
    }
}
