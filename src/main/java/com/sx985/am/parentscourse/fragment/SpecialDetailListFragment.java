/*
 * Shows one tab of a special-detail screen as a paged, two-column grid of course items, loaded
 * through SpecialDetailListPresenter with a parameter map built from the commodity type, id and
 * page counters. initView creates the adapter and registers with EventBus, so it must run before
 * any data callback. initData, onRefresh and onReload go back to page 1, and each success callback
 * advances pageNo so the next load-more asks for the following page. Item clicks check login state
 * and a stored "is_vip" flag before opening a course screen, and onResume refreshes VIP status,
 * which is saved to preferences and broadcast as a GetVipEvent.
 */
package com.sx985.am.parentscourse.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.commonview.dialog.GoBuyVipDialog;
import com.sx985.am.commonview.loadview.LoadingConfig;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.login.event.GetVipEvent;
import com.sx985.am.mall.MallJumpUtils;
import com.sx985.am.parentscourse.activity.CourseDetailActivityNew;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.sx985.am.parentscourse.adapter.CourseHomeListAdapter;
import com.sx985.am.parentscourse.bean.CourseListBean;
import com.sx985.am.parentscourse.event.SpecialDetailTabScrollEvent;
import com.sx985.am.parentscourse.presenter.SpecialDetailListPresenter;
import com.sx985.am.parentscourse.view.SpecialDetailListView;
import com.sx985.am.usercenter.UserVipMessage;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 课程列表
 */

public class SpecialDetailListFragment extends BaseMvpFragment<SpecialDetailListView, SpecialDetailListPresenter>
        implements LoadingLayout.onReloadListener, SpecialDetailListView {
    /**
     * Join point for the execution of goLogin. ajc$preClinit fills it once when the class loads,
     * and every goLogin call passes it to the CheckLogin aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SpecialDetailListFragment.java", SpecialDetailListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goLogin", "com.sx985.am.parentscourse.fragment.SpecialDetailListFragment", "", "", "", "void"), 164);
    }

    @BindView(R.id.load_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private CourseHomeListAdapter mListAdapter;
    /**
     * Next page to request. It is reset to 1 for a first load, refresh or reload and incremented
     * after each successful load, so once page 1 arrives it holds 2.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    private Intent goCourseIntent;
    private int commodityType = -1;
    //页面在viewpage中的位置
    private int mPosition = -1;
    /**
     * Sent as the "refreshed" parameter: 0 until onRefresh or onReload sets it to 1, and nothing
     * sets it back to 0.
     */
    private int refreshed = 0;
    private int id = -1;
    /**
     * A single reused map. requestParam overwrites all five keys on each call and returns this
     * same instance, so the presenter receives one shared object every time.
     */
    private HashMap<String, Object> mMap = new HashMap<>();


    /**
     * Only commodityType and id are stored in the arguments, and initView reads them back.
     */
    public static SpecialDetailListFragment newInstance(int commodityType, int id) {
        Bundle args = new Bundle();
        args.putInt("commodityType", commodityType);
        args.putInt("id", id);
        SpecialDetailListFragment fragment = new SpecialDetailListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SpecialDetailListPresenter createPresenter() {
        return new SpecialDetailListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pure_list;
    }

    @Override
    public void initView() {
        mLoadingLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadingLayout.setOnReloadListener(this);
        // Status 0 is the initial state; courseListDataSuccess moves it to 2 only when it is still
        // 0, so only the first successful load changes it.
        mLoadingLayout.setStatus(0);
        commodityType = getArguments().getInt("commodityType");
        // Bundle.getInt returns 0 when the key is absent; scrollTop compares this value with the
        // event's position.
        mPosition = getArguments().getInt("position");
        id = getArguments().getInt("id");
        mListAdapter = new CourseHomeListAdapter(R.layout.item_course_list, null);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mListAdapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mListAdapter.setPageSize(pageSize);
        mRecyclerView.setAdapter(mListAdapter);
        // Registration here is paired with unregister in onDestroy and enables the scrollTop and
        // refresh subscribers.
        EventBus.getDefault().register(this);
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseListBean data = (CourseListBean) mListAdapter.getItem(position);
                // A VIP item opened while logged out goes to goLogin. When logged in, a user whose
                // stored is_vip is not 1 gets the buy dialog. With is_vip 1, type 2 opens
                // TextCourseActivity, and any other type needs UserVipMessage to contain id 8,
                // otherwise the dialog is shown. Non-VIP items skip every check.
                if (data.isVip()) {
                    if (LoginUtils.getInstance().isLogin()) {
                        if (PreferencesUtils.getInt(mContext, "is_vip") != 1) {
                            showBuyVipDialog();
                        } else if (data.getCommodityType() == 2) {
                            goCourseIntent = new Intent(mContext, TextCourseActivity.class);
                            // The id is passed as a String built by concatenation, for example 42
                            // becomes "42".
                            goCourseIntent.putExtra("id", data.getId() + "");
                            goCourseIntent.putExtra("isVip", data.isVip());
                            startActivity(goCourseIntent);
                        } else {
                            boolean isHavePre = UserVipMessage.getInstance().isContainsId(8);
                            if (isHavePre){
                                goAhead(data, mContext);
                            }else {
                                showBuyVipDialog();
                            }
                        }
                    } else {
                        goLogin();
                    }
                } else {
                    if (data.getCommodityType() == 2) {
                        goCourseIntent = new Intent(mContext, TextCourseActivity.class);
                        goCourseIntent.putExtra("id", data.getId() + "");
                        goCourseIntent.putExtra("isVip", data.isVip());
                        startActivity(goCourseIntent);
                    } else {
                        goAhead(data, mContext);
                    }
                }

            }
        });
        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current pageNo, which the last successful load already advanced.
                getPresenter().loadMoreSpecialDetail(requestParam());
            }
        }, mRecyclerView);
        mListAdapter.disableLoadMoreIfNotFullPage();
    }

    // 登录检查由 CheckLogin 切面织入
    @CheckLogin
    private void goLogin() {
        try {
            // Builds the join point and passes a closure over this call to
            // CheckLoginAspect.loginAround, after the aspect's before advice. Any Throwable is
            // reported to afterThrowing and then rethrown. goLogin_aroundBody0 is empty, so
            // whatever login handling happens runs inside the aspect.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, point};
                CheckLoginAspect.aspectOf().loginAround(new SpecialDetailListFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            // sneakyRethrow never returns; wrapping it in throw only satisfies the compiler's flow
            // checks.
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * goLogin's own body (empty): reached only when the aspect proceeds.
     */
    static final void goLogin_aroundBody0(SpecialDetailListFragment ajc$this, JoinPoint point) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave a method with no throws clause
        // without being wrapped.
        throw (T) thrown;
    }

    @Override
    public void initData() {
        pageNo = 1;
        getPresenter().loadSpecialDetail(requestParam());
    }

    /**
     * Every request reads the current field values, so pageNo and refreshed must be updated before
     * this is called.
     */
    private HashMap<String, Object> requestParam() {
        mMap.put("commodityType", commodityType);
        mMap.put("id", id);
        mMap.put("pageNo", pageNo);
        mMap.put("pageSize", pageSize);
        mMap.put("refreshed", refreshed);
        return mMap;
    }

    public void onRefresh() {
        pageNo = 1;
        refreshed = 1;
        mListAdapter.refresh();
        getPresenter().loadSpecialDetail(requestParam());
    }


    @Override
    public void courseListDataSuccess(List<CourseListBean> courseListBeans) {
        // An empty first page in the commodityType 1 tab posts a SpecialDetailTabScrollEvent
        // carrying 1.
        if (commodityType == 1 && courseListBeans.size() == 0) {
            EventBus.getDefault().post(new SpecialDetailTabScrollEvent(1));
        }
        if (mLoadingLayout != null && mLoadingLayout.getStatus() == 0) {
            mLoadingLayout.setStatus(2);
        }
        // Inflates a fresh empty view if the adapter currently holds none.
        if (mListAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
            mListAdapter.setEmptyView(emptyView);
        }
        // pageNo is incremented before the data is shown, so a load-more that follows requests the
        // next page.
        pageNo++;
        mListAdapter.setNewData(courseListBeans);
    }

    @Override
    public void couresRefreshError() {

    }

    @Override
    public void courseListMoreSuccess(List<CourseListBean> courseListBeans) {
        pageNo++;
        // Appends to the existing items; a failed load-more leaves pageNo unchanged, so the retry
        // asks for the same page.
        mListAdapter.addMoreData(courseListBeans);
    }

    @Override
    public void courseListMoreFail() {
        mListAdapter.loadMoreFail();
    }

    @Override
    public void onGetVipSuccess(VipBean vipBean) {
        // A VIP result stores is_vip 1 and the grade. A non-VIP result stores 0 and leaves
        // vip_grade unchanged. The event is posted in both cases.
        if (vipBean.isIsVIP()) {
            PreferencesUtils.putInt(mContext, "is_vip", 1);
            PreferencesUtils.putInt(mContext, "vip_grade", vipBean.getGrade());
        } else {
            PreferencesUtils.putInt(mContext, "is_vip", 0);
        }
        EventBus.getDefault().post(new GetVipEvent());
    }

    @Override
    public void onGetVipFailed(boolean isNetError) {
        // Only network failures show a toast; other failures are silent.
        if (isNetError) {
            ToastDialog.show(mContext, R.string.net_err_get_vip);
        }
    }

    @Override
    public void onReload() {
        pageNo = 1;
        refreshed = 1;
        getPresenter().loadSpecialDetail(requestParam());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollTop(ScrollTopEvent event) {
        if (event.getPosition() == mPosition) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 当前页面刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshNotifyEvent event) {
        if (event.isbRefresh()) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored userType must be a numeric string, because Integer.valueOf throws
        // NumberFormatException on anything else.
        if (LoginUtils.getInstance().isLogin()) {
            if (LoginUtils.getInstance().isLogin() && !TextUtils.isEmpty(PreferencesUtils.getString(mContext, "userType"))) {
                getPresenter().getVip(Integer.valueOf(PreferencesUtils.getString(mContext, "userType")));
            }
        }
    }
    /**
     * 跳转课程详情
     */
    private void goAhead(CourseListBean bean, Context context) {
        // Only commodityType 1 opens CourseDetailActivityNew; other types do nothing here. The
        // first entry of getPics is used when that list is non-empty, otherwise getPic.
        if (bean.getCommodityType() == 1) {
            // 课程
            if (bean.getPics() != null && bean.getPics().size() > 0) {
                CourseDetailActivityNew.start(context, bean.getId() + "", bean.getPics().get(0), bean.getCommodityName(), bean.getProfessorId(), bean.getProfessorName(), bean.isVip());
            } else {
                CourseDetailActivityNew.start(context, bean.getId() + "", bean.getPic(), bean.getCommodityName(), bean.getProfessorId(), bean.getProfessorName(), bean.isVip());
            }
        }
    }

    private void showBuyVipDialog() {
        // The dialog cannot be cancelled; its right button opens the VIP page of the mall through
        // MallJumpUtils.
        new GoBuyVipDialog.Builder(getActivity())
                .setCancel(false)
                .setRightCallBack(new GoBuyVipDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        MallJumpUtils.jumpToMall(mContext,"/profile/vip?origin=查看专属升学课程");
                    }
                }).build();
    }
}
