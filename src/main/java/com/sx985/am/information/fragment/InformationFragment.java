/*
 * Shows a paged, pull-to-refresh list of articles for one section, with a category tab and a label
 * tab that open a shared filter popup. initView builds the list and the hidden filter bar.
 * initData asks the presenter for the filter options and the first page. The presenter answers
 * through setData, setLoadMoreData, loadCategoryAndLabelSuccess/Failed and showError. Filter
 * choices are stored in selectedCategoryId and selectedLabelId and are read by buildParamsMap on
 * every request. The popup flags are shared by the tab clicks, the dismiss listener, clearFilter
 * and onKeyDown, which the host activity calls for back-key handling.
 */
package com.sx985.am.information.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.homepage.model.AdMaterial;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.information.activity.InformationActivity;
import com.sx985.am.information.adapter.InformationAdapter;
import com.sx985.am.information.model.InformationCategoryData;
import com.sx985.am.information.model.InformationFilterBean;
import com.sx985.am.information.model.InformationLabelData;
import com.sx985.am.information.model.InformationModel;
import com.sx985.am.information.presenter.InformationPresenter;
import com.sx985.am.information.view.IInformationView;
import com.sx985.am.information.widget.InformationFilterWindow;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.UIInterface;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;

import java.util.HashMap;
import java.util.List;

public class InformationFragment extends BaseMvpLceFragment<SwipeRefreshLayout, InformationModel, IInformationView,
        InformationPresenter> implements SwipeRefreshLayout.OnRefreshListener, IInformationView, UIInterface {

    private InformationAdapter informationAdapter;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_filter_left)
    TextView tvFilterLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_filter_right)
    TextView tvFilterRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_mask)
    View viewMask;
    @BindView(R.id.ll_pop_container)
    LinearLayout llPopContainer;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    /**
     * Section id taken from the arguments in initView; 0 when none was given. It is used for
     * requests and the statistics tag.
     */
    private long informationTypeId = 0;
    /**
     * One value drives the request page size, the adapter's page size and the layout prefetch
     * count.
     */
    private int pageSize = 10;
    /**
     * Read-start marker copied from each full response. Once it is non-empty it is sent as
     * beginReadTime with later page requests.
     */
    private String firstLoadTime = "";
    private InformationFilterWindow filterWindow;
    /**
     * isPopShow means the popup is open; isCategoryPop or isLabelPop tells which panel it shows.
     * clearFilter resets all three.
     */
    private boolean isPopShow;
    private boolean isCategoryPop;
    private boolean isLabelPop;
    private InformationFilterBean informationFilterBean;
    private InformationModel informationModel;
    /**
     * -1 means no category is chosen, and requests then fall back to informationTypeId;
     * selectedLabelId uses -1 the same way.
     */
    private long selectedCategoryId = -1;
    private long selectedLabelId = -1;
    private boolean loadLabelsAndCategoryOk = false;

    /**
     * 初始化Fragment
     *
     * @param informationTypeId
     * @return
     */
    public static InformationFragment createInformationFragment(long informationTypeId) {
        // initView reads this key back; the activity passes 0 when it has no id.
        Bundle bundle = new Bundle();
        bundle.putLong("InformationTypeId", informationTypeId);
        InformationFragment informationFragment = new InformationFragment();
        informationFragment.setArguments(bundle);
        return informationFragment;
    }
    @Override
    public String getBurialTag() {
        // For example, section 7 gives "zixun_category_7".
        return "zixun_category_" + informationTypeId;
    }

    @Override
    public InformationPresenter createPresenter() {
        return new InformationPresenter();
    }

    @Override
    public void setData(InformationModel data) {
        // Stops the pull-to-refresh spinner for any result, including a null one.
        contentView.setRefreshing(false);
        informationModel = data;
        if (null != data) {
            firstLoadTime = data.getBeginReadTime();
            // The section name becomes the title only while no category or label is chosen, so a
            // filtered reload keeps the current title.
            if (null != data.getSectionInfo() && selectedCategoryId == -1 && selectedLabelId == -1) {
                toolbarMid.setText(data.getSectionInfo().getName());
            }
            // Replaces the whole list with the first page; later pages arrive through
            // setLoadMoreData instead.
            informationAdapter.setNewData(data.getArticleInfo().getData());
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        ((InformationPresenter) getPresenter()).loadInformationList(buildParamsMap(pullToRefresh), pullToRefresh, false);
    }

    private HashMap<String, Object> buildParamsMap(boolean pullToRefresh) {
        HashMap<String, Object> maps = new HashMap<>();
        // A refresh always asks for page 1. Otherwise the request asks for the page after the
        // adapter's count, e.g. page 3 after two pages.
        maps.put("pageNo", pullToRefresh ? 1 : informationAdapter.getPageCnt() + 1);
        maps.put("pageSize", pageSize);
        // A chosen category replaces the section as sectionId, e.g. section 7 with category 12
        // sends sectionId 12.
        if(selectedCategoryId == -1){
            maps.put("sectionId", informationTypeId);
        }else{
            maps.put("sectionId", selectedCategoryId);
        }
        // labelId is sent only after a label has been chosen in the popup.
        if(selectedLabelId != -1){
            maps.put("labelId", selectedLabelId);
        }
        if (!TextUtils.isEmpty(firstLoadTime)) {
            maps.put("beginReadTime", firstLoadTime);
        }
        return maps;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void initView() {
        informationFilterBean = new InformationFilterBean();
        // The arguments are read before the adapter and the listeners exist, because
        // buildParamsMap and getBurialTag depend on informationTypeId.
        Bundle bundle = getArguments();
        if (null != bundle) {
            informationTypeId = bundle.getLong("InformationTypeId");
        }
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        contentView.setColorSchemeResources(R.color.text_green_color, R.color.text_green_color, R.color.text_green_color, R.color.text_green_color);
        // The adapter starts with no items; setData fills it.
        informationAdapter = new InformationAdapter(getActivity(), null, pageSize);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setInitialPrefetchItemCount(pageSize);//设置初始预取的视图数量
        recyclerView.setHasFixedSize(true);//每一项大小固定
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//关闭item变化动画
        recyclerView.setAdapter(informationAdapter);
        // Controls the back-to-top icon. At rest it is hidden at the first item and shown
        // elsewhere. It is hidden while dragging, and left as it is while settling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (null != ivTop) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (firstVisibleItemPosition == 0) {
                            ivTop.setVisibility(View.GONE);
                        }else{
                            ivTop.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        ivTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Shown by the adapter whenever its list is empty.
        View loadNoData = LayoutInflater.from(getContext()).inflate(R.layout.load_nodata, null);
        loadNoData.setVisibility(View.VISIBLE);
        informationAdapter.setEmptyView(loadNoData);

        // The spinner runs until setData or setLoadMoreData stops it.
        contentView.setRefreshing(true);
        filterWindow = new InformationFilterWindow(getActivity());
        // The filter bar stays hidden until loadCategoryAndLabelSuccess supplies the options.
        showFilter(false);
    }

    /**
     * Resets the popup flags, hides the mask and dims both tabs. It does not close the window;
     * dismissPopMenu and the window's dismiss listener do that.
     */
    private void clearFilter() {
        isPopShow = false;
        isCategoryPop = false;
        isLabelPop = false;
        viewMask.setVisibility(View.GONE);
        showFilterText(2);
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(this);
        // The adapter calls this as the list nears its end; loadMoreData decides whether to
        // request more.
        informationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);
        ivTop.setOnClickListener(this);
        contentView.setOnRefreshListener(this);
        informationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopTopic data = informationAdapter.getItem(position);
                // An item carrying ad materials opens its first ad. Any other item logs a
                // statistics event and opens the article detail. Both paths expect the host to be
                // InformationActivity.
                if (null != data.getAdMaterials() && data.getAdMaterials().size() > 0) {
                    AdMaterial adMaterial = data.getAdMaterials().get(0);
                    ((InformationActivity) getActivity()).gotoAd(adMaterial);
                } else {
                    StatisticalBurialAgent.onEvent(getContext(),"home_list_zixun_detail_" + data.getDataId());
                    ((InformationActivity) getActivity()).gotoInformationDetail(data.getDataId() + "", data.getTitle());
                }
            }
        });
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed popup: open the category panel. Open on category: close it. Open on
                // label: switch panels without closing.
                if (!isPopShow) {
                    showPopMenu(0);
                } else {
                    if (isCategoryPop) {
                        dismissPopMenu();
                        showFilterText(2);
                    } else {
                        switchPopMenu(0);
                    }

                }
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the left tab, with the label panel.
                if (!isPopShow) {
                    showPopMenu(1);
                } else {
                    if (isLabelPop) {
                        dismissPopMenu();
                        showFilterText(2);
                    } else {
                        switchPopMenu(1);
                    }
                }
            }
        });
        viewMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the dimmed area outside the popup closes it.
                dismissPopMenu();
            }
        });
        filterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal of the window resets the flags and tab colours through
                // clearFilter.
                clearFilter();
            }
        });
        filterWindow.setOnItemClickListener(new InformationFilterWindow.OnItemClickListener() {
            @Override
            public void OnItemClick(int viewIndex, String value, int position, Object data) {
                //viewIndex: 0 为分类，1 为标签
                if(viewIndex == 1){
                    // Position 0 puts back the tab's default caption; the id of that entry is
                    // still stored as the selection.
                    if(position == 0){
                        tvFilterRight.setText("\u6807\u7b7e");
                    }else{
                        tvFilterRight.setText(value);
                    }
                    selectedLabelId = ((InformationLabelData)data).getLabelId();
                    showFilterText(1);
                }else if(viewIndex == 0){
                    if(position == 0){
                        tvFilterLeft.setText("\u5206\u7c7b");
                    }else {
                        tvFilterLeft.setText(value);
                    }
                    selectedCategoryId = ((InformationCategoryData)data).getCategoryId();
                    showFilterText(0);
                }

                // The popup stays open after a choice. The list is cleared and reloaded with
                // loadData(false), so pageNo comes from the adapter's count after refresh.
                informationAdapter.refresh();
                //刷新数据
                loadData(false);
            }
        });
    }

    /**
     * 关闭popmenu
     */
    private void dismissPopMenu() {
        // Closes the window and resets state; clearFilter then also runs from the dismiss
        // listener.
        filterWindow.dismiss();
        clearFilter();
    }

    /**
     * viewIndex 0 opens the category panel and any other value opens the label panel. Both drop
     * below viewLine, show the mask and highlight their tab.
     */
    private void showPopMenu(int viewIndex) {
        if (viewIndex == 0) {
            isPopShow = true;
            isCategoryPop = true;
            isLabelPop = false;
            filterWindow.showAsDropDown(viewLine);
            filterWindow.switchPopMenu(viewIndex);
            viewMask.setVisibility(View.VISIBLE);
            showFilterText(0);
        } else {
            isPopShow = true;
            isCategoryPop = false;
            isLabelPop = true;
            filterWindow.showAsDropDown(viewLine);
            filterWindow.switchPopMenu(viewIndex);
            viewMask.setVisibility(View.VISIBLE);
            showFilterText(1);
        }
    }

    /**
     * Changes panels inside an already open window, so isPopShow stays true.
     */
    private void switchPopMenu(int viewIndex) {
        if (viewIndex == 0) {
            filterWindow.switchPopMenu(viewIndex);
            isCategoryPop = true;
            isLabelPop = false;
            showFilterText(0);
        } else {
            filterWindow.switchPopMenu(viewIndex);
            isCategoryPop = false;
            isLabelPop = true;
            showFilterText(1);
        }
    }

    /**
     * 改变筛选tag颜色
     * @param filterTag
     */
    private void showFilterText(int filterTag) {
        // 0 highlights the left tab and 1 the right one, each with the up arrow. Any other value,
        // 2 in practice, dims both tabs with down arrows.
        if (filterTag == 0) {
            tvFilterLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green_color));
            tvFilterLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.openclass_arrow_up, 0);

            tvFilterRight.setTextColor(ContextCompat.getColor(getContext(), R.color.homepage_text_dim_color));
            tvFilterRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.openclass_arrow_down, 0);
        } else if (filterTag == 1) {
            tvFilterRight.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green_color));
            tvFilterRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.openclass_arrow_up, 0);

            tvFilterLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.homepage_text_dim_color));
            tvFilterLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.openclass_arrow_down, 0);
        } else {
            tvFilterLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.homepage_text_dim_color));
            tvFilterLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.openclass_arrow_down, 0);

            tvFilterRight.setTextColor(ContextCompat.getColor(getContext(), R.color.homepage_text_dim_color));
            tvFilterRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.openclass_arrow_down, 0);
        }
    }

    //加载更多的数据
    private void loadMoreData() {
        // When the adapter reports the last page, the footer is ended and no request is sent.
        if (!informationAdapter.isLastPage()) {
            ((InformationPresenter) getPresenter()).loadInformationList(buildParamsMap(false), false, true);
        } else {
            informationAdapter.loadMoreEnd();
        }
    }

    /**
     * Clears the list, then requests page 1 as a refresh.
     */
    private void refreshData() {
        informationAdapter.refresh();
        loadData(true);
    }

    @Override
    public void initData() {
        // Both requests go out at once; the list does not wait for the filter options.
        loadLabelsAndCategory();
        loadData(false);
    }

    /**
     * 加载标签与分类
     */
    private void loadLabelsAndCategory(){
        // The label and category requests each carry the section id under "id".
        HashMap<String, Object> paramsLabel = new HashMap<>();
        paramsLabel.put("id", informationTypeId);
        HashMap<String, Object> paramsCategory = new HashMap<>();
        paramsCategory.put("id", informationTypeId);
        ((InformationPresenter) getPresenter()).loadCategoryAndLabels(paramsLabel,paramsCategory);
    }

    @Override
    public void processClick(View v) {
        // The toolbar back button closes the host activity. The top icon scrolls smoothly to the
        // first item.
        switch (v.getId()) {
            case R.id.toolbar_left:
                getActivity().finish();
                break;
            case R.id.iv_top:
                recyclerView.smoothScrollToPosition(0);
                break;
        }

    }

    private void showFilter(boolean isVisible){
        // The tab bar and its divider are shown or hidden together.
        if(isVisible){
            llPopContainer.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }else{
            llPopContainer.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Marks load-more as failed after any error, including network errors routed here, so the
        // footer stops waiting and lets the page be tried again.
        informationAdapter.loadMoreFail();

    }

    /***
     * 网络错误的情况
     *
     * @param strMsg
     * @param pullToRefresh
     */
    @Override
    public void showNetworkError(String strMsg, boolean pullToRefresh) {
        // Routing through showError also marks load-more as failed.
        showError(new Throwable(strMsg), pullToRefresh);
    }

    @Override
    public void setLoadMoreData(List<TopTopic> moreData) {
        // Appends a page instead of replacing the list.
        contentView.setRefreshing(false);
        informationAdapter.addMoreData(moreData);
    }

    @Override
    public void loadCategoryAndLabelSuccess(InformationFilterBean informationFilterBean) {
        // The window receives the options before the tabs become visible, so a tab can never open
        // an empty popup.
        filterWindow.setData(informationFilterBean);
        loadLabelsAndCategoryOk = true;
        showFilter(loadLabelsAndCategoryOk);
    }

    @Override
    public void loadCategoryAndLabelFailed() {
        // A failed load keeps the filter bar hidden, and no request ever carries a category or
        // label.
        loadLabelsAndCategoryOk = false;
        showFilter(false);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Drops the cached response and reloads from page 1.
        informationAdapter.refresh();
        informationModel = null;
        refreshData();
    }

    public boolean onKeyDown(int keyCode,KeyEvent event){
        boolean currentStatus = true;
        // Consumes the back key only while the popup is open, closing it. Any other case returns
        // false so the activity handles the key.
        if(keyCode == KeyEvent.KEYCODE_BACK  && isPopShow ){
            dismissPopMenu();
        }else {
            currentStatus = false;
        }
        return currentStatus;
    }
}
