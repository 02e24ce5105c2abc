/*
 * Shows a paged list of questions and answers for one academy, under a header with links to common
 * questions and to posting a question. initData, pull-to-refresh and the refresh event request
 * page 1, and the presenter returns it to setData. Reaching the end of the list requests the next
 * page, which arrives in loadMore and is appended. requeseParam copies pageNo, pageSize and
 * academyCode from fields into one shared map, so each request reflects the current page. The
 * fragment registers with EventBus in initView and unregisters in onDestroy, so a posted
 * UniQaRefresh event reloads page 1 while the fragment is alive.
 */
package com.sx985.am.homeUniversity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.activity.UniCommonAskActivity;
import com.sx985.am.homeUniversity.activity.UniPostQuestionActivity;
import com.sx985.am.homeUniversity.activity.UniQaDetailActivity;
import com.sx985.am.homeUniversity.adapter.UniQaRvAdapter;
import com.sx985.am.homeUniversity.bean.UniQABean;
import com.sx985.am.homeUniversity.bean.UniQaHeadBean;
import com.sx985.am.homeUniversity.bean.UniQaRefresh;
import com.sx985.am.homeUniversity.contract.UniQAView;
import com.sx985.am.homeUniversity.presenter.UniQAPresenter;
import com.sx985.am.usercenter.firstpage.UserCenterFragment;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UniQAFragment extends BaseMvpLceFragment<SwipeRefreshLayout, UniQABean, UniQAView, UniQAPresenter> implements SwipeRefreshLayout.OnRefreshListener, UniQAView {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private UniQaRvAdapter mUniQaRvAdapter;
    private List<UniQABean.ListBean> mDataList = new ArrayList<>();
    /**
     * pageSize is both the request size and the adapter's page size; a page shorter than it marks
     * the end.
     */
    private int pageNo = 1, pageSize = 15;
    private String academyCode = "-1";
    /**
     * Item count of the last page received; compared with pageSize to decide whether another page
     * may exist.
     */
    private int pageCount;
    private HashMap<String, Object> map=new HashMap<>();

    public static UniQAFragment newInstance(String academyCode) {
        Bundle bundle = new Bundle();
        bundle.putString("academyCode", academyCode);
        UniQAFragment fragment = new UniQAFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public UniQAPresenter createPresenter() {
        return new UniQAPresenter();
    }

    @Override
    public void setData(UniQABean data) {
        // A first page replaces whatever was shown, and its size decides whether more can be
        // loaded. Example: 15 items means more may follow; 9 items means the next load request
        // ends paging.
        pageCount=data.getList().size();
        mSwipeRefreshLayout.setRefreshing(false);
        mUniQaRvAdapter.replaceData(data.getList());
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_university_qa;
    }

    @Override
    public void initView() {
        // The check stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        academyCode = getArguments().getString("academyCode");
        mUniQaRvAdapter = new UniQaRvAdapter(R.layout.item_uni_qa, mDataList);
        mUniQaRvAdapter.addHeaderView(headerView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mUniQaRvAdapter);
        // setHeaderAndEmpty keeps the header shown alongside the empty view, so the ask link stays
        // reachable when there are no questions.
        mUniQaRvAdapter.setEmptyView(R.layout.empty_view_wrap, mRecyclerView);
        mUniQaRvAdapter.setHeaderAndEmpty(true);
        mUniQaRvAdapter.setPageSize(pageSize);
        mUniQaRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position counts data items only, not the header, so it indexes the data list
                // directly.
                UniQABean.ListBean dataList = mUniQaRvAdapter.getData().get(position);
                StatisticalBurialAgent.onEvent(getContext(), "expert_detail_qa_" + dataList.getQuestionId());
                ActivityFlag activityFlag=ActivityFlag.CAN_BACK;
                // Copies the fields the detail screen's header needs into a serializable bean,
                // counting answers as zero when the answer list is null.
                UniQaHeadBean bean = new UniQaHeadBean();
                bean.setAvatar(dataList.getAuthor().getAvatar());
                if (dataList.getAnswerVos() != null) {
                    bean.setAnswerCount(dataList.getAnswerVos().size());
                } else {
                    bean.setAnswerCount(0);
                }
                bean.setUserId(dataList.getUserId());
                bean.setDate(dataList.getCreateTime());
                bean.setQuestionContent(dataList.getTitle());
                bean.setName(dataList.getAuthor().getName());
                bean.setQuestionId(dataList.getQuestionId());
                Bundle bundle =new Bundle();
                bundle.putSerializable("UniQaHeadBean",bean);
                activityFlag.setBundle(bundle);
                go2Next(UniQaDetailActivity.class,activityFlag);

            }
        });

        mUniQaRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar child opens the author's home page; the user id is turned into a
                // string by concatenation.
                if(view.getId()==R.id.iv_profession_head){
                    UserCenterFragment.jumpPersonalHomePage(mContext,""+mUniQaRvAdapter.getData().get(position).getUserId());
                }
                
            }
        });


        setLoadMoreListener();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private View headerView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_university_qa, null);
        headView.findViewById(R.id.banner_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("academyCode", academyCode);
                go2Next(UniCommonAskActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            }
        });
        headView.findViewById(R.id.tv_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("academyCode", academyCode);
                go2Next(UniPostQuestionActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            }
        });

        return headView;
    }

    /**
     * Writes the current page and academy code into the one shared map on each call, so callers
     * must update pageNo before calling.
     */
    private HashMap<String, Object> requeseParam() {
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("academyCode", academyCode);
        return map;
    }

    private void setLoadMoreListener() {
        mUniQaRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A last page shorter than pageSize ends paging without a request. Otherwise the
                // page number advances before the parameters are built. Example: pageCount 15 and
                // pageNo 1 request page 2.
                mRecyclerView.setEnabled(false);
                if (pageCount < pageSize) {
                    mRecyclerView.setEnabled(true);
                    mUniQaRvAdapter.loadMoreEnd();
                } else {
                    pageNo += 1;
                    map.put("pageNo", pageNo);
                    getPresenter().getMoreUniQAList(requeseParam());
                }
            }
        }, mRecyclerView);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        getPresenter().getUniQAList(requeseParam());
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Resets to page 1 before the parameters are built, so a refresh after paging starts from
        // the top again.
        pageNo = 1;
        mUniQaRvAdapter.refresh();
        getPresenter().getUniQAList(requeseParam());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(UniQaRefresh uniQaRefresh) {
        pageNo = 1;
        getPresenter().getUniQAList(requeseParam());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in initView, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadMore(UniQABean uniQABean) {
        // Appends rather than replaces, and updates pageCount so the next end-of-list request can
        // tell whether this page was the last.
        pageCount=uniQABean.getList().size();
        mUniQaRvAdapter.addMoreData(uniQABean.getList());
    }
}
