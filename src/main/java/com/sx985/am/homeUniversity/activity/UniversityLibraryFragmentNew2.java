/*
 * Shows a paged list of universities that the user can narrow by area, by grouped type options and
 * by a sort order; tapping a row opens a detail web page and its follow button toggles the follow
 * state. The pop-up click handlers edit per-group selection lists, and requestParams or
 * requestData copies those lists into the shared map that is sent to the presenter for the first
 * page. Load-more later reuses that same map with only pageNo changed. Results come back through
 * the view-contract callbacks, which replace or append rows and record pageCount to decide whether
 * another page exists. EventBus login and follow events reset the filters or update follow state;
 * registration in initView is paired with unregistering in onDestroy.
 */
package com.sx985.am.homeUniversity.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import com.sx985.am.utils.refresh.MyRefreshHeader;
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
 * Fragment that serves as the MVP view the presenter reports to and as the refresh target. Header,
 * mask, search, back-to-top and back clicks are all routed through the single onClick switch.
 */
public class UniversityLibraryFragmentNew2 extends BaseMvpFragment<UniLibContractNew.View, UniversityLibraryPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, UniLibContractNew.View {
    /**
     * Views are bound from the layout returned by getLayoutId, so they can be used from initView
     * onward.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mUniversityRecyclerView;


    @BindView(R.id.iv_search)
    ImageView searchImage;
    @BindView(R.id.ll_area_layout)
    LinearLayout areaLayout;
    @BindView(R.id.tv_area)
    TextView mAreaText;
    @BindView(R.id.iv_area)
    ImageView mAreaImage;
    @BindView(R.id.ll_school_type_layout)
    LinearLayout schoolTypeLayout;
    @BindView(R.id.tv_school_type)
    TextView mUniTypeText;
    @BindView(R.id.iv_school_type)
    ImageView mUniTypeImage;
    @BindView(R.id.ll_school_sort_layout)
    LinearLayout mUniSortLayout;
    @BindView(R.id.tv_sort)
    TextView mUniSortText;
    @BindView(R.id.iv_sort)
    ImageView mUniSortImage;

    @BindView(R.id.view_mask)
    View mViewMask;//遮罩蒙层
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView textViewTitle;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.anchor_layout)
    View mAnchorLayout;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mBackImg;


    /**
     * These flags record which panel is open: area and type share mPopWindowLayout, and sort has
     * its own window. Every setTrue call sets at most one of them, which is how the click handlers
     * know which header arrow and colour to reset.
     */
    private boolean isShowArea;
    private boolean isShowType;
    private boolean isShowSort;

    /**
     * One window holds both the area grid and the type grid. Switching between area and type only
     * swaps which recycler is visible, so the window stays on screen.
     */
    private PopupWindow mPopWindowLayout;//地区和类型共用的popwindow
    private RecyclerView mAreaPopwindowRecycler;
    private RecyclerView mUniTypePopwindowRecycler;
    private PopupWindow mSortPopWindow;
    private RecyclerView mUniSortPopwindowRecycler;

    private UniLibraryAdapter mUniLibraryAdapter;
    private UniTypePopWindowAdapterNew mUniTypePopWindowAdapter;
    private SortPopRvAdapter mUniSortPopRvAdapter;
    private ProvincePopWindowAdapter areaAdapter;
    /**
     * Buttons inside the shared window. Clear resets only the panel currently shown and sends
     * nothing; submit sends the request and closes the window.
     */
    private TextView mRadioButtonClear, mRadioButtonSubmit;
    //请求所需参数
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * Holds area labels rather than numeric ids, because the area click handler adds getLabel().
     * Selecting item 0 in the area panel empties this list.
     */
    private List<String> mProvinceIdList = new ArrayList<>();//地区
    /**
     * Type-1 picks store their numeric id here. Type-2 and type-3 picks store their description
     * text in levels and attrs, and type-4 picks store ids in batchs.
     */
    private List<Integer> mLabelsList = new ArrayList<>();//特色
    private List<String> mLevelsList = new ArrayList<>();//类型
    private List<String> mAttrsList = new ArrayList<>();//性质
    private List<Integer> mBatchsList = new ArrayList<>();//办学层次
    /**
     * Replaced by getMsg() of the chosen sort item, and set back to "combined" when the user logs
     * out.
     */
    private String sort = "combined";//排序
    /**
     * Reset to 1 whenever the filters, sort or login change. Load-more increments it and
     * onMoreError takes it back one step, so a failed page is requested again on the next attempt.
     */
    private int pageNo = 1;
    /**
     * A response with fewer rows than this, for example 9 of 15, marks the end of the data for
     * load-more.
     */
    private int pageSize = 15;
    private boolean hasShowTitle = false;
    /**
     * requestData asks for the batch options on every call, and this guard stops the batch group
     * from being inserted into the type panel more than once.
     */
    private boolean hasLoadUniBatch = false;
    /**
     * Set only by the pull-to-refresh listener. The success and error callbacks use it to report
     * the outcome to the refresh header and then clear it, so list loads started any other way
     * leave the header alone.
     */
    private boolean isRefresh=false;


    @Override
    public UniversityLibraryPresenter createPresenter() {
        return new UniversityLibraryPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_fragment_university_library_2;
    }

    @Override
    public String getBurialTag() {
        return "college";
    }

    /**
     * Call order matters here. The two init*PopWindow calls create the adapters that initJsonData
     * fills, and requestData needs the area items to be loaded before setDefaultProvince can mark
     * the user's province.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        textViewTitle.setText("院校库");
        hasShowTitle = true;
        initSortPopWindow();
        initPopWindow();
        initJsonData();
        requestData();

        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity(),smartRefreshLayout));
        // A pull marks isRefresh so the header can show the result, then reuses this fragment's
        // onRefresh for the actual request.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh=true;
                UniversityLibraryFragmentNew2.this.onRefresh();
            }
        });
        // Starts the refresh header animation as soon as the screen opens.
        smartRefreshLayout.autoRefresh();

        // Change animations are turned off so that notifyItemChanged after a follow toggle rebinds
        // the row in place without the cross-fade.
        DefaultItemAnimator animator = (DefaultItemAnimator) mUniversityRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mUniversityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list starts empty and is filled by loadUniLibrarySuccess; the click and load-more
        // listeners are attached below once this adapter exists.
        mUniLibraryAdapter = new UniLibraryAdapter(getActivity(), R.layout.new_library_item, new ArrayList<>());

        mUniversityRecyclerView.setAdapter(mUniLibraryAdapter);
        mUniversityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The back-to-top button is hidden while dragging and when scrolling stops at row
                // 0, and shown when scrolling stops anywhere further down. The null check skips
                // this if the view binding is no longer there.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (ivTop!=null){
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 停止滑动
                        // 如果第一个可见的条目位置为0
                        if (firstVisibleItemPosition == 0) {
                            // 隐藏按钮
                            ivTop.setVisibility(View.GONE);
                        } else {
                            // 显示按钮
                            ivTop.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // 拖拽中。。。 隐藏按钮
                        ivTop.setVisibility(View.GONE);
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
        // The back button is wired here rather than in initListener; its click is handled by the
        // toolbar case in onClick.
        mBackImg.setOnClickListener(this);

    }


    /**
     * Runs on the main thread because it touches views. On login it re-enables the filter headers
     * that onRefresh disabled and reloads page 1. On logout it puts every panel back to its
     * default, clears all filters and empties the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRequestData(LoginStatus loginStatus) {
        if (loginStatus.bLogin) {
            areaLayout.setClickable(true);
            mUniSortLayout.setClickable(true);
            schoolTypeLayout.setClickable(true);
            searchImage.setClickable(true);
            // Scrolls to the top and shows the refresh animation before rebuilding the request
            // with the first page.
            mUniversityRecyclerView.scrollToPosition(0);
            smartRefreshLayout.autoRefresh();
            pageNo=1;
            requestData();
        } else {
            int i;
            // Area item 0 and sort item 0 are treated as the defaults, so they are selected and
            // every other item is cleared.
            for (i = 0; i < areaAdapter.getData().size(); i++) {
                if (i == 0) {
                    areaAdapter.getItem(i).setFlag(true);
                } else {
                    if (areaAdapter.getItem(i).isFlag()) {
                        areaAdapter.getItem(i).setFlag(false);
                    }
                }
            }
            areaAdapter.notifyDataSetChanged();

            for (i = 0; i < mUniSortPopRvAdapter.getData().size(); i++) {
                if (i == 0) {
                    mUniSortPopRvAdapter.getItem(i).setFlag(true);
                } else {
                    if (mUniSortPopRvAdapter.getItem(i).isFlag()) {
                        mUniSortPopRvAdapter.getItem(i).setFlag(false);
                    }
                }
            }
            mUniSortPopRvAdapter.notifyDataSetChanged();

            for (i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                // In the type panel, header rows are skipped and each group's "all" item becomes
                // the only selected one. This matches the emptied lists below.
                if (!mUniTypePopWindowAdapter.getItem(i).isHead()) {
                    if (mUniTypePopWindowAdapter.getItem(i).isAll()) {
                        mUniTypePopWindowAdapter.getItem(i).setFlag(true);
                    } else {
                        mUniTypePopWindowAdapter.getItem(i).setFlag(false);
                    }

                }
            }
            mUniTypePopWindowAdapter.notifyDataSetChanged();

            mProvinceIdList.clear();
            mLabelsList.clear();
            mLevelsList.clear();
            mAttrsList.clear();
            mBatchsList.clear();
            sort = "combined";
            // Empties the rows first; onError(true) then installs the no-data view and stops any
            // running refresh header.
            mUniLibraryAdapter.replaceData(new ArrayList<>());
            onError(true);
        }
    }

    /**
     * 刷新列表中院校的关注状态
     *
     * @param followStatus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowRefresh(FollowStatus followStatus) {
        // Acts only on events with bFollow set. Every row whose academyCode matches receives the
        // new type and is redrawn on its own, so duplicate rows stay in step.
        if (followStatus.bFollow) {
            for (int i = 0; i < mUniLibraryAdapter.getData().size(); i++) {
                if (mUniLibraryAdapter.getData().get(i).getAcademyCode().equals(followStatus.academyCode)) {
                    mUniLibraryAdapter.getData().get(i).setType(followStatus.type);
                    mUniLibraryAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    /**
     * Sets up two handlers. A row tap opens the academy detail page in WebViewActivity, and a
     * follow-button tap asks the presenter to change the follow state.
     */
    private void uniLibraryItemClick() {
        mUniLibraryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UniLibraryBean.ListBean listBean = (UniLibraryBean.ListBean) mUniLibraryAdapter.getItem(position);
                // getItem can return null for a position with no data row, and such taps are
                // ignored.
                if (listBean != null) {
                    StatisticalBurialAgent.onEvent(mContext, "click_college_academy_" + listBean.getAcademyCode());
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The academy code is passed under two extra keys as a string, together with
                    // the user's stored province and the row image, so the web page can load the
                    // right academy.
                    intent.putExtra("academyCode", "" + listBean.getAcademyCode());
                    intent.putExtra("hideToolBar", true);
                    intent.putExtra("SonicSession", false);
                    intent.putExtra("showloading", true);
                    intent.putExtra("academy_channel", true);
                    intent.putExtra("academy_id", "" + listBean.getAcademyCode());
                    intent.putExtra("userArea", PreferencesUtils.getString(mContext, "userProvince"));
                    intent.putExtra("image", listBean.getImage());
                    String linkUrl = "https://wap.school-library.example/wx-yxk/#/yxk/academyDetail";
                    intent.putExtra("webUrl", linkUrl);
                    startActivity(intent);
                }
            }
        });

        mUniLibraryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button reacts; any other child view id is ignored.
                if (view.getId() == R.id.tv_follow) {
                    UniLibraryBean.ListBean bean = (UniLibraryBean.ListBean) adapter.getData().get(position);
                    // A row with type 1 sends action 1 and any other type sends action 0. The same
                    // value goes back to onFollowSuccess with the position, so that callback can
                    // flip the row.
                    getPresenter().followUser(buildFollowMap(bean.getAcademyCode(),
                            (bean.getType() == 1 ? 1 : 0)), bean.getType() == 1 ? 1 : 0, position);
                }
            }
        });
    }

    /**
     * Builds a new map for each follow call so that the list request map is never touched. It
     * reads the stored user's id, so a logged-in user record must exist.
     */
    private HashMap<String, Object> buildFollowMap(String academyCode, int action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("academyCode", academyCode);
        map.put("fromUserId", DataBaseManager.getInstance().getUserInfo().getUserId());
        map.put("action", action);
        return map;
    }

    /**
     * When the fragment is hidden, any open window is closed and the header that opened it goes
     * back to the down arrow and default colour. All panel flags and the mask are cleared too, so
     * nothing is left open when the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
                if (isShowArea) {
                    mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                    mAreaText.setTextColor(getResources().getColor(R.color.black_222));
                } else if (isShowType) {
                    mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                    mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                }
                mPopWindowLayout.dismiss();
            } else if (mSortPopWindow != null && mSortPopWindow.isShowing()) {
                mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                mSortPopWindow.dismiss();
            }
            setTrue(false, false, false);
            mViewMask.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the first-page request from the current filters and sends it. It does nothing unless
     * the user is logged in and has a stored user record.
     */
    private void requestData() {
        if (LoginUtils.getInstance().isLogin() && DataBaseManager.getInstance().getUserInfo() != null) {
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            map.put("attrs", new ArrayList<>(mAttrsList));
            map.put("labels", new ArrayList<>(mLabelsList));
            map.put("levels", new ArrayList<>(mLevelsList));
            map.put("provinceIds", new ArrayList<>(mProvinceIdList));
            map.put("batchs", new ArrayList<>(mBatchsList));
            map.put("sort", sort);
            map.put("fromUserId", DataBaseManager.getInstance().getUserInfo().getUserId());

            // When a province is saved, it replaces any area choice as the default filter, is
            // marked in the area panel, and the batch options and the list are requested together.
            if (PreferencesUtils.getString(mContext, "userProvince") != null) {
                map.put("province", PreferencesUtils.getString(mContext, "userProvince"));
                //默认请求数据，筛选项中地区为当前用户所在区域
                mProvinceIdList.clear();
                mProvinceIdList.add(PreferencesUtils.getString(mContext, "userProvince"));
                map.put("provinceIds", new ArrayList<>(mProvinceIdList));
                //设置默认选择项目
                setDefaultProvince(PreferencesUtils.getString(mContext, "userProvince"));
                getPresenter().getUniLibBatch();
                getPresenter().getUniLibList(map);
            } else {
                // With no saved province, the stored user id is sent so the presenter can fetch
                // the first data set itself; the full request map goes along with it.
                HashMap<String, Object> uidMap = new HashMap<>();
                //如果本地没有userProvince字段，则首先通过uid去拿用户所在区域
                if (PreferencesUtils.getString(mContext, "userVoId") != null) {
                    uidMap.put("uid", PreferencesUtils.getString(mContext, "userVoId"));
                    getPresenter().getUniLibBatch();
                    getPresenter().getFirstEnterData(mContext, uidMap, map);
                } else {
                    //如果没有uid值的话，需要重新登陆
                    Context context = BaseApplication.getContext();
                    CookieSyncManager.createInstance(context);
                    CookieManager cm = CookieManager.getInstance();
                    cm.removeAllCookie();
                    User user = DataBaseManager.getInstance().getUserInfo();
                    if (user != null) {
                        ToastDialog.showToast(context, context.getResources().getString(R.string.login_information_invalid));
                    }
                    Sx985MainApplication.hideLoading();
                    Sx985MainApplication.reLogin(0);
                }

            }
        }
    }


    /**
     * Builds the sort drop-down. It uses a single-choice list whose items come from initJsonData,
     * and a pick applies immediately without a submit button.
     */
    private void initSortPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_sort_popupwindow_layout, null);
        mUniSortPopwindowRecycler = view.findViewById(R.id.pop_uniSort_recyclerView);
        mUniSortPopRvAdapter = new SortPopRvAdapter(R.layout.item_pop_sort, null);
        mUniSortPopwindowRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mUniSortPopwindowRecycler.setAdapter(mUniSortPopRvAdapter);
        mUniSortPopRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UniPopBean.SortBean sortBean = mUniSortPopRvAdapter.getData().get(position);
                // Tapping the item that is already selected does nothing, so no duplicate request
                // is sent.
                if (!sortBean.isFlag()) {
                    for (int i = 0; i < mUniSortPopRvAdapter.getData().size(); i++) {
                        if (mUniSortPopRvAdapter.getData().get(i).isFlag()) {
                            mUniSortPopRvAdapter.getData().get(i).setFlag(false);
                        }
                    }
                    sortBean.setFlag(true);
                    sort = sortBean.getMsg();
                    mUniSortPopRvAdapter.notifyDataSetChanged();
                    // A new sort starts again from page 1 at the top, using requestParams so the
                    // request carries the current filters as well.
                    pageNo = 1;
                    mUniversityRecyclerView.scrollToPosition(0);
                    smartRefreshLayout.autoRefresh();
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
        // Full width and content height; it is shown below the header anchor by openChoose.
        mSortPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        mSortPopWindow.setAnimationStyle(R.style.UniPopDialogAnim);
    }


    /**
     * Builds the shared area/type window. The type grid holds grouped options, where each group
     * has a header, an "all" item and specific items marked with type 1 to 4. The area grid holds
     * provinces. Choices only change the local lists until submit sends them.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_circle_popupwindow_layout, null);
        mUniTypePopwindowRecycler = view.findViewById(R.id.pop_uniType_recyclerView);

        mUniTypePopwindowRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));

        mUniTypePopWindowAdapter = new UniTypePopWindowAdapterNew(null);
        // Header rows fill all 3 columns so each group starts on a new line, and option rows take
        // one column each.
        mUniTypePopWindowAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (mUniTypePopWindowAdapter.getData().get(position).isHead()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        mUniTypePopwindowRecycler.setAdapter(mUniTypePopWindowAdapter);
        mUniTypePopWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UniTypeBeanNew uniTypeBeanNew = mUniTypePopWindowAdapter.getData().get(position);
                // Header rows are ignored. For each group the rule is the same: tapping "all"
                // clears the other items and that group's list, while tapping a specific item
                // toggles it and keeps the "all" item consistent with the list.
                if (!uniTypeBeanNew.isHead() && uniTypeBeanNew.getType() == 1) {
                    if (uniTypeBeanNew.isAll()) {//点击「不限」的时候全部置为false
                        for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                            if (i == position) {
                                continue;
                            }
                            if (mUniTypePopWindowAdapter.getData().get(i).getType() == 1 && !mUniTypePopWindowAdapter.getData().get(i).isHead()) {
                                mUniTypePopWindowAdapter.getData().get(i).setFlag(false);
                            }
                        }
                        mLabelsList.clear();
                        uniTypeBeanNew.setFlag(true);
                    } else {
                        if (uniTypeBeanNew.isFlag()) {
                            uniTypeBeanNew.setFlag(false);
                            mLabelsList.remove(mLabelsList.indexOf(uniTypeBeanNew.getId()));
                            if (mLabelsList.size() == 0) {
                                //点击单项中有选项false状态时，「不限」设为true
                                setIsAllClear(1, true);
                            }
                        } else {
                            uniTypeBeanNew.setFlag(true);
                            //点击单项中有选项true状态时，「不限」设为false
                            setIsAllClear(1, false);
                            // Example: the first pick in group 1 clears "all" and adds its id.
                            // Unpicking that item empties the list, so "all" is selected again.
                            mLabelsList.add(uniTypeBeanNew.getId());
                        }
                    }

                } else {
                    if (!uniTypeBeanNew.isHead() && uniTypeBeanNew.getType() == 2) {
                        if (uniTypeBeanNew.isAll()) {//点击「不限」的时候全部置为false
                            for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                                if (i == position) {
                                    continue;
                                }
                                if (mUniTypePopWindowAdapter.getData().get(i).getType() == 2 && !mUniTypePopWindowAdapter.getData().get(i).isHead()) {
                                    mUniTypePopWindowAdapter.getData().get(i).setFlag(false);
                                }
                            }
                            mLevelsList.clear();
                            uniTypeBeanNew.setFlag(true);
                        } else {
                            if (uniTypeBeanNew.isFlag()) {
                                uniTypeBeanNew.setFlag(false);
                                // The description string is removed as an object, so the matching
                                // entry is taken out.
                                mLevelsList.remove(uniTypeBeanNew.getDesc());
                                if (mLevelsList.size() == 0) {
                                    //点击单项中有选项false状态时，「不限」设为true
                                    setIsAllClear(2, true);
                                }
                            } else {
                                uniTypeBeanNew.setFlag(true);

                                //点击单项中有选项true状态时，「不限」设为false
                                setIsAllClear(2, false);
                                mLevelsList.add(uniTypeBeanNew.getDesc());
                            }
                        }
                    } else if (!uniTypeBeanNew.isHead() && uniTypeBeanNew.getType() == 3) {
                        if (uniTypeBeanNew.isAll()) {//点击「不限」的时候全部置为false
                            for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                                if (i == position) {
                                    continue;
                                }
                                if (mUniTypePopWindowAdapter.getData().get(i).getType() == 3 && !mUniTypePopWindowAdapter.getData().get(i).isHead()) {
                                    mUniTypePopWindowAdapter.getData().get(i).setFlag(false);
                                }
                            }
                            mAttrsList.clear();
                            uniTypeBeanNew.setFlag(true);
                        } else {
                            if (uniTypeBeanNew.isFlag()) {
                                uniTypeBeanNew.setFlag(false);
                                mAttrsList.remove(uniTypeBeanNew.getDesc());
                                if (mAttrsList.size() == 0) {
                                    //点击单项中有选项false状态时，「不限」设为true
                                    setIsAllClear(3, true);
                                }
                            } else {
                                uniTypeBeanNew.setFlag(true);
                                //点击单项中有选项true状态时，「不限」设为false
                                setIsAllClear(3, false);
                                mAttrsList.add(uniTypeBeanNew.getDesc());
                            }
                        }
                    } else if (!uniTypeBeanNew.isHead() && uniTypeBeanNew.getType() == 4) {
                        if (uniTypeBeanNew.isAll()) {//点击「不限」的时候全部置为false
                            for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                                if (i == position) {
                                    continue;
                                }
                                if (mUniTypePopWindowAdapter.getData().get(i).getType() == 4 && !mUniTypePopWindowAdapter.getData().get(i).isHead()) {
                                    mUniTypePopWindowAdapter.getData().get(i).setFlag(false);
                                }
                            }
                            mBatchsList.clear();
                            uniTypeBeanNew.setFlag(true);
                        } else {
                            if (uniTypeBeanNew.isFlag()) {
                                uniTypeBeanNew.setFlag(false);
                                // The value is wrapped as an Integer so that List.remove matches
                                // the value instead of treating the int as an index.
                                mBatchsList.remove(new Integer(uniTypeBeanNew.getId()));
                                if (mBatchsList.size() == 0) {
                                    //点击单项中有选项false状态时，「不限」设为true
                                    setIsAllClear(4, true);
                                }
                            } else {
                                uniTypeBeanNew.setFlag(true);
                                //点击单项中有选项true状态时，「不限」设为false
                                setIsAllClear(4, false);
                                mBatchsList.add(new Integer(uniTypeBeanNew.getId()));
                            }
                        }
                    }
                }

                // A single redraw covers every branch. A header tap changes nothing but still
                // redraws.
                mUniTypePopWindowAdapter.notifyDataSetChanged();
            }
        });

        mAreaPopwindowRecycler = view.findViewById(R.id.pop_recyclerView);
        mRadioButtonClear = view.findViewById(R.id.rb_clear);
        mRadioButtonSubmit = view.findViewById(R.id.rb_submit);
        // The clear button resets only the panel currently shown; see checkedChangeListener.
        mRadioButtonClear.setOnClickListener(checkedChangeListener);
        //创建popWindow
        mPopWindowLayout = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        mPopWindowLayout.setAnimationStyle(R.style.UniPopDialogAnim);

        // Provinces are laid out 3 per row. The items are added later by initJsonData.
        mAreaPopwindowRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        areaAdapter = new ProvincePopWindowAdapter(R.layout.layout_uni_pop_item, null);
        mAreaPopwindowRecycler.setAdapter(areaAdapter);
        // Submit sends the current choices from page 1 at the top. It then closes the window and
        // resets both the area and the type header, because either panel may have been open.
        mRadioButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                mUniversityRecyclerView.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();
                //选择地区或学校类型之后的确认筛选
                getPresenter().getUniLibList(requestParams());
                if (isShowArea || isShowType) {
                    if (mPopWindowLayout != null) {
                        if (mPopWindowLayout.isShowing()) {
                            mPopWindowLayout.dismiss();
                            isShowArea = false;
                            isShowType = false;
                        }
                    }
                }
                mViewMask.setVisibility(View.GONE);
                mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));

                mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                mAreaText.setTextColor(getResources().getColor(R.color.black_222));
            }
        });
        // Area item with id 0 means no area limit: picking it empties the list and clears every
        // other item. Picking any other province clears item 0 and toggles that province.
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (areaAdapter.getData().get(position).getId() == 0) {
                    mProvinceIdList.clear();
                    areaAdapter.getData().get(0).setFlag(true);
                    for (int i = 1; i < areaAdapter.getData().size(); i++) {
                        areaAdapter.getData().get(i).setFlag(false);
                        areaAdapter.notifyDataSetChanged();
                    }
                } else {
                    areaAdapter.getData().get(0).setFlag(false);
                    if (areaAdapter.getData().get(position).isFlag()) {
                        areaAdapter.getData().get(position).setFlag(false);
                        // Removes every entry equal to this label, so a label added twice, for
                        // example by setDefaultProvince, is fully removed.
                        for (Iterator<String> iterator = mProvinceIdList.iterator(); iterator.hasNext(); ) {
                            String selectA = iterator.next();
                            if (selectA.equals(areaAdapter.getData().get(position).getLabel())) {
                                iterator.remove();
                            }
                        }
                        // Once the last province is unpicked, item 0 is selected again so the
                        // panel never shows an empty choice.
                        if (mProvinceIdList.size() == 0) {
                            areaAdapter.getData().get(0).setFlag(true);
                        }
                        areaAdapter.notifyDataSetChanged();
                    } else {
                        areaAdapter.getData().get(position).setFlag(true);
                        mProvinceIdList.add(areaAdapter.getData().get(position).getLabel());
                        areaAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }


    //设置对应类型中「不限」项的选中状态
    private void setIsAllClear(int type, boolean flag) {
        // Rows are matched by both type and isAll, so only the "all" item of that group changes
        // and the specific picks keep their flags. For example, setIsAllClear(2, false) clears
        // just the group-2 "all" item.
        for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
            if (mUniTypePopWindowAdapter.getData().get(i).getType() == type && mUniTypePopWindowAdapter.getData().get(i).isAll()) {
                mUniTypePopWindowAdapter.getData().get(i).setFlag(flag);
            }
        }
    }

    @Override
    public void initListener() {
        // The base class runs first; these views then send their clicks to onClick.
        super.initListener();
        searchImage.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        schoolTypeLayout.setOnClickListener(this);
        mUniSortLayout.setOnClickListener(this);
        mViewMask.setOnClickListener(this);
        ivTop.setOnClickListener(this);
    }


    /**
     * Each filter list is copied into map, so map keeps the submitted filters while the live
     * lists change.
     */
    private HashMap<String, Object> requestParams() {
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("provinceIds", new ArrayList<>(mProvinceIdList));
        map.put("attrs", new ArrayList<>(mAttrsList));
        map.put("labels", new ArrayList<>(mLabelsList));
        map.put("levels", new ArrayList<>(mLevelsList));
        map.put("batchs", new ArrayList<>(mBatchsList));
        map.put("sort", sort);
        // The stored user id is read again on every call for fromUserId. The map is shared with
        // load-more, which later sends it again with only pageNo changed.
        map.put("fromUserId", DataBaseManager.getInstance().getUserInfo().getUserId());
        return map;
    }

    /**
     * 设置加载更多监听
     */
    private void setLoadMoreListener() {
        // The footer uses custom loading, failure and end views from view_loadmore.
        mUniLibraryAdapter.setLoadMoreView(new LoadMoreView() {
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

        mUniLibraryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The list is disabled while a page loads and enabled again by
                // loadMoreUniLibrarySuccess or by the end branch.
                mUniversityRecyclerView.setEnabled(false);
                // pageCount is the size of the last page received. For example, 9 rows against a
                // page size of 15 means there is nothing more, so the footer shows the end view at
                // once.
                if (pageCount < pageSize) {
                    mUniversityRecyclerView.setEnabled(true);
                    mUniLibraryAdapter.loadMoreEnd();
                } else {
                    // After a 500 ms delay the next page number is written into the shared map.
                    // The map still holds the filters from the last first-page request, so extra
                    // pages use the same filters.
                    mUniversityRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo++;
                            map.put("pageNo", pageNo);
                            getPresenter().getUniLibMoreList(map);
                        }
                    }, 500);

                }
            }
        }, mUniversityRecyclerView);
    }

    /**
     * Handles a first-page result. It reports success to the header only for pull refreshes,
     * replaces all rows, and records the page size for load-more.
     */
    @Override
    public void loadUniLibrarySuccess(UniLibraryBean uniLibraryBean) {
        if (isRefresh){
            MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            myRefreshHeader.onLoadState(true);
            isRefresh=false;
        }
        if (uniLibraryBean != null) {
            pageCount = uniLibraryBean.getList().size();
            // An empty first page installs the no-data layout as the adapter's empty view.
            if (pageCount == 0) {
                View emptyView = LayoutInflater.from(mContext).inflate(R.layout.load_nodata, null);
                emptyView.setVisibility(View.VISIBLE);
                mUniLibraryAdapter.setEmptyView(emptyView);
            }
            mUniLibraryAdapter.replaceData(uniLibraryBean.getList());
            // Load-more is switched off when the rows do not fill the screen, so a short first
            // page does not trigger a further request.
            mUniLibraryAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    /**
     * Also part of the view contract. It selects only the area item whose label equals the
     * province and clears all others, including item 0. The province is added to the filter list
     * only when it is not already there.
     */
    @Override
    public void setDefaultProvince(String defaultProvince) {
        for (int i = 0; i < areaAdapter.getData().size(); i++) {
            if (areaAdapter.getItem(i).getLabel().equals(defaultProvince)) {
                areaAdapter.getItem(i).setFlag(true);
            } else {
                areaAdapter.getItem(i).setFlag(false);
            }
        }
        if (!mProvinceIdList.contains(defaultProvince)) {
            mProvinceIdList.add(defaultProvince);
        }
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * Read by the load-more listener and written by both success callbacks. It starts at 0 until a
     * first page arrives.
     */
    private int pageCount;

    /**
     * Appends a page after re-enabling the list and stopping the footer spinner. A short page, for
     * example 4 of 15, switches the footer to its end state.
     */
    @Override
    public void loadMoreUniLibrarySuccess(UniLibraryBean uniLibraryBean) {
        mUniversityRecyclerView.setEnabled(true);
        mUniLibraryAdapter.loadMoreComplete();
        if (uniLibraryBean != null) {
            mUniLibraryAdapter.addData(uniLibraryBean.getList());
            pageCount = uniLibraryBean.getList().size();
            if (pageCount < pageSize) {//如果list少于pagesize，则设置没有更多数据
                mUniLibraryAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Sets all three panel flags in one call so they never disagree.
     */
    private void setTrue(boolean isArea, boolean isType, boolean isSort) {
        isShowArea = isArea;
        isShowType = isType;
        isShowSort = isSort;

    }

    /**
     * Handles the header switch. The area and type headers share one window, so a tap either
     * closes it, swaps the visible panel inside it, or closes the sort window and opens the shared
     * one. The mask closes whatever is open.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                getActivity().finish();
                break;
            case R.id.iv_search://院校库之搜索
                StatisticalBurialAgent.onEvent(mContext, "click_college_option_search");
                Intent intent = new Intent();
                intent.setClass(mContext, UniversityLibrarySearchActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.iv_top:
                mUniversityRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.ll_area_layout://地区
                if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
                    // Tapping the area header while the area panel is open closes the window and
                    // resets its header.
                    if (isShowArea) {
                        mPopWindowLayout.dismiss();
                        mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mAreaText.setTextColor(getResources().getColor(R.color.black_222));
                        setTrue(false, false, false);
                        mViewMask.setVisibility(View.GONE);
                    } else if (isShowType) {
                        mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                        mAreaPopwindowRecycler.setVisibility(View.VISIBLE);
                        mUniTypePopwindowRecycler.setVisibility(View.GONE);
                        mAreaImage.setImageResource(R.mipmap.school_icon_arrow_up);
                        mAreaText.setTextColor(getResources().getColor(R.color.main_color));
                        setTrue(true, false, false);
                    }
                } else {//否则打开显示
                    // The sort window is closed first so that only one drop-down is visible at a
                    // time.
                    if (isShowSort) {
                        mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                        if (mSortPopWindow != null && mSortPopWindow.isShowing()) {
                            mSortPopWindow.dismiss();
                        }
                    }
                    setTrue(true, false, false);
                    mAreaPopwindowRecycler.setVisibility(View.VISIBLE);
                    mUniTypePopwindowRecycler.setVisibility(View.GONE);

                    mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                    mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));

                    // The window is not showing on this path, so openChoose opens it below the
                    // anchor and shows the mask.
                    openChoose(mPopWindowLayout, mAreaImage, mAreaText, mAnchorLayout);
                }

                StatisticalBurialAgent.onEvent(mContext, "click_college_option_location");
                break;
            case R.id.ll_school_sort_layout://排序
                // Closes the sort window if it is open; otherwise the shared window is closed and
                // both of its headers are reset before the sort drop-down opens.
                if (isShowSort) {
                    if (mSortPopWindow != null && mSortPopWindow.isShowing()) {
                        mSortPopWindow.dismiss();
                        mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                        setTrue(false, false, false);
                    }
                    mViewMask.setVisibility(View.GONE);
                } else {
                    //否则打开显示
                    if (isShowType || isShowArea) {
                        mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));

                        mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mAreaText.setTextColor(getResources().getColor(R.color.black_222));

                        if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
                            mPopWindowLayout.dismiss();
                        }
                    }
                    setTrue(false, false, true);

                    openChoose(mSortPopWindow, mUniSortImage, mUniSortText, mAnchorLayout);
                }

                StatisticalBurialAgent.onEvent(mContext, "click_college_option_rank");
                break;
            case R.id.ll_school_type_layout://院校类型
                if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
                    // Mirrors the area case. A second tap closes the window, and a tap while the
                    // area panel is open swaps to the type grid in place.
                    if (isShowType) {
                        mPopWindowLayout.dismiss();
                        mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));
                        setTrue(false, false, false);
                        mViewMask.setVisibility(View.GONE);
                    } else if (isShowArea) {
                        mAreaImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mAreaText.setTextColor(getResources().getColor(R.color.black_222));
                        mUniTypePopwindowRecycler.setVisibility(View.VISIBLE);
                        mAreaPopwindowRecycler.setVisibility(View.GONE);
                        mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_up);
                        mUniTypeText.setTextColor(getResources().getColor(R.color.main_color));
                        setTrue(false, true, false);
                    }
                } else {
                    if (isShowSort) {
                        mUniSortImage.setImageResource(R.mipmap.school_icon_arrow_down);
                        mUniSortText.setTextColor(getResources().getColor(R.color.black_222));
                        if (mSortPopWindow != null && mSortPopWindow.isShowing()) {
                            mSortPopWindow.dismiss();
                        }
                    }
                    setTrue(false, true, false);

                    mUniTypePopwindowRecycler.setVisibility(View.VISIBLE);
                    mAreaPopwindowRecycler.setVisibility(View.GONE);

                    mUniTypeImage.setImageResource(R.mipmap.school_icon_arrow_down);
                    mUniTypeText.setTextColor(getResources().getColor(R.color.black_222));

                    openChoose(mPopWindowLayout, mUniTypeImage, mUniTypeText, mAnchorLayout);
                }

                StatisticalBurialAgent.onEvent(mContext, "click_college_option_filtrate");
                break;
            case R.id.view_mask:
                // Tapping the dimmed mask closes whichever window is open and resets all three
                // headers, whatever their previous state.
                if (isShowArea || isShowType) {
                    if (mPopWindowLayout != null && mPopWindowLayout.isShowing()) {
                        mPopWindowLayout.dismiss();
                    }
                } else if (isShowSort) {
                    if (mSortPopWindow != null && mSortPopWindow.isShowing()) {
                        mSortPopWindow.dismiss();
                    }
                }
                setTrue(false, false, false);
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
     * Steps pageNo back so the next load-more attempt asks for the same page again, and shows the
     * footer's failure view.
     */
    @Override
    public void onMoreError() {
        pageNo--;
        mUniLibraryAdapter.loadMoreFail();
    }

    /**
     * Builds the batch group (header, selected "all" item, then one type-4 option for each batch,
     * carrying its id) the first time a non-empty list arrives. An empty list adds nothing and
     * leaves the guard open.
     */
    @Override
    public void loadUniLibBatchSuccess(List<UniBatchBean> uniBatchBeanList) {
        if (!hasLoadUniBatch&&uniBatchBeanList.size() > 0) {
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
            // The group is inserted at position 0, so it appears above the groups that
            // initJsonData built.
            mUniTypePopWindowAdapter.addData(0,beanList);
            hasLoadUniBatch = true;
        }
    }


    /**
     * Reloads page 1 with the map as it was last built, so the current filters are kept. It is
     * also called directly by the SmartRefreshLayout listener.
     */
    @Override
    public void onRefresh() {
        LogUtils.d("onRefresh");
        pageNo = 1;
        map.put("pageNo", pageNo);
        // When the user is logged out, cookies are cleared and a fresh login is requested. The
        // filter headers and search are made unclickable until the login event turns them back on,
        // and the list shows the no-data view.
        if (!LoginUtils.getInstance().isLogin()) {
            Context context = BaseApplication.getContext();
            CookieSyncManager.createInstance(context);
            CookieManager cm = CookieManager.getInstance();
            cm.removeAllCookie();
            User user = DataBaseManager.getInstance().getUserInfo();
            if (user != null)
                ToastDialog.showToast(context, context.getResources().getString(R.string.login_information_invalid));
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
     * Called on failures and for logout. It reports failure to the header only for pull refreshes;
     * when isNetError is true it installs the no-data view and clears the rows.
     */
    @Override
    public void onError(boolean isNetError) {
        if (isRefresh) {
            MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            myRefreshHeader.onLoadState(false);
            isRefresh=false;
        }
        if (isNetError) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.load_nodata, null);
            emptyView.setVisibility(View.VISIBLE);
            mUniLibraryAdapter.setEmptyView(emptyView);
            mUniLibraryAdapter.replaceData(new ArrayList<>());
        }
    }

    /**
     * Flips the row that was tapped. Type 1 becomes 0 after a follow, and 0 becomes 1 after an
     * unfollow; each change shows its own toast, and the row is redrawn in either case.
     */
    @Override
    public void onFollowSuccess(int type, int position) {
        if (type == 1) {
            mUniLibraryAdapter.getData().get(position).setType(0);
            ToastUtils.show(mContext, "关注成功");
        } else if (type == 0) {
            mUniLibraryAdapter.getData().get(position).setType(1);
            ToastUtils.show(mContext, "取消关注");
        }
        mUniLibraryAdapter.notifyItemChanged(position);
    }

    /**
     * Shows the app-wide loading indicator while a follow request runs; onDestroy hides it.
     */
    @Override
    public void showFollowProgress() {
        Sx985MainApplication.loadingDefault(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Toggles a drop-down. If it is showing, it is closed, the mask is hidden and the header is
     * reset. Otherwise the header arrow points up and is coloured, the window opens below the
     * given anchor, and the mask is shown.
     */
    public void openChoose(PopupWindow popupWindow, ImageView imageView, TextView textView, View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            mViewMask.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.school_icon_arrow_down);
            textView.setTextColor(getResources().getColor(R.color.black_222));
        } else {
            imageView.setImageResource(R.mipmap.school_icon_arrow_up);
            textView.setTextColor(getResources().getColor(R.color.main_color));
            popupWindow.showAsDropDown(view);
            mViewMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clear resets only the panel that is visible: either the area list with item 0 selected, or
     * the four type lists with each group's "all" item selected. No request is sent until submit.
     */
    View.OnClickListener checkedChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowArea) {
                mProvinceIdList.clear();
                if (areaAdapter != null && areaAdapter.getData() != null && areaAdapter.getData().size() > 0) {
                    areaAdapter.getData().get(0).setFlag(true);
                    for (int i = 1; i < areaAdapter.getData().size(); i++) {
                        areaAdapter.getData().get(i).setFlag(false);
                        areaAdapter.notifyDataSetChanged();
                    }
                }

            } else if (isShowType) {
                mAttrsList.clear();
                mLabelsList.clear();
                mLevelsList.clear();
                mBatchsList.clear();
                if (mUniTypePopWindowAdapter != null && mUniTypePopWindowAdapter.getData() != null && mUniTypePopWindowAdapter.getData().size() > 0) {
                    for (int i = 0; i < mUniTypePopWindowAdapter.getData().size(); i++) {
                        if (!mUniTypePopWindowAdapter.getData().get(i).isHead()) {
                            if (mUniTypePopWindowAdapter.getData().get(i).isAll()) {
                                mUniTypePopWindowAdapter.getData().get(i).setFlag(true);
                            } else {
                                mUniTypePopWindowAdapter.getData().get(i).setFlag(false);
                            }
                        }
                        mUniTypePopWindowAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    };

    /**
     * Closes both windows so they do not outlive the fragment, removes this fragment from EventBus
     * to match the registration in initView, and hides any loading indicator that is still
     * showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopWindowLayout != null) {
            mPopWindowLayout.dismiss();
            mPopWindowLayout = null;
        }
        if (mSortPopWindow != null) {
            mSortPopWindow.dismiss();
            mSortPopWindow = null;
        }
        EventBus.getDefault().unregister(this);
        Sx985MainApplication.hideLoading();
    }

    /**
     * 从assets目录中读取json
     */
    private void initJsonData() {//解析数据

        // Fills the three pop-up adapters from the unipop.json asset. Provinces and sort items are
        // added as they are; the filter section is turned into headed groups for feature (type 1,
        // with id), type (type 2) and prop (type 3).
        String JsonData = AssetReadUtils.getJson(mContext, "unipop.json");//获取assets目录下的json文件数据

        List<UniTypeBeanNew> uniTypeBeanNewList = new ArrayList<>();

        UniPopBean uniPopBean = parseData(JsonData);//用Gson 转成实体
        // The adapters were created by the init*PopWindow calls, which is why initView runs those
        // calls first.
        areaAdapter.addData(uniPopBean.getProvince());

        mUniSortPopRvAdapter.addData(uniPopBean.getSort());

        UniTypeBeanNew uniTypeLabel = new UniTypeBeanNew();
        uniTypeLabel.setHead(true);
        uniTypeLabel.setDesc("院校特色");
        uniTypeBeanNewList.add(uniTypeLabel);
        for (int i = 0; i < uniPopBean.getFilter().getFeature().size(); i++) {
            UniPopBean.FilterBean.FeatureBean featureBean = uniPopBean.getFilter().getFeature().get(i);
            UniTypeBeanNew uniTypeBean = new UniTypeBeanNew();
            uniTypeBean.setHead(false);
            uniTypeBean.setId(featureBean.getId());
            uniTypeBean.setDesc(featureBean.getDesc());
            // Initial flag and "all" state come from the asset, so the asset decides which option
            // starts selected in each group.
            uniTypeBean.setFlag(featureBean.isFlag());
            uniTypeBean.setAll(featureBean.isAll());
            uniTypeBean.setType(1);
            uniTypeBeanNewList.add(uniTypeBean);
        }
        UniTypeBeanNew uniTypeLevel = new UniTypeBeanNew();
        uniTypeLevel.setHead(true);
        uniTypeLevel.setDesc("院校类型");
        uniTypeBeanNewList.add(uniTypeLevel);
        for (int i = 0; i < uniPopBean.getFilter().getType().size(); i++) {
            UniPopBean.FilterBean.TypeBean typeBean = uniPopBean.getFilter().getType().get(i);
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
        for (int i = 0; i < uniPopBean.getFilter().getProp().size(); i++) {
            UniPopBean.FilterBean.PropBean propBean = uniPopBean.getFilter().getProp().get(i);
            UniTypeBeanNew uniTypeBean = new UniTypeBeanNew();
            uniTypeBean.setHead(false);
            uniTypeBean.setDesc((propBean.getName()));
            uniTypeBean.setFlag(propBean.isFlag());
            uniTypeBean.setAll(propBean.isAll());
            uniTypeBean.setType(3);
            uniTypeBeanNewList.add(uniTypeBean);
        }
        // These groups are appended after anything already in the adapter; the batch group is
        // later inserted ahead of them.
        mUniTypePopWindowAdapter.addData(uniTypeBeanNewList);
    }

    /**
     * Checks the text as JSON with JSONObject, then maps it with Gson. Any parse failure is caught
     * and printed, and null is returned.
     */
    public UniPopBean parseData(String result) {//Gson 解析
        UniPopBean uniPopBean = null;
        try {
            JSONObject data = new JSONObject(result);
            Gson gson = new Gson();
            uniPopBean = gson.fromJson(data.toString(), UniPopBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uniPopBean;
    }

}
