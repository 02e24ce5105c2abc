/*
 * Shows one section's news list in pages of ten. loadData picks the region: the saved province
 * when the user is logged in and one is stored; otherwise it asks the presenter for the user's
 * province by uid; a logged-out user gets the fixed "全国" region. The presenter answers through the
 * HomeInfoListView callbacks, which set the loading layout, fill or extend the adapter, and track
 * the page number and the last page size.
 */
package com.sx985.am.homepage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homeUniversity.bean.UserInfoBean;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.homepage.presenter.HomeInfoListPresenter;
import com.sx985.am.homepage.view.HomeInfoListView;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.SxLoadMoreView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 资讯列表
 */

public class HomePageInfoListFragment extends BaseMvpFragment<HomeInfoListView, HomeInfoListPresenter>
        implements LoadingLayout.onReloadListener, HomeInfoListView {
    /**
     * Section id read from the fragment arguments and sent with every list request.
     */
    private int mSectionId;
    private HomePageInfoListAdapter mInfoListAdapter;
    /**
     * mPageNo is the page last requested, starting at 1; mPageCount is the size of the last page
     * received, and a value under 10 means there is no further page.
     */
    private int mPageNo, mPageCount;
    @BindView(R.id.load_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Override
    public HomeInfoListPresenter createPresenter() {
        return new HomeInfoListPresenter();
    }

    @Override
    public void onReload() {
        mPageNo = 1;
        loadData();
    }

    @Override
    public void infoListDataSuccess(List<TopTopic> infoListBean) {
        //加载列表页数据
        if (mLoadingLayout != null && mLoadingLayout.getStatus() == 0) {
            // Only a load begun by loadData, which sets status 0, moves the layout to content (2)
            // here; callbacks arriving in any other state leave the layout as it is.
            mLoadingLayout.setStatus(2);
        }
        // Keeps the first page's size so load-more can tell a full page of 10 from a short last
        // page; setNewData then replaces the whole list.
        mPageCount = infoListBean.size();
        mInfoListAdapter.setNewData(infoListBean);
    }

    @Override
    public void infoRefreshError() {
        //刷新失败
        if (mLoadingLayout != null && mLoadingLayout.getStatus() == 0) {
            mLoadingLayout.setStatus(-1);
        }
    }

    @Override
    public void infoListMoreSuccess(List<TopTopic> topTopicList) {
        //加载更多
        mInfoListAdapter.addData(topTopicList);
        // Example: a page of 10 keeps load-more active, while a page of 7 ends it, so the next
        // scroll shows the end footer instead of requesting.
        mPageCount = topTopicList.size();
        if (mPageCount < 10) {
            mInfoListAdapter.loadMoreEnd();
        } else {
            mInfoListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void infoListMoreFail() {
        // Steps the page back so the retry asks for the same page: after page 3 fails, mPageNo
        // returns to 2 and the next request raises it to 3 again.
        mPageNo--;
        mInfoListAdapter.loadMoreFail();
    }

    @Override
    public void loadProvinceError(String error) {
        ToastUtils.show(mContext, error);
        // Only a pending initial load switches to the error state (-1).
        if (mLoadingLayout != null && mLoadingLayout.getStatus() == 0) {
            mLoadingLayout.setStatus(-1);
        }
    }


    @Override
    public void getProvinceSuccess(UserInfoBean userInfoBean) {
        // With no area on the profile, the first page is fetched for "全国" and nothing is saved, so
        // the next loadData asks for the province again.
        if (TextUtils.isEmpty(userInfoBean.getArea())) {
            getPresenter().getSectionData(mPageNo, 10, mSectionId, -1, "全国");
        } else {
            // Saves the part of the area before the first comma, trimmed ("X, Y" becomes "X");
            // loadData then finds it and requests the section data.
            PreferencesUtils.putString(mContext, "userProvince",
                    userInfoBean.getArea().split(",")[0].trim());
            loadData();
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_pure_list;
    }


    @Override
    public void initView() {
        LoadingConfig loadingConfig = new LoadingConfig.Builder().builder();
        mLoadingLayout.setLoadingConfig(loadingConfig);
        mLoadingLayout.setOnReloadListener(this);
        mInfoListAdapter = new HomePageInfoListAdapter(null);
        mSectionId = getArguments().getInt("sectionId");
        SxLoadMoreView sxLoadMoreView = new SxLoadMoreView();
        mInfoListAdapter.setLoadMoreView(sxLoadMoreView);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mInfoListAdapter.setEmptyView(emptyView);
        mInfoListAdapter.setHeaderAndEmpty(true);
        mInfoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopTopic topTopic = mInfoListAdapter.getData().get(position);
                // Reuses the adapter's type codes: 100 opens the news detail by title and data id.
                // Any other code opens the first ad material's link and name through MainActivity,
                // so the host activity must be a MainActivity.
                if (mInfoListAdapter.getViewType(topTopic) == 100) {
                    MainActivity.gotoInformationDetail(
                            getContext(), topTopic.getTitle(), topTopic.getDataId());
                } else {
                    //外跳传参
                    ((MainActivity) getActivity()).jumpPage(
                            topTopic.getAdMaterials().get(0).getHrefUrl(),
                            topTopic.getAdMaterials().get(0).getAdName());
                }
            }
        });

        mInfoListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A short last page (under 10) ends paging without a request. Otherwise the next
                // page is fetched with the saved province, or "全国" if none is saved, whatever the
                // login state.
                if (mPageCount < 10) {
                    mInfoListAdapter.loadMoreEnd();
                } else {
                    mPageNo++;
                    if (PreferencesUtils.getString(mContext, "userProvince") != null) {
                        getPresenter().getMoreSectionData(mPageNo, 10, mSectionId, -1, PreferencesUtils.getString(
                                getContext(), "userProvince"));
                    } else {
                        getPresenter().getMoreSectionData(mPageNo, 10, mSectionId, -1, "全国");
                    }
                }
            }
        }, mRecyclerView);
        mInfoListAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mInfoListAdapter);

        loadData();

    }

    //展示加载状态并请求列表数据
    public void loadData() {
        // Shows the loading state and resets to page 1 before any request, so a later success or
        // failure callback can move the layout off status 0.
        mLoadingLayout.setStatus(0);
        mPageNo = 1;
        if (LoginUtils.getInstance().isLogin()) {
            if (PreferencesUtils.getString(mContext, "userProvince")!=null){
                getPresenter().getSectionData(mPageNo,
                        10, mSectionId, -1, PreferencesUtils.getString(
                                getContext(), "userProvince"));
            }else {
                HashMap<String,Object> map=new HashMap<>();
                // If the user is logged in but neither a saved province nor a saved user id
                // exists, no request is made and the layout stays in the loading state.
                if (PreferencesUtils.getString(mContext, "userVoId")!=null){
                    map.put("uid", PreferencesUtils.getString(mContext, "userVoId"));
                    getPresenter().loadUserProvinceLogin(map);
                }
            }
        } else {
            getPresenter().getSectionData(mPageNo, 10, mSectionId, -1, "全国");
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus only when this fragment is registered there.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
