/*
 * Shows a paged, pull-to-refresh list of articles for one label, using the label id and name
 * passed as fragment arguments. initView builds the list, the scroll handling and the empty view;
 * initListener wires clicks, refresh and load-more; initData reads the label id and requests the
 * first page through the presenter. Each request carries a page number taken from the adapter, the
 * fixed page size, the label id and, once a first page has arrived, the server's beginReadTime.
 * The presenter answers through setData for a first or refreshed page, setLoadMoreData for an
 * appended page, and showError or showNetworkError on failure.
 */
package com.sx985.am.information.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.information.activity.InformationActivity;
import com.sx985.am.information.adapter.InformationAdapter;
import com.sx985.am.information.model.InformationFilterBean;
import com.sx985.am.information.model.InformationModel;
import com.sx985.am.information.presenter.InformationPresenter;
import com.sx985.am.information.view.IInformationView;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.UIInterface;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;

import java.util.HashMap;
import java.util.List;

public class InformationLabelFragment extends BaseMvpLceFragment<SwipeRefreshLayout, InformationModel, IInformationView, InformationPresenter> implements SwipeRefreshLayout.OnRefreshListener, IInformationView, UIInterface {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;

    /**
     * Sent as labelId on every request; it stays 0 when the fragment has no arguments, and it is
     * only read from the bundle in initData.
     */
    private long informationTypeId = 0;
    /**
     * One value drives the request's pageSize, the adapter's page logic and the layout manager's
     * prefetch count.
     */
    private int pageSize = 10;
    private InformationAdapter informationAdapter;
    /**
     * beginReadTime from the last page delivered to setData; while it is empty, buildParamsMap
     * leaves the key out of the request.
     */
    private String firstLoadTime = "";

    /**
     * The bundle keys here must match the keys read back in initView and initData.
     */
    public static InformationLabelFragment createInformationLabelFragment(long labelId, String labelName) {
        Bundle bundle = new Bundle();
        bundle.putString("InformationLabelName", labelName);
        bundle.putLong("InformationTypeId", labelId);
        InformationLabelFragment fragment = new InformationLabelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public InformationPresenter createPresenter() {
        return new InformationPresenter();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        //刷新动画消失
        informationAdapter.loadMoreFail();
    }

    @Override
    public void showNetworkError(String strMsg, boolean refresh) {
        showError(new Throwable(strMsg), refresh);
    }

    @Override
    public void setLoadMoreData(List<TopTopic> imgTxtBannerGridData) {
        contentView.setRefreshing(false);
        informationAdapter.addMoreData(imgTxtBannerGridData);
    }

    @Override
    public void loadCategoryAndLabelSuccess(InformationFilterBean informationFilterBean) {

    }

    @Override
    public void loadCategoryAndLabelFailed() {

    }

    @Override
    public void setData(InformationModel data) {
        contentView.setRefreshing(false);
        if (data != null) {
            firstLoadTime = data.getBeginReadTime();
            informationAdapter.setNewData(data.getArticleInfo().getData());
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        ((InformationPresenter) getPresenter()).loadInformationByLabel(buildParamsMap(pullToRefresh), pullToRefresh, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_label;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            toolbarMid.setText(bundle.getString("InformationLabelName"));
        }
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        contentView.setColorSchemeResources(R.color.text_green_color, R.color.text_green_color, R.color.text_green_color, R.color.text_green_color);
        // The adapter starts with no data and receives the page size it uses for its paging state.
        informationAdapter = new InformationAdapter(getActivity(), null, pageSize);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setInitialPrefetchItemCount(pageSize);
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(informationAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (ivTop != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (firstVisibleItemPosition == 0) {
                            ivTop.setVisibility(View.GONE);
                        } else {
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
        // 设为空数据时
        View nodataView = LayoutInflater.from(getContext()).inflate(R.layout.load_nodata, null);
        nodataView.setVisibility(View.VISIBLE);
        informationAdapter.setEmptyView(nodataView);
        // Shows the spinner for the first load that initData starts; setData, setLoadMoreData or
        // the error path ends it.
        contentView.setRefreshing(true);
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(this);
        // The adapter calls this when the list is scrolled to its end.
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
                TopTopic information = informationAdapter.getItem(position);
                if (information.getAdMaterials() != null &&
                        information.getAdMaterials().size() > 0) {
                    ((InformationActivity) getActivity()).gotoAd(information.getAdMaterials().get(0));
                } else {
                    StatisticalBurialAgent.onEvent(getContext(), "home_list_zixun_detail_" + information.getDataId());
                    ((InformationActivity) getActivity()).gotoInformationDetail("" + information.getDataId(), information.getTitle());
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            informationTypeId = bundle.getLong("InformationTypeId");
        }
        loadData(false);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:       //返回头部
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.toolbar_left:       //返回
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    /**
     * Resets the adapter's paging state before page 1 is requested again.
     */
    private void refreshData() {
        informationAdapter.refresh();
        loadData(true);
    }

    private void loadMoreData() {
        // On the last page no request is made and the adapter only marks the end; otherwise
        // loadMore true routes the answer to setLoadMoreData.
        if (!informationAdapter.isLastPage()) {
            ((InformationPresenter) getPresenter()).loadInformationByLabel(buildParamsMap(false), false, true);
        } else {
            informationAdapter.loadMoreEnd();
        }
    }


    /**
     * Example: with two pages loaded and pullToRefresh false, pageNo is 3, pageSize 10 and labelId
     * the current label. A refresh asks for page 1 but still sends the beginReadTime kept from
     * earlier pages, because firstLoadTime is not cleared first.
     */
    private HashMap<String, Object> buildParamsMap(boolean pullToRefresh) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageNo", (pullToRefresh ? 1 : informationAdapter.getPageCnt() + 1));
        maps.put("pageSize", pageSize);
        maps.put("labelId", informationTypeId);
        if (!TextUtils.isEmpty(firstLoadTime)) {
            maps.put("beginReadTime", firstLoadTime);
        }
        return maps;
    }

}
