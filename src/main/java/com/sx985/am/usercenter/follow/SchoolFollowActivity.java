/*
 * Shows the followed schools as a paged list with pull-to-refresh and load-more, where each row's
 * follow button toggles that follow. The presenter fills the list: loadData resets pageNo to 1 and
 * asks for the first page, setData and setMoreData store results and advance pageNo, and
 * loadMoreError reports a failed page. Tapping a row opens the school detail page in
 * WebViewActivity. Tapping its follow button sends a follow request whose success flips the row
 * and broadcasts a FollowStatus event. The activity also subscribes to FollowStatus events, so its
 * own changes and those posted elsewhere update matching rows; it registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package com.sx985.am.usercenter.follow;

import android.content.Intent;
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
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeUniversity.bean.FollowStatus;
import com.sx985.am.usercenter.follow.adapter.SchoolFollowAdapter;
import com.sx985.am.usercenter.follow.bean.FollowSchoolBean;
import com.sx985.am.usercenter.follow.presenter.SchoolFollowPresenter;
import com.sx985.am.usercenter.follow.view.ISchoolFollowView;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.sx985.am.webview.WebViewActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.FollowMessageEvent;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 *
 * 兴趣-关注学校
 * ================================================
 */

public class SchoolFollowActivity extends BaseMvpLceActivity<SmartRefreshLayout, FollowSchoolBean,
                ISchoolFollowView, SchoolFollowPresenter> implements ISchoolFollowView {

    @BindView(com.sx985.am.R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.new_toolbar_left) ImageView mBackImg;
    @BindView(R.id.my_tool_bar_title) TextView textViewTitle;
    private SchoolFollowAdapter mAdapter;
    /**
     * The next page to request: 1 before the first load, 2 after setData stores page one, and one
     * more after each successful setMoreData.
     */
    private int pageNo = 1;
    /**
     * Shared by every list request: requestParams overwrites its pageNo and pageSize entries and
     * hands out this same instance each time.
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public String getBurialTag() {
        return "click_my_follow_academy";
    }

    @Override
    public int getLayoutId() {
        return com.sx985.am.R.layout.activity_my_follow_school;
    }

    @Override
    public void initView() {

        textViewTitle.setText("关注院校");
        setEnableGesture(false);
        contentView.setRefreshHeader(new MyRefreshHeader(this, contentView));
        // The loading view shows an animated GIF, started here so it plays while the first page
        // loads.
        GifView gifView = (GifView) loadingView.findViewById(com.sx985.am.R.id.gif_view);
        gifView.setGifResource(com.sx985.am.R.mipmap.loading_gif);
        gifView.play();

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2Pre();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                        .VERTICAL, false));

        mAdapter = new SchoolFollowAdapter(com.sx985.am.R.layout.item_follow_school, null);
        // Kept equal to the pageSize of 15 that requestParams sends with every page request.
        mAdapter.setPageSize(15);
        recyclerView.setAdapter(mAdapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false); //会出现闪现抖动
        View loadNoData = LayoutInflater.from(this).inflate(com.sx985.am.R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        ((TextView) loadNoData.findViewById(com.sx985.am.R.id.tv_error_info)).setText(com.sx985.am.R.string
                        .my_follow_empty_tip);

        ImageView errorImage = (ImageView) loadNoData.findViewById(com.sx985.am.R.id.iv_error_icon);
        errorImage.setImageResource(com.sx985.am.R.mipmap.empty_attention);
        // Shown in place of rows while the list holds no items, with the no-follows tip and icon
        // set above.
        mAdapter.setEmptyView(loadNoData);

        // Needed for onFollowRefresh to receive events; onDestroy unregisters only if still
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {

        // A pull reloads from the start: loadData(true) resets pageNo to 1, so the next load-more
        // asks for page 2.
        contentView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mAdapter.refresh();
                loadData(true);
            }
        });

        // Maps the adapter's loading, failed and ended footer states to the three views inside
        // view_loadmore.
        mAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return com.sx985.am.R.layout.view_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return com.sx985.am.R.id.rl_load_ing;
            }

            @Override
            protected int getLoadFailViewId() {
                return com.sx985.am.R.id.rl_load_failure;
            }

            @Override
            protected int getLoadEndViewId() {
                return com.sx985.am.R.id.rl_load_end;
            }
        });

        // While a next page loads, pull-to-refresh is switched off so a refresh can't reset pageNo
        // mid-request; setMoreData and loadMoreError switch it back on.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                ((SmartRefreshLayout) contentView).setEnabled(false);
                presenter.getFollowSchoolMoreList(requestParams());

            }
        }, recyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes straight into the adapter data. The academy code is
                // converted to text and passed under both academyCode and academy_id, with the
                // saved province and the school image, to a fixed detail-page URL.
                FollowSchoolBean.ListBean listBean = mAdapter.getData().get(position);
                Intent intent = new Intent(SchoolFollowActivity.this, WebViewActivity.class);
                intent.putExtra("academyCode", listBean.getAcademyCode() + "");
                intent.putExtra("hideToolBar", true);
                intent.putExtra("SonicSession", false);
                intent.putExtra("showloading", true);
                intent.putExtra("academy_channel", true);
                intent.putExtra("academy_id", listBean.getAcademyCode() + "");
                intent.putExtra("userArea", PreferencesUtils.getString(getApplicationContext(), "userProvince"));
                intent.putExtra("image", listBean.getImage());
                String linkUrl = "https://wap.app.example/wx-yxk/#/yxk/academyDetail";
                intent.putExtra("webUrl", linkUrl);
                startActivity(intent);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's current follow status goes out as the action, and the same position
                // comes back to onFollowUserSuccess to flip that row.
                getPresenter().followUser(buildFollowMap(mAdapter.getData().get(position).getAcademyCode() + "", mAdapter.getData().get(position).getFollowStatus()), position);
            }
        });
    }
    /**
     * userId here carries the school's academy code; fromUserId is read from the locally stored
     * user info, and action is the status the row had before the tap.
     */
    private HashMap<String, Object> buildFollowMap(String userId,int selectType) {
        HashMap<String, Object> map = new HashMap();
        map.put("academyCode", userId);
        map.put("fromUserId", DataBaseManager.getInstance().getUserInfo().getUserId());
        map.put("action", selectType);
        return map;
    }
    /**
     * Returns the shared map, so values a caller holds change with the next call.
     */
    private HashMap<String, Object> requestParams() {

        map.put("pageNo", pageNo);
        map.put("pageSize", 15);
        return map;
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void loadData(boolean isPullRefresh) {

        // Every fetch that isn't a load-more starts again at page 1, both the first load and a
        // pull-to-refresh.
        pageNo = 1;
        presenter.getFollowSchoolList(requestParams(), isPullRefresh);

    }

    @Override
    public void showLoading(boolean isPullRefresh) {
        super.showLoading(isPullRefresh);
        // A pull-to-refresh drives the header's own refresh animation; otherwise the header is
        // only told the load state, as showContent and showError also do with true and false.
        if (isPullRefresh) {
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
    public void showError(Throwable errorView, boolean isPullRefresh) {
        super.showError(errorView, isPullRefresh);
        ((MyRefreshHeader) contentView.getRefreshHeader()).onLoadState(false);
    }

    @Override
    public void setData(FollowSchoolBean resultBean) {
        // Replaces the whole list with the first page, then moves pageNo on to 2.
        mAdapter.setNewData(resultBean.getList());
        pageNo++;
        // If that first page doesn't fill the list, load-more is turned off so the footer doesn't
        // ask for a page that can't exist.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void onShowLoading() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void onHideLoading() {
        Sx985MainApplication.hideLoading();
    }

    /**
     * Besides flipping the row, posts FollowMessageEvent for other subscribers.
     */
    @Override
    public void onFollowUserSuccess(int position) {
        updateFollowStatus(position);
        EventBus.getDefault().post(new FollowMessageEvent());
    }
    /**
     * In this list 0 means followed and 1 not followed, as SchoolFollowAdapter draws it. For
     * example, a row at 0 (已关注) is tapped, the request sends action 0, and on success the row
     * becomes 1, the toast reads 取消关注成功 and the event carries type 1, the row's new status.
     */
    private void updateFollowStatus(int position){
        FollowSchoolBean.ListBean info=mAdapter.getItem(position);
        int followStatus=info.getFollowStatus();
        if (followStatus==1){
            info.setFollowStatus(0);
        }else {
            info.setFollowStatus(1);
        }
        FollowStatus mfollowNotify = new FollowStatus();
        mfollowNotify.bFollow =true;
        mfollowNotify.academyCode = info.getAcademyCode();
        mAdapter.notifyItemChanged(position);
        if(followStatus==0){
            toast("取消关注成功");
            mfollowNotify.type=1;
        }else{
            toast("关注成功");
            mfollowNotify.type=0;
        }
        // This activity receives its own event as well; onFollowRefresh then sets the status the
        // row already has, so the row ends unchanged.
        EventBus.getDefault().post(mfollowNotify);
    }

    @Override
    public void setMoreData(FollowSchoolBean resultBean) {

        // The page just fetched used the current pageNo, so pageNo advances only on success.
        pageNo++;
        contentView.setEnabled(true);
        mAdapter.addMoreData(resultBean.getList());
    }

    @Override
    public void loadMoreError() {

        // After loadMoreFail shows the rl_load_failure footer, pageNo is still unchanged, so a
        // retry asks for the same page.
        toast("加载异常，点击重试");
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        // Pairs with the register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @NonNull
    @Override
    public SchoolFollowPresenter createPresenter() {
        return new SchoolFollowPresenter();
    }
    // 监听状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowRefresh(FollowStatus mfollowNotify){

        // Only events with bFollow set are applied. Every row whose academy code equals the
        // event's code, not just the first, takes the event type as its new status and is redrawn.
        if (mfollowNotify.bFollow){
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getAcademyCode().equals(mfollowNotify.academyCode)){

                    mAdapter.getData().get(i).setFollowStatus(mfollowNotify.type);

                   mAdapter.notifyItemChanged(i);
                }
            }
        }
    }
}
