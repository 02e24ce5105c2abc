/*
 * Screen listing the experts a user follows, with pull-to-refresh, load-more paging of 15 items,
 * follow and unfollow toggling, and navigation to an expert's home page. The activity builds the
 * request map and the presenter calls back into setData, setMoreData, the follow hooks and the
 * expert-check hooks. pageNo is reset to 1 on each full load and advanced after each page arrives.
 * The clicked row is remembered in currentPosition and mProfessorListBean, which the later
 * asynchronous callbacks read. It registers with EventBus in initView and unregisters in
 * onDestroy, posting follow changes and receiving RefreshEvent updates.
 */
package com.sx985.am.usercenter.follow;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cunoraz.gifview.library.GifView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.am.usercenter.follow.adapter.ProfessorFollowAdapter;
import com.sx985.am.usercenter.follow.bean.FollowProfessorBean;
import com.sx985.am.usercenter.follow.presenter.ProfessorFollowPresenter;
import com.sx985.am.usercenter.follow.view.IProfessorFollowView;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.FollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.NumberMessageEvent;
import com.cyvozo.parents.am.zmcircle.personal.model.ExpertExist;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfessorFollowActivity extends BaseMvpLceActivity<SmartRefreshLayout, FollowProfessorBean, IProfessorFollowView, ProfessorFollowPresenter> implements IProfessorFollowView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ProfessorFollowAdapter mAdapter;
    /**
     * Next page to request. loadData sets it to 1, and setData and setMoreData each increment it
     * once a page arrives.
     */
    private int pageNo = 1;
    private int userId;
    /**
     * One map shared by every request; genRequestParam overwrites its pageNo and pageSize entries
     * in place and returns this same instance.
     */
    private HashMap<String, Object> mHashMap = new HashMap<>();
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mBackImg;
    @BindView(R.id.new_toolbar_title_tv)
    TextView textViewTitle;
    /**
     * Adapter index of the row whose child view was last clicked; updateFollowStatus and
     * onFollowUserError look the row up again by this index.
     */
    private int currentPosition;
    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_attention_new;
    }

    @Override
    public void initView() {
        textViewTitle.setText("关注专家");
        setEnableGesture(false);
        // contentView is the SmartRefreshLayout. showLoading, showContent and showError cast this
        // header back to MyRefreshHeader, so it must stay that type.
        contentView.setRefreshHeader(new MyRefreshHeader(this, contentView));

        GifView gifView = (GifView) loadingView.findViewById(R.id.gif_view);
        gifView.setGifResource(R.mipmap.loading_gif);
        gifView.play();
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2Pre();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive through setNewData in setData.
        mAdapter = new ProfessorFollowAdapter(R.layout.item_follow_professor, null, this);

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
        // Keep this equal to the 15 items requested per page in initListener and loadData.
        mAdapter.setPageSize(15);

        recyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter shows this view when its data list is empty, for example when the user
        // follows nobody.
        View loadNoData = LayoutInflater.from(this).inflate(R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        ((TextView) loadNoData.findViewById(R.id.tv_error_info)).setText(R.string.my_follow_empty_tip);
        ((ImageView) loadNoData.findViewById(R.id.iv_error_icon)).setImageResource(R.mipmap.empty_attention);
        mAdapter.setEmptyView(loadNoData);
        // Needed for onRefreshExpertData to receive RefreshEvent; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        ((SmartRefreshLayout)contentView).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mAdapter.refresh();
                // A full reload goes through loadData, which resets pageNo to 1.
                loadData(true);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Blocks pull-to-refresh while a page loads. setMoreData and loadMoreError both
                // re-enable it, so each of those paths must keep doing so.
                contentView.setEnabled(false);
                presenter.getMoreData(genRequestParam(pageNo, 15, userId));
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved in the field so that checkExpertsSuccess, which arrives later, can open
                // this expert's page.
                mProfessorListBean = (FollowProfessorBean.ProfessorListBean) mAdapter.getItem(position);
                if(mProfessorListBean.isDeleted()){
                    ToastDialog.showToast(ProfessorFollowActivity.this,"该专家已经停止服务");
                    return;
                }
                presenter.checkExpertsExist(mProfessorListBean.getId());

            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the row before the request so the follow callbacks can find it again.
                currentPosition = position;
                mProfessorListBean = (FollowProfessorBean.ProfessorListBean) mAdapter.getItem(position);
                if (mProfessorListBean.isDeleted()) {
                    ToastDialog.showToast(ProfessorFollowActivity.this, "该专家已经停止服务");
                    return;
                }
                // Status 0 or 3 sends a follow request (1); any other status sends an unfollow
                // (0). For example, status 2 sends 0.
                presenter.followExperts(mProfessorListBean.getId(), mProfessorListBean.getFollowStatus() == 0 || mProfessorListBean.getFollowStatus() == 3 ? 1 : 0);
            }
        });
    }

    @Override
    public void initData() {
        // Defaults to 0 when the intent has no "userId" extra.
        userId = getIntent().getIntExtra("userId", 0);
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }


    @NonNull
    @Override
    public ProfessorFollowPresenter createPresenter() {
        return new ProfessorFollowPresenter();
    }

    @Override
    public void setData(FollowProfessorBean data) {
        // Replaces the whole list, then pageNo goes from 1 to 2 so the next load-more asks for
        // page 2.
        mAdapter.setNewData(data.getProfessorList());
        pageNo++;
        // Turns load-more off when the first page does not fill the screen, so no extra request
        // fires.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        pageNo = 1;
        presenter.loadData(genRequestParam(pageNo, 15, userId), pullToRefresh);
    }

    private HashMap<String, Object> genRequestParam(int pageNo, int pageSize, int userId) {
        mHashMap.put("pageNo", pageNo);
        mHashMap.put("pageSize", pageSize);
        return mHashMap;
    }

    /**
     * 展示加载上层的UI
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Pull-to-refresh runs the layout's own refresh animation, while a first load only sets
        // the header's load state.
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
        // Passes false to mark the header as failed, while showContent and a first-load
        // showLoading pass true.
        super.showError(e, pullToRefresh);
        ((MyRefreshHeader) contentView.getRefreshHeader()).onLoadState(false);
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
        // Updates the row first, then posts an event so other screens learn that a follow changed.
        updateFollowStatus();
        EventBus.getDefault().post(new FollowMessageEvent());
    }

    /**
     * Status 1 or 2 becomes 0 and any other status becomes 1. The toast follows the old status: 1 or 2
     * show the unfollow message. isAdd is false only when the old status was 1 or 2.
     */
    private void updateFollowStatus(){
        // Reads the row recorded by the last child click.
        FollowProfessorBean.ProfessorListBean info = mAdapter.getItem(currentPosition);

        int followStatus = info.getFollowStatus();
        boolean isAdd;
        if (followStatus == 1 || followStatus == 2) {
            info.setFollowStatus(0);
            isAdd = false;
        } else {
            info.setFollowStatus(1);
            isAdd = true;
        }
        // Redraws only this row; change animations were turned off in initView, so the row updates
        // without a cross-fade.
        mAdapter.notifyItemChanged(currentPosition);
        if(followStatus == 1 || followStatus == 2){
            toast("取消关注成功");
        }else {
            toast("关注成功");
        }
        // NumberMessageEvent receives the constant 4 and the isAdd value computed above.
        EventBus.getDefault().post(new NumberMessageEvent(4, isAdd));
    }

    @Override
    public void onFollowUserError(Throwable e, boolean isNetWorkError) {
        // The row still holds its old status, because it is only changed on success, so the tip
        // reflects the attempted action.
        FollowProfessorBean.ProfessorListBean info = mAdapter.getItem(currentPosition);
        int followStatus = info.getFollowStatus();
        String tip = "关注失败";
        // An old status of 1 or 2 picks the unfollow tip. A network error replaces either tip with
        // the generic network message.
        if (followStatus == 1 || followStatus == 2) {
            tip = "取消关注失败";
        }
        toast(isNetWorkError ? getString(R.string.net_exception) : tip);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExpertData(RefreshEvent refreshEvent) {
        // Updates every row with a matching id, not just the first. An action value of "true" sets
        // status 1; anything else sets 0.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getId() == refreshEvent.getId()) {
                mAdapter.getItem(i).setFollowStatus(refreshEvent.getActionValue().equals("true") ? 1 : 0);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void setMoreData(FollowProfessorBean data) {
        // After page 2 is appended, pageNo becomes 3 for the next request.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.addMoreData(data.getProfessorList());
    }

    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        // pageNo is left unchanged, so tapping retry requests the same page again.
        mAdapter.loadMoreFail();
    }

    /**
     * Last clicked row, written by both click handlers and read by checkExpertsSuccess.
     */
    private FollowProfessorBean.ProfessorListBean mProfessorListBean;

    @Override
    public String getBurialTag() {
        return "click_my_follow_expert";
    }
    @Override
    public void checkExpertsSuccess(ExpertExist expertExist) {
        // Opens the home page only when a row was recorded and getExist() is 1; any other value
        // shows the stopped-service toast.
        if(mProfessorListBean!=null&&expertExist.getExist()==1){
            ZmCircleApi.getInstance().gotoExpertsHomePage(mProfessorListBean.getId());
        } else {
            ToastDialog.showToast(ProfessorFollowActivity.this, "该专家已经停止服务");
        }
    }

    @Override
    public void checkExpertsFailed() {
        // A failed check shows the same message as an expert that no longer exists.
        ToastDialog.showToast(ProfessorFollowActivity.this, "该专家已经停止服务");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Disposes the presenter's subscriptions before unregistering from EventBus.
            presenter.dispose();
        }
        EventBus.getDefault().unregister(this);
    }
}
