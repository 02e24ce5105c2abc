/*
 * Shows one user's posts of a single dynamic type as a paged list with pull-to-refresh and
 * load-more, getting its data through the presenter. initData takes the user id from a
 * PersonalHomepageActivity host and the type from the arguments, then loads page 1. The presenter
 * calls back into setData, setMoreData or loadMoreError; pageNo, mCurrentPage and mTotalPage hold
 * the paging state between those calls. A tapped row is first checked by the presenter and then
 * opened for result. A like tap goes to the presenter, and onFabulousSuccess then updates that
 * row's views in place. EventBus events update or remove matching rows.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.TopicDetailsActivity;
import com.cyvozo.parents.am.zmcircle.adapter.PersonalHomepageAdapter;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.DeleteTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.TopicListFabulousMessageEvent;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomePageTopicInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomepageModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.PersonalHomepageFragmentPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.IPersonalHomepageFragmentView;
import com.cyvozo.parents.am.zmcircle.util.MedalTypeUtil;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页列表
 */

public class PersonalHomepageFragment extends BaseMvpLceFragment<SwipeRefreshLayout, PersonalHomepageModel, IPersonalHomepageFragmentView, PersonalHomepageFragmentPresenter>
        implements IPersonalHomepageFragmentView {

    /**
     * Bound from the layout, so it is usable only once the views exist; initView is the first
     * method here that touches it.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PersonalHomepageAdapter mAdapter;
    /**
     * Page count from the last first-page response. Load-more stops once mCurrentPage reaches it:
     * with a page count of 3, after page 3 loads mCurrentPage is 3 and loadMoreEnd is called.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    /**
     * Next page to request. loadData resets it to 1, and each successful setData or setMoreData
     * adds one, so after a refresh and one load-more it is 3.
     */
    private int pageNo = 1;
    /**
     * userId is set only when the host is PersonalHomepageActivity and stays 0 otherwise.
     */
    private int userId, dynamicType;
    /**
     * Row of the latest like tap, read back by onFabulousSuccess and sent in the event it posts.
     */
    private int currentPosition;
    /**
     * The tapped like container; onFabulousSuccess changes its children directly instead of
     * rebinding the row.
     */
    private LinearLayout linearLayoutFabulousCount;
    /**
     * Row of the latest item tap. checkTopicSuccess reads it later to get the topic id and the
     * "position" extra.
     */
    public int itemPosition;

    /** A list tab of one person/page dynamic type (1 topics, 2 comments, 4 shares). */
    public static PersonalHomepageFragment newInstance(int dynamicType) {
        // The type is kept in the arguments bundle, so a fragment recreated by the system still
        // has it when initData reads it.
        Bundle args = new Bundle();
        args.putInt("dynamicType", dynamicType);
        PersonalHomepageFragment fragment = new PersonalHomepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PersonalHomepageFragmentPresenter createPresenter() {
        return new PersonalHomepageFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zmcircle_personal_homepage;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; setData gives it the first page.
        mAdapter = new PersonalHomepageAdapter(mContext, R.layout.item_zmcircle_perosnal_homepage_list, null);
        // Change animations are turned off on the next line, so rows refreshed through
        // notifyDataSetChanged after a like or count change do not cross-fade.
        recyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonEmptyView commonEmptyView = new CommonEmptyView(mContext);
        // The adapter shows this view while its data list is empty.
        mAdapter.setEmptyView(commonEmptyView);

    }

    @Override
    public void initListener() {

        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off before the reload so that no next-page request runs
                // while page 1 is fetched again.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept because the details screen opens only later, in checkTopicSuccess.
                itemPosition = position;
                // The topic is checked before anything opens; the answer comes back in
                // checkTopicSuccess or checkTopicError.
                presenter.checkTopic(mAdapter.getData().get(position).getTopicId());

            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is off during load-more, so a refresh cannot reset pageNo while
                // a page request is running. setMoreData, loadMoreError or the branch below turns
                // it back on.
                if (null != contentView)
                    contentView.setEnabled(false);
                // With mCurrentPage 2 and mTotalPage 2 no page remains, so the adapter shows its
                // end state and no request is sent.
                if (mCurrentPage >= mTotalPage) {
                    contentView.setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    // Page size 10 is the same one loadData uses.
                    presenter.getMoreData(pageNo, 10, userId, dynamicType);

                }
            }
        }, recyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalHomePageTopicInfo modelItem = (PersonalHomePageTopicInfo) mAdapter.getItem(position);
                currentPosition = position;
                // Only the like container is handled; other child clicks do nothing.
                if (view.getId() == R.id.linearLayoutFabulousCount) {//点赞
                    linearLayoutFabulousCount = (LinearLayout) view;
                    int likeSource;
                    // httpLiked 1 means the topic is liked now, so the tap sends 0 to remove the
                    // like; any other value sends 1.
                    if (modelItem.getHttpLiked() == 1) {//取消赞
                        likeSource = 0;
                    } else {
                        likeSource = 1;
                        // The medal lookup runs only when a like is added.
                        MedalTypeUtil.getMyMedalByType(getActivity(),2);
                    }
                    // Counts stay as they are here; onFabulousSuccess flips them once the
                    // presenter reports success.
                    presenter.fabulousTopic(modelItem.getTopicId(), likeSource);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The check stops a second registration if initData runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mActivity instanceof PersonalHomepageActivity) {
            userId = ((PersonalHomepageActivity) mActivity).getUserId();
        }
        // Expects arguments set by newInstance.
        dynamicType = getArguments().getInt("dynamicType");

        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        pageNo = 1;
        // pullToRefresh is passed on to the presenter and ends up in showLoading, where it decides
        // whether the swipe spinner shows.
        presenter.loadData(pageNo, 10, userId, dynamicType, pullToRefresh);
    }

    @Override
    public void setData(PersonalHomepageModel data) {
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getPageNo();
        mAdapter.setNewData(data.getTopicVoList());
        // After the first page, pageNo becomes 2 for the next load-more.
        pageNo++;
        // If page 1 does not fill the screen, load-more is turned off so it does not fire at once.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void setMoreData(PersonalHomepageModel data) {
        // Adds one for the page just received and turns the swipe back on, which
        // onLoadMoreRequested turned off.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.loadMoreComplete();
        mAdapter.addData(data.getTopicVoList());
        // mCurrentPage follows the server's page number, and the next load-more compares it with
        // mTotalPage.
        mCurrentPage = data.getPageNo();
    }

    @Override
    public void loadMoreError() {
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    public void onFabulousSuccess() {
        // Reads the row at currentPosition, so it expects the list not to have shifted since the
        // tap.
        final PersonalHomePageTopicInfo topicModel = mAdapter.getItem(currentPosition);
        final boolean liked;
        final String countChange;
        // Flips the stored state: a liked topic with 5 likes becomes unliked with 4 and shows
        // "-1"; otherwise the count goes up and shows "+1".
        if (topicModel.getHttpLiked() == 1) {
            topicModel.setHttpLiked(0);
            topicModel.setFabulousCount(topicModel.getFabulousCount() - 1);
            countChange = "-1";
            liked = false;
        } else {
            topicModel.setHttpLiked(1);
            topicModel.setFabulousCount(topicModel.getFabulousCount() + 1);
            countChange = "+1";
            liked = true;
        }
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.applaud_animation);

        // Depends on the row layout: child 0 is a RelativeLayout holding the icon (0) and the
        // floating label (1), and child 1 is the count TextView.
        final RelativeLayout relativeLayout = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        final TextView textViewFabulousCount = (TextView) linearLayoutFabulousCount.getChildAt(1);
        final TextView textViewAnimation = (TextView) relativeLayout.getChildAt(1);

        textViewFabulousCount.setText(FormatBadgeNumberUtils.formatNumber(topicModel.getFabulousCount()));
        textViewFabulousCount.setTextColor(liked ? mContext.getResources().getColor(R.color.common_color) : mContext.getResources().getColor(R.color.common_text_dark_gray_color));
        ImageView imageViewFabulous = (ImageView) relativeLayout.getChildAt(0);
        imageViewFabulous.setImageResource(liked ? R.mipmap.icon_zm_circle_fabulous_selected : R.mipmap.icon_zm_circle_fabulous_normal);
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText(countChange);
        textViewAnimation.startAnimation(animation);

        // When the animation ends the floating label is hidden and an event posts the new liked
        // state so other lists can match it.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.GONE);
                EventBus.getDefault().post(new TopicListFabulousMessageEvent(3, currentPosition,topicModel.getTopicId(), liked, false, true));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onFabulousError(Throwable e, boolean isNetWorkError) {
        // A network error shows the shared message; any other failure shows a fixed like-failed
        // message.
        toast(isNetWorkError ? getString(R.string.net_exception) : "点赞失败");
    }

    @Override
    public void showActionLoading() {
        // The indicator belongs to the host, and each host type has its own method names; other
        // hosts show nothing.
        if (mActivity instanceof PersonalHomepageActivity) {
            ((PersonalHomepageActivity) mActivity).showActionLoading();
        } else if (mActivity instanceof CommunityHomepageActivity) {
            ((CommunityHomepageActivity) mActivity).showLoading();
        }
    }

    @Override
    public void hideActionLoading() {
        if (mActivity instanceof PersonalHomepageActivity) {
            ((PersonalHomepageActivity) mActivity).hideActionLoading();
        } else if (mActivity instanceof CommunityHomepageActivity) {
            ((CommunityHomepageActivity) mActivity).hideLoading();
        }
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel data) {
        // existTopic 1 opens the details screen; any other value shows the deleted-topic message.
        if (data.getExistTopic() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("topicId", mAdapter.getData().get(itemPosition).getTopicId());
            bundle.putInt("position", itemPosition);
            // The request code is the one onActivityResult looks for.
            go2Next(TopicDetailsActivity.class, ActivityFlag.FOR_RESULT.setBundle(bundle).setRequestCode(32766));
        } else {//帖子已经被删除
            toast(getResources().getString(R.string.topic_delete));
        }
    }

    @Override
    public void checkTopicError(Throwable e, boolean isNetWorkError) {
        toast(getString(R.string.net_exception));
    }

    /**
     * activity回调执行
     *
     * @param requestCode 请求Code
     * @param resultCode  请求结果代码
     * @param data        请求发送的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from details reloads page 1 as a pull-to-refresh, so changes made there show
        // up.
        if (requestCode==32766){
            loadData(true);
        }
    }

    /**
     * 主要用于处理删除帖子后的相关逻辑
     *
     * @param messageEvent 删除的帖子Model
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerDelteTopicMessage(DeleteTopicMessageEvent messageEvent) {
        // Nothing to match on an empty list.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
        int deletePosition = -1;
        Integer topicId = messageEvent.getTopicId();
        // Linear scan for the first row with the event's topic id; the Integer is unboxed for the
        // == check.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            PersonalHomePageTopicInfo model = mAdapter.getData().get(i);
            if (model.getTopicId() == topicId) {
                deletePosition = i;
                break;
            }
        }
        if (deletePosition < 0) {
            return;
        }
        // The matching row is removed and the whole list rebound; no match leaves the list as it
        // is.
        mAdapter.remove(deletePosition);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerMessage(NumberMessageEvent message) {
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
        Integer position = -1;
        Integer topicId = message.getTopicId();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            PersonalHomePageTopicInfo model = mAdapter.getData().get(i);
            if (model.getTopicId() == topicId) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        PersonalHomePageTopicInfo personalHomePageTopicInfo = mAdapter.getData().get(position);
        int count;
        // Type 1 adds a view, type 2 changes the comment count by one either way, and type 3
        // changes the like count and the liked flag. For example, type 3 with isAdd false turns 7
        // likes into 6 with httpLiked 0. Any other type only rebinds.
        switch (message.getType()) {
            case 1:
                personalHomePageTopicInfo.setViewCount(personalHomePageTopicInfo.getViewCount() + 1);
                break;
            case 2:
                if (message.isAdd()) {
                    personalHomePageTopicInfo.setCommentCount(personalHomePageTopicInfo.getCommentCount() + 1);
                } else {
                    personalHomePageTopicInfo.setCommentCount(personalHomePageTopicInfo.getCommentCount() - 1);
                }
                break;
            case 3:
                if (message.isAdd()) {
                    count = personalHomePageTopicInfo.getFabulousCount() + 1;
                    personalHomePageTopicInfo.setHttpLiked(1);
                } else {
                    count = personalHomePageTopicInfo.getFabulousCount() - 1;
                    personalHomePageTopicInfo.setHttpLiked(0);
                }
                personalHomePageTopicInfo.setFabulousCount(count);
                break;
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner shows only for a pull-to-refresh load.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        // The spinner stops once content is shown, and showError stops it the same way.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so no further events reach this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
