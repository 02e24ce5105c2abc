/*
 * Shows the user's circle messages as a paged list with pull-to-refresh and load-more, and lets
 * the user reply inline or open the related topic. Tapping reply or an item first asks the
 * presenter whether the topic still exists. The isComment flag then tells checkTopicSuccess
 * whether to open the reply box or go to TopicDetailsActivity. Fields copied from the tapped item
 * are what a later send uses. A decor-view layout listener pads the content by the keyboard
 * height. Touches forwarded by MyNewsActivity hide the keyboard when they land outside the reply
 * row.
 */
package com.sx985.am.usercenter.myNews.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.usercenter.myNews.activity.MyNewsActivity;
import com.sx985.am.usercenter.myNews.adapter.MyNewsAdapter;
import com.sx985.am.usercenter.myNews.bean.MyNewsBean;
import com.sx985.am.usercenter.myNews.contract.CircleNewsContract;
import com.sx985.am.usercenter.myNews.presenter.CircleNewsPresenter;
import com.cyvozo.parents.am.zmcircle.TopicDetailsActivity;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleNewsFragment extends BaseMvpFragment<CircleNewsContract.View, CircleNewsPresenter> implements SwipeRefreshLayout.OnRefreshListener, MyNewsActivity.OnTouchFragmentListener, CircleNewsContract.View {

    @BindView(R.id.contentView)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mNewsRecyclerView;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll_edittext)
    LinearLayout llEdittext;
    private MyNewsAdapter mMyNewsAdapter;
    /**
     * Set by a reply tap and cleared in checkTopicSuccess; while false, a topic check result
     * navigates instead of opening the reply box.
     */
    private boolean isComment;

    /**
     * Built by requestMap for the first page and on refresh; load-more only overwrites its pageNo,
     * so the map must exist before the first load-more fires, which initView ensures by calling
     * requestMap first.
     */
    private HashMap<String, Object> requestHashMap;

    private int pageNo = 1;      // 当前第几页
    private int pageSize = 15;  //每页显示个数
    /**
     * Size of the last page received; a value below pageSize means no further page, e.g. 15 items
     * allows another request, 9 ends loading.
     */
    private int mCurrentPageSize;
    private int section = 1;
    /**
     * These reply fields are overwritten on every child click, and onViewClick sends whatever the
     * most recent tap left here.
     */
    private String mSenderName;//被评论的用户名
    private int parentId;   //父评论
    private int mTopicId;   //topic id
    private int mSenderId;  //被评论的用户id
    private int mTopicUserId;   //回复话题时所需要userid
    private int commentId;   //心形点赞id
    private int action;     //提示type值
    private int mTargetType;        //回复targetType参数
    private View mDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    @Override
    public CircleNewsPresenter createPresenter() {
        return new CircleNewsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_mynews;
    }

    @Override
    public void initView() {

        // The adapter is created here, and the load-more setup and list callbacks below
        // dereference it, so this must come first; the cast on the next line means the fragment
        // only works inside MyNewsActivity.
        initRecyclerView();

        ((MyNewsActivity) getActivity()).registerOnTouchFragmentListener(CircleNewsFragment.this);
        //刷新
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.text_green_color));

        //话题消息列表
        getPresenter().getCircleNewsList(requestMap());

        //加载更多
        circleNewsLoadMore();

        /**
         * 处理输入法弹出遮住EditText问题
         * 1.给decorView 添加全局的布局监听OnGlobalLayoutListener
         * 2.获取到窗口的可见区域
         * 3.屏幕高度-可见区域底部 就是被遮挡的高度
         * 4.把这个高度设为最外层layout的底部padding
         */

        View decorView = mActivity.getWindow().getDecorView();
        // The content view is the one padded by the layout listener, so the whole screen content
        // moves up above the keyboard.
        View contentView = mActivity.findViewById(android.R.id.content);
        // Kept so onDestroyView can detach the same listener instance from the same decor view.
        mDecorView = decorView;
        mGlobalLayoutListener = getGlobalLayoutListener(decorView, contentView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onDestroyView() {
        // The decor view belongs to the activity and outlives this fragment's views; without
        // removal the listener would keep changing padding and hide llEdittext after the view is
        // gone.
        if (mDecorView != null && mGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        }
        mDecorView = null;
        mGlobalLayoutListener = null;
        super.onDestroyView();
    }

    /**
     * Creates a fresh map with the current pageNo each time, so callers set pageNo before calling
     * it, as onRefresh does with 1.
     */
    private HashMap requestMap() {
        requestHashMap = new HashMap<>();
        requestHashMap.put("pageNo", pageNo);
        requestHashMap.put("pageSize", pageSize);
        requestHashMap.put("section", section);

        return requestHashMap;
    }

    private void initRecyclerView() {
        mNewsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mMyNewsAdapter = new MyNewsAdapter(R.layout.news_item_layout, new ArrayList<>());

        mNewsRecyclerView.setAdapter(mMyNewsAdapter);

        // Child taps copy the tapped row's ids and names into fields before branching: reply
        // starts a topic check in reply mode, the avatar opens the sender's home page, and any
        // other child only updates the fields.
        mMyNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Assumes the adapter's data list is an ArrayList; the cast fails otherwise.
                ArrayList<MyNewsBean.DataBean> mMyNewsBeanList = (ArrayList<MyNewsBean.DataBean>) adapter.getData();
                mSenderName = mMyNewsBeanList.get(position).getSenderName();
                mTopicId = mMyNewsBeanList.get(position).getTopicId();
                mSenderId = mMyNewsBeanList.get(position).getSenderVo().getUserId();
                mTopicUserId = mMyNewsBeanList.get(position).getUserId();
                parentId = mMyNewsBeanList.get(position).getSenderContentId();
                commentId = mMyNewsBeanList.get(position).getTarget();
                action = mMyNewsBeanList.get(position).getAction();
                mTargetType = mMyNewsBeanList.get(position).getTargetType();
                if (view.getId() == R.id.tv_reply) {
                    getPresenter().checkTopic(mTopicId);
                    isComment = true;
                } else if (view.getId() == R.id.iv_head) {
                    ZmCircleApi.getInstance().gotoPersonalHomePage(mMyNewsBeanList.get(position).getSender());
                }
            }
        });

        // Whole-row taps check the topic only for the four listed action values; other rows do
        // nothing, and isComment is left as is, so a completed check navigates.
        mMyNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<MyNewsBean.DataBean> mMyNewsBeanList = (ArrayList<MyNewsBean.DataBean>) adapter.getData();
                mTopicId = mMyNewsBeanList.get(position).getTopicId();
                action = mMyNewsBeanList.get(position).getAction();
                if (action == 61 || action == 62 || action == 31 || action == 32) {
                    getPresenter().checkTopic(mTopicId);
                }
            }
        });
    }

    /**
     * Stops the refresh spinner, shows the empty layout when no items came back, replaces the
     * list, and lets the adapter stop load-more when the first page does not fill the screen.
     */
    @Override
    public void circleNewsListSuccess(MyNewsBean myNewsBean) {
        onComplete(mRefreshLayout);
        if (myNewsBean.getData().size() == 0) {
            mMyNewsAdapter.setEmptyView(R.layout.empty_news_view);
        }
        mCurrentPageSize = myNewsBean.getData().size();
        mMyNewsAdapter.setNewData(myNewsBean.getData());
        mMyNewsAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Re-enables the list disabled when load-more started; a page shorter than pageSize marks the
     * end, e.g. 7 of 15 items calls loadMoreEnd.
     */
    @Override
    public void moreNewsListSuccess(MyNewsBean myNewsBean) {
        mNewsRecyclerView.setEnabled(true);
        mMyNewsAdapter.loadMoreComplete();
        if (myNewsBean != null) {
            mMyNewsAdapter.addData(myNewsBean.getData());
            mCurrentPageSize = myNewsBean.getData().size();
            if (mCurrentPageSize < pageSize) {
                mMyNewsAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * 加载更多
     */
    private void circleNewsLoadMore() {
        // The list is disabled while a page is pending; if the last page was short loading ends at
        // once, otherwise pageNo advances after 300 ms and the shared map is resent.
        mMyNewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                 @Override
                                                 public void onLoadMoreRequested() {
                                                     mNewsRecyclerView.setEnabled(false);
                                                     if (mCurrentPageSize < pageSize) {
                                                         mNewsRecyclerView.setEnabled(true);
                                                         mMyNewsAdapter.loadMoreEnd();
                                                     } else {
                                                         mNewsRecyclerView.postDelayed(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 //加载更多
                                                                 pageNo++;
                                                                 requestHashMap.put("pageNo", pageNo);
                                                                 getPresenter().getMoreNewsList(requestHashMap);
                                                             }
                                                         }, 300);
                                                     }
                                                 }
                                             },
                mNewsRecyclerView);
    }

    /**
     * Rejects blank (after trim) input with a toast; otherwise closes the keyboard and sends a
     * reply built from the fields captured by the last reply tap.
     */
    @OnClick({ R.id.ll_send})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_send:
                String content = etComment.getText().toString().trim();

                if (TextUtils.isEmpty(content)) {
                    ToastDialog.showToast(getActivity(), getResources().getString(R.string.content_empty));
                    return;
                }
                InputUtils.closeKeyBoard(etComment);

                getPresenter().replyComments(2, mTopicId, mTopicUserId, content, parentId, parentId, mSenderId, mSenderName);
                break;
        }
    }

    /**
     * Restarting at page 1 with a rebuilt map means the next load-more asks for page 2.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        pageNo = 1;
        getPresenter().getCircleNewsList(requestMap());
    }

    /**
     * Only network errors swap in the network_fail layout as the adapter's empty view; other
     * errors just stop the spinner.
     */
    @Override
    public void onError(boolean isNetError) {
        onComplete(mRefreshLayout);
        if (isNetError) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.network_fail, null);
            mMyNewsAdapter.setEmptyView(view);
        }
    }

    @Override
    public void replyCommentsSuccess(SecondLevelReplyListBean myNewsBean) {
        // Clears the input so the next reply starts empty; the reply box itself stays as it is.
        etComment.setText("");
        ToastDialog.showToast(getActivity(), "回复成功");
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel checkTopicModel) {
        // Reply mode: an existing topic (value 1) opens the keyboard and shows the box hinted with
        // the sender name, or an empty name when null; otherwise a toast. The flag is reset either
        // way.
        if (isComment) {
            if (checkTopicModel.getExistTopic() == 1) {
                InputUtils.openKeyBoard(etComment, mContext);
                llEdittext.setVisibility(View.VISIBLE);
                etComment.setHint("回复 " + (mSenderName != null ? mSenderName : ""));
            } else {
                ToastDialog.showToast(getActivity(), "话题已被删除，无法查看");
            }
            isComment = false;
        } else {
            // Navigation mode passes mTopicId from the last tap to TopicDetailsActivity under the
            // key "topicId".
            if (checkTopicModel.getExistTopic() == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("topicId", mTopicId);
                go2Next(TopicDetailsActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            } else {
                ToastDialog.showToast(getActivity(), "话题已被删除，无法查看");
            }
        }
    }

    /**
     * On each layout pass the hidden height is screen height minus the visible frame's bottom,
     * e.g. 1920 - 1100 = 820 px of bottom padding; padding is only set when it changes.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前窗口实际的可见区域
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                int diff = height - r.bottom;
                if (diff != 0) {
                    if (contentView.getPaddingBottom() != diff) {
                        //设置界面内容高度的时候，要预留出被键盘遮挡的大小
                        contentView.setPadding(0, 0, 0, diff);
                    }
                } else {
                    // When nothing is covered any more, padding is reset and the reply row hidden,
                    // so closing the keyboard also closes the reply box.
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                        llEdittext.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Fed by MyNewsActivity; only ACTION_DOWN is handled, and a press inside llEdittext keeps the
     * keyboard open.
     */
    @Override
    public void onTouchFragment(MotionEvent ev) {
        //View.OnTouchListener:是整个One事件的处理，也就是one事件的开始到结束全部都有它完成;
        //View.OnClickListener:是Two事件的处理，也就是在OnTouch那些事件执行完成后之后出现点击事件才能收到；，当OnTouch拦截了Two事件，怎响应不了OnClick事件。

        //OnTouch 就是用户一次点击触发时候接收到的系列事件，我们可以拦截，或者自行处理。
        //OnClick 就是当 OnTouch 事件处理完毕没有拦截的情况下，如果检测的是点击的话，可能触发OnClick。

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            //如果焦点View EditText 且 需要过滤的View都不包含点击坐标，则隐藏键盘
            if (isTouchView(filterViewByIds(), ev)) return;
            if (hideSoftByEditViewIds() == null || hideSoftByEditViewIds().length == 0)
                return;
            //获取当前得到焦点的View
            View v = getActivity().getCurrentFocus();
            if (isFocusEditText(v, hideSoftByEditViewIds())) {
                //隐藏键盘
                InputUtils.hideSoftInput(getActivity(), etComment);
                llEdittext.setVisibility(View.GONE);
                //清除焦点
                clearViewFocus(v, hideSoftByEditViewIds());
            }
        }

    }

    /**
     * Compares the event's coordinates with each view's on-screen bounds, edges excluded; e.g. a
     * view at (0, 1800) sized 1080x120 contains y = 1850 but not y = 1800. Null or empty arrays
     * give false.
     */
    public boolean isTouchView(View[] views, MotionEvent ev) {
        if (views == null || views.length == 0) {
            return false;
        }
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
     * 清除焦点
     */
    private void clearViewFocus(View v, int[] ids) {
        // The ids argument is not consulted; only the given view loses focus.
        v.clearFocus();
    }

    /**
     * 当前焦点View是否为指定的输入框
     */
    private boolean isFocusEditText(View view, int[] ids) {
        // Checks only the first id in the array against the focused view; a null focus gives
        // false.
        return view != null && ids[0] == view.getId();
    }

    /**
     * Builds a new array on every call, so the repeated calls in onTouchFragment each allocate
     * one.
     */
    public int[] hideSoftByEditViewIds() {
        int[] ids = new int[]{R.id.et_comment};
        return ids;
    }

    private View[] filterViewByIds() {
        View[] viewArray = new View[]{llEdittext};
        return viewArray;
    }
}
