/*
 * Shows a paged, pull-to-refresh list of information items and ads, filtered by a category and
 * then a label picked from one dropdown popup. initView builds the popup, the list adapter and the
 * refresh and load-more hooks. initData then fills the category grid from the launching intent,
 * puts an "all" entry with id -1 first in both filter lists, and asks the presenter for the first
 * page. The filter state sits in sectionId, labelId and pageNo, which every request reads: a
 * sectionId of -1 uses the unfiltered presenter calls, and any other value uses the section calls
 * with the stored province or a fixed fallback region. Results come back through the
 * InformationViewNew callbacks, which replace or append adapter data and compare pageCount with
 * pageSize to decide when paging ends.
 */
package com.sx985.am.information.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.homepage.model.HomePageBean;
import com.sx985.am.homepage.model.TopTopic;
import com.sx985.am.information.adapter.CategoryAdapterNew;
import com.sx985.am.information.adapter.LabelAdapterNew;
import com.sx985.am.information.model.InformationCategoryData;
import com.sx985.am.information.model.InformationLabelData;
import com.sx985.am.information.presenter.InformationPresenterNew;
import com.sx985.am.information.view.InformationViewNew;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.am.webview.bean.H5JumpModel;
import com.cyvozo.parents.am.zmcircle.util.SPUtil;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InformationActivityNew extends BaseMvpActivity<InformationViewNew,InformationPresenterNew>
        implements SwipeRefreshLayout.OnRefreshListener,LoadingLayout.onReloadListener,InformationViewNew {

    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.iv_cat)
    ImageView mCategoryImg;
    @BindView(R.id.tv_cat)
    TextView mCategoryTv;
    @BindView(R.id.iv_tag)
    ImageView mTagImg;
    @BindView(R.id.tv_tag)
    TextView mTagTv;
    @BindView(R.id.ll_category_layout)
    LinearLayout mCategoryLinearLayout;
    @BindView(R.id.ll_tag_layout)
    LinearLayout mTagLinearLayout;

    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_shadow)
    View mShadowView;
    @BindView(R.id.anchor_layout)
    View mAnchorLayout;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView toolbarLeft;
    /**
     * Toolbar title view; its text is set at the start of initView.
     */
    @BindView(2131297081)
    TextView toolbarMid;

    /**
     * One popup holds both the category grid and the tag grid; only one of them is visible at a
     * time.
     */
    private PopupWindow mPopWindowLayout;
    private RecyclerView mCatRecyclerView;
    private CategoryAdapterNew mCategoryAdapterNew;
    private LabelAdapterNew mTagAdapterNew;
    private InformationAdapterNew mInfoAdapter;

    private RecyclerView mTagRecyclerView;

    /**
     * True while the popup is open; processClick reads it to choose between opening, switching and
     * closing.
     */
    private boolean isPopShowing;
    /**
     * True when the popup shows the category grid, false when it shows the tag grid.
     */
    private boolean isCatChoose;

    /**
     * Page to request next. It is reset to 1 on every filter change, refresh and reload, and
     * increased before each load-more request.
     */
    private int pageNo=1;
    private int pageSize=15;

    /**
     * Selected category id; -1 is the "all" entry and routes requests to the unfiltered presenter
     * calls.
     */
    private int sectionId = -1;
    /**
     * Selected label id; -1 is the "all" label, and it is reset to -1 whenever the category
     * changes.
     */
    private int labelId = -1;

    /**
     * Size of the last page received, or -1 before any. A value below pageSize means no further
     * page is requested.
     */
    private int pageCount = -1;

    /**
     * Sections passed in under the intent extra "infoCat"; they are copied into mCategoryDataList
     * after the "all" entry.
     */
    private ArrayList<HomePageBean.SpecialList> mCategoryList = new ArrayList<>();
    private List<InformationCategoryData> mCategoryDataList = new ArrayList<>();
    private List<InformationLabelData> mLabelDataList = new ArrayList<>();

    private List<TopTopic> mInfoList = new ArrayList<>();

    @NonNull
    @Override
    public InformationPresenterNew createPresenter() {
        return new InformationPresenterNew();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_new;
    }

    @Override
    public void initData() {

        // The extra must be present, because the loop below reads its size to build the category
        // grid.
        mCategoryList = (ArrayList<HomePageBean.SpecialList>) getIntent().getSerializableExtra("infoCat");


        // Both adapters used here are created by initPop during initView, so initView has to run
        // first.
        mCategoryAdapterNew.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InformationCategoryData informationCategoryData = (InformationCategoryData) mCategoryAdapterNew.getItem(position);
                // The long id is turned into a string and parsed into the int sectionId. For
                // example, 12L becomes 12, and the "all" entry gives -1.
                sectionId = Integer.valueOf(informationCategoryData.getCategoryId()+"");


                // Tapping the category that is already selected changes nothing beyond sectionId,
                // which already holds that value.
                if(mCategoryAdapterNew.getSelectPos() != position){
                    mCategoryTv.setText(informationCategoryData.getCategoryName());
                    mTagTv.setText("标签");

                    //分类变化后每次都需要重新加载标签
                    labelId = -1;

                    pageNo=1;


                    // Index 0 is always the synthetic "all" category, so no labels are fetched.
                    // The list reloads unfiltered and the tag grid is reset to a single selected
                    // "all" entry.
                    if(position == 0){
                        getPresenter().getFirstEnterData(pageNo,pageSize,false);
                        mLabelDataList.clear();
                        //拼接全部标签
                        InformationLabelData informationLabelAll = new InformationLabelData();
                        informationLabelAll.setLabelId(-1L);
                        informationLabelAll.setLabelName("全部");
                        informationLabelAll.setSelected(true);
                        mLabelDataList.add(informationLabelAll);
                        mTagAdapterNew.setNewData(mLabelDataList);
                        mTagAdapterNew.setSelectPos(0);
                    }else{
                        // For a real section the labels are fetched first. loadLabelsSuccess then
                        // requests the section's first page, using the pageNo and labelId reset
                        // above.
                        getPresenter().getSectionLabels(sectionId);
                    }

                    // The old item is deselected before selectPos moves; otherwise two items would
                    // stay flagged as selected.
                    mCategoryAdapterNew.getItem(mCategoryAdapterNew.getSelectPos()).setSelected(false);
                    mCategoryAdapterNew.setSelectPos(position);
                    mCategoryAdapterNew.getItem(position).setSelected(true);
                    mCategoryAdapterNew.notifyDataSetChanged();

                    //如果pop已经显示，需要隐藏掉
                    if(mPopWindowLayout != null && mPopWindowLayout.isShowing()){
                        mPopWindowLayout.dismiss();
                        isPopShowing = false;
                        setChooseStatus(false,false);
                    }
                }

            }
        });

        mTagAdapterNew.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InformationLabelData labelData = (InformationLabelData) mTagAdapterNew.getItem(position);
                // Same string-based conversion as for sectionId; the "all" label gives -1.
                labelId = Integer.valueOf(labelData.getLabelId() + "");

                // Re-tapping the selected label only rewrites labelId and sends no request.
                if(mTagAdapterNew.getSelectPos() != position){
                    mTagTv.setText(labelData.getLabelName());

                    mTagAdapterNew.getItem(mTagAdapterNew.getSelectPos()).setSelected(false);
                    mTagAdapterNew.setSelectPos(position);
                    mTagAdapterNew.getItem(position).setSelected(true);
                    mTagAdapterNew.notifyDataSetChanged();

                    pageNo=1;
                    //如果pop已经显示，需要隐藏掉
                    if(mPopWindowLayout != null && mPopWindowLayout.isShowing()){
                        mPopWindowLayout.dismiss();
                        isPopShowing = false;
                        setChooseStatus(false,false);
                    }

                    // The province is read from preferences under "userProvince". When it is
                    // empty, a fixed region string is sent in its place, and the same choice is
                    // repeated at every section request below.
                    if(!TextUtils.isEmpty(PreferencesUtils.getString(getApplicationContext(), "userProvince"))){//有地区
                        getPresenter().getSectionData(pageNo,pageSize,sectionId,labelId,false, PreferencesUtils.getString(getApplicationContext(), "userProvince"));
                    }else{
                        getPresenter().getSectionData(pageNo,pageSize,sectionId,labelId,false,"全国");
                    }


                }

            }
        });

        //拼接全部分类
        InformationCategoryData informationCategoryDataAll = new InformationCategoryData();
        // The "all" category with id -1 is added first, so it lands at index 0, which the position
        // == 0 test in the click handler relies on.
        informationCategoryDataAll.setSelected(true);
        informationCategoryDataAll.setCategoryId(-1L);
        informationCategoryDataAll.setCategoryName("全部");
        mCategoryDataList.add(informationCategoryDataAll);

        // Each section from the intent becomes an unselected entry that keeps its id, name and
        // order.
        for (int i = 0; i < mCategoryList.size(); i++) {
            InformationCategoryData informationCategoryData = new InformationCategoryData();
            informationCategoryData.setSelected(false);
            informationCategoryData.setCategoryId(mCategoryList.get(i).getSectionId());
            informationCategoryData.setCategoryName(mCategoryList.get(i).getName());

            mCategoryDataList.add(informationCategoryData);
        }

        mCategoryAdapterNew.setNewData(mCategoryDataList);

        //拼接全部标签
        InformationLabelData informationLabelAll = new InformationLabelData();
        informationLabelAll.setLabelId(-1L);
        informationLabelAll.setLabelName("全部");
        informationLabelAll.setSelected(true);
        mLabelDataList.add(informationLabelAll);
        mTagAdapterNew.setNewData(mLabelDataList);

        // The initial load passes false for bRefresh, so loadAllInfoSuccess leaves the refresh
        // header alone on this call.
        getPresenter().getFirstEnterData(1,pageSize,false);

    }

    @Override
    public void initView() {
        toolbarMid.setText(getResources().getString(R.string.news_information));
        toolbarLeft.setOnClickListener(this);
        mCategoryLinearLayout.setOnClickListener(this);
        mTagLinearLayout.setOnClickListener(this);
        mShadowView.setOnClickListener(this);


        loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        loadLayout.setOnReloadListener(this);

        // initPop creates the category and tag adapters, and initData needs them.
        initPop();

        // The adapter starts on mInfoList; later callbacks replace its data with setNewData or
        // extend it with addData.
        mInfoAdapter = new InformationAdapterNew(mInfoList);
        // Custom footer layout for the loading, failed and ended states of paging.
        mInfoAdapter.setLoadMoreView(new LoadMoreView() {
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

        // Shown by the adapter when the list has no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mInfoAdapter.setEmptyView(emptyView);

        mInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                TopTopic topTopic = mInfoAdapter.getData().get(position);

                // Items whose view type is 100 open as information details. Any other item is
                // treated as an ad and opens its first ad material's link, with its ad name as the
                // toolbar title, no tag, no info title, no cache and id -1.
                if (mInfoAdapter.getViewType(topTopic) == 100){
                    gotoInformationDetail(getApplicationContext(), topTopic.getTitle(), topTopic.getDataId());
                } else {
                    realJumpPage(topTopic.getAdMaterials().get(0).getHrefUrl(), topTopic.getAdMaterials().get(0).getAdName(), "", "", false, -1);
                }
            }
        });

        mInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The list and refresh layout are disabled while a page loads, so a
                // pull-to-refresh cannot reset pageNo in the middle of a request. The load-more
                // callbacks re-enable the refresh layout.
                mRecyclerView.setEnabled(false);
                smartRefreshLayout.setEnabled(false);
                // A short last page means nothing remains. With pageSize 15 and 9 items last
                // returned, the footer shows the end state and no request is made; the initial -1
                // also counts as short.
                if(pageCount < pageSize){
                    smartRefreshLayout.setEnabled(true);
                    mRecyclerView.setEnabled(true);
                    mInfoAdapter.loadMoreEnd();
                }else{
                    // pageNo is increased before the request, and the failure callbacks decrease
                    // it again, so a retry asks for the same page.
                    pageNo++;
                    // With the "all" category selected, the unfiltered endpoint is used and the
                    // label is ignored.
                    if(sectionId == -1){
                        getPresenter().getMoreInfoData(pageNo,pageSize);
                    }else{
                        if(!TextUtils.isEmpty(PreferencesUtils.getString(getApplicationContext(), "userProvince"))){//有地区
                            getPresenter().getMoreSectionData(pageNo,pageSize,sectionId,labelId, PreferencesUtils.getString(getApplicationContext(), "userProvince"));
                        }else{
                            getPresenter().getMoreSectionData(pageNo,pageSize,sectionId,labelId, "全国");
                        }
                    }
                }
            }
        },mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mInfoAdapter);
        // The callbacks below cast getRefreshHeader back to MyRefreshHeader to end its animation,
        // so the header set here must keep that type.
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(this, smartRefreshLayout));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh is forwarded to this activity's onRefresh, so both refresh
                // sources share one path.
                InformationActivityNew.this.onRefresh();
            }
        });
        // Status 0 is the state the all-info callbacks check for, so only the first load result
        // switches the loading layout away from it.
        loadLayout.setStatus(0);

    }
    /**
     * Both grids use three columns inside the same popup view. Their adapters start with no data
     * and are filled in initData.
     */
    private void initPop() {
        //初始化pop布局
        View view = LayoutInflater.from(this).inflate(R.layout.info_popwindow_layout,null);
        // The popup is as wide as the parent and as tall as its content, and it drops below
        // mAnchorLayout.
        mPopWindowLayout = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindowLayout.setAnimationStyle(R.style.UniPopDialogAnim);

        mCatRecyclerView = view.findViewById(R.id.cat_recyclerView);
        mCatRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mCategoryAdapterNew = new CategoryAdapterNew(R.layout.item_info_pop,null);
        mCatRecyclerView.setAdapter(mCategoryAdapterNew);

        mTagRecyclerView = view.findViewById(R.id.tag_recyclerView);
        mTagRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mTagAdapterNew = new LabelAdapterNew(R.layout.item_info_pop,null);
        mTagRecyclerView.setAdapter(mTagAdapterNew);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.ll_category_layout:
                // While the popup is open, the category header closes it if categories are already
                // shown and otherwise switches to them. The tag header does the reverse: it
                // switches from categories to tags, or closes the popup if tags are shown.
                if(isPopShowing){
                    if(isCatChoose){
                        setChooseStatus(false,false);
                    }else{
                        setChooseStatus(true,false);
                    }
                }else{

                    // First open: showPop highlights this header, then the grid visibility is set
                    // to categories.
                    if(mPopWindowLayout != null){
                        showPop(mPopWindowLayout,mCategoryImg,mCategoryTv,mAnchorLayout);
                        isCatChoose = true;
                        mCatRecyclerView.setVisibility(View.VISIBLE);
                        mTagRecyclerView.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.ll_tag_layout:
                if(isPopShowing){
                    if(isCatChoose){
                        setChooseStatus(false,true);
                    }else{
                        setChooseStatus(false,false);
                    }
                }else{
                    // First open from the tag header: the same as above, but showing the tag grid.
                    if(mPopWindowLayout != null){
                        showPop(mPopWindowLayout,mTagImg,mTagTv,mAnchorLayout);
                        isCatChoose = false;
                        mCatRecyclerView.setVisibility(View.GONE);
                        mTagRecyclerView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                back2Pre();
                break;

            case R.id.view_shadow:
                // The shadow view covers the content behind the popup; tapping it closes the popup
                // and resets both headers.
                if(mPopWindowLayout != null && mPopWindowLayout.isShowing()){
                    mPopWindowLayout.dismiss();
                    isPopShowing = false;
                }
                setChooseStatus(false,false);
                break;
            default:
                break;
        }
    }

    /**
     * When both arguments are false, the popup is closed and both headers, both flags and the
     * shadow are reset. Otherwise only the highlight and the visible grid switch, with isCat
     * winning if both are true, and the popup is expected to be already showing.
     */
    private void setChooseStatus(boolean isCat,boolean isTag){
        if(isCat || isTag){
            if(isCat){
                mCategoryImg.setImageResource(R.mipmap.school_icon_arrow_up);
                mTagImg.setImageResource(R.mipmap.school_icon_arrow_down);
                mCategoryTv.setTextColor(getResources().getColor(R.color.main_color));
                mTagTv.setTextColor(getResources().getColor(R.color.black_222));
                isCatChoose = true;
                mCatRecyclerView.setVisibility(View.VISIBLE);
                mTagRecyclerView.setVisibility(View.GONE);
            }else if(isTag){
                mCategoryImg.setImageResource(R.mipmap.school_icon_arrow_down);
                mTagImg.setImageResource(R.mipmap.school_icon_arrow_up);
                mCategoryTv.setTextColor(getResources().getColor(R.color.black_222));
                mTagTv.setTextColor(getResources().getColor(R.color.main_color));
                mCatRecyclerView.setVisibility(View.GONE);
                mTagRecyclerView.setVisibility(View.VISIBLE);
                isCatChoose = false;
            }
        }else{
            mCategoryImg.setImageResource(R.mipmap.school_icon_arrow_down);
            mTagImg.setImageResource(R.mipmap.school_icon_arrow_down);
            mCategoryTv.setTextColor(getResources().getColor(R.color.black_222));
            mTagTv.setTextColor(getResources().getColor(R.color.black_222));
            mPopWindowLayout.dismiss();
            mShadowView.setVisibility(View.GONE);
            isPopShowing = false;
            isCatChoose = false;
        }

    }

    /**
     * Toggles the popup. If it is showing, it is closed and the given header is dimmed. If not,
     * the header is highlighted, the popup drops below the anchor, the shadow appears and
     * isPopShowing is set.
     */
    private void showPop(PopupWindow popupWindow, ImageView imageView, TextView textView, View anchor){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            mShadowView.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.school_icon_arrow_down);
            textView.setTextColor(getResources().getColor(R.color.black_222));
        }else{
            imageView.setImageResource(R.mipmap.school_icon_arrow_up);
            textView.setTextColor(getResources().getColor(R.color.main_color));
            popupWindow.showAsDropDown(anchor);
            mShadowView.setVisibility(View.VISIBLE);
            isPopShowing = true;
        }
    }

    @Override
    public void onBackPressed() {
        // With the popup open, Back only closes the popup and the activity stays.
        if(isPopShowing){//如果pop已经显示，需要隐藏掉
            mPopWindowLayout.dismiss();
            isPopShowing = false;
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is handled here. An open popup is closed, its headers are reset and false
        // is returned; otherwise back2Pre leaves the screen and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(mPopWindowLayout != null && mPopWindowLayout.isShowing()){
                mPopWindowLayout.dismiss();
                isPopShowing = false;
                setChooseStatus(false,false);
            }else {
                back2Pre();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // A popup still on screen is dismissed and its reference dropped before the activity is
        // torn down.
        if (mPopWindowLayout != null && mPopWindowLayout.isShowing()){
            mPopWindowLayout.dismiss();
            mPopWindowLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Uses the application-wide loading indicator rather than the LoadingLayout.
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideLoading() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    public void loadSectionOrLabelSuccess(List<TopTopic> moreData, boolean bRefresh) {
        //停止刷新
        MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
        // Ends the pull header in its success state and re-enables the list that onRefresh
        // disabled.
        myRefreshHeader.onLoadState(true);
        mRecyclerView.setEnabled(true);
        // A filtered first page replaces the list, and its size is kept for the load-more check.
        pageCount = moreData.size();
        mInfoAdapter.setNewData(moreData);

        /**
         * 在当前只请求回一页且不满页的情况下，禁止上拉加载。
         */
        mInfoAdapter.disableLoadMoreIfNotFullPage();

    }

    @Override
    public void loadSectionOrLabelFailed() {
        //停止刷新
        MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
        // On failure the current list stays as it is; only the header state and the list's enabled
        // flag change.
        myRefreshHeader.onLoadState(false);
        mRecyclerView.setEnabled(true);
    }

    @Override
    public void loadMoreLoadSectionOrLabelSuccess(List<TopTopic> moreData) {
        smartRefreshLayout.setEnabled(true);
        // Appends the page. A page shorter than pageSize, such as 7 of 15, ends paging; a full
        // page leaves load-more open.
        mInfoAdapter.addData(moreData);

        pageCount = moreData.size();
        if(pageCount < pageSize){
            mInfoAdapter.loadMoreEnd();
        }else{
            mInfoAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreLoadSectionOrLabelFailed() {
        // Rolls back the increment made in onLoadMoreRequested, so a retry requests the same page
        // again.
        pageNo--;
        smartRefreshLayout.setEnabled(true);
        mInfoAdapter.loadMoreFail();

    }



    @Override
    public void loadAllInfoSuccess(List<TopTopic> topTopicList,boolean bRefresh) {
        // pageCount is set before the data so the next load-more check sees this page's size.
        pageCount = topTopicList.size();
        // Only the first successful load moves the loading layout off status 0; later refreshes
        // leave it unchanged.
        if(loadLayout.getStatus() == 0){
            loadLayout.setStatus(2);
        }

        //停止刷新
        if(bRefresh){
            // bRefresh is true for onRefresh and onReload and false for the initial load, so the
            // header is stopped only when a pull or reload started it.
            MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            myRefreshHeader.onLoadState(true);
        }
        mRecyclerView.setEnabled(true);

        mInfoAdapter.setNewData(topTopicList);

        /**
         * 在当前只请求回一页且不满页的情况下，禁止上拉加载。
         */
        mInfoAdapter.disableLoadMoreIfNotFullPage();

    }

    @Override
    public void loadAllInfoFailed() {
        //停止刷新
        MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
        myRefreshHeader.onLoadState(false);
        mRecyclerView.setEnabled(true);
        // An error status is shown only if nothing has loaded yet; later failures keep the list
        // already on screen.
        if(loadLayout.getStatus() == 0){
            loadLayout.setStatus(-1);
        }

    }

    @Override
    public void loadMoreAllInfoSuccess(List<TopTopic> topTopicList) {
        smartRefreshLayout.setEnabled(true);
        // The same end-or-continue rule as the section load-more: fewer than pageSize items ends
        // paging.
        pageCount = topTopicList.size();
        mInfoAdapter.addData(topTopicList);
        if(pageCount < pageSize){
            mInfoAdapter.loadMoreEnd();
        }else{
            mInfoAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreAllInfoFailed() {
        // Undoes the page increment so the footer's retry asks for the same page.
        pageNo--;
        mInfoAdapter.loadMoreFail();
        smartRefreshLayout.setEnabled(true);
    }

    /**
     * The presenter's label list gets a selected "all" entry inserted at index 0 and becomes the
     * tag grid's data, with the selection on that entry.
     */
    @Override
    public void loadLabelsSuccess(List<InformationLabelData> informationLabelDataList) {
        //拼接全部标签
        InformationLabelData informationAllLabelData = new InformationLabelData();
        informationAllLabelData.setLabelId(-1L);
        informationAllLabelData.setLabelName("全部");
        informationAllLabelData.setSelected(true);
        informationLabelDataList.add(0,informationAllLabelData);
        mTagAdapterNew.setNewData(informationLabelDataList);
        mTagAdapterNew.setSelectPos(0);

        //进行相应的加载
        if(!TextUtils.isEmpty(PreferencesUtils.getString(getApplicationContext(), "userProvince"))){//有地区
            // Loads the section's first page. pageNo was reset to 1 and labelId to -1 by the
            // category click that requested these labels.
            getPresenter().getSectionData(pageNo,pageSize,sectionId,labelId,false, PreferencesUtils.getString(getApplicationContext(), "userProvince"));
        }else{
            getPresenter().getSectionData(pageNo,pageSize,sectionId,labelId,false,"全国");
        }
    }

    /**
     * Nothing is done here: the tag grid keeps its previous entries and no section data is
     * requested.
     */
    @Override
    public void loadLabelsFailed() {

    }

    @Override
    public void onReload() {
        pageNo=1;
        getPresenter().getFirstEnterData(pageNo,pageSize,true);
    }

    @Override
    public void onRefresh() {
        pageNo=1;
        mRecyclerView.setEnabled(false);

        // Without a category the unfiltered first page is reloaded with bRefresh true. With a
        // category, the section request passes false, but loadSectionOrLabelSuccess stops the
        // header regardless.
        if(sectionId == -1){
            getPresenter().getFirstEnterData(pageNo,pageSize,true);
        }else{
            if(!TextUtils.isEmpty(PreferencesUtils.getString(getApplicationContext(), "userProvince"))){//有地区
                getPresenter().getSectionData(pageNo,pageSize,sectionId,labelId,false, PreferencesUtils.getString(getApplicationContext(), "userProvince"));
            }else{
                getPresenter().getSectionData(pageNo,pageSize,sectionId,labelId,false,"全国");
            }
        }
    }

    /**
     * Builds the detail request from a root URL stored under "INFORMATION_DETAIL_URL". A stored
     * root R and id 42 give R followed by "42", and the page tag becomes "zixun_detail_42". When
     * no root is stored, the URL stays empty.
     */
    private void gotoInformationDetail(Context context, String title, long id) {
        String urlRoot = SPUtil.getString(context, "INFORMATION_DETAIL_URL", "");
        H5JumpModel h5JumpModel = new H5JumpModel();
        h5JumpModel.setTitle("资讯详情");
        h5JumpModel.setInfoTitle(title);
        if(!StringUtils.isEmpty(urlRoot)){
            h5JumpModel.setJumpUrl(urlRoot + id);
        }else{
            h5JumpModel.setJumpUrl("");
        }
        h5JumpModel.setPageTag("zixun_detail_" + id);
        h5JumpModel.setUseCache(false);
        h5JumpModel.setId(id);
        // The request is posted on the default EventBus, and a subscriber elsewhere acts on it.
        EventBus.getDefault().post(h5JumpModel);
    }

    /**
     * 跳转资讯详情或启动网页
     */
    private void realJumpPage(String linkUrl, String strTitle, String strTag, String infoTitle, boolean useCache, long id) {

        // An empty link does nothing. Links that are neither the custom scheme nor http(s) are
        // also ignored.
        if(!StringUtils.isEmpty(linkUrl)){
            String url = linkUrl;
            if (url.startsWith("shengxue://")) {
                if (url.startsWith("shengxue://infomationDetail?id=")) {
                    String idString = url.substring("shengxue://infomationDetail?id=".length());
                    try {
                        long infoId = Long.parseLong(idString);
                        gotoInformationDetail(this, infoTitle, infoId);
                    } catch (NumberFormatException e) {
                    }


                } else if (url.startsWith("shengxue://lessonDetail?id=")) {
                    String idString = url.substring("shengxue://lessonDetail?id=".length());
                }

            } else if(url.startsWith("http://") || url.startsWith("https://")){

                // Web links open in WebViewActivity. Each optional extra is added only when it has
                // a value, and an id of -1 means no information id is attached.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("showloading", true);
                if(!StringUtils.isEmpty(strTag)){
                    intent.putExtra("BurialTag", strTag);
                }

                intent.putExtra("webUrl", url);
                if(!StringUtils.isEmpty(strTitle)){
                    intent.putExtra("withToolBar", strTitle);
                }

                if(!StringUtils.isEmpty(infoTitle)){
                    intent.putExtra("InformationTitle", infoTitle);
                }
                if(id != -1){
                    intent.putExtra("InformationId", id);
                }
                // The cache flag is added only when true, so the web view's default applies
                // otherwise.
                if(useCache){
                    intent.putExtra("SonicSession", useCache);
                }
                startActivity(intent);
            }

        }

    }
}
