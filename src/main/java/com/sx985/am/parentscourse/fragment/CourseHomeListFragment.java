/*
 * Shows one commodity type's courses in a two-column grid, loaded page by page through the
 * presenter, which calls back into the CourseHomeListView methods here. pageNo tracks the next
 * page: initData, onRefresh and onReload request page 1, each successful load increments it, and
 * the load-more listener requests its current value. Item clicks are routed to a course screen,
 * the login check or a buy-VIP dialog, depending on the item's VIP flag, the login state, the
 * stored is_vip preference and the commodity type. onResume refreshes VIP status into preferences,
 * and EventBus events trigger scroll-to-top and refresh.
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
import com.chad.library.adapter.base.loadmore.LoadMoreView;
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
import com.sx985.am.parentscourse.presenter.CourseHomeListPresenter;
import com.sx985.am.parentscourse.view.CourseHomeListView;
import com.sx985.am.usercenter.UserVipMessage;
import com.sx985.aspectaop.checklogin.CheckLogin;
import com.sx985.aspectaop.checklogin.CheckLoginAspect;
import com.sx985.aspectaop.checklogin.LoginUtils;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseHomeListFragment extends BaseMvpFragment<CourseHomeListView, CourseHomeListPresenter>
        implements LoadingLayout.onReloadListener, CourseHomeListView {
    /**
     * Static description of goLogin's execution, built once in the static initializer and passed
     * to CheckLoginAspect on each call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CourseHomeListFragment.java", CourseHomeListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goLogin", "com.sx985.am.parentscourse.fragment.CourseHomeListFragment", "", "", "", "void"), 79);
    }

    @BindView(R.id.load_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private CourseHomeListAdapter mListAdapter;
    /**
     * Stays -1 until initView reads the commodityType argument; it is sent with every list
     * request.
     */
    private int commodityType = -1;
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * Tab position from the arguments; a ScrollTopEvent scrolls this list only when it carries the
     * same position.
     */
    private int mPosition = -1;
    private Intent goCourseIntent;
    @Override
    public CourseHomeListPresenter createPresenter() {
        return new CourseHomeListPresenter();
    }

    /**
     * initView reads both arguments from the Bundle, so the fragment must be created through this
     * factory.
     */
    public static CourseHomeListFragment newInstance(int type, int position) {
        Bundle args = new Bundle();
        args.putInt("commodityType", type);
        args.putInt("position", position);
        CourseHomeListFragment fragment = new CourseHomeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pure_list;
    }

    // Login is handled by the CheckLogin aspect
    @CheckLogin
    private void goLogin() {
        // Runs the aspect's before advice, then hands loginAround a closure over this fragment and
        // the join point, so the aspect decides whether the empty body runs; any throwable goes to
        // afterThrowing first and is then rethrown unchanged.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, point};
                CheckLoginAspect.aspectOf().loginAround(new CourseHomeListFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            // Lets a checked Throwable leave goLogin without a throws clause; the throw keyword
            // only satisfies flow analysis, because sneakyRethrow never returns.
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * goLogin's own body (empty): reached only when the aspect proceeds.
     */
    static final void goLogin_aroundBody0(CourseHomeListFragment ajc$this, JoinPoint point) {
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as it is, and at the
     * call site T is inferred as RuntimeException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void initView() {
        mLoadingLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadingLayout.setOnReloadListener(this);
        // Status 0 is the value courseListDataSuccess checks before moving the layout to status 2,
        // so that switch happens at most once per 0.
        mLoadingLayout.setStatus(0);
        commodityType = getArguments().getInt("commodityType");
        mPosition = getArguments().getInt("position");
        mListAdapter = new CourseHomeListAdapter(R.layout.item_course_list, null);

        mListAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Set before any data arrives; courseListDataSuccess recreates it if the adapter has none.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mListAdapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mListAdapter.setPageSize(pageSize);
        mRecyclerView.setAdapter(mListAdapter);
        // Paired with the unregister in onDestroy; the scrollTop and refresh subscribers depend on
        // it.
        EventBus.getDefault().register(this);
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: for a VIP item of type 1, a logged-in user with is_vip 1 reaches
                // goAhead only if UserVipMessage contains id 8, otherwise gets the buy-VIP dialog;
                // a logged-out user goes to goLogin.
                CourseListBean data = (CourseListBean) mListAdapter.getItem(position);
                if (data.isVip()){
                    if (LoginUtils.getInstance().isLogin()){
                        // Any stored value other than 1 counts as not VIP.
                        if (PreferencesUtils.getInt(mContext,"is_vip") != 1){
                            showBuyVipDialog();
                        }else {
                            // Type 2 opens TextCourseActivity with the id as a string; other types
                            // go through goAhead, which acts only on type 1.
                            if(data.getCommodityType()==2) {
                                goCourseIntent = new Intent(mContext, TextCourseActivity.class);
                                goCourseIntent.putExtra("id", data.getId() + "");
                                goCourseIntent.putExtra("isVip", data.isVip());
                                startActivity(goCourseIntent);
                            }else{
                                boolean isHavePre = UserVipMessage.getInstance().isContainsId(8);
                                if (isHavePre){
                                    goAhead(data,mContext);
                                }else {
                                    showBuyVipDialog();
                                }
                            }
                        }
                    }else {
                        goLogin();
                    }
                }else {
                    if(data.getCommodityType()==2) {
                        goCourseIntent = new Intent(mContext, TextCourseActivity.class);
                        goCourseIntent.putExtra("id", data.getId() + "");
                        goCourseIntent.putExtra("isVip", data.isVip());
                        startActivity(goCourseIntent);
                    }else{
                        goAhead(data,mContext);
                    }
                }
            }
        });
        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the adapter reports the last page, paging is closed without another
                // request; otherwise the current pageNo is requested with false, where page-1
                // loads pass true.
                if (mListAdapter.isLastPage()) {
                    mListAdapter.loadMoreEnd();
                } else {
                    getPresenter().getListData(pageNo, pageSize,commodityType,false);
                }
            }
        }, mRecyclerView);

    }

    @Override
    public void initData() {
        getPresenter().getListData(pageNo, pageSize,commodityType,true);
    }


    /**
     * Unlike onReload, this also clears the adapter through refresh before asking for page 1.
     */
    public void onRefresh() {
        pageNo = 1;
        mListAdapter.refresh();
        getPresenter().getListData(pageNo, pageSize,commodityType,true);
    }

    @Override
    public void courseListDataSuccess(List<CourseListBean> courseListBeans) {
        if (mLoadingLayout != null && mLoadingLayout.getStatus()==0){
            mLoadingLayout.setStatus(2);
        }
        if (mListAdapter.getEmptyView() == null){
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
            mListAdapter.setEmptyView(emptyView);
        }
        // Incremented after page 1 arrives so that the first load-more asks for page 2; setNewData
        // replaces the list rather than appending.
        pageNo++;
        mListAdapter.setNewData(courseListBeans);
    }

    @Override
    public void couresRefreshError() {
    }

    @Override
    public void courseListMoreSuccess(List<CourseListBean> courseListBeans) {
        // Same step for appended pages: after page 2 arrives, the next request is for page 3.
        pageNo++;
        mListAdapter.addMoreData(courseListBeans);
    }

    @Override
    public void courseListMoreFail() {
        // pageNo is left unchanged, so a retry asks for the same page.
        mListAdapter.loadMoreFail();
    }

    @Override
    public void onGetVipSuccess(VipBean vipBean) {
        // Stores 1 with the grade for a VIP and 0 otherwise, in the preference the item click
        // handler reads.
        if (vipBean.isIsVIP()) {
            PreferencesUtils.putInt(mContext,"is_vip",1);//0 不是vip 1是vip
            PreferencesUtils.putInt(mContext,"vip_grade",vipBean.getGrade());//vip grade等级
        } else {
            PreferencesUtils.putInt(mContext,"is_vip",0);
        }
        // Posted after the preferences are written, so subscribers see the new values.
        EventBus.getDefault().post(new GetVipEvent());
    }

    @Override
    public void onGetVipFailed(boolean isNetErr) {
        if (isNetErr){
            ToastDialog.show(mContext, R.string.net_err_get_vip);
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onReload() {
        pageNo = 1;
        getPresenter().getListData(pageNo, pageSize,commodityType,true);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshNotifyEvent refreshNotifyEvent) {
        if (refreshNotifyEvent.isbRefresh()){
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs a login and a stored userType, which is parsed with Integer.valueOf and so must be
        // a decimal integer or a NumberFormatException is thrown.
        if (LoginUtils.getInstance().isLogin()) {
            if (LoginUtils.getInstance().isLogin()&&!TextUtils.isEmpty(PreferencesUtils.getString(mContext, "userType"))) {
                getPresenter().getVip(Integer.valueOf(PreferencesUtils.getString(mContext, "userType")));
            }
        }
    }

    private void goAhead(CourseListBean bean,Context context){
        // Only commodity type 1 opens CourseDetailActivityNew; for any other type this method does
        // nothing.
        if (bean.getCommodityType()==1) {
            // The first entry of pics is used as the cover; when the list is null or empty, the
            // single pic field is used instead.
            if (bean.getPics() != null && bean.getPics().size() > 0) {
                CourseDetailActivityNew.start(context, bean.getId() + "", bean.getPics().get(0),
                        bean.getCommodityName(),
                        bean.getProfessorId(), bean.getProfessorName(),bean.isVip());

            } else {
                // 进入详情页
                CourseDetailActivityNew.start(context, bean.getId() + "", bean.getPic(),
                        bean.getCommodityName(),
                        bean.getProfessorId(), bean.getProfessorName(),bean.isVip());
            }
        }
    }

    private void showBuyVipDialog(){
        // The right-button callback opens the mall's VIP page through MallJumpUtils.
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
