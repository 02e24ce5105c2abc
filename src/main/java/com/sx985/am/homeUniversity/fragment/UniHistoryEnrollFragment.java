/*
 * Shows a school's historical admission scores: a header holds five selector labels plus a
 * school-level score list, and the main list holds major-level scores. Picker options are parsed
 * from the uniscore.json asset. Each request is built from the academy code, the province and the
 * current text of the selector labels. Picking a new value reloads only the list that selector
 * belongs to, while pull-to-refresh reloads both lists. Presenter results come back through the
 * UniEnrollView callbacks, which swap list contents and toggle the header's empty text.
 */
package com.sx985.am.homeUniversity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.citypicker.UniScorePicker;
import com.sx985.am.homeUniversity.adapter.UniEnrollRvAdapter;
import com.sx985.am.homeUniversity.adapter.UniSchoolScoreAdapter;
import com.sx985.am.homeUniversity.bean.SchoolExamineesBean;
import com.sx985.am.homeUniversity.bean.SchoolMajorExamBean;
import com.sx985.am.homeUniversity.bean.UniScoreBean;
import com.sx985.am.homeUniversity.bean.UniScoreLineBean;
import com.sx985.am.homeUniversity.contract.UniEnrollView;
import com.sx985.am.homeUniversity.presenter.UniEnrollPresenter;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.AssetReadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment implements UniEnrollView itself, so presenter results land in the callbacks below,
 * and it also serves as the swipe refresh listener.
 */
public class UniHistoryEnrollFragment extends BaseMvpFragment<UniEnrollView, UniEnrollPresenter> implements SwipeRefreshLayout
        .OnRefreshListener, UniEnrollView{

    @BindView(R.id.contentView)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.parent_layout)
    View mParentView;

    private View mHeaderView;
    private RecyclerView mSchoolScoreRv;
    private UniSchoolScoreAdapter mSchoolScoreAdapter;
    private TextView mSchoolYearTv, mSchoolTypeTv, mProTypeTv, mProLevelTv, mProYearTv, mProvinceTv;
    private TextView mSchoolScoreEmptyView;

    private List<SchoolExamineesBean> mSchoolExamineesBeans = new ArrayList<>();
    /**
     * Initial backing list for the main major-score adapter created in initView.
     */
    private List<SchoolMajorExamBean> mSchoolMajorExamBeans = new ArrayList<>();
    /**
     * These request maps are reused across calls, and each build overwrites the same keys, so a
     * map always carries the latest selector values.
     */
    private HashMap<String, Object> examMap = new HashMap<>();
    private HashMap<String, Object> majorMap = new HashMap<>();
    /**
     * Backing list for the header's school score adapter.
     */
    private List<SchoolExamineesBean> mSchoolExamineesBeanList = new ArrayList<>();
    private UniEnrollRvAdapter mRvAdapter;
    private UniScorePicker mUniScorePicker;
    /**
     * Placeholder until initView reads the real code from the fragment arguments.
     */
    private String academyCode = "-1";
    private String province;
    /**
     * Picker option lists; initJsonData replaces these empty lists with the ones parsed from the
     * asset.
     */
    private List<UniScoreBean> mSchoolYearList = new ArrayList<>();
    private List<UniScoreBean> mSchoolTypeList = new ArrayList<>();
    private List<UniScoreBean> mProTypeList = new ArrayList<>();
    private List<UniScoreBean> mProLevelList = new ArrayList<>();
    private List<UniScoreBean> mProYearList = new ArrayList<>();
    private int pageCount;

    /**
     * The argument keys used here must match the ones initView reads back.
     */
    public static UniHistoryEnrollFragment newInstance(String academyCode, String province) {
        Bundle args = new Bundle();
        args.putString("academyCode", academyCode);
        args.putString("province", province);
        UniHistoryEnrollFragment fragment = new UniHistoryEnrollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public UniEnrollPresenter createPresenter() {
        return new UniEnrollPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_universtiy_enroll;
    }

    @Override
    public void initView() {
        academyCode = getArguments().getString("academyCode");
        province = getArguments().getString("province");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRvAdapter = new UniEnrollRvAdapter(R.layout.section_item_content, mSchoolMajorExamBeans);
        // headerView() must run before the province label is set, because mProvinceTv is only
        // assigned inside it.
        mRvAdapter.addHeaderView(headerView());
        mProvinceTv.setText("院校分数线(" + province + ")");
        mRecyclerView.setAdapter(mRvAdapter);
        mRvAdapter.setEmptyView(R.layout.empty_view_wrap, mRecyclerView);
        mRvAdapter.setHeaderAndEmpty(true);
        mRvAdapter.notifyDataSetChanged();
        mRvAdapter.bindToRecyclerView(mRecyclerView);
        mRvAdapter.disableLoadMoreIfNotFullPage();
    }

    private View headerView() {
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.header_unilib_enroll, null);
        mSchoolScoreRv = mHeaderView.findViewById(R.id.shool_score_rv);
        // Nested scrolling is turned off on the inner list so that the outer RecyclerView does the
        // scrolling.
        mSchoolScoreRv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSchoolScoreRv.setLayoutManager(linearLayoutManager);
        mSchoolScoreAdapter = new UniSchoolScoreAdapter(R.layout.section_item_content_pro, mSchoolExamineesBeanList);
        mSchoolScoreRv.setAdapter(mSchoolScoreAdapter);
        mSchoolYearTv = mHeaderView.findViewById(R.id.tv_school_year);
        mSchoolTypeTv = mHeaderView.findViewById(R.id.tv_school_type);
        mProTypeTv = mHeaderView.findViewById(R.id.tv_pro_type);
        mProLevelTv = mHeaderView.findViewById(R.id.tv_pro_level);
        mProYearTv = mHeaderView.findViewById(R.id.tv_pro_year);
        mProvinceTv = mHeaderView.findViewById(R.id.tv_province_score);
        mSchoolScoreEmptyView = mHeaderView.findViewById(R.id.empty_text);
        return mHeaderView;
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        // The five selector labels share this fragment as their click listener, and processClick
        // tells them apart by view id.
        mSchoolYearTv.setOnClickListener(this);
        mSchoolTypeTv.setOnClickListener(this);
        mProTypeTv.setOnClickListener(this);
        mProLevelTv.setOnClickListener(this);
        mProYearTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Loads the picker options, then fires both requests using the labels' current text as
        // filters, so the layout's default label text decides the first query; the year labels
        // must hold plain integers or Integer.valueOf throws NumberFormatException.
        initJsonData();
        getPresenter().getSchoolExaminees(examParam(mSchoolTypeTv.getText().toString().trim(), Integer.valueOf(mSchoolYearTv
                .getText().toString().trim())));
        getPresenter().getSchoolMajorExaminees(majorParam(mProLevelTv.getText().toString().trim(), mProTypeTv.getText()
                .toString().trim(), Integer.valueOf(mProYearTv.getText().toString().trim())));
    }

    /**
     * For example, examParam("T", 5) leaves the keys academyCode, province, type=T and year=5 in
     * the shared map, which is then returned.
     */
    private HashMap<String, Object> examParam(String type, int year) {
        examMap.put("academyCode", academyCode);
        examMap.put("province", province);
        examMap.put("type", type);
        examMap.put("year", year);
        LogUtils.d(examMap.toString());
        return examMap;
    }

    /**
     * Works like examParam, with an extra level key for the major query.
     */
    private HashMap<String, Object> majorParam(String level, String type, int year) {
        majorMap.put("academyCode", academyCode);
        majorMap.put("province", province);
        majorMap.put("level", level);
        majorMap.put("type", type);
        majorMap.put("year", year);
        LogUtils.d(majorMap.toString());
        return majorMap;
    }

    @Override
    public void processClick(View v) {
        // Type 1 selectors feed the school score query and type 2 selectors feed the major query;
        // showPicker uses this type to decide which request to repeat.
        if (v.getId() == R.id.tv_school_year) {
            showPicker(mSchoolYearList, mSchoolYearTv, 1);
        } else if (v.getId() == R.id.tv_school_type) {
            showPicker(mSchoolTypeList, mSchoolTypeTv, 1);
        } else if (v.getId() == R.id.tv_pro_year) {
            showPicker(mProYearList, mProYearTv, 2);
        } else if (v.getId() == R.id.tv_pro_type) {
            showPicker(mProTypeList, mProTypeTv, 2);
        } else if (v.getId() == R.id.tv_pro_level) {
            showPicker(mProLevelList, mProLevelTv, 2);
        }
    }

    @Override
    public void onLoadSchoolExaminessSuccess(List<SchoolExamineesBean> schoolExamineesBeanList) {
        // A non-empty result replaces the header list. An empty result only swaps in the empty
        // text and hides the list, so the adapter keeps its previous rows without showing them.
        if (schoolExamineesBeanList.size() > 0) {
            mSchoolScoreEmptyView.setVisibility(View.GONE);
            mSchoolScoreRv.setVisibility(View.VISIBLE);
            mSchoolScoreAdapter.replaceData(schoolExamineesBeanList);
        } else {
            mSchoolScoreEmptyView.setVisibility(View.VISIBLE);
            mSchoolScoreRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadSchoolMajorExSuccess(List<SchoolMajorExamBean> schoolMajorExamBeanList) {
        // Records the size of the latest major list before handing the list to the adapter.
        pageCount = schoolMajorExamBeanList.size();
        mRvAdapter.replaceData(schoolMajorExamBeanList);
    }

    @Override
    public void onShowLoading() {
        Sx985MainApplication.loadingDefault(mActivity);

    }
    @Override
    public void onHideLoading() {
        // Clears both the global loading indicator and the swipe spinner, so a pull-to-refresh
        // stops spinning once loading ends.
        Sx985MainApplication.hideLoading();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Reissues both queries with whatever the selectors currently show, unlike a picker
        // change, which reloads only one list.
        getPresenter().getSchoolExaminees(examParam(mSchoolTypeTv.getText().toString().trim(), Integer.valueOf(mSchoolYearTv.getText().toString().trim())));
        getPresenter().getSchoolMajorExaminees(majorParam(mProLevelTv.getText().toString().trim(), mProTypeTv.getText().toString().trim(),
                Integer.valueOf(mProYearTv.getText().toString().trim())));
    }

    private void initJsonData() {
        String jsonData = AssetReadUtils.getJson(mContext, "uniscore.json");
        // The parsed bean's fields fill the five option lists; parseData returns null when the
        // asset text cannot be parsed.
        UniScoreLineBean uniScoreLineBean = parseData(jsonData);
        mSchoolTypeList = uniScoreLineBean.getUniSchoolType();
        mSchoolYearList = uniScoreLineBean.getUniSchoolYear();
        mProLevelList = uniScoreLineBean.getUniProLevel();
        mProTypeList = uniScoreLineBean.getUniProType();
        mProYearList = uniScoreLineBean.getUniProYear();

    }

    /**
     * Parses the text into a JSONObject first and hands its serialized form to Gson; any exception
     * is printed and null is returned.
     */
    public UniScoreLineBean parseData(String result) {//Gson 解析
        UniScoreLineBean uniScoreLineBean = null;
        try {
            JSONObject data = new JSONObject(result);
            Gson gson = new Gson();
            uniScoreLineBean = gson.fromJson(data.toString(), UniScoreLineBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uniScoreLineBean;
    }

    private void showPicker(List<UniScoreBean> list, TextView textView, int type) {
        // Preselects the option whose msg equals the label text: with options A, B, C and the
        // label showing B, position becomes 1. The loop does not break, so the last duplicate
        // wins, and if nothing matches the position stays 0.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (textView.getText().toString().trim().equals(list.get(i).getMsg())) {
                position = i;
            }
        }
        mUniScorePicker = new UniScorePicker(getActivity(), mParentView, list)
                .setOnContentSelectListener(new UniScorePicker.OnContentSelectListener() {
                    @Override
                    public void onContentSelect(String content, int position) {
                        // The label is updated before the request is built because examParam and
                        // majorParam read the labels, not the picked content.
                        textView.setText(content);
                        // Type 1 reloads school scores using both school labels, and type 2
                        // reloads major scores using all three major labels.
                        if (type == 1) {
                            getPresenter().getSchoolExaminees(examParam(mSchoolTypeTv.getText().toString().trim(),
                                    Integer.valueOf(mSchoolYearTv.getText().toString().trim())));
                        } else if (type == 2) {
                            getPresenter().getSchoolMajorExaminees(majorParam(mProLevelTv.getText().toString().trim(),
                                    mProTypeTv.getText().toString().trim(),
                                    Integer.valueOf(mProYearTv.getText().toString().trim())));
                        }
                    }
                });
        mUniScorePicker.setSelectedPosition(position);
        mUniScorePicker.show();
    }

}
