/*
 * Shows a paged list of comment notifications with pull-to-refresh and load-more, and lets the
 * user open the topic behind an item, reply to a comment, or visit a sender's page.
 * CommentPresenter fetches pages of 10 and calls back setData for the first page or setMoreData
 * for later ones. pageNo, mCurrentPage and mTotalPage carry paging state between those callbacks
 * and onLoadMoreRequested, which uses them to choose the next page. An item tap stores the item in
 * info before calling checkTopic, and checkTopicSuccess reads it back. The host must be a
 * NotifyListActivity, which forwards touch events here so that a press outside the input bar hides
 * the keyboard.
 */
package com.cyvozo.parents.am.zmcircle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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

public class CommentFragment extends BaseMvpLceFragment<SwipeRefreshLayout, NotifyModel, CommentView, CommentPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, NotifyListActivity.OnTouchFragmentListener,
        CommentView, KeyboardChangeListener.KeyBoardListener {

    /**
     * Refresh container bound from the layout; its refresh callback is set in initListener, while
     * the spinner and enabled state are driven through the inherited contentView.
     */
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
     * Page count reported by the first page; onLoadMoreRequested stops once mCurrentPage reaches
     * it.
     */
    private int mTotalPage = 0;
    /**
     * Index of the last page received, taken from the response's getIdx().
     */
    private int mCurrentPage = 0;
    /**
     * Comment whose reply button was tapped most recently.
     */
    private CommentListInfo commentListInfo;
    /**
     * Next page to request; loadData resets it to 1 and each successful page adds one.
     */
    private int pageNo = 1;
    /**
     * Item tapped most recently; checkTopicSuccess reads it, so it must be set before the
     * checkTopic result arrives.
     */
    private CommentListInfo info;
    /**
     * Kept current by onKeyboardChange; while true, reply and avatar taps are ignored.
     */
    private boolean isKeyBoardShowing;
    private NotifyListActivity notifyListActivity;

    @Override
    public CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    /**
     * First-page callback that replaces the list and records paging state, so pageNo goes from 1
     * (set by loadData) to 2; for example, getPageCount 3 with getIdx 1 means three pages are
     * known and one is loaded.
     */
    @Override
    public void setData(NotifyModel data) {
        mAdapter.setNewData(data.getData());
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getIdx();
        pageNo++;
        // Lets the adapter turn off load-more when the items do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner is shown only for pull-to-refresh loads, not for the initial load.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    /**
     * On a failed refresh, loadData has already reset pageNo to 1, so it is rebuilt from the last
     * page actually loaded (mCurrentPage 2 gives pageNo 3). Load-more, which onRefresh switched
     * off, is turned back on.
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
     * Always restarts at page 1 with a page size of 10; the presenter answers through setData or
     * showError.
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
        // Loads only if the fragment is already visible to the user when its views are set up.
        if(getUserVisibleHint()){
            lazyLoad();
        }
    }

    private void lazyLoad() {
        loadData(false);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is stored before the asynchronous check so that
                // checkTopicSuccess can read its target type and topic id.
                info = mAdapter.getData().get(position);
                presenter.checkTopic(info.getTopicId());
            }
        });
        mAdapter.setOnItemChildClickListener(this);
        mContentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Switches load-more off so that no page request starts while page one is
                // reloading.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        llSend.setOnClickListener(this);
        // Throws ClassCastException unless the host is a NotifyListActivity; the reference is kept
        // for touch handling and for unregistering in onDestroy.
        notifyListActivity = (NotifyListActivity) getActivity();
        notifyListActivity.registerOnTouchFragmentListener(this);
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(notifyListActivity);
        keyboardChangeListener.setKeyBoardListener(this);

        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        // Setting a null listener still makes these overlays clickable, so taps on them are
        // consumed instead of reaching the list beneath.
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
        // Undoes the registration made in initListener so the activity stops forwarding touches to
        // this destroyed fragment.
        notifyListActivity.unRegisterOnTouchFragmentListener(this);
    }

    /**
     * Ignored while the keyboard is up. The reply button opens the keyboard on the comment box and
     * remembers the target comment; the avatar opens the sender's home page.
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
     * Later-page callback that advances pageNo, re-enables the refresh that onLoadMoreRequested
     * disabled, and appends the items.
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
     * Re-enables refresh and puts the adapter's load-more footer into its failed state.
     */
    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    /**
     * Acts only when the overlay is GONE, so an INVISIBLE overlay is left unchanged.
     */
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
     * Uses info from the last item tap. Only target types 1 and 2 are handled: when getExistTopic
     * is 1, TopicDetailsActivity opens with the topic id; otherwise a topic-deleted message is
     * shown. Other target types do nothing.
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
        // Network failures show the shared network message; any other failure shows a fixed text.
        toast(isNetWorkError ? getString(R.string.net_exception) : "查看话题详情失败");
    }

    /**
     * Runs for each touch the activity forwards. On a press outside llEdittext, if the comment box
     * has focus, the keyboard is hidden and the box loses focus.
     */
    @Override
    public void onTouchFragment(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //判断触摸点是否在过滤控件范围内
            if (!isTouchView(filterViewByIds(), ev)) {//不是点击的过滤控件
                if (hideSoftByEditViewIds() != null && hideSoftByEditViewIds().length != 0) {
                    View v = notifyListActivity.getCurrentFocus();//这里得到的是Activity中当前获取焦点的控件
                    if (isFocusEditText(v, hideSoftByEditViewIds())) {//判断当前获取焦点的是不是EditText控件
                        InputUtils.hideSoftInput(notifyListActivity, etComment);//隐藏软键盘
                        clearViewFocus(v, hideSoftByEditViewIds());//同时必须清除当前控件的焦点
                    }
                }
            }
        }
    }

    /**
     * 判断触摸点，是否在过滤的控件范围内
     */
    public boolean isTouchView(View[] views, MotionEvent ev) {
        // A null or empty view array counts as no hit. Event coordinates are compared with each
        // view's on-screen position, and the bounds are exclusive, so a press exactly on an edge
        // falls outside.
        if (views == null || views.length == 0) return false;
        int[] location = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (ev.getX() > x && ev.getX() < (x + view.getWidth())
                    && ev.getY() > y && ev.getY() < (y + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除控件焦点
     */
    private void clearViewFocus(View v, int[] ids) {
        v.clearFocus();

    }

    /**
     * 判断当前获取到焦点的是否是EditText
     */
    private boolean isFocusEditText(View v, int[] ids) {
        if (v != null) {
            // Only the first id is compared, which matches the single-entry array from
            // hideSoftByEditViewIds.
            if (ids[0] == v.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 需要失去焦点的控件Id，例如点击空白区域和软键盘  则Edittext控件会失去焦点
     * 我们这里只需要Edittext这一个Id
     */
    public int[] hideSoftByEditViewIds() {
        // A new array is built on each call, and onTouchFragment calls this up to three times per
        // press.
        int[] ids = new int[]{R.id.et_comment};
        return ids;
    }

    /**
     * 过滤掉的控件，触屏范围内不隐藏软键盘
     */
    private View[] filterViewByIds() {
        View[] views = new View[]{llEdittext};
        return views;
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Stores the keyboard state for onItemChildClick and shows the send bar only while the
        // keyboard is up.
        isKeyBoardShowing = isShow;
        if (isShow) {
            llSendComment.setVisibility(View.VISIBLE);
        } else {
            llSendComment.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh is disabled during the request; each ending branch re-enables it, as do
     * setMoreData and loadMoreError. Fewer than 10 items means page one was short, so there is
     * nothing more to load. Example: with a total of 3, after pages 1 and 2 mCurrentPage is 2, so
     * page 3 is requested; once it arrives, 3 >= 3 ends loading.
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
     * A null or empty URL shows the default avatar; otherwise the image is loaded with the same
     * placeholder resource passed for both image arguments.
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
