/*
 * Shows a paged comment-notification list with pull-to-refresh, load-more, topic opening, reply
 * and avatar taps, and can be hosted by any activity. It requests its first page as soon as its
 * views are set up. CommentPresenter returns pages of 10 to setData for the first page and to
 * setMoreData for later pages, and pageNo, mCurrentPage and mTotalPage carry paging state between
 * those callbacks and onLoadMoreRequested. An item tap stores the item in info before calling
 * checkTopic, and checkTopicSuccess reads it back. Keyboard visibility, reported through
 * onKeyboardChange, toggles the send bar and blocks item child taps while the keyboard is shown.
 */
package com.cyvozo.parents.am.zmcircle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.adapter.CommentAdapter;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.CommentListInfo;
import com.cyvozo.parents.am.zmcircle.model.NotifyModel;
import com.cyvozo.parents.am.zmcircle.presenter.CommentPresenter;
import com.cyvozo.parents.am.zmcircle.util.GlobalValue;
import com.cyvozo.parents.am.zmcircle.view.CommentView;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.cyvozo.teacher.lib_faceview.faceview.KeyboardChangeListener;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.glide.ImageLoader;

public class CommentMessageFragment extends BaseMvpLceFragment<SwipeRefreshLayout, NotifyModel, CommentView, CommentPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        CommentView, KeyboardChangeListener.KeyBoardListener {

    @BindView(R2.id.contentView)
    SwipeRefreshLayout mContentView;
    @BindView(R2.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.et_comment)
    EditText etComment;
    @BindView(R2.id.ll_send)
    LinearLayout llSend;
    @BindView(R2.id.ll_edittext)
    LinearLayout llEdittext;
    @BindView(R2.id.ll_send_comment)
    LinearLayout llSendComment;
    @BindView(R2.id.loading)
    RelativeLayout loading;
    private CommentAdapter mAdapter;
    /**
     * Page count from the first page; load-more stops once mCurrentPage reaches it.
     */
    private int mTotalPage = 0;
    /**
     * Index of the last page received, from the response's getIdx().
     */
    private int mCurrentPage = 0;
    private CommentListInfo commentListInfo;
    /**
     * Next page to request; loadData resets it to 1 and each successful page adds one.
     */
    private int pageNo = 1;
    /**
     * Item tapped most recently; checkTopicSuccess depends on it being set first.
     */
    private CommentListInfo info;
    private boolean isKeyBoardShowing;

    @Override
    public CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    /**
     * Replaces the list with page one and moves pageNo from 1 to 2; for example, getPageCount 4
     * with getIdx 1 allows three more load-more requests.
     */
    @Override
    public void setData(NotifyModel data) {
        mAdapter.setNewData(data.getData());
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getIdx();
        pageNo++;
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    /**
     * After a failed refresh, pageNo is rebuilt from the last loaded page (mCurrentPage 1 gives
     * 2), and the load-more that onRefresh switched off is restored.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        if (pullToRefresh) {
            pageNo = mCurrentPage + 1;
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Always asks for page 1 with 10 items.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        pageNo = 1;
        presenter.loadCommentData(pullToRefresh, pageNo, 10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zmcircle_comment;
    }

    @Override
    public void initView() {
        setHeadImage(mContext, GlobalValue.getUser().getHeadImage(), ivUserHead);
        mAdapter = new CommentAdapter(R.layout.item_zmcircle_comment_list, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        CommonEmptyView emptyView = new CommonEmptyView(mContext);
        emptyView.setEmptyViewImage(R.mipmap.icon_comment_list_empty);
        mAdapter.setEmptyView(emptyView);
        // The first page is requested right after setup, whether or not the fragment is visible.
        loadData(false);
    }


    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                info = mAdapter.getData().get(position);
                presenter.checkTopic(info.getTopicId());
            }
        });
        mAdapter.setOnItemChildClickListener(this);
        mContentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Prevents load-more while page one reloads.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        llSend.setOnClickListener(this);
        // The listener is not stored; keyboard state reaches this fragment only through
        // onKeyboardChange.
        new KeyboardChangeListener(getActivity()).setKeyBoardListener(this);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        // A null listener still marks these overlays clickable, so taps on them are consumed.
        loadingView.setOnClickListener(null);
        loading.setOnClickListener(null);
    }


    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    /**
     * Ignored while the keyboard is up. The reply button focuses the keyboard on etComment and
     * records the comment; the avatar opens the sender's home page.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isKeyBoardShowing) {
            if (view.getId() == R.id.tv_reply) {
                InputUtils.openKeyBoard(etComment, getContext());
                commentListInfo = mAdapter.getData().get(position);
            } else if (view.getId() == R.id.iv_head) {
                ZmCircleApi.getInstance().gotoPersonalHomePage(mAdapter.getItem(position).getSender());
            }
        }

    }

    /**
     * Advances pageNo, re-enables the refresh that onLoadMoreRequested turned off, then appends
     * the items.
     */
    @Override
    public void setMoreData(NotifyModel notifyModel) {
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.loadMoreComplete();
        mAdapter.addData(notifyModel.getData());
        mCurrentPage = notifyModel.getIdx();
    }

    /**
     * Re-enables refresh and marks load-more as failed in the adapter.
     */
    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    public void showOnLoading() {
        if (loading.getVisibility() == View.GONE) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideOnLoading() {
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Only target types 1 and 2 are handled: an existing topic (getExistTopic 1) opens
     * TopicDetailsActivity with its id; otherwise a topic-deleted message is shown.
     */
    @Override
    public void checkTopicSuccess(CheckTopicModel data) {
        if (info.getTargetType() == 1 || info.getTargetType() == 2) {
            if (data.getExistTopic() == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("topicId", info.getTopicId());
                bundle.putBoolean("isComment", true);
                go2Next(TopicDetailsActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            } else {
                toast(getResources().getString(R.string.topic_delete));
            }
        }
    }

    @Override
    public void checkTopicError(Throwable e, boolean isNetWorkError) {
        toast(isNetWorkError ? getString(R.string.net_exception) : "查看话题详情失败");
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        isKeyBoardShowing = isShow;
        if (isShow) {
            llSendComment.setVisibility(View.VISIBLE);
        } else {
            llSendComment.setVisibility(View.GONE);
        }
    }

    /**
     * Refresh is disabled during the request. A list under 10 items, or mCurrentPage >=
     * mTotalPage, ends loading; for example, with 2 pages, after page 1 pageNo is 2 and page 2 is
     * requested, and then 2 >= 2 ends it.
     */
    @Override
    public void onLoadMoreRequested() {
        contentView.setEnabled(false);
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd();
            contentView.setEnabled(true);
        } else {
            if (mCurrentPage >= mTotalPage) {
                contentView.setEnabled(true);
                mAdapter.loadMoreEnd();
            } else {
                presenter.getMoreData(pageNo, 10);
            }
        }
    }

    /**
     * A null or empty URL falls back to the default avatar.
     */
    private void setHeadImage(Context context, String url, ImageView iv) {
        if (url == null || url.length() == 0) {
            iv.setImageResource(R.mipmap.default_head_image);
        } else {
            ImageLoader.displayImageByUrl(context, url, iv, R.mipmap.icon_picker_photo_placeholder,
                    R.mipmap.icon_picker_photo_placeholder);
        }
    }
}
