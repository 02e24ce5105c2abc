/*
 * Shows a paged list of universities under three drop-down filter panels (area, sort and type) and
 * loads each page through the presenter. The area, sort and type options come from an asset JSON
 * file, and batch options arrive later from the presenter and are placed at the top of the type
 * panel. Selections live in five filter lists plus the sort string. requestData and requestParams
 * copy them into one shared map, and refresh and load-more reuse that map with only "pageNo"
 * changed. Area and type share one PopupWindow whose two RecyclerViews are swapped, and sort has
 * its own. The isShow flags and the mask view track which panel is open, while EventBus login and
 * follow events reset the filters or update rows.
 */
package com.sx985.am.homeUniversity.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.greenDaoDb.User;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeUniversity.adapter.ProvincePopWindowAdapter;
import com.sx985.am.homeUniversity.adapter.SortPopRvAdapter;
import com.sx985.am.homeUniversity.adapter.UniLibraryAdapter;
import com.sx985.am.homeUniversity.adapter.UniTypePopWindowAdapterNew;
import com.sx985.am.homeUniversity.bean.FollowStatus;
import com.sx985.am.homeUniversity.bean.ProvinceBean;
import com.sx985.am.homeUniversity.bean.UniBatchBean;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.bean.UniPopBean;
import com.sx985.am.homeUniversity.bean.UniTypeBeanNew;
import com.sx985.am.homeUniversity.contract.UniLibContractNew;
import com.sx985.am.homeUniversity.presenter.UniversityLibraryPresenter;
import com.sx985.am.login.bean.LoginStatus;
import com.sx985.am.webview.WebViewActivity;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.cyvozo.lib.thirdparty.LogUtils;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.AssetReadUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * MVP view for the university list. It also acts as its own swipe-refresh listener, and the
 * presenter calls back into it through the load, error and follow methods below.
 */
public class UniversityLibraryFragmentNew extends BaseMvpFragment<UniLibContractNew.View, UniversityLibraryPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,UniLibContractNew.View{

    @BindView(R.id.tv_title)
    TextView textViewTitle;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mUniversityRecyclerView;
    @BindView(R.id.iv_top)
    ImageView ivTop;   //  回到顶部
    /**
     * Handed to MainActivity.setFakeTitle during initView.
     */
    @BindView(R.id.fake_layout)
    LinearLayout llFakeTitle;
    @BindView(R.id.iv_search)
    ImageView searchImage;

    /**
     * Full-screen mask shown while any panel is open; tapping it closes every panel and resets all
     * three tabs.
     */
    @BindView(R.id.view_mask)
    View mViewMask;

    /**
     * Anchor view both PopupWindows drop down from in openChoose.
     */
    @BindView(R.id.anchor_layout)
    View mAnchorLayout;

    //地区
    @BindView(R.id.tv_area)
    TextView mAreaText;
    @BindView(R.id.iv_area)
    ImageView mAreaImage;
    @BindView(R.id.ll_area_layout)
    LinearLayout areaLayout;

    //排序
    @BindView(R.id.tv_sort)
    TextView mUniSortText;
    @BindView(R.id.iv_sort)
    ImageView mUniSortImage;
    @BindView(R.id.ll_school_sort_layout)
    LinearLayout mUniSortLayout;

    //类型
    @BindView(R.id.tv_school_type)
    TextView mUniTypeText;
    @BindView(R.id.iv_school_type)
    ImageView mUniTypeImage;
    @BindView(R.id.ll_school_type_layout)
    LinearLayout schoolTypeLayout;

    //地区PopupWindow
    private RecyclerView mAreaPopwindowRecycler;
    /**
     * One PopupWindow for both the area and the type panel. Which one is on screen depends on
     * which RecyclerView is VISIBLE, and isShowArea or isShowType records it.
     */
    private PopupWindow mPopWindowLayout;
    private ProvincePopWindowAdapter areaAdapter;
    /**
     * Bound to rb_clear in the shared panel layout.
     */
    private TextView mRadioButtonClear;
    /**
     * Bound to rb_submit. Area and type selections only reach the server when this is tapped.
     */
    private TextView mRadioButtonSubmit;

    //排序的PopupWindow
    private RecyclerView mUniSortPopwindowRecycler;
    private PopupWindow  mSortPopWindow;
    private SortPopRvAdapter mUniSortPopRvAdapter;

    //类型的PopupWindow
    private RecyclerView mUniTypePopwindowRecycler;
    /**
     * Holds the type rows of all four groups in one list: header rows, plus rows tagged with type
     * 1 to 4 that each have one isAll ("不限") entry.
     */
    private UniTypePopWindowAdapterNew mUniTypePopWindowAdapter;

    private boolean hasShowTitle;

    /**
     * Set to the msg of the chosen sort row, and reset to "combined" on logout; it is sent as
     * "sort" in every list request.
     */
    private String sort;  //排序方式

    /**
     * getUniLibBatch is requested on every requestData, so this keeps the batch rows from being
     * prepended a second time.
     */
    private boolean hasLoadUniBatch; //判断批次是否加载过以防重新进入界面重新加载数据
    /**
     * Page number, 1-based. Every fresh list request resets it to 1, and load-more increments it.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Size of the last page received. Load-more compares it with pageSize: 15 means another page
     * may exist, and 9 means the end was reached.
     */
    private int pageCount;
    private UniLibraryAdapter mUniLibraryAdapter;
    /**
     * Shared request map handed to the presenter. Keys persist between calls, so anything put once
     * (such as "province") stays unless overwritten, and load-more and refresh send whatever
     * filters the last full build put there.
     */
    private HashMap<String ,Object> map = new HashMap<>();

    /**
     * Area selections, stored as the province rows' labels rather than their ids.
     */
    private List<String> mProvinceIdList = new ArrayList<>();
    /**
     * Feature ids from type-1 rows, sent as "labels".
     */
    private List<Integer> mLabelsList = new ArrayList<>();
    /**
     * desc strings of the selected type-2 rows, sent as "levels".
     */
    private List<String> mLevelsList = new ArrayList<>();
    /**
     * desc strings of the selected type-3 rows, sent as "attrs".
     */
    private List<String> mAttrsList = new ArrayList<>();
    /**
     * Ids of the selected type-4 (batch) rows, sent as "batchs". Each list is copied into a new
     * ArrayList when put into the map, so later clicks don't alter a map already handed over.
     */
    private List<Integer> mBatchsList = new ArrayList<>();

    /**
     * 判断弹出页面
     */
    private boolean isShowArea;
    private boolean isShowType;
    private boolean isShowSort;

    @Override
    public UniversityLibraryPresenter createPresenter() {
        return new UniversityLibraryPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_fragment_university_library;
    }

    @Override
    public String getBurialTag() {
        return "college";
    }

    /**
     * Builds the screen in a fixed order. Both popups must exist before initJsonData fills their
     * adapters, and before requestData's setDefaultProvince walks areaAdapter.
     */
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the login and follow subscribers only
        // run while the fragment exists.
        EventBus.getDefault().register(this);

        textViewTitle.setText("找院校");
        MainActivity.setFakeTitle(llFakeTitle);
        hasShowTitle = true;
        initSortPopWindow();
        initPopWindow();
        initJsonData();

        // Does nothing when no login or stored user exists; otherwise it starts the first page and
        // batch requests.
        requestData();

        // Spinner stays on until onComplete runs in loadUniLibrarySuccess or onError.
        mSwipeRefresh.setRefreshing(true);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.zm_circle_green_bg));
        mSwipeRefresh.setOnRefreshListener(this);

        //去掉默认动画效果
        DefaultItemAnimator animator = (DefaultItemAnimator) mUniversityRecyclerView.getItemAnimator();
        // Turning off change animations lets the notifyItemChanged calls from follow updates
        // redraw a row without a cross-fade.
        animator.setSupportsChangeAnimations(false);

        mUniversityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mUniLibraryAdapter = new UniLibraryAdapter(getActivity(), R.layout.new_library_item,new ArrayList<>());
        mUniversityRecyclerView.setAdapter(mUniLibraryAdapter);
        // Drives only the back-to-top button. When scrolling stops it hides the button if item 0
        // is the first visible item and shows it otherwise; dragging hides it, and settling leaves
        // it as is.
        mUniversityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = manager.findFirstVisibleItemPosition();

                // All visibility changes are skipped when the bound ivTop is null.
                if (ivTop != null) {

                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE://停止滚动

                            if (first == 0) {
                                ivTop.setVisibility(View.GONE);
                            } else {
                                ivTop.setVisibility(View.VISIBLE);

                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                            ivTop.setVisibility(View.GONE);

                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动
                            break;
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        setLoadMoreListener();
        uniLibraryItemClick();
    }

    /**
     * Delivered on the main thread. On login it re-enables the tabs and search icon that onRefresh
     * disables and reloads page 1. On logout it returns every panel and filter to its default and
     * empties the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRequestData(LoginStatus loginStatus){

        if (loginStatus.bLogin){
            areaLayout.setClickable(true);
            mUniSortLayout.setClickable(true);
            schoolTypeLayout.setClickable(true);
            searchImage.setClickable(true);

            mSwipeRefresh.setRefreshing(true);
            pageNo = 1;
            requestData();

        }else {

            //将选择的地区PopupWindowAdapter 重置
            for (int i = 0; i < areaAdapter.getData().size(); i++) {
                if (i == 0) {
                    areaAdapter.getItem(i).setFlag(true);
                } else if(areaAdapter.getItem(i).isFlag()){
                    areaAdapter.getItem(i).setFlag(false);
                }
            }
            areaAdapter.notifyDataSetChanged();

            //将选择的排序PopupWindowAdapter 重置
            for (int i = 0; i < mUniSortPopRvAdapter.getData().size(); i++) {
                if (i == 0) {
                    mUniSortPopRvAdapter.getItem(i).setFlag(true);
                } else  if(mUniSortPopRvAdapter.getItem(i).isFlag()){
                    mUniSortPopRvAdapter.getItem(i).setFlag(false);
                }
            }
            mUniSortPopRvAdapter.notifyDataSetChanged();

            //将选择的类型PopupWindowAdapter 重置
            for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                //判断当前标签是否是部首
                if (mUniTypePopWindowAdapter.getItem(i).isHead()){

                }else {
                    if (mUniTypePopWindowAdapter.getItem(i).isAll()){
                        mUniTypePopWindowAdapter.getItem(i).setFlag(true);
                    }else {
                        mUniTypePopWindowAdapter.getItem(i).setFlag(false);
                    }
                }
            }
            mUniTypePopWindowAdapter.notifyDataSetChanged();

            // Clearing the lists keeps the next request in step with the reset panels.
            mProvinceIdList.clear();
            mLabelsList.clear();
            mLevelsList.clear();
            mAttrsList.clear();
            mBatchsList.clear();

            sort = "combined";
            mUniLibraryAdapter.replaceData(new ArrayList<UniLibraryBean.ListBean>());

            // onError(true) stops the spinner and shows the empty-list view.
            onError(true);
        }
    }

    //关注的时候刷新RecyclerView
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowRefresh(FollowStatus followStatus){

        if (followStatus.bFollow){

            for (int i = 0; i < mUniLibraryAdapter.getData().size(); i++) {

                if (mUniLibraryAdapter.getData().get(i).getAcademyCode().equals(followStatus.academyCode) ){

                    mUniLibraryAdapter.getData().get(i).setType(followStatus.type);
                    mUniLibraryAdapter.notifyItemChanged(i);
                }
            }

        }

    }

    /**
     * Wires the list's two click paths. A row tap opens the detail web page, and a tap on the
     * follow button sends a follow or unfollow request for that row.
     */
    private void uniLibraryItemClick(){

        mUniLibraryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                UniLibraryBean.ListBean listBean  = mUniLibraryAdapter.getItem(position);

                if (listBean != null){

                    // Analytics event name ends with the tapped academy code.
                    StatisticalBurialAgent.onEvent(mContext,"click_college_academy_"+ listBean.getAcademyCode());

                    Intent intent = new Intent(getActivity(), WebViewActivity.class);

                    // Appending "" turns the code into a String extra whatever its type.
                    intent.putExtra("academyCode", listBean.getAcademyCode() + "");
                    // 跳转详情隐藏导航
                    intent.putExtra("hideToolBar", true);
                    intent.putExtra("SonicSession", false);
                    intent.putExtra("showloading", true);
                    intent.putExtra("userArea", PreferencesUtils.getString(mContext,"userProvince"));
                    intent.putExtra("image", listBean.getImage());

                    // Picks one of two detail page URLs: the image variant when the row has a
                    // non-empty image, and the plain one otherwise.
                    String url = TextUtils.isEmpty(listBean.getImage()) ? "https://wap.app.example/app/#/university/univDetail": "https://wap.app.example/app/#/university/univImgDetail";

                    intent.putExtra("webUrl", url);
                    startActivity(intent);

                }

            }
        });


        mUniLibraryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // action and the second argument are derived the same way. A row whose type is 1
                // sends action 1 and passes 1, and any other type (for example 0) sends 0 and
                // passes 0. onFollowSuccess later flips the row according to the value it
                // receives.
                if (view.getId() == R.id.tv_follow) {
                    UniLibraryBean.ListBean bean =  (UniLibraryBean.ListBean) adapter.getData().get(position);
                    getPresenter().followUser(
                            buildFollowMap(bean.getAcademyCode(),
                                    bean.getType() == 1 ? 1 : 0),bean.getType() != 1?0:1,position);
                }

            }
        });

    }

    /**
     * Request body for follow or unfollow. It calls getUserId on the stored user directly, so a
     * stored user is required.
     */
    private HashMap<String, Object> buildFollowMap(String pid, int action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("academyCode", pid);
        User loginBean = DataBaseManager.getInstance().getUserInfo();
        map.put("fromUserId", loginBean.getUserId());
        map.put("action", action);
        return map;
    }

    /**
     * When the fragment is hidden, it closes whichever panel is open and resets that tab's arrow
     * and colour. It then clears all three flags and the mask, so the panels start closed when the
     * fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
                if (isShowArea) {
                    mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                    mAreaText.setTextColor(getResources().getColor(R.color.black_222));
                } else if(isShowType){
                    mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                    mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                }
                mPopWindowLayout.dismiss();
            }else if(mSortPopWindow != null && mSortPopWindow.isShowing()){
                mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                mSortPopWindow.dismiss();
            }

            setTrue(false,false,false);
            mViewMask.setVisibility(View.GONE);
        }
    }

    /**
     * First-page request. It needs both a login and a stored user, and quietly returns without
     * them. It fills the shared map from the current filters and then takes one of three paths
     * depending on the saved preferences.
     */
    private void requestData(){

        if (!LoginUtils.getInstance().isLogin() || DataBaseManager.getInstance().getUserInfo() == null) {
            //未登录,不做任何操作
        } else {

            map.put("pageNo",pageNo);
            map.put("pageSize",pageSize);
            map.put("attrs",new ArrayList<>(mAttrsList));
            map.put("labels",new ArrayList<>(mLabelsList));
            map.put("levels",new ArrayList<>(mLevelsList));
            map.put("provinceIds",new ArrayList<>(mProvinceIdList));
            map.put("batchs",new ArrayList<>(mBatchsList));
            map.put("sort",sort);
            map.put("fromUserId", DataBaseManager.getInstance().getUserInfo().getUserId());

            // With a saved province the area filter is forced to that single province. For
            // example, if the list held two picked labels, it becomes just the saved one, which is
            // also selected in the area panel.
            if(PreferencesUtils.getString(mContext,"userProvince") != null){
                map.put("province",PreferencesUtils.getString(mContext,"userProvince"));

                mProvinceIdList.clear();
                mProvinceIdList.add(PreferencesUtils.getString(mContext,"userProvince"));
                map.put("provinceIds", new ArrayList<>(mProvinceIdList));
                // setDefaultProvince only adds when absent, so the list keeps its single entry.
                setDefaultProvince(PreferencesUtils.getString(mContext,"userProvince"));
                // Batch rows are requested on every call; hasLoadUniBatch stops them from being
                // added twice.
                getPresenter().getUniLibBatch();
                getPresenter().getUniLibList(map);
            }else {

                // Without a saved province but with a saved userVoId, the presenter fetches
                // first-entry data using both the uid map and the filled request map.
                HashMap<String, Object> uidMap = new HashMap<>();
                if(PreferencesUtils.getString(mContext,"userVoId")!=null){
                    uidMap.put("uid", PreferencesUtils.getString(mContext,"userVoId"));
                    getPresenter().getUniLibBatch();
                    getPresenter().getFirstEnterData(mContext,uidMap,map);
                }else {
                    // With neither preference, it clears WebView cookies, shows the invalid-login
                    // toast when a user is stored, hides any loading dialog and asks the
                    // application to log in again.
                    Context applicationContext = BaseApplication.getContext();
                    CookieSyncManager.createInstance(applicationContext);
                    CookieManager.getInstance().removeAllCookie();
                    User user = DataBaseManager.getInstance().getUserInfo();
                    if (user != null) {
                        ToastDialog.showToast(applicationContext, applicationContext.getResources().getString(R.string.login_information_invalid));
                    }
                    Sx985MainApplication.hideLoading();
                    Sx985MainApplication.reLogin(0);
                }

            }

        }

    }

    /*
    排序的初始化
     */
    private void initSortPopWindow(){
        // Builds the sort panel. The adapter starts empty and initJsonData fills it. Tapping an
        // unselected row makes it the only selected one, stores its msg in sort, reloads page 1 at
        // once, closes the panel and resets the sort tab. Tapping the row already selected does
        // nothing.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.new_sort_popupwindow_layout, null);
        mUniSortPopwindowRecycler = layout.findViewById(R.id.pop_uniSort_recyclerView);

        mUniSortPopRvAdapter = new SortPopRvAdapter(R.layout.item_pop_sort,null);

        mUniSortPopwindowRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mUniSortPopwindowRecycler.setAdapter(mUniSortPopRvAdapter);

        mUniSortPopRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                UniPopBean.SortBean sortBean = mUniSortPopRvAdapter.getData().get(position);
                if (!sortBean.isFlag()){

                    for (int i = 0; i < mUniSortPopRvAdapter.getData().size(); i++) {
                        if (mUniSortPopRvAdapter.getData().get(i).isFlag()){
                            mUniSortPopRvAdapter.getData().get(i).setFlag(false);
                        }
                    }

                    sortBean.setFlag(true);
                    sort = sortBean.getMsg();
                    mUniSortPopRvAdapter.notifyDataSetChanged();

                    pageNo = 1;
                    mSwipeRefresh.setRefreshing(true);
                    // requestParams does not set "province"; that key keeps what requestData
                    // last put in the shared map.
                    getPresenter().getUniLibList(requestParams());

                    if (mSortPopWindow != null && mSortPopWindow.isShowing()) {
                        mSortPopWindow.dismiss();
                    }

                    isShowSort = false;
                    mViewMask.setVisibility(View.GONE);
                    mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                    mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                }

            }
        });

        // Full width and content height, shown under mAnchorLayout by openChoose.
        mSortPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams
                .WRAP_CONTENT);
        mSortPopWindow.setAnimationStyle(R.style.UniPopDialogAnim);
    }

    /**
     * 类型的初始化
     */
    private void initPopWindow() {

        // Builds the shared panel. Its layout holds the type grid, the area grid and the clear and
        // submit buttons. Clicks in either grid only change flags and the filter lists, and no
        // request goes out until submit is tapped.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.new_circle_popupwindow_layout, null);

        mUniTypePopwindowRecycler = layout.findViewById(R.id.pop_uniType_recyclerView);

        // Three columns; the span lookup below makes header rows fill a whole line.
        mUniTypePopwindowRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
        mUniTypePopWindowAdapter = new UniTypePopWindowAdapterNew(null);
        mUniTypePopWindowAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                // A header row returns 3 and takes the full width, while an option returns 1, so
                // three options fit on each line.
                return mUniTypePopWindowAdapter.getData().get(position).isHead() ? 3:1;
            }
        });

        mUniTypePopwindowRecycler.setAdapter(mUniTypePopWindowAdapter);

        //Popupwindow item点击
        mUniTypePopWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                UniTypeBeanNew uniTypeBeanNew = mUniTypePopWindowAdapter.getData().get(position);
                //判断当前item是否是标签的部首及所属的标签类型
                if (!uniTypeBeanNew.isHead() && uniTypeBeanNew.getType() == 1){

                    if (uniTypeBeanNew.isAll()){

                        for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                            if (i != position && mUniTypePopWindowAdapter.getData().get(i).getType() == 1 && !mUniTypePopWindowAdapter.getData().get(i).isHead()){

                                mUniTypePopWindowAdapter.getData().get(i).setFlag(false);

                            }
                        }

                        mLabelsList.clear();
                        uniTypeBeanNew.setFlag(true);

                    }else {

                        if (uniTypeBeanNew.isFlag()){

                            uniTypeBeanNew.setFlag(false);
                            // indexOf turns the id into its position, so remove deletes that
                            // element by index rather than treating the id itself as a position.
                            mLabelsList.remove(mLabelsList.indexOf(uniTypeBeanNew.getId()));

                            if (mLabelsList.size() == 0){
                                // Example: with labels [7] and 7 tapped again, the list becomes
                                // empty and the type-1 "不限" row is reselected.
                                setIsAllClear(1,true);
                            }

                        }else {
                            uniTypeBeanNew.setFlag(true);
                            setIsAllClear(1,false);
                            mLabelsList.add(uniTypeBeanNew.getId());
                        }

                    }

                }else if(!uniTypeBeanNew.isHead() && uniTypeBeanNew.getType() == 2){

                    if (uniTypeBeanNew.isAll()){
                        for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                            if (i != position && mUniTypePopWindowAdapter.getData().get(i).getType() == 2 && !mUniTypePopWindowAdapter.getData().get(i).isHead()){
                                mUniTypePopWindowAdapter.getData().get(i).setFlag(false);

                            }
                        }

                        mLevelsList.clear();
                        uniTypeBeanNew.setFlag(true);

                    }else {
                        if (uniTypeBeanNew.isFlag()){

                            uniTypeBeanNew.setFlag(false);
                            // Levels are stored by desc because type-2 rows built in initJsonData
                            // carry no id.
                            mLevelsList.remove(uniTypeBeanNew.getDesc());

                            if (mLevelsList.size() == 0){
                                setIsAllClear(2,true);
                            }

                        }else {
                            uniTypeBeanNew.setFlag(true);
                            setIsAllClear(2,false);
                            mLevelsList.add(uniTypeBeanNew.getDesc());
                        }
                    }
                }else if(!uniTypeBeanNew.isHead() && uniTypeBeanNew.getType() == 3){

                    if (uniTypeBeanNew.isAll()){

                        for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                            if (i != position &&  mUniTypePopWindowAdapter.getData().get(i).getType() == 3 && !mUniTypePopWindowAdapter.getData().get(i).isHead()){
                                mUniTypePopWindowAdapter.getData().get(i).setFlag(false);

                            }
                        }

                        mAttrsList.clear();
                        uniTypeBeanNew.setFlag(true);

                    }else {
                        if (uniTypeBeanNew.isFlag()){

                            uniTypeBeanNew.setFlag(false);
                            // Attrs are likewise stored by desc, since type-3 rows carry no id.
                            mAttrsList.remove(uniTypeBeanNew.getDesc());

                            if (mAttrsList.size() == 0){
                                setIsAllClear(3,true);
                            }

                        }else {
                            uniTypeBeanNew.setFlag(true);
                            setIsAllClear(3,false);
                            mAttrsList.add(uniTypeBeanNew.getDesc());
                        }
                    }
                }else if(!uniTypeBeanNew.isHead() && uniTypeBeanNew.getType() == 4){
                    if (uniTypeBeanNew.isAll()){

                        for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                            if (i != position &&  mUniTypePopWindowAdapter.getData().get(i).getType() == 4 && !mUniTypePopWindowAdapter.getData().get(i).isHead()){
                                mUniTypePopWindowAdapter.getData().get(i).setFlag(false);
                            }
                        }
                        mBatchsList.clear();
                        uniTypeBeanNew.setFlag(true);

                    }else {
                        if (uniTypeBeanNew.isFlag()){

                            uniTypeBeanNew.setFlag(false);
                            // Boxing makes this remove by value. With [5, 2] and id 2, it removes
                            // the element 2 rather than index 2.
                            mBatchsList.remove(new Integer(uniTypeBeanNew.getId()));

                            if (mBatchsList.size() == 0){
                                setIsAllClear(4,true);
                            }

                        }else {
                            uniTypeBeanNew.setFlag(true);
                            setIsAllClear(4,false);
                            mBatchsList.add(new Integer(uniTypeBeanNew.getId()));
                        }
                    }
                }

                // Runs for every tap, header rows included, even though those change nothing.
                mUniTypePopWindowAdapter.notifyDataSetChanged();
            }
        });

        mAreaPopwindowRecycler = layout.findViewById(R.id.pop_recyclerView);
        mRadioButtonClear =   layout.findViewById(R.id.rb_clear);
        mRadioButtonSubmit = layout.findViewById(R.id.rb_submit);

        mRadioButtonClear.setOnClickListener(checkedChangeListener);

        // Same size and animation as the sort popup; both panels drop under the same anchor.
        mPopWindowLayout = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindowLayout.setAnimationStyle(R.style.UniPopDialogAnim);

        mAreaPopwindowRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
        // Filled from the asset JSON in initJsonData.
        areaAdapter = new ProvincePopWindowAdapter(R.layout.layout_uni_pop_item, null);
        mAreaPopwindowRecycler.setAdapter(areaAdapter);

        // Applies the area and type selections. It reloads page 1 with requestParams, closes the
        // panel when it is showing, clears the area and type flags and resets both tabs and the
        // mask.
        mRadioButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                mSwipeRefresh.setRefreshing(true);
                getPresenter().getUniLibList(requestParams());
                if(isShowArea || isShowType){
                    if (mPopWindowLayout != null && mPopWindowLayout.isShowing()){

                        mPopWindowLayout.dismiss();
                        isShowArea = false;
                        isShowType = false;
                    }
                }

                mViewMask.setVisibility(View.GONE);
                mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                mAreaText.setTextColor(getResources().getColor(R.color.black_222));
            }
        });

        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The row with id 0 is the "all" entry at position 0. Choosing it empties
                // mProvinceIdList and leaves only itself selected.
                if (areaAdapter.getData().get(position).getId() == 0) {
                    mProvinceIdList.clear();
                    areaAdapter.getData().get(0).setFlag(true);

                    for (int i = 1; i < areaAdapter.getData().size(); i++) {
                        areaAdapter.getData().get(i).setFlag(false);
                        areaAdapter.notifyDataSetChanged();
                    }

                } else {

                    // Picking any specific province deselects "all" first, before the clicked row
                    // is toggled.
                    areaAdapter.getData().get(0).setFlag(false);

                    if (areaAdapter.getData().get(position).isFlag()) {


                        areaAdapter.getData().get(position).setFlag(false);

                        // Removal goes through the iterator so the list can be changed while it is
                        // walked. Every entry equal to the row's label is removed.
                        for (Iterator<String> it = mProvinceIdList.iterator(); it.hasNext();) {
                            String str = it.next();
                            if (str.equals( areaAdapter.getData().get(position).getLabel()) )
                                it.remove();
                        }

                        // Example: deselecting the only chosen province empties the list, so the
                        // "all" row is selected again.
                        if (mProvinceIdList.size() == 0) {
                            areaAdapter.getData().get(0).setFlag(true);
                        }

                        areaAdapter.notifyDataSetChanged();

                    } else {
                        areaAdapter.getData().get(position).setFlag(true);

                        // Stores the label, matching what setDefaultProvince and requestData put
                        // in the list.
                        mProvinceIdList.add(areaAdapter.getData().get(position).getLabel());
                        areaAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    //设置指定类型中“不限”项的选中状态
    private void setIsAllClear(int typeId, boolean isClear) {
        // Sets the flag of every isAll row whose type equals typeId and leaves all other rows
        // alone. true selects "不限" and false clears it.
        for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
            if (mUniTypePopWindowAdapter.getData().get(i).getType()==typeId && mUniTypePopWindowAdapter.getData().get(i).isAll()){

                mUniTypePopWindowAdapter.getData().get(i).setFlag(isClear);
            }
        }

    }

    /**
     * Sends all taps on the tabs, the search icon, the mask and the back-to-top button to this
     * fragment's onClick.
     */
    @Override
    public void initListener() {
        super.initListener();
        searchImage.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        schoolTypeLayout.setOnClickListener(this);

        mUniSortLayout.setOnClickListener(this);

        mViewMask.setOnClickListener(this);

        ivTop.setOnClickListener(this);
    }

    /**
     * Rebuilds the paging, filter, sort and user keys of the shared map from current state.
     * Callers set pageNo to 1 first. It reads the stored user's id directly, so a stored user is
     * required.
     */
    private HashMap<String,Object> requestParams(){
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("provinceIds",new ArrayList<>(mProvinceIdList));
        map.put("attrs",new ArrayList<>(mAttrsList));
        map.put("labels",new ArrayList<>(mLabelsList));
        map.put("levels",new ArrayList<>(mLevelsList));
        map.put("batchs",new ArrayList<>(mBatchsList));
        map.put("sort", sort);
        map.put("fromUserId",DataBaseManager.getInstance().getUserInfo().getUserId());
        return map;
    }

    /**
     * 加载更多
     *
     */
    private void setLoadMoreListener() {
        // Next-page loading. A short last page ends paging. Otherwise, after a 500 ms delay,
        // pageNo is incremented and the next page is requested with the shared map.
        mUniLibraryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //disable 掉上拉加载更多，这样快速滚动 上下滚动的时候，不会因为调用多次getData()而出现重复第二页数据
                mUniversityRecyclerView.setEnabled(false);
                // Example: a first page of 15 rows means more may follow, while one of 7 rows
                // calls loadMoreEnd at once.
                if (pageCount < pageSize) {
                    mUniversityRecyclerView.setEnabled(true);

                    //数据全部加载完毕
                    mUniLibraryAdapter.loadMoreEnd();

                } else {
                    mUniversityRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo += 1;
                            // Only pageNo changes, so the next page uses the filters of the last
                            // full build. Selections changed in a panel but not submitted are not
                            // included.
                            map.put("pageNo",pageNo);
                            getPresenter().getUniLibMoreList(map);
                        }
                    }, 500);

                }
            }
        }, mUniversityRecyclerView);


    }

    /**
     * Handles a first-page result. It stops the spinner, records the page size for load-more and
     * replaces the list. An empty page shows the empty view, and disableLoadMoreIfNotFullPage
     * turns load-more off when the rows don't fill the screen.
     */
    @Override
    public void loadUniLibrarySuccess(UniLibraryBean uniLibraryBean) {
        onComplete(mSwipeRefresh);

        if (uniLibraryBean != null){

            pageCount = uniLibraryBean.getList().size();
            if (pageCount == 0) {
                mUniLibraryAdapter.setEmptyView(R.layout.layout_zmcircle_common_list_empty, mUniversityRecyclerView);
            }
            mUniLibraryAdapter.replaceData(uniLibraryBean.getList());
            mUniLibraryAdapter.disableLoadMoreIfNotFullPage();

        }
    }

    /**
     * Selects only the area row whose label equals defaultProvince, deselecting all others
     * including "all". The label is then added to mProvinceIdList unless it is already there.
     */
    @Override
    public void setDefaultProvince(String defaultProvince) {
        for (int i = 0; i < areaAdapter.getData().size(); i++) {
            if(areaAdapter.getItem(i).getLabel().equals(defaultProvince)){
                areaAdapter.getItem(i).setFlag(true);
            }else {
                areaAdapter.getItem(i).setFlag(false);
            }
        }

        if (!mProvinceIdList.contains(defaultProvince)){
            mProvinceIdList.add(defaultProvince);
        }
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a further page. It re-enables the RecyclerView disabled in onLoadMoreRequested and
     * ends paging once a page comes back short, for example 4 rows when pageSize is 15.
     */
    @Override
    public void loadMoreUniLibrarySuccess(UniLibraryBean uniLibraryBean) {

        mUniversityRecyclerView.setEnabled(true);
        mUniLibraryAdapter.loadMoreComplete();
        if (uniLibraryBean != null){
            mUniLibraryAdapter.addData(uniLibraryBean.getList());
            pageCount = uniLibraryBean.getList().size();
            if (pageCount < pageSize){
                mUniLibraryAdapter.loadMoreEnd();
            }
        }

    }

    /**
     * Records which panel is open. Every call in this class passes at most one true.
     */
    private void setTrue(boolean isArea, boolean isType, boolean isSort) {
        isShowArea = isArea;
        isShowType = isType;
        isShowSort = isSort;
    }

    /**
     * Handles the tab, search, mask and back-to-top taps. Tapping a tab whose panel is open closes
     * it. Tapping area while type is open swaps the recycler inside the same popup without closing
     * it, and the reverse works the same way. Opening the shared panel closes the sort panel
     * first, and the reverse also holds. Each tab tap also logs an analytics event.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_top:
                mUniversityRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.iv_search:
                StatisticalBurialAgent.onEvent(mContext,"click_college_option_search");

                go2Next(UniversityLibrarySearchActivity.class);
                break;
            case R.id.ll_area_layout:
                // The shared popup is open, so the outcome depends on which recycler it shows.
                if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
                    if (isShowArea) { //当前显示的是地区，则关闭
                        mPopWindowLayout.dismiss();

                        mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mAreaText.setTextColor(getResources().getColor(R.color.black_222));
                        setTrue(false,false,false);
                        mViewMask.setVisibility(View.GONE);
                    } else if(isShowType){  //说明显示的是类型，那么将地区显示出来，
                        mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                        mAreaPopwindowRecycler.setVisibility(View.VISIBLE);
                        mUniTypePopwindowRecycler.setVisibility(View.GONE);
                        mAreaImage.setImageResource(R.mipmap.school_icon_arrow_up);
                        mAreaText.setTextColor(getResources().getColor(R.color.green_color));
                        setTrue(true,false,false);
                    }
                } else {

                    // The shared popup is closed. Any open sort panel is closed before the area
                    // grid is shown.
                    if(isShowSort){
                        mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                        if (mSortPopWindow != null && mSortPopWindow.isShowing()){
                            mSortPopWindow.dismiss();
                        }
                    }

                    setTrue(true,false,false);
                    mAreaPopwindowRecycler.setVisibility(View.VISIBLE);
                    mUniTypePopwindowRecycler.setVisibility(View.GONE);
                    mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                    mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                    openChoose(mPopWindowLayout, mAreaImage, mAreaText, mAnchorLayout);
                }

                StatisticalBurialAgent.onEvent(mContext,"click_college_option_location");
                break;
            case R.id.ll_school_sort_layout:
                // Sort toggles. Closing it resets the tab and flags, and opening it first closes
                // the shared panel if area or type was showing.
                if (isShowSort ){
                    if (mSortPopWindow != null && mSortPopWindow.isShowing()){
                        mSortPopWindow.dismiss();
                        mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                        setTrue(false,false,false);
                    }
                    mViewMask.setVisibility(View.GONE);
                }else{

                    if(isShowType || isShowArea){
                        mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                        mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mAreaText.setTextColor(getResources().getColor(R.color.black_222));
                        if (mPopWindowLayout != null && mPopWindowLayout.isShowing()){
                            mPopWindowLayout.dismiss();
                        }
                    }
                    setTrue(false,false,true);

                    openChoose(mSortPopWindow,mUniSortImage,mUniSortText,mAnchorLayout);
                }

                StatisticalBurialAgent.onEvent(mContext,"click_college_option_rank");

                break;

            case R.id.ll_school_type_layout:

                // Mirror of the area case: it closes type, or swaps from area to type inside the
                // open popup.
                if (mPopWindowLayout != null && mPopWindowLayout.isShowing()){
                    if (isShowType){
                        mPopWindowLayout.dismiss();
                        mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));

                        setTrue(false,false,false);
                        mViewMask.setVisibility(View.GONE);
                    }else if(isShowArea){  //说明显示的是地区，那么将类型显示出来，
                        mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mAreaText.setTextColor(getResources().getColor(R.color.black_222));
                        mUniTypePopwindowRecycler.setVisibility(View.VISIBLE);
                        mAreaPopwindowRecycler.setVisibility(View.GONE);
                        mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_up);
                        mUniTypeText.setTextColor(getResources().getColor(R.color.green_color));
                        setTrue(false,true,false);
                    }
                }else {

                    if (isShowSort){
                        mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                        if (mSortPopWindow != null && mSortPopWindow.isShowing()){
                            mSortPopWindow.dismiss();
                        }
                    }

                    setTrue(false,true,false);
                    mUniTypePopwindowRecycler.setVisibility(View.VISIBLE);
                    mAreaPopwindowRecycler.setVisibility(View.GONE);
                    mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                    mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                    openChoose(mPopWindowLayout, mUniTypeImage, mUniTypeText, mAnchorLayout);
                }

                StatisticalBurialAgent.onEvent(mContext,"click_college_option_filtrate");
                break;
            // Closes whichever panel is up and resets every flag, the mask and all three tabs.
            case R.id.view_mask:

                if (isShowArea || isShowType){

                    if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
                        mPopWindowLayout.dismiss();
                    }
                }else if(isShowSort){

                    if (mSortPopWindow != null && mSortPopWindow.isShowing()){
                        mSortPopWindow.dismiss();
                    }
                }

                setTrue(false,false,false);
                mViewMask.setVisibility(View.GONE);
                mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                mAreaText.setTextColor(getResources().getColor(R.color.black_222));
                mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                break;
            default:
                break;
        }
    }

    /**
     * Rolls back the increment made before the failed request, so a retry asks for the same page.
     * For example, a failed page 3 sets pageNo back to 2, and the next attempt moves it to 3
     * again.
     */
    @Override
    public void onMoreError() {
        pageNo--;
        mUniLibraryAdapter.loadMoreFail();
    }

    /**
     * Builds the batch group: a "办学层次" header, a selected "不限" row and one row per batch carrying
     * its id and desc, all with type 4. addData at index 0 puts this group above the groups from
     * the asset JSON. An empty list leaves hasLoadUniBatch false, so a later call can still add
     * the group.
     */
    @Override
    public void loadUniLibBatchSuccess(List<UniBatchBean> uniBatchBeanList) {
        if (!hasLoadUniBatch){
            if (uniBatchBeanList.size() > 0){
                List<UniTypeBeanNew> beanList = new ArrayList<>();
                UniTypeBeanNew uniTypeAttr = new UniTypeBeanNew();
                uniTypeAttr.setHead(true);
                uniTypeAttr.setDesc("办学层次");
                beanList.add(uniTypeAttr);

                UniTypeBeanNew uniTypeBean = new UniTypeBeanNew();
                uniTypeBean.setHead(false);
                uniTypeBean.setDesc("不限");
                uniTypeBean.setFlag(true);
                uniTypeBean.setType(4);
                uniTypeBean.setAll(true);
                beanList.add(uniTypeBean);

                for (int i = 0; i < uniBatchBeanList.size(); i++) {
                    UniTypeBeanNew uniTypeBeanNew = new UniTypeBeanNew();
                    uniTypeBeanNew.setHead(false);
                    uniTypeBeanNew.setDesc(uniBatchBeanList.get(i).getDesc());
                    uniTypeBeanNew.setId(uniBatchBeanList.get(i).getId());
                    uniTypeBeanNew.setFlag(false);
                    uniTypeBeanNew.setAll(false);
                    uniTypeBeanNew.setType(4);
                    beanList.add(uniTypeBeanNew);
                }

                mUniTypePopWindowAdapter.addData(0,beanList);
                hasLoadUniBatch = true;
            }
        }
    }

    /**
     * Swipe-to-refresh. The spinner is stopped straight away and only pageNo is reset in the
     * shared map. With a login it reloads using the filters from the last full build. Without a
     * login it clears cookies, asks for a new login, disables the tabs and search icon until the
     * login event re-enables them, and empties the list.
     */
    @Override
    public void onRefresh() {
        LogUtils.d("onRefresh");
        onComplete(mSwipeRefresh);
        pageNo = 1;
        map.put("pageNo",pageNo);

        if (!LoginUtils.getInstance().isLogin()) {
            Context applicationContext = BaseApplication.getContext();
            CookieSyncManager.createInstance(applicationContext);
            CookieManager.getInstance().removeAllCookie();
            User user = DataBaseManager.getInstance().getUserInfo();
            if (user != null) {
                ToastDialog.showToast(applicationContext, applicationContext.getResources().getString(R.string.login_information_invalid));
            }
            Sx985MainApplication.reLogin(0);
            areaLayout.setClickable(false);
            mUniSortLayout.setClickable(false);
            schoolTypeLayout.setClickable(false);
            searchImage.setClickable(false);
            onError(true);
        } else {
            getPresenter().getUniLibList(map);
        }
    }

    /**
     * Always stops the spinner. For a network error it also shows the empty view and clears the
     * rows.
     */
    @Override
    public void onError(boolean isNetError) {
        onComplete(mSwipeRefresh);
        if (isNetError) {
            mUniLibraryAdapter.setEmptyView(R.layout.layout_zmcircle_common_list_empty, mUniversityRecyclerView);//没有数据的时候
            mUniLibraryAdapter.replaceData(new ArrayList<UniLibraryBean.ListBean>());//重置adapter，清空数据
        }

    }


    /**
     * Receives the flag computed at the follow tap. 1 sets the row's type to 0 with the followed
     * toast, and 0 sets it to 1 with the unfollowed toast. Any other value only redraws the row.
     */
    @Override
    public void onFollowSuccess(int type,int position) {
        if (type == 1){

            mUniLibraryAdapter.getData().get(position).setType(0);
            ToastUtils.show(mContext,"关注成功");

        }else if(type == 0) {
            mUniLibraryAdapter.getData().get(position).setType(1);
            ToastUtils.show(mContext,"取消关注");
        }

        mUniLibraryAdapter.notifyItemChanged(position);

    }

    /**
     * 显示正在加载
     */
    @Override
    public void showFollowProgress() {
        // Shows the application-wide loading dialog while a follow request runs. onDestroy calls
        // hideLoading.
        Sx985MainApplication.loadingDefault(getActivity());
    }


    /**
     * PopupWindow清除按钮的点击事件
     */
    View.OnClickListener checkedChangeListener;

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Toggles one panel. An open panel is dismissed with its tab reset and the mask hidden. A
     * closed one is dropped under anchorView with its tab styled as active and the mask shown, and
     * in that case popupWindow must not be null.
     */
    public void openChoose(PopupWindow popupWindow, ImageView imageView, TextView textView, View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {

            popupWindow.dismiss();
            mViewMask.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.school_icon_arrow_down);
            textView.setTextColor(getResources().getColor(R.color.black_222));

        } else {
            imageView.setImageResource(R.mipmap.school_icon_arrow_up);
            textView.setTextColor(getResources().getColor(R.color.green_color));
            popupWindow.showAsDropDown(anchorView);
            mViewMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses both popups and drops them, so the null checks elsewhere see them gone. It also
     * unregisters from EventBus and hides any loading dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopWindowLayout != null){
            mPopWindowLayout.dismiss();
            mPopWindowLayout = null;
        }
        if (mSortPopWindow != null){
            mSortPopWindow.dismiss();
            mSortPopWindow = null;
        }
        EventBus.getDefault().unregister(this);
        Sx985MainApplication.hideLoading();
    }

    /**
     * Fills all three panels from the unipop.json asset. Province and sort rows go straight into
     * their adapters. Type rows are built as three groups, each led by a header: features (type 1,
     * with ids), school types (type 2) and school natures (type 3). Types 2 and 3 carry only desc,
     * matching how the click handler stores them. Initial flags and isAll come from the JSON, and
     * the batch group is later inserted in front.
     */
    private void initJsonData(){
        String uni_popJson = AssetReadUtils.getJson(mContext,"unipop.json");
        List<UniTypeBeanNew> uniTypeBeanNewList = new ArrayList<>();
        UniPopBean uniPopBean = parseData(uni_popJson);
        areaAdapter.addData(uniPopBean.getProvince());
        mUniSortPopRvAdapter.addData(uniPopBean.getSort());

        UniTypeBeanNew uniTypeLabel = new UniTypeBeanNew();
        uniTypeLabel.setHead(true);
        uniTypeLabel.setDesc("院校特色");
        uniTypeBeanNewList.add(uniTypeLabel);

        for (int j = 0; j < uniPopBean.getFilter().getFeature().size(); j++) {
            UniPopBean.FilterBean.FeatureBean featureBean = uniPopBean.getFilter().getFeature().get(j);
            UniTypeBeanNew uniTypeBean = new UniTypeBeanNew();
            uniTypeBean.setHead(false);
            uniTypeBean.setId(featureBean.getId());
            uniTypeBean.setDesc(featureBean.getDesc());
            uniTypeBean.setFlag(featureBean.isFlag());
            uniTypeBean.setAll(featureBean.isAll());
            uniTypeBean.setType(1);

            uniTypeBeanNewList.add(uniTypeBean);
        }

        UniTypeBeanNew uniTypeLevel = new UniTypeBeanNew();
        uniTypeLevel.setHead(true);
        uniTypeLevel.setDesc("院校类型");
        uniTypeBeanNewList.add(uniTypeLevel);

        for (int k = 0; k < uniPopBean.getFilter().getType().size(); k++) {

            UniPopBean.FilterBean.TypeBean typeBean = uniPopBean.getFilter().getType().get(k);
            UniTypeBeanNew uniTypeBean = new UniTypeBeanNew();
            uniTypeBean.setHead(false);
            uniTypeBean.setDesc(typeBean.getName());
            uniTypeBean.setFlag(typeBean.isFlag());
            uniTypeBean.setAll(typeBean.isAll());
            uniTypeBean.setType(2);

            uniTypeBeanNewList.add(uniTypeBean);
        }

        UniTypeBeanNew uniTypeAttr = new UniTypeBeanNew();
        uniTypeAttr.setHead(true);
        uniTypeAttr.setDesc("院校性质");
        uniTypeBeanNewList.add(uniTypeAttr);

        for (int z = 0; z < uniPopBean.getFilter().getProp().size(); z++) {

            UniPopBean.FilterBean.PropBean propBean = uniPopBean.getFilter().getProp().get(z);
            UniTypeBeanNew uniTypeBean = new UniTypeBeanNew();
            uniTypeBean.setHead(false);
            uniTypeBean.setDesc(propBean.getName());
            uniTypeBean.setFlag(propBean.isFlag());
            uniTypeBean.setAll(propBean.isAll());
            uniTypeBean.setType(3);

            uniTypeBeanNewList.add(uniTypeBean);
        }

        mUniTypePopWindowAdapter.addData(uniTypeBeanNewList);
    }

    /**
     * Parses the text into a JSONObject first, which rejects malformed JSON, then maps its string
     * form to UniPopBean with Gson. Any exception is printed and null is returned.
     */
    public UniPopBean parseData(String result) {

        UniPopBean getbean = null;
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            //实例化Gson，调用gson.fromJson()方法将json转换成UniPopBean对象
            Gson gson = new Gson();
            getbean = gson.fromJson(obj.toString(), UniPopBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getbean;

    }

}
