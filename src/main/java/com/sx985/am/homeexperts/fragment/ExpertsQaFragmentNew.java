/*
 * Shows one expert's question-and-answer list in a SmartRefreshLayout-based load/content/error
 * fragment driven by ExpertsQaPresenterNew. createExpertsQAFragment stores the expert id in the
 * arguments, and initView reads it back. initView also installs the refresh header and listener,
 * builds the adapter with a page size of 10 and an empty-state view, and registers with EventBus
 * until onDestroy. loadData sends two parameter maps, one naming the expert and one for the page,
 * while load-more sends only the page map. Results arrive through setData,
 * loadMoreQADataSuccess/Failed and setPersonalPageModel. Deleted-question events remove rows, and
 * updateLikeStatus changes an answer's help count in place.
 */
package com.sx985.am.homeexperts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.sx985.am.R;
import com.sx985.am.homeexperts.activity.InterlocutionDetailActivity;
import com.sx985.am.homeexperts.adapter.ExpertsQAAdapter;
import com.sx985.am.homeexperts.model.ExpertsPersonalPageModel;
import com.sx985.am.homeexperts.model.ExpertsQAModel;
import com.sx985.am.homeexperts.model.QuestionDeleteBean;
import com.sx985.am.homeexperts.presenter.ExpertsQaPresenterNew;
import com.sx985.am.homeexperts.view.ExpertsQaViewNew;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专家问答
 */

public class ExpertsQaFragmentNew extends BaseMvpLceFragment<SmartRefreshLayout,ExpertsQAModel,ExpertsQaViewNew,ExpertsQaPresenterNew>
        implements SwipeRefreshLayout.OnRefreshListener,ExpertsQaViewNew{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private ExpertsQAAdapter qaAdapter;
    private ExpertsPersonalPageModel personalPageModel;
    private String beginReadTime = "";
    /**
     * -1 until initView reads the "EXPERTS_ID" argument; it is sent as "pid" and "agencyUserId"
     * and used in the tracking tag.
     */
    private long expertsId = -1;
    private LinearLayout likeView = null;

    private int currPosition = -1;

    /**
     * Tag built from the expert id, e.g. id 42 gives "expert_detail_42_qa", or
     * "expert_detail_-1_qa" when no argument was given.
     */
    @Override
    public String getBurialTag() {
        return "expert_detail_" + expertsId + "_qa";
    }

    /**
     * Stores the id under "EXPERTS_ID", the same key initView reads, so the id survives fragment
     * re-creation through the arguments bundle.
     */
    public static ExpertsQaFragmentNew createExpertsQAFragment(long pid){
        ExpertsQaFragmentNew fragment = new ExpertsQaFragmentNew();
        Bundle args = new Bundle();
        args.putLong("EXPERTS_ID",pid);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public ExpertsQaPresenterNew createPresenter() {
        return new ExpertsQaPresenterNew();
    }

    /**
     * The custom header's onLoadState(true) is called before the null check, so it runs even on an
     * empty response. A null model or page keeps the current rows; otherwise the list is replaced.
     */
    @Override
    public void setData(ExpertsQAModel data) {
        //设置adapter
        ((MyRefreshHeader)contentView.getRefreshHeader()).onLoadState(true);
        if(data != null && data.getQuestionAnswerPageVO() != null){
            qaAdapter.setNewData(data.getQuestionAnswerPageVO().getList());
        }
    }

    /**
     * The expert map goes first and the page map second; pullToRefresh also makes buildParams ask
     * for page 1.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        ((ExpertsQaPresenterNew)getPresenter()).loadExpertsQAData(buildExpertsParams(),buildParams(pullToRefresh),pullToRefresh);
    }

    /**
     * pageNo is 1 on refresh and otherwise the adapter's page count plus one; e.g. after 2 pages
     * it asks for page 3 with pageSize 10. beginReadTime is sent only when it is non-empty.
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

    /**
     * Identifies the expert to the presenter under "agencyUserId", using the same id that goes
     * into "pid" in the page map.
     */
    private HashMap<String,Object> buildExpertsParams(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("agencyUserId",expertsId+"");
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
        // setData and loadMoreData later cast getRefreshHeader() back to MyRefreshHeader, so a
        // header of another type here would make those casts throw.
        contentView.setRefreshHeader(new MyRefreshHeader(getActivity(),contentView));
        // Forwards SmartRefreshLayout's refresh callback to this fragment's own onRefresh, which
        // resets paging and reloads page 1.
        contentView.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ExpertsQaFragmentNew.this.onRefresh();
            }
        });
        errorView.setOnClickListener(this);
        qaAdapter = new ExpertsQAAdapter(R.layout.experts_qa_item);
        qaAdapter.setPageSize(10);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        // Vertical list; the cast that follows turns off change animations, so the
        // notifyItemChanged calls in updateLikeStatus redraw a row without a cross-fade.
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(qaAdapter);
        //问答列表为空的布局：
        View notView = LayoutInflater.from(getContext()).inflate(R.layout.load_nodata, null);
        notView.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_f7f7f7));
        notView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) notView.findViewById(R.id.tv_error_info);
        textView.setText(R.string.expert_question_empty_tip);
        ImageView imageView = (ImageView) notView.findViewById(R.id.iv_error_icon);
        imageView.setImageResource(R.mipmap.lesson_empty_img);
        // The adapter shows this placeholder instead of rows while its data is empty.
        qaAdapter.setEmptyView(notView);
        contentView.setEnabled(false);
        // Pairs with the unregister in onDestroy; without it onRefreshQuestionDelete receives no
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        // Custom load-more footer; the library shows the loading, failure or end view inside
        // view_loadmore, found by these ids, to match the current state.
        qaAdapter.setLoadMoreView(new LoadMoreView() {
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
        qaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        },recyclerView);
        // Opens the detail screen for the tapped question, with its id as the "question_id" Intent
        // extra.
        qaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(qaAdapter.getData() != null){
                        ExpertsQAModel.DataList data = qaAdapter.getItem(position);
                        Intent intent = new Intent();
                        intent.putExtra("question_id", data.getQuestionId());
                        intent.setClass(mContext, InterlocutionDetailActivity.class);
                        startActivity(intent);
                    }
            }
        });
    }

    /**
     * Runs at the list's end. It calls the header's onLoadState(true), then requests the next page
     * without the expert map; after the last page it only marks the footer as ended.
     */
    private void loadMoreData(){
            if(!qaAdapter.isLastPage()){
                ((MyRefreshHeader)contentView.getRefreshHeader()).onLoadState(true);
                ((ExpertsQaPresenterNew)getPresenter()).loadExpertsQaMoreData(buildParams(false));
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
     * Puts the footer into its failed state, which the library lets the user tap to retry.
     */
    @Override
    public void loadMoreQADataFailed() {
        qaAdapter.loadMoreFail();
    }

    /**
     * Keeps the expert's page model and passes it on to the adapter.
     */
    @Override
    public void setPersonalPageModel(ExpertsPersonalPageModel expertsPersonalPageModel) {
        this.personalPageModel = expertsPersonalPageModel;
        qaAdapter.setExpertsPersonalPageModel(personalPageModel);
    }

    /**
     * An action value of "true" means liked, and any other value means unliked. Events flagged as
     * from self change nothing. For each row whose first answer has the event's id, the help count
     * moves by one, isLiked becomes 1 or 0, and that row is redrawn; e.g. unliking at 5 gives 4,
     * and unliking at 0 stays 0.
     */
    public void updateLikeStatus(RefreshEvent refreshEvent){
        boolean isSelf = refreshEvent.isSelf();
        int answerId = refreshEvent.getId();
        boolean bHelp;
        if(refreshEvent.getActionValue().equals("true")){
            bHelp = true;
        }else{
            bHelp = false;
        }
        if(isSelf)
        return;

        List<ExpertsQAModel.DataList> dataList = qaAdapter.getData();
        // Tracks each row's adapter position during the for-each; it is incremented first, so the
        // first row is position 0.
        int i=-1;
        for(ExpertsQAModel.DataList container : dataList){
            i++;
            if(container.getAnswerList() != null && container.getAnswerList().size() >0){
                // Only the first answer of each question is compared; rows with no answers are
                // skipped.
                ExpertsQAModel.AnswerList answerList = (ExpertsQAModel.AnswerList) container.getAnswerList().get(0);
                if(answerList == null)
                    continue;
                if(answerId != answerList.getAnswerId()){
                    continue;
                }else{
                    long helpCount = answerList.getHelpCount();
                    // Clamps at zero, so an unlike never drives the count negative.
                    if(!bHelp){
                        answerList.setHelpCount(helpCount>0?helpCount-1:0);
                    }else{
                        answerList.setHelpCount(answerList.getHelpCount()+1);
                    }
                    answerList.setIsLiked(bHelp?1:0);
                    qaAdapter.notifyItemChanged(i);
                }
            }
        }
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

    /**
     * Unregisters after the base teardown, which ends the registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
