/*
 * Shows one expert's articles in a swipe-refresh list that pages through ExpertsArticlePresenter.
 * initView reads the expert id from the arguments and sets up the adapter and its empty view, and
 * initListener wires load-more and item clicks. loadData, onRefresh and loadMoreArticle all build
 * their request with buildParams and call loadArticleData. First-page results arrive in setData,
 * and later pages arrive in loadArticleMoreDataSuccess or loadArticleMoreDataFailed. The adapter's
 * page count and page size decide which page is asked for next.
 */
package com.sx985.am.homeexperts.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.homeexperts.adapter.ExpertsArticleAdapter;
import com.sx985.am.homeexperts.model.ExpertsArticleModel;
import com.sx985.am.homeexperts.presenter.ExpertsArticlePresenter;
import com.sx985.am.homeexperts.view.ExpertsArticleView;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class ExpertsArticleFragment extends BaseMvpLceFragment<SwipeRefreshLayout, ExpertsArticleModel, ExpertsArticleView, ExpertsArticlePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, ExpertsArticleView {

    /**
     * Stays 0 when the fragment has no arguments bundle, and is then sent as "0" in every request
     * and in the tag.
     */
    private long expertsId;
    private ExpertsArticleAdapter articleAdapter;
    /**
     * Only added to the request when non-null and non-empty; nothing in this class assigns it.
     */
    private String beginReadTime;

    @Override
    public String getBurialTag() {
        // An expertsId of 42, for example, gives the tag "expert_detail_42_zixun".
        return "expert_detail_" + expertsId + "_zixun";
    }


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    public ExpertsArticleFragment() {
    }

    @Override
    public ExpertsArticlePresenter createPresenter() {
        return new ExpertsArticlePresenter();
    }

    @Override
    public void setData(ExpertsArticleModel data) {
        // The spinner is stopped first, so it also stops on null data, which leaves the list as it
        // was.
        contentView.setRefreshing(false);
        if (data != null){
            articleAdapter.setNewData(data.getParentTopics());
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh also picks the page in buildParams: true asks for page 1, false asks for
        // the adapter's next page. The last argument is false here and true in loadMoreArticle,
        // which tells the presenter which kind of load this is.
        getPresenter().loadArticleData(buildParams(pullToRefresh), pullToRefresh, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_experts_artical;
    }

    @Override
    public void initView() {
        // expertsId is still unset at this point; it is read from the arguments just below.
        showLoading(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            expertsId = bundle.getLong("EXPERTS_ID");
        }
        errorView.setOnClickListener(this);
        // The same green is passed four times, so the spinner shows a single color.
        contentView.setColorSchemeResources(R.color.text_green_color, R.color.text_green_color, R.color.text_green_color, R.color.text_green_color);

        articleAdapter = new ExpertsArticleAdapter(R.layout.item_homepage_news);
        // This value is sent as pageSize by buildParams.
        articleAdapter.setPageSize(10);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(articleAdapter);
        // The empty view is inflated with no parent and handed to the adapter, which shows it when
        // the list has no items.
        View contentview2 = LayoutInflater.from(getContext()).inflate(R.layout.load_nodata, null);
        contentview2.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_f7f7f7));
        contentview2.setVisibility(View.VISIBLE);
        ((TextView)contentview2.findViewById(R.id.tv_error_info)).setText("哎呀！还没有文章～");
        ((ImageView)contentview2.findViewById(R.id.iv_error_icon)).setImageResource(R.mipmap.icon_comment_list_empty);
        articleAdapter.setEmptyView(contentview2);
        // The swipe gesture is turned off, so a user pull does not trigger onRefresh while it
        // stays off.
        contentView.setEnabled(false);
    }

    @Override
    public void initListener() {
        // Passing recyclerView lets the adapter fire onLoadMoreRequested as the list scrolls to
        // its end.
        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreArticle();
            }
        }, recyclerView);

        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes straight into getData(), so it is assumed to be in range.
                if (null != articleAdapter.getData()) {
                    ExpertsArticleModel.ParentTopic data = (ExpertsArticleModel.ParentTopic) articleAdapter.getData().get(position);
                    // The event id carries the article id, for example "expert_detail_zixun_7".
                    StatisticalBurialAgent.onEvent(getContext(), "expert_detail_zixun_"+data.getArticleId());
                    MainActivity.gotoInformationDetail(getContext(), data.getTitle(), data.getArticleId());
                }
            }
        });
    }

    private void loadMoreArticle(){
        // On the last page, loadMoreEnd shows the end of the list and no request is sent.
        if (!articleAdapter.isLastPage()) {
            contentView.setRefreshing(false);
            getPresenter().loadArticleData(buildParams(false), false, true);
        } else {
            articleAdapter.loadMoreEnd();
        }
    }

    private HashMap<String, Object> buildParams(boolean isFirstPage) {
        HashMap<String, Object> params = new HashMap<>();
        // The id is sent as a string, for example 42 becomes "42".
        params.put("expertId", expertsId+"");
        if (beginReadTime != null && beginReadTime.length() > 0){
            params.put("beginReadTime", beginReadTime);
        }
        // For a later page the number is the page count plus one, so a getPageCnt() of 2 asks for
        // page 3.
        params.put("pageNo", isFirstPage? 1: articleAdapter.getPageCnt() + 1);
        params.put("pageSize", articleAdapter.getPageSize());
        return params;
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // A retry from the error view reloads with pullToRefresh false, so buildParams asks
            // for the next page, not page 1.
            case R.id.errorView:
                showLoading(false);
                loadData(false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The adapter is reset before the page-1 request is made.
        articleAdapter.refresh();
        loadData(true);
    }


    @Override
    public void loadArticleMoreDataSuccess(ExpertsArticleModel articleModel) {
        contentView.setRefreshing(false);
        if (articleModel != null) {
            articleAdapter.addMoreData(articleModel.getParentTopics());
        } else {
            // A null model still calls addMoreData, so the adapter closes this load-more round
            // even with no page.
            articleAdapter.addMoreData(null);
        }
    }

    @Override
    public void loadArticleMoreDataFailed() {
        contentView.setRefreshing(false);
        // loadMoreFail lets the user retry the same page, because the page count is not advanced.
        articleAdapter.loadMoreFail();
    }


}
