/*
 * Shows one question with its answers: a header built from the question object passed in the
 * intent sits above a list of answers that the presenter loads by that question's id. The first
 * load, pull-to-refresh and the loading layout's reload action all send the same map from
 * requestParam. Tapping an answerer's avatar or name row asks the presenter whether that user is
 * an expert, and goExpertsPersonal then opens the expert page or shows a toast. initView must run
 * before initData, because it creates the header view that setHeadData fills.
 */
package com.sx985.am.homeUniversity.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homeUniversity.adapter.UniQaDetailAdapter;
import com.sx985.am.homeUniversity.bean.UniQaAnswerDetailBean;
import com.sx985.am.homeUniversity.bean.UniQaHeadBean;
import com.sx985.am.homeUniversity.contract.UniQaDetailView;
import com.sx985.am.homeUniversity.presenter.UniQaDetailPresenter;
import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.usercenter.firstpage.UserCenterFragment;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniQaDetailActivity extends BaseMvpActivity<UniQaDetailView, UniQaDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener,UniQaDetailView {
    @BindView(R.id.load_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mToolbarLeft;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_title)
    TextView mTitleText;
    private UniQaDetailAdapter mUniQaDetailAdapter;
    /**
     * Set in initData from the intent; requestParam reads its question id, so no request can be
     * built before initData runs.
     */
    private UniQaHeadBean mUniQaHeadBean;
    /**
     * The header layout, inflated in initView and attached to the adapter; setHeadData finds its
     * child views by id.
     */
    private View headView;

    /**
     * One map is reused for every request; requestParam overwrites its questionId key each time
     * instead of building a new map.
     */
    private HashMap<String, Object> mHashMap = new HashMap<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_uni_qa_detail;
    }

    @NonNull
    @Override
    public UniQaDetailPresenter createPresenter() {
        return new UniQaDetailPresenter();
    }

    @Override
    public void initView() {
        initStatus(Color.parseColor("#ffffff"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, and onLoadData replaces it with each response
        // through setNewData.
        mUniQaDetailAdapter = new UniQaDetailAdapter(R.layout.view_interlocution_item, new ArrayList<UniQaAnswerDetailBean>());
        mUniQaDetailAdapter.bindToRecyclerView(mRecyclerView);
        mUniQaDetailAdapter.disableLoadMoreIfNotFullPage();
        headView = LayoutInflater.from(this).inflate(R.layout.header_uni_qa_detail, null);
        mUniQaDetailAdapter.setHeaderView(headView);
        // Keeps the question header visible even when the answer list is empty.
        mUniQaDetailAdapter.setHeaderAndEmpty(true);
        mLoadingLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mTitleText.setText(R.string.uni_hot_qa);
        // Reload resends the current request map rather than reinitialising the screen.
        mLoadingLayout.setOnReloadListener(new LoadingLayout.onReloadListener() {
            @Override
            public void onReload() {
                getPresenter().getAnswerDetail(requestParam());
            }
        });
    }

    @Override
    public void initData() {
        mUniQaHeadBean = (UniQaHeadBean) getIntent().getSerializableExtra("UniQaHeadBean");
        setHeadData(mUniQaHeadBean);
        getPresenter().getAnswerDetail(requestParam());
    }

    /**
     * The date is concatenated to a string and parsed as a long, so parseLong throws on a value
     * that is not a whole number. An answer count of 3 shows "3 回答", while a count of 0 or less
     * shows the no-answer text.
     */
    private void setHeadData(final UniQaHeadBean headData) {
        ImageLoader.displayImageByUrl(this, headData.getAvatar(), (ImageView) headView.findViewById(R.id.iv_profession_head), R.mipmap.me_head_default, R.mipmap.me_head_default);
        ((TextView) headView.findViewById(R.id.tv_expert_ask)).setText(headData.getName());
        ((TextView) headView.findViewById(R.id.tv_expert_ask_time)).setText(TimeUtils.getTime(Long.parseLong(headData.getDate() + "")));
        if (headData != null && headData.getAnswerCount() > 0) {
            ((TextView) headView.findViewById(R.id.tv_expert_question_count)).setText(headData.getAnswerCount() + " 回答");
        } else {
            ((TextView) headView.findViewById(R.id.tv_expert_question_count)).setText("暂无回答");
        }
        ((TextView) headView.findViewById(R.id.tv_question_content)).setText(headData.getQuestionContent());
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the header opens the asker's personal home page, with the
                // userId passed as a string.
                UserCenterFragment.jumpPersonalHomePage(UniQaDetailActivity.this, headData.getUserId() + "");
            }
        });
    }

    /**
     * Writes the question id into the shared map and returns that same map object, so every caller
     * sends the same parameters.
     */
    private HashMap<String, Object> requestParam() {
        mHashMap.put("questionId", mUniQaHeadBean.getQuestionId());
        return mHashMap;
    }

    @Override
    public void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mUniQaDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar and the name-and-time row start the expert check; other child
                // clicks are ignored. The loading dialog shown here is hidden again in
                // goExpertsPersonal.
                if (view.getId() == R.id.iv_profession_head || view.getId() == R.id.ll_name_time) {
                    Sx985MainApplication.loadingDefault(UniQaDetailActivity.this);
                    // The position is passed through so that the callback can read the same
                    // answer's userId from the list again.
                    getPresenter().getExpert(position, mUniQaDetailAdapter.getData().get(position).getUserId());
                }

            }
        });
        mToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2Pre();
            }
        });
    }

    @Override
    public void onRefresh() {
        getPresenter().getAnswerDetail(requestParam());
    }

    @Override
    public void onShowLoading() {
        mLoadingLayout.setStatus(0);
    }

    @Override
    public void onHideLoading() {
        // Stops the swipe spinner here as well, so a refresh ends on this path even when
        // onLoadData is not called.
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingLayout.setStatus(2);
    }

    @Override
    public void onLoadData(List<UniQaAnswerDetailBean> uniQaAnswerDetailBeans) {
        mSwipeRefreshLayout.setRefreshing(false);
        mUniQaDetailAdapter.setNewData(uniQaAnswerDetailBeans);
    }

    @Override
    public void onError() {
        mLoadingLayout.setStatus(-1);
    }

    @Override
    public void goExpertsPersonal(int currentPosition, ExpertExistBean expertExistBean) {
        Sx985MainApplication.hideLoading();
        // An exist value of 1 opens the expert page, with the answer's userId at currentPosition
        // as expertsId. Any other value shows a not-found toast.
        if (expertExistBean.getExist() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("expertsId", mUniQaDetailAdapter.getData().get(currentPosition).getUserId());
            go2Next(ExpertsPersonalPageActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        }else{
            ToastDialog.showToast(UniQaDetailActivity.this,getResources().getString(R.string.not_exist_this_expert));
        }
    }
}
