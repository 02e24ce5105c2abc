/*
 * Shows a paged list of school question entries with pull-to-refresh, load-more and an empty
 * state, following the same flow as the experts list. initView sets up the header, the loading
 * layout and the adapter, then requests page 1, and the presenter answers through setData or
 * showError. Unlike the experts list, the model carries its total and rows directly. There is no
 * event subscription and no ask button, and tapping a row opens an in-app web page.
 */
package com.sx985.am.homeexperts.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homeexperts.adapter.MyQuestionSchoolAdapter;
import com.sx985.am.homeexperts.model.MyQuestionSchoolModel;
import com.sx985.am.homeexperts.presenter.MyQuestionsSchoolPresenter;
import com.sx985.am.homeexperts.view.MyQuestionSchoolView;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.sx985.am.webview.WebViewActivity;
import com.zenvevio.lib.common.base.BaseMvpFragment;

public class MyQuestionSchoolFragment extends BaseMvpFragment<MyQuestionSchoolView, MyQuestionsSchoolPresenter> implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, MyQuestionSchoolView {
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_success_notice)
    LinearLayout llSuccessNotice;
    /**
     * Last model received. Its total drives load-more, and while it is null load-more does
     * nothing.
     */
    private MyQuestionSchoolModel data;
    private MyQuestionSchoolAdapter myQuestionAdapter;
    /**
     * onRefresh resets it to 1 and the delayed load-more task advances it. pageSize and
     * questionType go unchanged with each request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int questionType = 1;
    /**
     * Set by onRefresh and cleared by the next setData or showError, so only the response to a
     * refresh clears the rows before adding new ones.
     */
    private boolean haveRefreshData = false;

    @Override
    public MyQuestionsSchoolPresenter createPresenter() {
        return new MyQuestionsSchoolPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_question_school;
    }

    /**
     * The adapter must be built before loadMore attaches its listener, and before loadData starts
     * the first request whose result handlers use it.
     */
    @Override
    public void initView() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity(), smartRefreshLayout));
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    MyQuestionSchoolFragment.this.onRefresh();
                }
            });
        }

        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }

        initExpertsAdapter();
        loadMore();
        loadData(false);
    }

    private void initExpertsAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        myQuestionAdapter = new MyQuestionSchoolAdapter(R.layout.view_myquestion_item, null);
        myQuestionAdapter.setLoadMoreView(new LoadMoreView() {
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
        recyclerview.setAdapter(myQuestionAdapter);
        // Empty view with a message and an icon only; unlike the experts list it has no action
        // button.
        View loadNoData = LayoutInflater.from(mContext).inflate(R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        ((TextView) loadNoData.findViewById(R.id.tv_error_info)).setText(R.string.question_empty_post_tip);
        ((ImageView) loadNoData.findViewById(R.id.iv_error_icon)).setImageResource(R.mipmap.empty_ask);
        myQuestionAdapter.setEmptyView(loadNoData);
        myQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The web page address is a fixed page address plus the row's id as the answerId
                // query parameter. The three boolean extras are hideToolBar true, showloading true
                // and SonicSession false.
                MyQuestionSchoolModel.ListBean bean = myQuestionAdapter.getItem(position);
                String url = "https://wap.example/wx-yxk/#/answerDetails";
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("webUrl", url+"?answerId="+bean.getId());
                intent.putExtra("hideToolBar", true);
                intent.putExtra("showloading", true);
                intent.putExtra("SonicSession", false);
                startActivity(intent);
            }
        });

    }


    /**
     * Requests the next page after 800 ms while the rows held are fewer than data.getTotal().
     * Example with a total of 15: the first page leaves 10 rows, so page 2 is requested. After
     * that there are 15 rows, which stops further requests and shows the footer's end state.
     */
    private void loadMore() {
        myQuestionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (data != null) {
                    // Stays disabled until setData or showError runs, or is re-enabled just below
                    // when no page remains.
                    recyclerview.setEnabled(false);
                    int currentCount = myQuestionAdapter.getData().size();
                    int totalCount = data.getTotal();
                    if (currentCount < totalCount) {
                        recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageNo++;
                                loadData(true);
                            }
                        }, 800);
                    } else {
                        recyclerview.setEnabled(true);
                        myQuestionAdapter.loadMoreEnd();
                    }

                }
            }
        }, recyclerview);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    /**
     * Failure for any page: clears the refresh flag, re-enables the list, switches the footer to
     * its failure view and sets the loading layout to status -1.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        haveRefreshData = false;
        recyclerview.setEnabled(true);
        if (myQuestionAdapter != null) {
            myQuestionAdapter.loadMoreFail();
        }
        if (smartRefreshLayout != null) {
            ((MyRefreshHeader) smartRefreshLayout.getRefreshHeader()).onLoadState(false);
        }
        if (loadLayout != null) {
            loadLayout.setStatus(-1);
        }
    }

    /**
     * Always re-enables the list and completes the footer. It then appends rows only for a
     * non-empty page, clearing the old rows first when the call follows a refresh.
     */
    @Override
    public void setData(MyQuestionSchoolModel data) {
        recyclerview.setEnabled(true);
        myQuestionAdapter.loadMoreComplete();

        if (loadLayout != null) {
            loadLayout.setStatus(2);
        }
        if (smartRefreshLayout != null) {
            MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            myRefreshHeader.onLoadState(true);
        }
        if (data != null && myQuestionAdapter != null) {
            this.data = data;
            if (data.getList() != null && data.getList().size() > 0) {
                if (haveRefreshData) {
                    myQuestionAdapter.getData().clear();
                }
                myQuestionAdapter.addData(data.getList());
                // Library call that turns load-more off when the rows do not fill the screen,
                // avoiding an immediate second request after a short first page.
                myQuestionAdapter.disableLoadMoreIfNotFullPage();
            }
        }
        // Reset even for empty or null results, so a later load-more page is appended rather than
        // swapped in.
        haveRefreshData = false;
    }

    /**
     * The initial load passes false and first sets loading status 0. Load-more passes true and
     * leaves the current rows in place.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        if (!pullToRefresh){
            if (loadLayout != null) {
                loadLayout.setStatus(0);
            }
        }
        getPresenter().loadSchoolQuestionData(pullToRefresh,pageNo,pageSize,questionType);
    }

    /**
     * Retries the current page as a non-pull load; pageNo is not reset.
     */
    @Override
    public void onReload() {
        presenter.loadSchoolQuestionData(false, pageNo, pageSize, questionType);
    }

    /**
     * Sets pageNo and the flag before the request so the result handler sees them. It is reached
     * from the pull gesture through the listener set in initView.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        haveRefreshData = true;
        myQuestionAdapter.refresh();
        getPresenter().loadSchoolQuestionData(true, pageNo, pageSize, questionType);
    }
}
