/*
 * Shows a paged list of question entries from the presenter, with pull-to-refresh, load-more and
 * an empty state. initView sets up the refresh header, the loading layout and the adapter, then
 * requests page 1. The presenter answers through setData or showError, which are the only places
 * that re-enable the list and settle the adapter's load-more footer. pageNo, haveRefreshData and
 * the last received model are shared by the refresh, load-more and result paths. EventBus events
 * either reload the list from page 1 or remove a deleted question.
 */
package com.sx985.am.homeexperts.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.sx985.am.homeexperts.activity.InterlocutionDetailActivity;
import com.sx985.am.homeexperts.activity.PostQuestionsActivity;
import com.sx985.am.homeexperts.adapter.MyQuestionsAdapter;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.sx985.am.homeexperts.model.QuestionDeleteBean;
import com.sx985.am.homeexperts.presenter.MyQuestionsExpertPresenter;
import com.sx985.am.homeexperts.view.MyQuestionsExpertsView;
import com.sx985.am.parentscourse.bean.UpdateWatchHistroy;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.zenvevio.lib.common.base.BaseMvpFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuestionExpertsFragment extends BaseMvpFragment<MyQuestionsExpertsView, MyQuestionsExpertPresenter> implements SwipeRefreshLayout.OnRefreshListener, LoadingLayout.onReloadListener, MyQuestionsExpertsView {
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_success_notice)
    LinearLayout llSuccessNotice;
    /**
     * Last model received. Load-more reads its total to decide whether another page exists, and
     * while it is still null load-more does nothing.
     */
    private ExpertsPageModel data;
    private MyQuestionsAdapter myQuestionAdapter;
    /**
     * Page number sent to the presenter; onRefresh resets it to 1 and each load-more request adds
     * one. pageSize and questionType go unchanged with every request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int questionType = 1;
    /**
     * True from onRefresh until the next setData or showError. It tells setData to clear the old
     * rows before adding the first page, so a refresh replaces the list instead of appending to
     * it.
     */
    private boolean haveRefreshData = false;
    Handler mHandler = new Handler();

    /**
     * Starts the header's refresh animation and also sends the page-1 request directly through
     * onRefresh.
     */
    public void refreshData() {
        smartRefreshLayout.autoRefresh();
        onRefresh();
    }

    /**
     * Reached from the pull gesture, through the listener set in initView, and from the event
     * handlers. pageNo and the flag are set before the request so that setData sees them when the
     * answer arrives.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        haveRefreshData = true;
        myQuestionAdapter.refresh();
        getPresenter().loadExpertPageData(true, pageNo, pageSize, questionType);
    }

    @Override
    public MyQuestionsExpertPresenter createPresenter() {
        return new MyQuestionsExpertPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    /**
     * Failure path for the first load and for later pages. It clears the refresh flag so a later
     * success does not wipe the list, re-enables the list that load-more disabled, and switches
     * the footer to its failure view.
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
            // This fragment passes the loading layout only three values: -1 here, 2 after success,
            // and 0 before a non-pull load.
            loadLayout.setStatus(-1);
        }
    }

    /**
     * Success path for every page; rows are appended only when the page has at least one entry.
     * Example: with haveRefreshData true and a 10-item page, the old rows are cleared and the 10
     * new ones added, while a load-more page goes after the existing rows.
     */
    @Override
    public void setData(ExpertsPageModel data) {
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
            if (data.getQaPageInfo() != null && data.getQaPageInfo().getList() != null && data.getQaPageInfo().getList().size() > 0) {
                if (haveRefreshData) {
                    myQuestionAdapter.getData().clear();
                }
                myQuestionAdapter.addData(data.getQaPageInfo().getList());
                // Library call that turns load-more off when the rows do not fill the screen, so a
                // short first page does not immediately request another.
                myQuestionAdapter.disableLoadMoreIfNotFullPage();
            }
        }
        // Cleared even when the page was empty or data was null, so the flag only ever affects the
        // response that directly follows onRefresh.
        haveRefreshData = false;
    }

    /**
     * pullToRefresh false is the initial load, which first shows the loading layout. Load-more
     * passes true so the existing rows stay visible.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        if (!pullToRefresh) {
            if (loadLayout != null) {
                loadLayout.setStatus(0);
            }
        }
        getPresenter().loadExpertPageData(pullToRefresh,pageNo,pageSize,questionType);
    }

    /**
     * Retry from the loading layout's error state: requests the current page again, not page 1, as
     * a non-pull load.
     */
    @Override
    public void onReload() {
        presenter.loadExpertPageData(false, pageNo, pageSize, questionType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_question_expert;
    }

    /**
     * Order matters: the adapter must exist before loadMore attaches its listener and before
     * loadData, because the result handlers use it. The EventBus registration here pairs with the
     * unregister in onDestroy.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register((this));
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity(), smartRefreshLayout));
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    MyQuestionExpertsFragment.this.onRefresh();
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
        postMessageBeRead();
    }

    private void postMessageBeRead() {
        getPresenter().postMessageBeRead();
    }

    /**
     * Builds the adapter with a custom footer whose three child ids map to the loading, failure
     * and end states. It also sets an empty view with a message, an icon and a button that leads
     * to PostQuestionsActivity through processClick.
     */
    private void initExpertsAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        myQuestionAdapter = new MyQuestionsAdapter(R.layout.view_myquestion_item, null);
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
        // Inflated without a parent because the adapter hosts it as its empty view.
        View loadNoData = LayoutInflater.from(mContext).inflate(R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        ((TextView) loadNoData.findViewById(R.id.tv_error_info)).setText(R.string.question_empty_post_tip);
        ((ImageView) loadNoData.findViewById(R.id.iv_error_icon)).setImageResource(R.mipmap.empty_ask);
        Button buttonAsk = ((Button) loadNoData.findViewById(R.id.btnNoData));
        buttonAsk.setVisibility(View.VISIBLE);
        buttonAsk.setText("去提问");
        // Clicks on the button go to this fragment, and processClick picks them out by view id.
        buttonAsk.setOnClickListener(this);
        myQuestionAdapter.setEmptyView(loadNoData);
        myQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's question id is the only value passed to the detail screen,
                // under the "question_id" key.
                ExpertsPageModel.QaPageInfoBean.ListBean bean = myQuestionAdapter.getItem(position);
                Intent intent = new Intent(mContext, InterlocutionDetailActivity.class);
                intent.putExtra("question_id", bean.getQuestionId());
                startActivity(intent);
            }
        });
    }

    /**
     * Only btnNoData, the button in the list's empty view, is handled; any other id is ignored.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.btnNoData:
                Intent intent = new Intent(mContext, PostQuestionsActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Compares the rows held with the server total. Example with pageSize 10 and a total of 23:
     * after 10 and then 20 rows, an 800 ms delay leads to page 2 and then page 3. After page 3
     * there are 23 rows, so 23 < 23 fails and the footer shows its end state.
     */
    private void loadMore() {
        myQuestionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (data != null && data.getQaPageInfo() != null) {
                    // Stays disabled until setData or showError re-enables it, or until the else
                    // branch below finds that no page remains.
                    recyclerview.setEnabled(false);
                    int currentCount = myQuestionAdapter.getData().size();
                    int totalCount = data.getQaPageInfo().getTotal();
                    if (currentCount < totalCount) {
                        recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Incremented inside the delayed task, so pageNo advances only
                                // when the request is actually sent.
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

    /**
     * Any UpdateWatchHistroy event reloads from page 1 on the main thread; the event's content is
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWatchStatus(UpdateWatchHistroy updateWatchHistroy) {
        this.onRefresh();
    }

    /**
     * Removes the rows whose question id matches the deleted one, so a deletion made elsewhere
     * shows up without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshQuestionDelete(QuestionDeleteBean questionDeleteBean) {
        for (int i = 0; i < myQuestionAdapter.getData().size(); i++) {
            if (questionDeleteBean.getQuestionId() == myQuestionAdapter.getItem(i).getQuestionId()) {
                myQuestionAdapter.remove(i);
            }

        }
    }

    /**
     * Undoes the EventBus registration from initView; the isRegistered check covers a fragment
     * destroyed before initView ran. It also drops anything still queued on mHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered((this))) {
            EventBus.getDefault().unregister((this));
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
