/*
 * Shows all special-topic courses in a paged list, with a header holding a horizontal row of up to
 * seven experts. getRefreshData on the presenter fills both parts through getRefreshDataSuccess or
 * getRefreshDataFailed. Load-more asks for later pages with pageNo, and a failed page is rolled
 * back. Pull-to-refresh and the reload button both restart at page 1, and only the first load and
 * reload show the loading overlay. initView must run initRecycleView, then initAdapter, then
 * setProfessionalAdapter, because each uses what the previous one created. Tapping an expert first
 * checks through the presenter that the expert exists before opening the expert's page.
 */
package com.sx985.am.parentscourse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.HorizonRecyclerView;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homeexperts.activity.ExpertsListNewActivity;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.parentscourse.adapter.ExpertsPressionalAdapterNew;
import com.sx985.am.parentscourse.adapter.SpecialCourseAdapterNew;
import com.sx985.am.parentscourse.bean.SpecialCourseAllBean;
import com.sx985.am.parentscourse.bean.SpecialCourseBean;
import com.sx985.am.parentscourse.presenter.SpecialCoursePresenterNew;
import com.sx985.am.parentscourse.view.SpecialCourseViewNew;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.List;

public class SpecialCourseAllActivity extends BaseMvpActivity<SpecialCourseViewNew, SpecialCoursePresenterNew>
        implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, SpecialCourseViewNew {

    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView toolbarLeft;

    @BindView(R.id.tv_toolbar_middle)
    TextView toolbarMid;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    @BindView(R.id.iv_top)
    ImageView mIvTop;

    private LinearLayoutManager mLaoutManager;
    private SpecialCourseAdapterNew mSpecialCourseAdapterNew;
    /**
     * Rows requested per load-more call.
     */
    private int pageSize = 10;
    private int recommend = 0;
    /**
     * Last page requested: reset to 1 on refresh and reload, raised before each load-more, and
     * lowered again if that page fails.
     */
    private int pageNo = 1;

    /**
     * Both live in the list header and are set in initAdapter, so they are null until it has run.
     */
    private HorizonRecyclerView mHorizonRecyclerView;
    private ImageView mAllProfessorImg;

    private ExpertsPressionalAdapterNew mExpertsPressionalAdapter;

    @NonNull
    @Override
    public SpecialCoursePresenterNew createPresenter() {
        return new SpecialCoursePresenterNew();
    }


    private void initAdapter() {
        // The adapter starts empty; rows arrive in getRefreshDataSuccess.
        mSpecialCourseAdapterNew = new SpecialCourseAdapterNew(R.layout.item_special_course_new, new ArrayList<>());
        recyclerview.setAdapter(mSpecialCourseAdapterNew);
        // 设置item点击
        mSpecialCourseAdapterNew.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpecialCourseBean.ListBean data = mSpecialCourseAdapterNew.getItem(position);
                Intent intent = new Intent(SpecialCourseAllActivity.this, SpecialDetailActivityNew2.class);
                // The course id is passed as a string under the "id" extra.
                intent.putExtra("id", data.getId() + "");
                startActivity(intent);
            }
        });

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires the LinearLayoutManager installed in initRecycleView.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                // The back-to-top button shows only after scrolling has stopped away from position
                // 0 (the header) and hides as soon as dragging starts. The settling state leaves
                // it as it is.
                if (mIvTop != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (firstVisibleItemPosition == 0) {
                            mIvTop.setVisibility(View.GONE);
                        } else {
                            mIvTop.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        mIvTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        mSpecialCourseAdapterNew.setLoadMoreView(new LoadMoreView() {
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

        mSpecialCourseAdapterNew.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request; getMoreSpecialListFailed lowers it
                // so a retry asks for the same page.
                pageNo++;
                getPresenter().loadMoreSpecialCourseData(pageNo, pageSize, recommend);

            }
        }, recyclerview);

        // 添加头布局
        View headView = LayoutInflater.from(this).inflate(R.layout.header_all_special_course, null);
        // The header is inflated without a parent; the adapter attaches it in addHeaderView below.
        mHorizonRecyclerView = (HorizonRecyclerView) headView.findViewById(R.id.hrv_professors);
        mAllProfessorImg = (ImageView) headView.findViewById(R.id.img_all_profession);
        mAllProfessorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2Next(ExpertsListNewActivity.class);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SpecialCourseAllActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHorizonRecyclerView.setLayoutManager(linearLayoutManager);
        mSpecialCourseAdapterNew.addHeaderView(headView);
        // Keeps load-more from firing when the rows do not fill the screen.
        mSpecialCourseAdapterNew.disableLoadMoreIfNotFullPage();
    }

    /**
     * 设置横向专家的 adapter
     */
    public void setProfessionalAdapter() {
        // Must run after initAdapter, since mHorizonRecyclerView comes from the header inflated
        // there. The adapter starts with no data.
        mExpertsPressionalAdapter = new ExpertsPressionalAdapterNew(R.layout.experts_professional_item, null);
        ((SimpleItemAnimator) mHorizonRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mExpertsPressionalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpecialCourseAllBean.ProfessorsBean professorsBean = mExpertsPressionalAdapter.getItem(position);
                int expertsId = professorsBean.getId();
                // This only starts an existence check. The presenter answers through
                // goExpertsPersonal with the same position.
                getPresenter().getExpert(expertsId, position);
            }
        });
        mHorizonRecyclerView.setAdapter(mExpertsPressionalAdapter);
    }


    private void initRecycleView() {
        loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        loadLayout.setOnReloadListener(this);

        mLaoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLaoutManager);

        // Pull-to-refresh goes through the same onRefresh as the SwipeRefreshLayout listener.
        if (smartRefreshLayout != null) {
            MyRefreshHeader refreshHeader = new MyRefreshHeader(this, smartRefreshLayout);
            smartRefreshLayout.setRefreshHeader(refreshHeader);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    SpecialCourseAllActivity.this.onRefresh();
                }
            });
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_special_course;
    }

    @Override
    public void initView() {
        toolbarMid.setText(getResources().getString(R.string.special_course));

        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadLayout.setOnReloadListener(this);
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerview.smoothScrollToPosition(0);
            }
        });

        // Order matters: the layout manager and refresh header come first, then the course adapter
        // and its header, then the expert adapter inside that header.
        initRecycleView();

        initAdapter();
        setProfessionalAdapter();

        // false puts the overlay into the loading state for the first fetch.
        loadData(false);
    }


    @Override
    public void onRefresh() {
        // Back to page 1, then reload without the overlay, because the refresh header already
        // shows progress.
        pageNo = 1;
        mSpecialCourseAdapterNew.refresh();
        loadData(true);

    }

    @Override
    public void onReload() {
        // The reload button restarts at page 1 and shows the loading overlay again.
        pageNo = 1;
        loadData(false);
    }

    public void loadData(boolean onFreshing) {
        // 0: loading status
        if (!onFreshing && loadLayout != null) {
            loadLayout.setStatus(0);
        }
        // Every entry point fetches the same data; onFreshing only decides whether the overlay
        // switches to loading.
        getPresenter().getRefreshData();
    }


    @Override
    public void showCheckExistLoading() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideCheckExistLoading() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    public void goExpertsPersonal(ExpertExistBean expertExistBean, int professionPosition) {
        // Exist 1 opens the expert page with expertsId in a CAN_BACK flag bundle; any other value
        // only shows a toast. The expert is read again at the tapped position.
        if (expertExistBean.getExist() == 1) {
            SpecialCourseAllBean.ProfessorsBean num = mExpertsPressionalAdapter.getItem(professionPosition);
            ActivityFlag flag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            bundle.putInt("expertsId", num.getId());
            flag.setBundle(bundle);
            go2Next(ExpertsPersonalPageActivity.class, flag);
        } else {
            ToastDialog.showToast(this, getResources().getString(R.string.not_exist_this_expert));
        }
    }

    @Override
    public void getRefreshDataSuccess(SpecialCourseAllBean specialCourseAllBean) {
        recyclerview.setEnabled(true);

        // The cast relies on the MyRefreshHeader installed in initRecycleView.
        MyRefreshHeader refreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
        refreshHeader.onLoadState(true);

        // 0: loading, 2: success, 1: empty
        if (loadLayout != null &&
                loadLayout.getStatus() == 0) {
            loadLayout.setStatus(2);
        }

        if (specialCourseAllBean != null) {

            List<SpecialCourseBean.ListBean> specialCourse = specialCourseAllBean.getCommodityTopicPageVOList();
            //专题模块
            if (specialCourse != null && specialCourse.size() > 0) {
                mSpecialCourseAdapterNew.setNewData(specialCourse);
                mSpecialCourseAdapterNew.disableLoadMoreIfNotFullPage();
            }
            // If no rows remain after that, the overlay switches to empty (1).
            if (mSpecialCourseAdapterNew.getData().size() == 0) {
                loadLayout.setStatus(1);
            }
            //专家模块
            List<SpecialCourseAllBean.ProfessorsBean> professors = specialCourseAllBean.getProfessors();
            if (professors != null && professors.size() > 0) {
                mHorizonRecyclerView.setVisibility(View.VISIBLE);
                // At most seven experts are shown: a list of 10 is cut to the first 7 through a
                // subList view of the returned list.
                if (professors.size() > 7) {
                    professors = professors.subList(0, 7);
                }
                mExpertsPressionalAdapter.setNewData(professors);
            } else {
                mHorizonRecyclerView.setVisibility(View.GONE);
            }

        }

    }

    //头布局的数据没有添加成功
    @Override
    public void getRefreshDataFailed() {
        // The error overlay is preferred; the refresh header is told about the failure only when
        // the overlay is absent.
        if (loadLayout != null) {
            // -1: error status
            loadLayout.setStatus(-1);
        } else {
            MyRefreshHeader refreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            refreshHeader.onLoadState(false);
        }
    }

    @Override
    public void getMoreSpecialListSuccess(SpecialCourseBean specialCourseBean) {
        // Appends the next page to the rows already shown.
        mSpecialCourseAdapterNew.addMoreData(specialCourseBean.getList());
    }

    @Override
    public void getMoreSpecialListFailed() {
        // Undoes the increment from onLoadMoreRequested and never goes below 1. For example, a
        // failed page 3 sets pageNo to 2, so the next load-more asks for page 3 again.
        if (pageNo > 1) {
            pageNo--;
        }
        mSpecialCourseAdapterNew.loadMoreFail();
    }
}
