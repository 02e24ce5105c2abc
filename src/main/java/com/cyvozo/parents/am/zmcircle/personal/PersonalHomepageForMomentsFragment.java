/*
 * Shows one user's topics as a paged list with pull-to-refresh, load more, like toggling and a
 * jump to topic details. The presenter fetches pages in sizes of 10: setData replaces the list
 * with page 1 and setMoreData appends later pages. pageNo holds the next page to ask for, and
 * mCurrentPage against mTotalPage decides when load more ends. Click handlers save positions
 * (itemPosition, currentPosition) that the presenter callbacks read later. initView must run
 * before initListener because it creates mAdapter. EventBus registration in initData lets
 * deletions and count changes from other screens update rows, and onDestroy undoes it.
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
import com.cyvozo.parents.am.zmcircle.adapter.PersonalHomepageForMomentsAdapter;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.DeleteTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.TopicListFabulousMessageEvent;
import com.cyvozo.parents.am.zmcircle.personal.model.MomentsPersonPageInfo;
import com.cyvozo.parents.am.zmcircle.personal.presenter.PersonalHomepageFragmentForMomentsPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.IPersonalHomepageFragmentForMomentsView;
import com.cyvozo.parents.am.zmcircle.util.MedalTypeUtil;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页(学习圈)fragment
 */
public class PersonalHomepageForMomentsFragment extends BaseMvpLceFragment<SwipeRefreshLayout, MomentsPersonPageInfo,IPersonalHomepageFragmentForMomentsView, PersonalHomepageFragmentForMomentsPresenter> implements IPersonalHomepageFragmentForMomentsView {

    /**
     * Both come from the server response. They start at 0, so a load-more request before any data
     * arrives ends at once.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    private PersonalHomepageForMomentsAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Row chosen by the last item click. checkTopicSuccess reads it after the existence check
     * returns.
     */
    public int itemPosition;

    /**
     * Argument keys. The params value joins type and userId with a bar, so type 2 and userId 15
     * give "2|15".
     */
    private static String ARGS_TYPE_NAME = "dynamicType";
    //参数拼接
    private static String ARGS_PARAMS_NAME = "params";

    private int userId;
    private int dynamicType;
    /**
     * Next page to request. loadData resets it to 1 and each received page adds one: after the
     * first page it is 2, so load more asks for page 2 and then moves to 3.
     */
    private int pageNo = 1;
    /**
     * Like container of the last liked row. onFabulousSuccess takes its child views from it by
     * index.
     */
    private LinearLayout linearLayoutFabulousCount;
    /**
     * Adapter position of the last child click. onFabulousSuccess and the event it posts both read
     * it.
     */
    private int currentPosition;
    private static String ARGS_USERID_NAME = "userIdParam";

    /**
     * Puts userId and type into the arguments, which initView reads back.
     */
    public static PersonalHomepageForMomentsFragment getPersonalMomentsFragment(int userId, int type) {
        PersonalHomepageForMomentsFragment fragment = new PersonalHomepageForMomentsFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_USERID_NAME, userId);
        args.putInt(ARGS_TYPE_NAME, type);
        args.putString(ARGS_PARAMS_NAME, type + "|" + userId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Fills the userId field. initView also reads it back from the arguments when they hold it.
     * Returns this for chaining.
     */
    public PersonalHomepageForMomentsFragment setUserId(int userid){
        this.userId = userid;
        return this;
    }
    @Override
    public PersonalHomepageFragmentForMomentsPresenter createPresenter() {
        return new PersonalHomepageFragmentForMomentsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zmcircle_personal_homepage;
    }

    @Override
    public void initView() {
        if( getArguments() != null ){
            try {
                Bundle bundle = getArguments();
                dynamicType = bundle.getInt(ARGS_TYPE_NAME);
                // A missing key leaves the value set through setUserId. A missing type key gives
                // 0. Any exception while reading is swallowed, so fields keep their earlier
                // values.
                userId = bundle.getInt(ARGS_USERID_NAME, userId);
            } catch (Exception e) {}
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The adapter starts with no data. Rows arrive through setNewData in setData.
        mAdapter = new PersonalHomepageForMomentsAdapter(mContext, R.layout.item_zmcircle_perosnal_homepage_list, null);
        recyclerView.setAdapter(mAdapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //空数据页面
        View emptyView = View.inflate(getContext(), R.layout.layout_personal_zmcircle_empty, null);
        // The adapter shows this view while it has no rows. hideEmptyView also toggles it by hand.
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        // contentView is the SwipeRefreshLayout given as the base class's content type.
        contentView.setColorSchemeColors( getResources().getColor(R.color.zm_circle_green_bg) );
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load more is switched off during a refresh, so only the first-page request runs
                // while the list reloads.
                mAdapter.setEnableLoadMore( false );
                loadData(true);
            }
        });
        //条目点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved because checkTopicSuccess needs it once the server says
                // whether the topic still exists.
                itemPosition = position;
                presenter.checkTopic(mAdapter.getData().get(position).getId());
            }
        });
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if( contentView != null ){
                    // Pull-to-refresh is disabled while a page loads. setMoreData, loadMoreError
                    // and the end branch turn it back on.
                    contentView.setEnabled( false );
                }
                // For example, with pageNo 3 of 3 received, load more ends instead of sending
                // another request.
                if( mCurrentPage >= mTotalPage ){
                    contentView.setEnabled( true );
                    mAdapter.loadMoreEnd();
                }else{
                    presenter.getMoreData( pageNo , 10 , userId , dynamicType);
                }
            }
        }, recyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick( BaseQuickAdapter adapter, View view, int position) {
                MomentsPersonPageInfo.TopicVoListBean info = (MomentsPersonPageInfo.TopicVoListBean) mAdapter.getItem( position );
                currentPosition = position;
                int id=view.getId();
                // Only the like container reacts. Other child clicks pass through unhandled.
                if (id ==R.id.linearLayoutFabulousCount) {
                    linearLayoutFabulousCount = (LinearLayout) view;    //点击按钮有动画
                    //点赞状态为（1-是；0-否）
                    int msgType;
                    // A liked row (1) sends 0 to unlike, and anything else sends 1. The medal
                    // lookup runs only when liking.
                    if (info.getLiked() == 1) {   //取消赞
                        msgType = 0;
                    } else {
                        msgType = 1;    //点赞
                        MedalTypeUtil.getMyMedalByType(getActivity(), 2);
                    }
                    presenter.fabulousTopic( info.getId(), msgType );
                }
            }
        });
    }

    @Override
    public void initData() {
        // EventBus rejects a second register of the same subscriber, so the check keeps a repeated
        // initData from failing.
        if( !EventBus.getDefault().isRegistered( this )){
            EventBus.getDefault().register(this);
        }

        loadData( false );
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void loadData( boolean pullToRefresh ) {
        // Every load, refresh or not, restarts from page 1 with 10 rows.
        pageNo = 1;
        presenter.loadData( pageNo , 10  , userId , dynamicType , pullToRefresh );
    }

    @Override
    public void setData(MomentsPersonPageInfo data) {
        // Keeps the server's page counts for the load-more check.
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getPageNo();
        mAdapter.setNewData( data.getTopicVoList() );
        mAdapter.setPersonInfoBean(data.getPersonInfo());

        // After page 1 this makes pageNo 2.
        pageNo++;
        // Hides the load-more footer when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();

        hideEmptyView();
    }

    /**
     * Shows the empty view when the list has no rows and hides it otherwise.
     */
    private void hideEmptyView() {
        if (mAdapter.getData()==null || mAdapter.getData().size()<=0){
            //显示空页面
            View view = mAdapter.getEmptyView();
            if( view != null ){
                view.setVisibility(View.VISIBLE);
            }
        }else{
            View view = mAdapter.getEmptyView();
            if( view != null ){
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMoreData(MomentsPersonPageInfo data) {
        // Advances the next page number, then re-enables refresh and closes the load-more footer
        // before adding rows.
        pageNo++;

        contentView.setEnabled( true );
        mAdapter.loadMoreComplete();
        mAdapter.addData( data.getTopicVoList() );
        // Taken from the response, so load more stops once it reaches mTotalPage.
        mCurrentPage = data.getPageNo();

        hideEmptyView();
    }

    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView.setEnabled( true );
        // The adapter shows a failed footer that the user can tap to retry, matching the toast
        // text.
        mAdapter.loadMoreFail();
    }

    /**
     * Flips the saved row's liked state and count, then animates the stored container. For
     * example, liked 0 with 5 likes becomes liked 1 with 6 likes and shows "+1".
     */
    @Override
    public void onFabulousSuccess() {
        //改变UI
        MomentsPersonPageInfo.TopicVoListBean info = mAdapter.getItem(currentPosition);
        String number;
        boolean isfabulous;
        if (info.getLiked() == 1) {
            info.setLiked(0);
            info.setLikeCount(info.getLikeCount() - 1);
            number = "-1";
            isfabulous =false;
        }else {
            info.setLiked(1);
            info.setLikeCount(info.getLikeCount() + 1);
            number = "+1";
            isfabulous = true;
        }
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.applaud_animation);
        // Assumes a fixed layout: child 0 is a RelativeLayout holding the icon (0) and the
        // floating text (1), and child 1 is the count text.
        RelativeLayout relativeLayout = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        final TextView textViewFabulousCount = (TextView) linearLayoutFabulousCount.getChildAt(1);
        final TextView textViewAnimation = (TextView) relativeLayout.getChildAt(1);
        textViewFabulousCount.setText(FormatBadgeNumberUtils.formatNumber(info.getLikeCount()));
        textViewFabulousCount.setTextColor(isfabulous ? getResources().getColor(R.color.common_color) : mContext.getResources().getColor(R.color.common_light_black_color));
        ImageView imageViewFabulous = (ImageView) relativeLayout.getChildAt(0);
        imageViewFabulous.setImageResource(isfabulous ? R.mipmap.icon_zm_circle_iagree : R.mipmap.icon_zm_circle_fabulous_normal);
        textViewAnimation.setVisibility(View.VISIBLE);
        textViewAnimation.setText(number);
        textViewAnimation.startAnimation(animation);
        // The listener is set after startAnimation. When the animation ends it hides the floating
        // text.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.GONE);
                // Type 3 marks a like change, with the new state in isfabulous. The event also
                // reaches this fragment's own NumberMessageEvent handler only if it is of that
                // type.
                EventBus.getDefault().post(new TopicListFabulousMessageEvent(3, currentPosition, info.getId(), isfabulous, false, true));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onFabulousError(Throwable e, boolean isNetWorkError) {
        // A network error shows the shared message, and any other failure shows a generic
        // like-failed toast.
        toast(isNetWorkError?getString(R.string.net_exception):"点赞失败");
    }

    @Override
    public void showActionLoading() {
        // Sends the loading indicator to whichever of the two host activities holds this fragment.
        // Any other host shows nothing.
        if( mActivity instanceof  PersonalHomepageActivity ){
            ((PersonalHomepageActivity)mActivity).showActionLoading();
        }else if( mActivity instanceof CommunityHomepageActivity){
            ((CommunityHomepageActivity)mActivity).showLoading( );
        }
    }

    @Override
    public void hideActionLoading() {
        if( mActivity instanceof  PersonalHomepageActivity ){
            ((PersonalHomepageActivity)mActivity).hideActionLoading();
        }else if( mActivity instanceof CommunityHomepageActivity){
            ((CommunityHomepageActivity)mActivity).hideLoading();
        }
    }

    @Override
    public void checkTopicSuccess(CheckTopicModel data) {
        // 1 means the topic still exists. It opens details with its id and list position, using
        // code 32766, the value onActivityResult checks.
        if (data.getExistTopic()==1){//还存在话题
            Bundle bundle = new Bundle();
            bundle.putInt("topicId", mAdapter.getData().get(itemPosition).getId());
            bundle.putInt("position", itemPosition);
            Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
            intent.putExtras(bundle);
            // The request is started through the host activity, not the fragment.
            getActivity().startActivityForResult(intent, 32766);
        }else{//话题被删
            toast(getResources().getString(R.string.topic_delete));
        }
    }

    @Override
    public void checkTopicError(Throwable e, boolean isNetWorkError) {
        toast(getString(R.string.net_exception));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from topic details reloads page 1 as a refresh.
        if (requestCode== 32766){
            loadData(true);
        }
    }

    //删除完话题后更新adapter中的list
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void handlerDelteTopicMessage(DeleteTopicMessageEvent messageEvent){
        // Finds the first row whose id matches the deleted topic. No match, or an empty list,
        // changes nothing.
        if (mAdapter.getData()!=null && mAdapter.getData().size()!=0){
            Integer id = messageEvent.getTopicId();
            int delPosition = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (((MomentsPersonPageInfo.TopicVoListBean) mAdapter.getData().get(i)).getId() == id) {
                    delPosition = i;
                    break;
                }
            }
            if (delPosition < 0) {
                return;
            }
            mAdapter.remove(delPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    //更新条目中的数字  浏览量、回帖量、点赞量
    //1.浏览量 type==1
    //2.回帖量 type==2,isAdd()==true 回帖,isAdd()==false 取消回帖
    //3.点赞量 type==3,isAdd()==true 点赞,isAdd()==false 取消点赞
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void handlerMessage(NumberMessageEvent message){
        // Finds the row by topic id. Unknown ids return early, and unknown types still trigger a
        // redraw.
        if (mAdapter.getData()!=null && mAdapter.getData().size()!=0){
            Integer id = message.getTopicId();
            int msgType = message.getType();
            int position = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (((MomentsPersonPageInfo.TopicVoListBean) mAdapter.getData().get(i)).getId() == id.intValue()) {
                    position = i;
                    break;
                }
            }
            if (position < 0) {
                return;
            }
            MomentsPersonPageInfo.TopicVoListBean personalHomePageTopicInfo = (MomentsPersonPageInfo.TopicVoListBean) mAdapter.getData().get(position);

            switch (msgType) {
                case 1: {
                    personalHomePageTopicInfo.setViewCount(personalHomePageTopicInfo.getViewCount() + 1);
                    break;
                }
                // For example, a reply removed (isAdd false) turns a reply count of 3 into 2.
                case 2:
                    if (message.isAdd()) {
                        personalHomePageTopicInfo.setReplyCount(personalHomePageTopicInfo.getReplyCount() + 1);
                    } else {
                        personalHomePageTopicInfo.setReplyCount(personalHomePageTopicInfo.getReplyCount() - 1);
                    }
                    break;
                // Sets liked to match the event, so a like made on another screen shows on this
                // row.
                case 3: {
                    int likeCount;
                    if (message.isAdd()) {
                        likeCount = personalHomePageTopicInfo.getLikeCount() + 1;
                        personalHomePageTopicInfo.setLiked(1);
                    } else {
                        likeCount = personalHomePageTopicInfo.getLikeCount() - 1;
                        personalHomePageTopicInfo.setLiked(0);
                    }
                    personalHomePageTopicInfo.setLikeCount(likeCount);
                    break;
                }
            }
            // Redraws every row, not just the changed one.
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The spinner shows only for pull-to-refresh. A first load relies on the base class's
        // loading view.
        contentView.setRefreshing( pullToRefresh );
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing( false );
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing( false );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
