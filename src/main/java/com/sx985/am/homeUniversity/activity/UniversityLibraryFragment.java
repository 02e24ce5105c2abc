/*
 * Shows a paged, pull-to-refresh list of universities that can be filtered by province and by
 * university type, with both filters picked in one shared drop-down popup that has two panels.
 * initView asks the presenter for the first page and for both filter option lists, and the
 * presenter answers through the load…Success and onError callbacks. Selected filter ids are kept
 * in provinceIdList and tagsIdList and go out through the shared map built by requestParams. A
 * submit in either panel restarts at page 1, and scrolling to the end asks for the next page with
 * the same map. The popup height is taken from the refresh layout's measured height in a layout
 * listener that is added in onResume and removed in onPause.
 */
package com.sx985.am.homeUniversity.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.adapter.ProvincePopWindowAdapter;
import com.sx985.am.homeUniversity.adapter.UniLibraryAdapter;
import com.sx985.am.homeUniversity.adapter.UniTypePopWindowAdapter;
import com.sx985.am.homeUniversity.bean.ProvinceBean;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UniTypeBean;
import com.sx985.am.homeUniversity.contract.UniLibContract;
import com.sx985.am.homeUniversity.presenter.ZmCircleUniLibPresenter;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the presenter's view and as the swipe-refresh listener, and also takes clicks on
 * header views through onClick, which it overrides from the base fragment.
 */
public class UniversityLibraryFragment extends BaseMvpFragment<UniLibContract.View, ZmCircleUniLibPresenter> implements SwipeRefreshLayout.OnRefreshListener, UniLibContract.View {

    @BindView(R.id.tv_title)
    TextView textViewTitle;
    @BindView(R.id.ll_fake_title)
    LinearLayout llFakeTitle;
    @BindView(R.id.iv_search)
    ImageView searchImage;
    @BindView(R.id.ll_area_layout)
    LinearLayout areaLayout;
    @BindView(R.id.iv_area)
    ImageView mAreaImage;
    @BindView(R.id.tv_area)
    TextView mAreaText;
    @BindView(R.id.ll_school_type_layout)
    LinearLayout schoolTypeLayout;
    @BindView(R.id.iv_school_type)
    ImageView mUniTypeImage;
    @BindView(R.id.tv_school_type)
    TextView mUniTypeText;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_mask)
    LinearLayout mViewMask;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mUniversityRecyclerView;
    private RecyclerView mAreaPopwindowRecycler;
    private RelativeLayout mAreaPopWindow;
    private RadioGroup mAreaRadioGroup;
    private RadioButton mRadioButtonClear;
    private RadioButton mRadioButtonSubmit;
    private PopupWindow mPopWindowLayout;
    private RecyclerView mUniTypePopwindowRecycler;
    private RelativeLayout mUniTypePopWindow;
    private RadioGroup mUniTypeRadioGroup;
    private RadioButton mRbUniTypeClear;
    private RadioButton mRbUniTypeSubmit;
    private UniTypePopWindowAdapter mUniTypePopWindowAdapter;
    private ProvincePopWindowAdapter areaAdapter;
    private UniLibraryAdapter mUniLibraryAdapter;
    /**
     * One-based page index sent as "pageNo". It is reset to 1 by refresh and by submit, and raised
     * by one before each load-more request.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page, and also the test for the last page: a page with fewer rows than
     * this means no more pages follow.
     */
    private int pageSize = 15;
    /**
     * Row count of the most recently received page, not a total. For example, 15 lets load-more go
     * on, while 9 ends it.
     */
    private int pageCount;
    /**
     * One request map reused by every list request, so its entries stay between calls and pageNo
     * is rewritten before each request.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Ids of the chosen provinces, where an empty list means no province filter. It is put into
     * the map as the list object itself, so later edits to the list show up in the map.
     */
    private List<Integer> provinceIdList = new ArrayList<>();
    /**
     * Ids of the chosen university types, sent under "tagIds" and handled like provinceIdList.
     */
    private List<Integer> tagsIdList = new ArrayList<>();
    /**
     * True while the popup was opened by openChoose. Switching panels clears it so that the next
     * openChoose shows the popup instead of closing it.
     */
    private boolean isShowPop;
    private ViewTreeObserver viewTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Popup height in pixels: the refresh layout's height minus 300, recomputed on each layout
     * pass while the fragment is resumed.
     */
    private int height;


    @Override
    public ZmCircleUniLibPresenter createPresenter() {
        return new ZmCircleUniLibPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zm_circle_uni_lib;
    }

    @Override
    public String getBurialTag() {
        return "college";
    }

    @Override
    public void initView() {
        textViewTitle.setText("院校库");
        MainActivity.setFakeTitle(llFakeTitle);
        requestData();
        initPopWindow();
        // The spinner keeps turning until loadUniLibrarySuccess or onError calls onComplete.
        mSwipeRefresh.setRefreshing(true);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.zm_circle_green_bg));
        mSwipeRefresh.setOnRefreshListener(this);
        mUniversityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty; the first page comes in through loadUniLibrarySuccess, which
        // replaces its data.
        mUniLibraryAdapter = new UniLibraryAdapter(getActivity(), R.layout.new_library_item, new ArrayList<UniLibraryBean.ListBean>());
        mUniversityRecyclerView.setAdapter(mUniLibraryAdapter);
        // Both listeners are set on mUniLibraryAdapter, so they have to be wired after it is
        // created just above.
        uniLibraryLoadMore();
        uniLibraryItemClick();
    }

    /**
     * Opens the detail screen for the tapped row and passes its id under "institution_id". The row
     * is read from the adapter's own data, so the position still matches after load-more has added
     * rows.
     */
    private void uniLibraryItemClick() {
        mUniLibraryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<UniLibraryBean.ListBean> listBeans = adapter.getData();
                Bundle bundle = new Bundle();
                bundle.putInt("institution_id", listBeans.get(position).getId());
                go2Next(InstitutionIActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
            }
        });
    }


    /**
     * When the fragment is hidden, this closes an open popup, resets both filter headers to the
     * grey down-arrow look and hides the mask, so none of these are left on screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
                mPopWindowLayout.dismiss();
                mAreaImage.setImageResource(R.mipmap.icon_arrow_down);
                mAreaText.setTextColor(getResources().getColor(R.color.black_666));
            }
            mUniTypeImage.setImageResource(R.mipmap.icon_arrow_down);
            mUniTypeText.setTextColor(getResources().getColor(R.color.black_666));
            mViewMask.setVisibility(View.GONE);
        }
    }

    /**
     * Sends three requests: the first list page with the current parameters, and the province and
     * type option lists, each with an empty parameter map.
     */
    private void requestData() {
        ((ZmCircleUniLibPresenter) getPresenter()).getUniLibList(requestParams());
        ((ZmCircleUniLibPresenter) getPresenter()).getProvinceList(new HashMap<String, Object>());
        ((ZmCircleUniLibPresenter) getPresenter()).getUniTypeList(new HashMap<String, Object>());
    }

    /**
     * Builds one PopupWindow from one inflated layout that holds both panels. onClick chooses
     * which panel is visible, and initUniPopWindow wires the type panel from the same view first.
     */
    private void initPopWindow() {
        View viewPop = LayoutInflater.from(mContext).inflate(R.layout.circle_popwindow_layout, null);
        initUniPopWindow(viewPop);
        mAreaPopWindow = (RelativeLayout) viewPop.findViewById(R.id.rl_area_pop);
        mUniTypePopWindow = (RelativeLayout) viewPop.findViewById(R.id.rl_uni_type_pop);
        mAreaPopwindowRecycler = (RecyclerView) viewPop.findViewById(R.id.pop_recyclerView);
        mAreaRadioGroup = (RadioGroup) viewPop.findViewById(R.id.rg_layout);
        mRadioButtonClear = (RadioButton) viewPop.findViewById(R.id.rb_clear);
        mRadioButtonSubmit = (RadioButton) viewPop.findViewById(R.id.rb_submit);
        mRadioButtonClear.setOnClickListener(checkedChangeListener);
        // The popup spans the full width; openChoose sets its height on every open.
        mPopWindowLayout = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindowLayout.setAnimationStyle(R.style.UniPopDialogAnim);
        mAreaPopwindowRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        areaAdapter = new ProvincePopWindowAdapter(R.layout.layout_circle_popwind_item, null);
        mAreaPopwindowRecycler.setAdapter(areaAdapter);
        // The province submit restarts at page 1 using every filter in the map, both provinces and
        // types, then closes the popup and resets both headers.
        mRadioButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                ((ZmCircleUniLibPresenter) getPresenter()).getUniLibList(requestParams());
                if (mPopWindowLayout != null) {
                    mPopWindowLayout.dismiss();
                    isShowPop = false;
                }
                mViewMask.setVisibility(View.GONE);
                mUniTypeImage.setImageResource(R.mipmap.icon_arrow_down);
                mUniTypeText.setTextColor(getResources().getColor(R.color.black_666));
                mAreaImage.setImageResource(R.mipmap.icon_arrow_down);
                mAreaText.setTextColor(getResources().getColor(R.color.black_666));

            }
        });

        // Row 0 is the id-0 "all" entry added by loadProvinceListSuccess. Tapping it clears the
        // selection and unchecks every other row. Tapping any other row toggles it and unchecks
        // "all". For example, tapping ids 5 and 7 gives [5, 7], tapping 5 again gives [7], and
        // tapping "all" gives [].
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (areaAdapter.getData().get(position).getId() == 0) {
                    provinceIdList.clear();
                    areaAdapter.getData().get(0).setFlag(true);
                    // The loop starts at 1 so the "all" row just flagged stays checked.
                    for (int i = 1; i < areaAdapter.getData().size(); i++) {
                        areaAdapter.getData().get(i).setFlag(false);
                        areaAdapter.notifyDataSetChanged();
                    }
                } else {
                    areaAdapter.getData().get(0).setFlag(false);
                    if (areaAdapter.getData().get(position).isFlag()) {
                        areaAdapter.getData().get(position).setFlag(false);
                        // An iterator lets matching ids be removed while walking the list. equals
                        // compares the ids by value, not by Integer identity.
                        Iterator<Integer> integerIterator = provinceIdList.iterator();
                        while (integerIterator.hasNext()) {
                            if (integerIterator.next().equals(areaAdapter.getData().get(position).getId())) {
                                integerIterator.remove();
                            }
                        }
                        areaAdapter.notifyDataSetChanged();
                    } else {
                        areaAdapter.getData().get(position).setFlag(true);
                        provinceIdList.add(areaAdapter.getData().get(position).getId());
                        areaAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Wires the type panel the same way as the province panel. Its submit also restarts at page 1
     * with the whole map, but it resets only the type header.
     */
    private void initUniPopWindow(View viewPop) {
        mUniTypePopwindowRecycler = (RecyclerView) viewPop.findViewById(R.id.pop_uniType_recyclerView);
        mUniTypeRadioGroup = (RadioGroup) viewPop.findViewById(R.id.rg_uniType_layout);
        mRbUniTypeClear = (RadioButton) viewPop.findViewById(R.id.rb_uniType_clear);
        mRbUniTypeSubmit = (RadioButton) viewPop.findViewById(R.id.rb_uniType_submit);
        mRbUniTypeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                ((ZmCircleUniLibPresenter) getPresenter()).getUniLibList(requestParams());
                if (mPopWindowLayout != null) {
                    mPopWindowLayout.dismiss();
                    isShowPop = false;
                }
                mViewMask.setVisibility(View.GONE);
                mUniTypeImage.setImageResource(R.mipmap.icon_arrow_down);
                mUniTypeText.setTextColor(getResources().getColor(R.color.black_666));
            }
        });
        mRbUniTypeClear.setOnClickListener(uniTypeCheckedListener);
        mUniTypePopwindowRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        mUniTypePopWindowAdapter = new UniTypePopWindowAdapter(R.layout.layout_circle_popwind_item, null);
        mUniTypePopwindowRecycler.setAdapter(mUniTypePopWindowAdapter);
        // Uses the same toggle rules as the province panel, applied to tagsIdList. Row 0 is the
        // id-0 "all" entry added by loadUniTypeSuccess.
        mUniTypePopWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mUniTypePopWindowAdapter.getData().get(position).getId() == 0) {
                    tagsIdList.clear();
                    mUniTypePopWindowAdapter.getData().get(0).setFlag(true);
                    for (int i = 1; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                        mUniTypePopWindowAdapter.getData().get(i).setFlag(false);
                        mUniTypePopWindowAdapter.notifyDataSetChanged();
                    }
                } else {
                    mUniTypePopWindowAdapter.getData().get(0).setFlag(false);
                    if (mUniTypePopWindowAdapter.getData().get(position).isFlag()) {
                        mUniTypePopWindowAdapter.getData().get(position).setFlag(false);
                        Iterator<Integer> integerIterator = tagsIdList.iterator();
                        while (integerIterator.hasNext()) {
                            if (integerIterator.next().equals(mUniTypePopWindowAdapter.getData().get(position).getId())) {
                                integerIterator.remove();
                            }
                        }
                        mUniTypePopWindowAdapter.notifyDataSetChanged();
                    } else {
                        mUniTypePopWindowAdapter.getData().get(position).setFlag(true);
                        tagsIdList.add(mUniTypePopWindowAdapter.getData().get(position).getId());
                        mUniTypePopWindowAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Sends clicks on search, both filter tabs and the mask to this fragment's onClick.
     */
    @Override
    public void initListener() {
        super.initListener();
        searchImage.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        schoolTypeLayout.setOnClickListener(this);
        mViewMask.setOnClickListener(this);
    }

    /**
     * Puts an id-0 "全部" entry, already flagged as chosen, in front of the provinces so the item
     * handler can treat position 0 as "all". addData appends to whatever the adapter already
     * holds. A null list leaves the panel unchanged.
     */
    @Override
    public void loadProvinceListSuccess(List<ProvinceBean> provinceBeanList) {
        if (provinceBeanList != null) {
            ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.setId(0);
            provinceBean.setLabel("全部");
            provinceBean.setFlag(true);
            List<ProvinceBean> newlist = new ArrayList<>();
            newlist.add(provinceBean);
            newlist.addAll(provinceBeanList);
            areaAdapter.addData(newlist);
        }
    }

    /**
     * Does the same for university types, but sets the "all" label through setParamKey.
     */
    @Override
    public void loadUniTypeSuccess(List<UniTypeBean> uniTypeBeanList) {
        if (uniTypeBeanList != null) {
            ArrayList<UniTypeBean> mListUniTypeBean = new ArrayList<>();
            UniTypeBean uniTypeBean = new UniTypeBean();
            uniTypeBean.setId(0);
            uniTypeBean.setParamKey("全部");
            uniTypeBean.setFlag(true);
            mListUniTypeBean.add(uniTypeBean);
            mListUniTypeBean.addAll(uniTypeBeanList);
            mUniTypePopWindowAdapter.addData(mListUniTypeBean);
        }
    }

    /**
     * Writes the current page values and any chosen filters into the shared map and returns it. A
     * filter key is added only while its list is non-empty, but it is never removed, so after the
     * selection is cleared the key still points to that same, now empty, list. For example,
     * choosing province 3 gives pageNo=1, pageSize=15, provinceIds=[3], with no tagIds key until a
     * type is chosen.
     */
    private HashMap requestParams() {
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (provinceIdList.size() > 0) {
            map.put("provinceIds", provinceIdList);
        }
        if (tagsIdList.size() > 0) {
            map.put("tagIds", tagsIdList);
        }
        return map;
    }

    /**
     * Load-more: if the last page came back short, loadMoreEnd shows the end of the list.
     * Otherwise, after 500 ms, pageNo goes up and the next page is asked for with the same map, so
     * the filters carry over. For example, a first page of 15 rows leads to a request for page 2,
     * and if page 2 returns 6 rows the next trigger ends the list.
     */
    private void uniLibraryLoadMore() {
        mUniLibraryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The recycler stays disabled while a page is pending. It is enabled again here
                // when the list ends, or in loadMoreUniLibrarySuccess.
                mUniversityRecyclerView.setEnabled(false);
                if (pageCount < pageSize) {
                    mUniversityRecyclerView.setEnabled(true);
                    mUniLibraryAdapter.loadMoreEnd();
                } else {
                    mUniversityRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo++;
                            map.put("pageNo", pageNo);
                            ((ZmCircleUniLibPresenter) getPresenter()).getUniLibMoreList(map);
                        }
                    }, 500);
                }
            }
        }, mUniversityRecyclerView);
    }

    /**
     * Handles the first page, a refresh or a filter result. It ends the refresh, records the page
     * size, shows the empty layout when no rows come back and replaces the list.
     * disableLoadMoreIfNotFullPage turns load-more off when the rows don't fill the screen. A null
     * bean leaves the old rows in place.
     */
    @Override
    public void loadUniLibrarySuccess(UniLibraryBean uniLibraryBean) {
        onComplete(mSwipeRefresh);
        if (uniLibraryBean != null) {
            pageCount = uniLibraryBean.getList().size();
            if (pageCount == 0) {
                mUniLibraryAdapter.setEmptyView(R.layout.layout_zmcircle_common_list_empty, mUniversityRecyclerView);
            }
            mUniLibraryAdapter.setNewData(uniLibraryBean.getList());
            mUniLibraryAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    /**
     * Enables the recycler again, ends the loading state, then adds the new rows and ends
     * load-more when this page came back short.
     */
    @Override
    public void loadMoreUniLibrarySuccess(UniLibraryBean uniLibraryBean) {
        mUniversityRecyclerView.setEnabled(true);
        mUniLibraryAdapter.loadMoreComplete();
        if (uniLibraryBean != null) {
            mUniLibraryAdapter.addData(uniLibraryBean.getList());
            pageCount = uniLibraryBean.getList().size();
            if (pageCount < pageSize) {
                mUniLibraryAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * For a tab click, if the other panel is showing, this swaps the panels, resets the other
     * header and clears isShowPop, so openChoose shows the popup instead of closing it. Tapping
     * the same tab again lets openChoose close the popup. For example, with the province panel
     * open, tapping the type tab swaps to the type panel and highlights the type header. Both tabs
     * anchor the popup below schoolTypeLayout.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_area_layout) {
            if (mUniTypePopWindow.getVisibility() == View.VISIBLE) {
                mUniTypeImage.setImageResource(R.mipmap.icon_arrow_down);
                mUniTypeText.setTextColor(getResources().getColor(R.color.black_666));
                mUniTypePopWindow.setVisibility(View.GONE);
                mAreaPopWindow.setVisibility(View.VISIBLE);
                isShowPop = false;
            }
            openChoose(height, mPopWindowLayout, mAreaImage, mAreaText, schoolTypeLayout);
        } else if (v.getId() == R.id.ll_school_type_layout) {
            if (mAreaPopWindow.getVisibility() == View.VISIBLE) {
                mAreaPopWindow.setVisibility(View.GONE);
                mUniTypePopWindow.setVisibility(View.VISIBLE);
                mAreaImage.setImageResource(R.mipmap.icon_arrow_down);
                mAreaText.setTextColor(getResources().getColor(R.color.black_666));
                isShowPop = false;
            }
            openChoose(height, mPopWindowLayout, mUniTypeImage, mUniTypeText, schoolTypeLayout);
        } else if (v.getId() == R.id.iv_search) {
            go2Next(UniversityLibrarySearchActivity.class);
        } else if (v.getId() == R.id.view_mask) {
            if (mPopWindowLayout != null) {
                mPopWindowLayout.dismiss();
                mViewMask.setVisibility(View.GONE);
                mAreaImage.setImageResource(R.mipmap.icon_arrow_down);
                mAreaText.setTextColor(getResources().getColor(R.color.black_666));
                mUniTypeImage.setImageResource(R.mipmap.icon_arrow_down);
                mUniTypeText.setTextColor(getResources().getColor(R.color.black_666));
            }
        }
    }

    /**
     * Pull-to-refresh reloads page 1 through the shared map, so the current filters stay applied.
     * onComplete is called before the request goes out.
     */
    @Override
    public void onRefresh() {
        onComplete(mSwipeRefresh);
        pageNo = 1;
        map.put("pageNo", pageNo);
        ((ZmCircleUniLibPresenter) getPresenter()).getUniLibList(map);
    }

    /**
     * Only a network error replaces the list's empty view with a message layout; any other error
     * just ends the refresh.
     */
    @Override
    public void onError(boolean isNetError) {
        onComplete(mSwipeRefresh);
        if (isNetError) {
            //网络异常展示
            View serverNetErrorView = LayoutInflater.from(mContext).inflate(R.layout.layout_zmcircle_common_list_empty, null);
            TextView textView = (TextView) serverNetErrorView.findViewById(R.id.textViewEmpty);
            textView.setText("网络异常，请稍后再试");
            mUniLibraryAdapter.setEmptyView(serverNetErrorView);
        }
    }


    /**
     * Adds a fresh layout listener on every resume that keeps height current, because the refresh
     * layout's size is known only after layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewTreeObserver = mSwipeRefresh.getViewTreeObserver();
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = mSwipeRefresh.getHeight() - 300;
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (globalLayoutListener != null) {
            // The observer is fetched again here instead of reusing the stored one, because a
            // ViewTreeObserver can stop being valid. Clearing the field stops a repeat removal.
            mSwipeRefresh.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
    }

    /**
     * Toggles the popup. It closes it when it is showing and was opened by an earlier call.
     * Otherwise it shows it below mTabLin, turns the given header's arrow up and makes its text
     * green, and shows the mask. The parameters hide the fields of the same names, so only the
     * header passed in changes. The height is set on every call, so the latest measured value
     * applies.
     */
    public void openChoose(int height, PopupWindow mPopWindowLayout, ImageView mAreaImage, TextView mAreaText, View mTabLin) {
        mPopWindowLayout.setHeight(height);
        if (mPopWindowLayout != null && mPopWindowLayout.isShowing() && isShowPop) {
            isShowPop = false;
            mPopWindowLayout.dismiss();
            mViewMask.setVisibility(View.GONE);
            mAreaImage.setImageResource(R.mipmap.icon_arrow_down);
            mAreaText.setTextColor(getResources().getColor(R.color.black_666));
        } else {
            mAreaImage.setImageResource(R.mipmap.icon_arrow_up);
            mAreaText.setTextColor(getResources().getColor(R.color.green_color));
            mViewMask.setVisibility(View.VISIBLE);
            mPopWindowLayout.showAsDropDown(mTabLin);
            isShowPop = true;
        }
    }

    /**
     * Click listener given to the province panel's clear button in initPopWindow.
     */
    View.OnClickListener checkedChangeListener;

    /**
     * Click listener given to the type panel's clear button in initUniPopWindow.
     */
    View.OnClickListener uniTypeCheckedListener;


    /**
     * Dismisses the popup so its window does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopWindowLayout != null) {
            mPopWindowLayout.dismiss();
        }
    }
}
