/*
 * Shows the signed-in user's questions as a paged list, with pull-to-refresh, load-more, a
 * retryable loading layout and a short success banner. initView sets up the views, registers for
 * EventBus events, builds the adapter, attaches the load-more listener, requests the first page
 * and asks the presenter to mark messages read. The presenter answers through setData or
 * showError. Those callbacks and the request methods share pageNo, haveRefreshData and data, which
 * decide whether a page replaces or extends the list. EventBus events trigger a full refresh or
 * the removal of a deleted question, and onDestroy unregisters and drops pending banner callbacks.
 */
package com.sx985.am.homeexperts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homeexperts.adapter.MyQuestionsAdapter;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.sx985.am.homeexperts.model.QuestionDeleteBean;
import com.sx985.am.homeexperts.presenter.MyQuesitonsPresenter;
import com.sx985.am.homeexperts.view.MyQuestionsView;
import com.sx985.am.parentscourse.bean.UpdateWatchHistroy;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuestionsActivity extends BaseMvpActivity<MyQuestionsView, MyQuesitonsPresenter> implements SwipeRefreshLayout.OnRefreshListener,
    LoadingLayout.onReloadListener, MyQuestionsView {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView toolbarLeft;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.contentView)
    SwipeRefreshLayout contentView;
    @BindView(R.id.ll_success_notice)
    LinearLayout llSuccessNotice;

    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    /**
     * Holds the rows of every page loaded so far, and its size is compared with the server total
     * to decide whether more pages exist.
     */
    private MyQuestionsAdapter myQuestionAdapter;
    /**
     * Page index starting at 1. Load-more increments it, onRefresh resets it to 1, and onReload
     * retries whatever value it currently holds.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Last non-null page response, of which only the total count is read. It stays null until the
     * first response, and until then load-more requests do nothing.
     */
    private ExpertsPageModel data;
    /**
     * Sent unchanged with every page request.
     */
    private int questionType = 1;
    /**
     * Set by onRefresh so that the next setData clears the old rows before adding. setData and
     * showError both reset it, so only one response is affected.
     */
    private boolean haveRefreshData = false;
    /**
     * Created on the thread that constructs the activity and used only for the delayed banner
     * hide. onDestroy removes all of its pending callbacks.
     */
    Handler mHandler = new Handler();

    @Override
    public String getBurialTag() {
        return "class_myclass";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_questions;
    }

    @Override
    public void initView() {
        toolbarMid.setText(getResources().getString(R.string.my_questions));
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be paired with the guarded unregister in onDestroy, or the bus keeps a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this);
        if (contentView != null) {
            contentView.setOnRefreshListener(this);
            contentView.setColorSchemeResources(R.color.text_green_color, R.color.text_green_color, R.color.text_green_color, R.color.text_green_color);
        }
        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
        String action = getIntent().getStringExtra("action");
        // Only an "action" extra equal to "success" shows the banner, and it is hidden again 3000
        // ms later.
        if(!TextUtils.isEmpty(action)&&action.equals("success")){
            llSuccessNotice.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llSuccessNotice.setVisibility(View.GONE);
                }
            },3000);
        }
        // The adapter must exist before loadMore attaches its listener and before loadData,
        // because setData and showError use it.
        initExpertsAdapter();
        loadMore();
        loadData(false);
        postMessageBeRead();
    }

    private void postMessageBeRead() {
        getPresenter().postMessageBeRead();
    }

    private void initExpertsAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        myQuestionAdapter = new MyQuestionsAdapter(R.layout.view_myquestion_item, new ArrayList<>());
        recyclerview.setAdapter(myQuestionAdapter);
        // Shown by the adapter whenever it has no rows, with a fixed prompt and icon in place of
        // the list.
        View loadNoData = LayoutInflater.from(getApplicationContext()).inflate(R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        TextView textView = loadNoData.findViewById(R.id.tv_error_info);
        textView.setText("您还没有疑问，有疑问赶快提吧");
        ImageView iv_empty = loadNoData.findViewById(R.id.iv_error_icon);
        iv_empty.setImageResource(R.mipmap.icon_comment_list_empty);
        myQuestionAdapter.setEmptyView(loadNoData);
        myQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from the adapter, logs an event keyed by its question id,
                // and opens the detail screen with that id under "question_id".
                ExpertsPageModel.QaPageInfoBean.ListBean item1 = myQuestionAdapter.getItem(position);
                StatisticalBurialAgent.onEvent(getApplicationContext(),"expert_myquiz_qa_" + item1.getQuestionId());
                Bundle bundle = new Bundle();
                bundle.putInt("question_id", item1.getQuestionId());
                go2Next(InterlocutionDetailActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            }
        });
    }

    private void loadMore() {
        myQuestionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignored until a response has arrived, since the total is unknown.
                if (data != null && data.getQaPageInfo() != null) {
                    // The list stays disabled while a page is pending, and setData or showError
                    // enables it again.
                    recyclerview.setEnabled(false);
                    int currentCount = myQuestionAdapter.getData().size();
                    int totalCount = data.getQaPageInfo().getTotal();
                    // For example, with a total of 23 and 20 rows shown, page 3 is requested after
                    // 800 ms. With 23 rows shown, loadMoreEnd stops further requests.
                    if (currentCount < totalCount) {
                        recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // pageNo is advanced inside the delayed task, right before the
                                // request it belongs to.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWatchStatus(UpdateWatchHistroy updateWatchHistroy) {
        // Every UpdateWatchHistroy event reloads the list from page 1.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshQuestionDelete(QuestionDeleteBean questionDeleteBean) {
        // Finds rows whose question id matches the deleted one and removes them from the adapter.
        for (int i = 0; i < myQuestionAdapter.getData().size(); i++) {
            if (questionDeleteBean.getQuestionId() == myQuestionAdapter.getItem(i).getQuestionId()) {
                myQuestionAdapter.remove(i);
            }
        }
    }

    @Override
    public void onReload() {
        // Retries the current page as a non-pull load after the loading layout's reload action.
        presenter.loadExpertPageData(false, pageNo, pageSize, questionType);
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page and flags the response to replace, not extend, the list.
        pageNo = 1;
        haveRefreshData = true;
        getPresenter().loadExpertPageData(true, pageNo, pageSize, questionType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @NonNull
    @Override
    public MyQuesitonsPresenter createPresenter() {
        return new MyQuesitonsPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Clears the refresh flag, re-enables the list, marks load-more failed, stops the spinner
        // and sets the loading layout's error status, so the user can retry.
        haveRefreshData = false;
        recyclerview.setEnabled(true);
        if (myQuestionAdapter != null) {
            myQuestionAdapter.loadMoreFail();
        }
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
        if (loadLayout != null) {
            loadLayout.setStatus(-1);
        }
    }

    @Override
    public void setData(ExpertsPageModel data) {
        recyclerview.setEnabled(true);
        // Load-more and the spinner are settled before the data is checked, so even an empty or
        // null response ends the pending state.
        myQuestionAdapter.loadMoreComplete();
        if (loadLayout != null) {
            loadLayout.setStatus(2);
        }
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
        if (data != null && myQuestionAdapter != null) {
            this.data = data;
            // Only a non-empty page changes the rows. An empty page keeps the existing list,
            // although the refresh flag is still cleared below.
            if (data.getQaPageInfo() != null && data.getQaPageInfo().getList() != null && data.getQaPageInfo().getList().size() > 0) {
                // For example, after a pull-to-refresh, page 1 replaces all rows, while a later
                // page 2 is appended to them.
                if (haveRefreshData) {
                    myQuestionAdapter.getData().clear();
                }
                myQuestionAdapter.addData(data.getQaPageInfo().getList());
                // Turns load-more off when the rows do not fill the screen, so a short list does
                // not keep asking for pages.
                myQuestionAdapter.disableLoadMoreIfNotFullPage();
            }
        }
        haveRefreshData = false;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Only non-pull loads, such as the first one from initView, put the loading layout into
        // status 0. The swipe spinner covers pull loads.
        if (!pullToRefresh && loadLayout != null) {
            loadLayout.setStatus(0);
        }
        getPresenter().loadExpertPageData(pullToRefresh, pageNo, pageSize, questionType);
    }
}
