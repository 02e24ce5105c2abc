/*
 * Shows one expert's question-and-answer list as a paged RecyclerView inside a load/content/error
 * fragment driven by ExpertsQAPresenter. initView reads the expert id from the arguments, builds
 * the adapter with a page size of 10 and an empty-state view, and registers with EventBus;
 * onDestroy unregisters. Every page request is built by buildParams: loadData asks for the first
 * screen, and the adapter's load-more callback asks for later pages. Results come back through
 * setData or loadMoreQADataSuccess/Failed, and a posted QuestionDeleteBean removes matching
 * questions from the shown list.
 */
package com.sx985.am.homeexperts.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.sx985.am.R;
import com.sx985.am.homeexperts.activity.InterlocutionDetailActivity;
import com.sx985.am.homeexperts.adapter.ExpertsQAAdapter;
import com.sx985.am.homeexperts.model.ExpertsQAModel;
import com.sx985.am.homeexperts.model.QuestionDeleteBean;
import com.sx985.am.homeexperts.presenter.ExpertsQAPresenter;
import com.sx985.am.homeexperts.view.ExpertsQAView;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专家问答
 */

public class ExpertsQAFragment extends BaseMvpLceFragment<SwipeRefreshLayout,ExpertsQAModel,ExpertsQAView,ExpertsQAPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,ExpertsQAView{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private ExpertsQAAdapter qaAdapter;
    /**
     * Taken from the "EXPERTS_ID" argument and stays 0 when no arguments were set; it is sent as
     * "pid" and used in the tracking tag.
     */
    private long expertsId;
    private String beginReadTime = "";
    /**
     * Tag built from the expert id, e.g. id 42 gives "expert_detail_42_qa".
     */
    @Override
    public String getBurialTag() {
        return "expert_detail_" + expertsId + "_qa";
    }

    @Override
    public ExpertsQAPresenter createPresenter() {
        return new ExpertsQAPresenter();
    }

    /**
     * The swipe spinner is stopped first, so it also ends on a null response. A null model or page
     * object leaves the current rows as they are; otherwise the list is replaced with the received
     * page.
     */
    @Override
    public void setData(ExpertsQAModel data) {
        //设置adapter
        contentView.setRefreshing(false);
        if(data != null && data.getQuestionAnswerPageVO() != null){
            qaAdapter.setNewData(data.getQuestionAnswerPageVO().getList());
        }
    }

    /**
     * Passes false in the presenter's last argument, while loadMoreData passes true in the same
     * slot.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        ((ExpertsQAPresenter)getPresenter()).loadExpertsQAData(buildParams(pullToRefresh),pullToRefresh,false);
    }

    /**
     * pageNo is 1 on refresh and otherwise the adapter's page count plus one; e.g. with 2 pages
     * loaded the next request asks for page 3 with pageSize 10. beginReadTime is added only when
     * it is non-empty, and the id is sent as a string.
     */
    private HashMap<String,Object> buildParams(boolean refresh){
        HashMap<String,Object> params = new HashMap<>();
        params.put("pid",expertsId+"");//专家id

        if(beginReadTime.length()>0){
            params.put("beginReadTime",beginReadTime);
        }

        params.put("pageNo",refresh?1:qaAdapter.getPageCnt()+1);
        params.put("pageSize",qaAdapter.getPageSize());
        return params;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_experts_qa;
    }

    @Override
    public void initView() {
        showLoading(false);
        Bundle args = getArguments();
        if(args != null){
            expertsId = args.getLong("EXPERTS_ID");
        }
        // Clicks on the error view go to processClick, which retries the load.
        errorView.setOnClickListener(this);
        contentView.setColorSchemeResources(R.color.text_green_color,
                R.color.text_green_color,
                R.color.text_green_color,
                R.color.text_green_color);
        qaAdapter = new ExpertsQAAdapter(R.layout.experts_qa_item);
        qaAdapter.setPageSize(10);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        // Vertical list; the cast that follows turns off change animations so updated rows don't
        // cross-fade, and it relies on the default animator being a SimpleItemAnimator.
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(qaAdapter);
        //问答列表为空的布局：
        View notView = LayoutInflater.from(getContext()).inflate(R.layout.load_nodata, null);
        notView.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_f7f7f7));
        notView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) notView.findViewById(R.id.tv_error_info);
        textView.setText("哎呀！还没有问答～");
        ImageView imageView = (ImageView) notView.findViewById(R.id.iv_error_icon);
        imageView.setImageResource(R.mipmap.icon_comment_list_empty);
        // The adapter shows this placeholder instead of rows while its data is empty.
        qaAdapter.setEmptyView(notView);
        // Disables the SwipeRefreshLayout's pull gesture, so swiping here does not reach
        // onRefresh.
        contentView.setEnabled(false);
        // Pairs with the unregister in onDestroy; without it onRefreshQuestionDelete receives no
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        qaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        },recyclerView);
        // Opens the detail screen for the tapped question, passing its id under "question_id" in
        // the flag's bundle.
        qaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(qaAdapter.getData() != null){
                        ExpertsQAModel.DataList data = qaAdapter.getItem(position);
                        ActivityFlag flag = ActivityFlag.CAN_BACK;
                        Bundle bundle = new Bundle();
                        bundle.putInt("question_id", data.getQuestionId());
                        flag.setBundle(bundle);
                        go2Next(InterlocutionDetailActivity.class,flag);
                    }
            }
        });
    }

    /**
     * Runs when the list scrolls to its end. Once the adapter reports the last page, it only puts
     * the footer into the ended state and sends no request.
     */
    private void loadMoreData(){
            if(!qaAdapter.isLastPage()){
                contentView.setRefreshing(false);
                ((ExpertsQAPresenter)getPresenter()).loadExpertsQAData(buildParams(false),false,true);
            }else{
                qaAdapter.loadMoreEnd();
            }
    }

    @Override
    public void initData() {

    }
    /**
     * Error-view retry: it reloads with pullToRefresh false, so pageNo is the adapter's page count
     * plus one.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.errorView://加载错误view
                showLoading(false);
                loadData(false);
                break;
        }
    }

    /**
     * Resets the adapter's paging with refresh() before page 1 is requested.
     */
    @Override
    public void onRefresh() {
        qaAdapter.refresh();
        loadData(true);
    }

    /**
     * Appends a loaded page; a missing model or page is passed on as null rather than ignored.
     */
    @Override
    public void loadMoreQADataSuccess(ExpertsQAModel qaModel) {
        if(qaModel != null && qaModel.getQuestionAnswerPageVO() != null){
            qaAdapter.addMoreData(qaModel.getQuestionAnswerPageVO().getList());
        }else{
            qaAdapter.addMoreData(null);
        }
    }

    /**
     * Puts the load-more footer into its failed state, which the library lets the user tap to
     * retry.
     */
    @Override
    public void loadMoreQADataFailed() {
        qaAdapter.loadMoreFail();
    }



    /**
     * Delivered on the main thread, so the adapter is changed on the UI thread; any row whose
     * question id equals the event's id is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshQuestionDelete(QuestionDeleteBean questionDeleteBean){
        for(int i=0;i<qaAdapter.getData().size();i++){
            if(questionDeleteBean.getQuestionId() == qaAdapter.getItem(i).getQuestionId().intValue()){
                qaAdapter.remove(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
