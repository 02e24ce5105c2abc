/*
 * Shows a paged, pull-to-refresh list of one user's topic entries, requested with type argument 2
 * and titled as the user's comments, and keeps that list in step with changes made elsewhere.
 * initData registers with EventBus, reads the user id and triggers the first load. loadData always
 * restarts at page 1, and the presenter answers through setData, setMoreData or loadMoreError.
 * Tapping a row asks the presenter whether the topic still exists before opening its detail
 * screen. Tapping the like area toggles the like through the presenter and redraws that row in
 * onFabulousSuccess, while EventBus handlers patch counts or remove rows; onDestroy undoes the
 * registration.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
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
import com.cyvozo.parents.am.zmcircle.personal.presenter.CommentSharePresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.ICommentShareView;
import com.cyvozo.parents.am.zmcircle.util.MedalTypeUtil;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseMvpLceActivity<SwipeRefreshLayout, PersonalHomepageModel, ICommentShareView, CommentSharePresenter> implements ICommentShareView {
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Both values come from the latest response, as its page count and its page number, and
     * load-more compares them to decide whether another page exists.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;

    private PersonalHomepageAdapter mAdapter;
    /**
     * The next page to request; it is reset to 1 by loadData and advanced after each page arrives.
     */
    private int pageNo = 1;
    /**
     * The row tapped last, kept because checkTopicSuccess arrives later and needs the row to read
     * its topic id.
     */
    public int itemPosition;

    private int userId;
    /**
     * The like view tapped last; onFabulousSuccess reads its children by index and expects child 0
     * to be a RelativeLayout (icon at 0, floating text at 1) and child 1 to be the count text.
     */
    private LinearLayout linearLayoutFabulousCount;
    /**
     * The row of the last child click, read by onFabulousSuccess and again when its animation
     * ends.
     */
    private int currentPosition;

    @NonNull
    @Override
    public CommentSharePresenter createPresenter() {
        return new CommentSharePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_comment;
    }


    @Override
    public void initView() {
        toolbar.setTitle("");
        textViewTitle.setText("我的评论");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; rows arrive through setNewData and addData.
        mAdapter = new PersonalHomepageAdapter(this, R.layout.item_zmcircle_perosnal_homepage_list, null);
        recyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonEmptyView commonEmptyView = new CommonEmptyView(this);
        mAdapter.setEmptyView(commonEmptyView);
    }

    @Override
    public void initListener() {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off while page 1 reloads, so both requests don't change the list
                // at once; setData switches it back on.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe refresh is blocked while a page loads and released in setMoreData, in
                // loadMoreError or when the end is reached.
                contentView.setEnabled(false);
                // For example, with a page count of 3, current page 3 ends paging, while current
                // page 1 requests pageNo, which is 2.
                if (mCurrentPage >= mTotalPage) {
                    contentView.setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    // Uses the same page size of 10, user id and type 2 as loadData, so the added
                    // rows match the first page.
                    presenter.getMoreData(pageNo, 10, userId, 2);
                }
            }
        }, recyclerView);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemPosition = position;
                // Navigation waits for checkTopicSuccess, so a topic deleted meanwhile gives a
                // toast instead of a detail screen.
                presenter.checkTopic(mAdapter.getData().get(position).getTopicId());

            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalHomePageTopicInfo personalHomePageTopicInfo = mAdapter.getItem(position);
                currentPosition = position;
                if (view.getId() == R.id.linearLayoutFabulousCount) {
                    linearLayoutFabulousCount = (LinearLayout) view;
                    // A liked topic sends type 0 to remove the like, any other state sends 1; the
                    // local flag flips only after the presenter reports success.
                    int type = personalHomePageTopicInfo.getHttpLiked() == 1 ? 0 : 1;
                    presenter.fabulousTopic(personalHomePageTopicInfo.getTopicId(), type);
                }
            }
        });

    }

    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without the extra the id is 0.
        userId = getIntent().getIntExtra("userId", 0);

        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every full load, whether first, pull-to-refresh or after returning from details, starts
        // from page 1.
        pageNo = 1;
        presenter.loadData(pageNo, 10, userId, 2,pullToRefresh);
    }

    @Override
    public void setData(PersonalHomepageModel data) {
        // setData replaces the whole list, unlike setMoreData, which appends.
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getPageNo();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setNewData(data.getTopicVoList());
        // After page 1 arrives pageNo becomes 2, the page that load-more asks for next.
        pageNo++;
        // If the rows don't fill the screen, load-more is switched off again so it doesn't fire at
        // once.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void setMoreData(PersonalHomepageModel data) {
        // Advances to the next page and records the page number the server returned, which the
        // next load-more check uses.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.loadMoreComplete();
        mAdapter.addData(data.getTopicVoList());
        mCurrentPage = data.getPageNo();
    }

    @Override
    public void loadMoreError() {
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }


    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner shows only for pull-to-refresh; other loading is left to the base
        // class.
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
    }


    @Override
    public void onFabulousSuccess() {
        // Relies on currentPosition and linearLayoutFabulousCount set by the child click that
        // started this request.
        final PersonalHomePageTopicInfo personalHomePageTopicInfo = mAdapter.getItem(currentPosition);
        String fabulousStatus;
        boolean isSelected;
        // Flips the row's state from its current flag; for example, a liked row with 5 likes
        // becomes unliked with 4 and shows "-1".
        if (personalHomePageTopicInfo.getHttpLiked() == 1) {
            personalHomePageTopicInfo.setHttpLiked(0);
            personalHomePageTopicInfo.setFabulousCount(personalHomePageTopicInfo.getFabulousCount() - 1);
            fabulousStatus = "-1";
            isSelected = false;
        } else {
            personalHomePageTopicInfo.setHttpLiked(1);
            personalHomePageTopicInfo.setFabulousCount(personalHomePageTopicInfo.getFabulousCount() + 1);
            fabulousStatus = "+1";
            isSelected = true;
            //判断勋章
            MedalTypeUtil.getMyMedalByType(this, 2);
        }
        final Animation animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        // Each view is found by child index, so changing the item layout's child order breaks
        // these casts.
        RelativeLayout relativeLayoutFabulous = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        TextView textViewFabulousCount = (TextView) linearLayoutFabulousCount.getChildAt(1);
        final TextView textViewAnimation = (TextView) relativeLayoutFabulous.getChildAt(1);
        // The count text is colored by the new state, and the icon is swapped to match.
        textViewFabulousCount.setText(FormatBadgeNumberUtils.formatNumber(personalHomePageTopicInfo.getFabulousCount()));
        textViewFabulousCount.setTextColor(isSelected ? getResources().getColor(R.color.common_color) : getResources().getColor(R.color.common_text_dark_gray_color));
        ImageView imageViewFabulous = (ImageView) relativeLayoutFabulous.getChildAt(0);
        imageViewFabulous.setImageResource(isSelected ? R.mipmap.icon_zm_circle_fabulous_selected : R.mipmap.icon_zm_circle_fabulous_normal);
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText(fabulousStatus);
        // The floating "+1" or "-1" is shown for the length of the fade animation and hidden when
        // it ends.
        textViewAnimation.startAnimation(animationFadeIn);
        final boolean finalIsSelected = isSelected;
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.GONE);
                // Only after the animation ends does it broadcast the row position, topic id and
                // new liked state to subscribers; currentPosition is read at that moment.
                EventBus.getDefault().post(new TopicListFabulousMessageEvent(3, currentPosition,personalHomePageTopicInfo.getTopicId(), finalIsSelected, false, true));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onFabulousError(Throwable e, boolean isNetWorkError) {
        // Network failures use the shared network message; every other failure shows a fixed
        // like-failed text.
        toast(isNetWorkError ? getString(R.string.net_exception) : "点赞失败");
    }



    @Override
    public void showActionLoading() {

    }


    @Override
    public void hideActionLoading() {

    }

    @Override
    public void checkTopicSuccess(CheckTopicModel checkTopicModel) {
        // Only an existence flag of 1 opens the detail screen; any other value shows the
        // topic-deleted message.
        if (checkTopicModel.getExistTopic() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("topicId", mAdapter.getData().get(itemPosition).getTopicId());
            bundle.putInt("position", itemPosition);
            // Opened for a result with request code 32766, which onActivityResult matches.
            go2Next(TopicDetailsActivity.class, ActivityFlag.FOR_RESULT.setBundle(bundle).setRequestCode(32766));
        } else {
            toast(getResources().getString(R.string.topic_delete));
        }
    }


    @Override
    public void checkTopicError(Throwable e, boolean isNetWorkError) {
        toast(getString(R.string.net_exception));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this code, whatever its result code, reloads from page 1 as a refresh.
        if (requestCode == 32766) {
            loadData(true);
        }
    }

    /**
     * Runs on the main thread so it can change the adapter; it searches by topic id and removes
     * only the first matching row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerDelteTopicMessage(DeleteTopicMessageEvent messageEvent) {
        // An empty or missing list has nothing to remove.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
        int position = -1;
        Integer topicId = messageEvent.getTopicId();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getTopicId() == topicId) {
                position = i;
                break;
            }
        }
        // the deleted topic is not in this list
        if (position < 0) {
            return;
        }
        mAdapter.remove(position);
        // A full redraw after the removal keeps the remaining rows in step.
        mAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerMessage(NumberMessageEvent message) {
        // Nothing to update when the list is empty.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            return;
        }
        int position = -1;
        Integer topicId = message.getTopicId();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getTopicId() == topicId) {
                position = i;
                break;
            }
        }
        // the changed topic is not in this list
        if (position < 0) {
            return;
        }
        PersonalHomePageTopicInfo personalHomePageTopicInfo = mAdapter.getData().get(position);
        // Type 1 adds a view, type 2 adds or removes a comment, type 3 adds or removes a like and
        // sets the liked flag to match, and other types change nothing; a liked count of 7 with
        // isAdd false becomes 6 and unliked.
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
                int fabulousNumber;
                if (message.isAdd()) {
                    fabulousNumber = personalHomePageTopicInfo.getFabulousCount() + 1;
                    personalHomePageTopicInfo.setHttpLiked(1);
                } else {
                    fabulousNumber = personalHomePageTopicInfo.getFabulousCount() - 1;
                    personalHomePageTopicInfo.setHttpLiked(0);

                }
                personalHomePageTopicInfo.setFabulousCount(fabulousNumber);
                break;
            default:
                break;
        }
        // Runs even for unknown types, redrawing every row.
        mAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so no events reach the destroyed activity; the
        // presenter is then disposed if one exists.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.dispose();
        }
    }

}
