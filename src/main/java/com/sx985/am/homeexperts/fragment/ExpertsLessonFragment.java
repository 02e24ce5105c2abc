/*
 * Lists an expert's courses in a two-column grid inside a LoadingLayout, paging with its own
 * pageNo counter. The arguments give a commodity type and a professor id, and both are sent with
 * every getListData call. First-page results come to courseListDataSuccess and later pages to
 * courseListMoreSuccess, and each of these advances pageNo. A tap on a VIP course opens it only
 * when the user is logged in and the stored is_vip flag is 1; otherwise it shows the buy-VIP
 * dialog or starts login. onResume refreshes that flag through getVip, and onGetVipSuccess stores
 * it and posts GetVipEvent.
 */
package com.sx985.am.homeexperts.fragment;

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

public class ExpertsLessonFragment extends BaseMvpFragment<CourseHomeListView, CourseHomeListPresenter>implements LoadingLayout.onReloadListener, CourseHomeListView {


    @BindView(R.id.load_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private CourseHomeListAdapter mListAdapter;
    /**
     * This is the next page to request. It starts at 1, goes up by one after each successful page,
     * and goes back to 1 only in onReload.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * This field and mProfessorId keep -1 until initView reads them from the arguments.
     */
    private int commodityType = -1;
    private int mProfessorId = -1;
    private Intent goCourseIntent;

    public ExpertsLessonFragment() {
    }

    /**
     * Puts both values into the bundle under the keys that initView reads back.
     */
    public static ExpertsLessonFragment newInstance(int type, int professorIds) {

        Bundle args = new Bundle();
        args.putInt("commodityType", type);
        args.putInt("professorId", professorIds);
        ExpertsLessonFragment fragment = new ExpertsLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CourseHomeListPresenter createPresenter() {
        return new CourseHomeListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pure_list;
    }

    @Override
    public void initView() {
        mLoadingLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadingLayout.setOnReloadListener(this);
        // courseListDataSuccess later moves the status from 0 to 2, and only while it is still 0.
        mLoadingLayout.setStatus(0);
        // getArguments() must not be null here, so the fragment needs the bundle set by
        // newInstance or an equal one.
        commodityType = getArguments().getInt("commodityType");
        mProfessorId = getArguments().getInt("professorId");
        // The list starts with no data; the first page is set in courseListDataSuccess.
        mListAdapter = new CourseHomeListAdapter(R.layout.item_course_list, null);
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.empty_expert_lesson_view, null);
        mListAdapter.setEmptyView(contentview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mListAdapter.setPageSize(pageSize);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseListBean data = mListAdapter.getItem(position);
                // A non-VIP course opens directly. A VIP course needs a login first, and then an
                // is_vip value of 1.
                if (data.isVip()) {
                    if (LoginUtils.getInstance().isLogin()) {
                        if(PreferencesUtils.getInt(mContext, "is_vip") == 1) {
                            // Commodity type 2 opens TextCourseActivity with the id as a string
                            // and the VIP flag. Every other type goes to goAhead.
                            if(data.getCommodityType() == 2){
                                goCourseIntent = new Intent(mContext, TextCourseActivity.class);
                                goCourseIntent.putExtra("id", "" + data.getId());
                                goCourseIntent.putExtra("isVip", data.isVip());
                                startActivity(goCourseIntent);
                            }else {
                                goAhead(data, mContext);
                            }

                        } else {
                            // The user is logged in but is not VIP, so the tap offers the purchase
                            // dialog.
                            showBuyVipDialog();
                        }
                    } else {
                        goLogin();
                    }
                } else {
                    if(data.getCommodityType() == 2){
                        goCourseIntent = new Intent(mContext, TextCourseActivity.class);
                        goCourseIntent.putExtra("id", "" + data.getId());
                        goCourseIntent.putExtra("isVip", data.isVip());
                        startActivity(goCourseIntent);
                    }else {
                        goAhead(data, mContext);
                    }
                }
            }
        });
        // Points the load-more footer at the loading, failure and end views of view_loadmore.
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

        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // At the last page the footer switches to its end state and no request is sent.
                if (mListAdapter.isLastPage()) {
                    mListAdapter.loadMoreEnd();
                } else {
                    // The flag false marks this as a load-more call, so results come back through
                    // courseListMoreSuccess or courseListMoreFail.
                    getPresenter().getListData(pageNo, pageSize, commodityType, mProfessorId, false);
                }
            }
        }, mRecyclerView);


    }

    /**
     * Uses the current pageNo without resetting it, so only the first call is sure to ask for page
     * 1.
     */
    public void loadData() {
        getPresenter().getListData(pageNo, pageSize, commodityType, mProfessorId, true);

    }

    @Override
    public void courseListDataSuccess(List<CourseListBean> courseListBeans) {
        if (mLoadingLayout != null && mLoadingLayout.getStatus() == 0) {
            mLoadingLayout.setStatus(2);
        }
        // After page 1 loads, pageNo becomes 2, so the next load-more asks for page 2.
        pageNo++;
        // Replaces the list, while courseListMoreSuccess appends to it.
        mListAdapter.setNewData(courseListBeans);


    }

    @Override
    public void couresRefreshError() {

    }

    @Override
    public void courseListMoreSuccess(List<CourseListBean> courseListBeans) {
        pageNo++;
        mListAdapter.addMoreData(courseListBeans);

    }

    @Override
    public void courseListMoreFail() {
        mListAdapter.loadMoreFail();
    }

    @Override
    public void onGetVipSuccess(VipBean vipBean) {
        // 重新设置VIP
        if(vipBean.isIsVIP()){
            // vip_grade is written only when the user is VIP; otherwise the old grade stays in
            // preferences.
            PreferencesUtils.putInt(mContext, "is_vip", 1);
            PreferencesUtils.putInt(mContext, "vip_grade", vipBean.getGrade());
        } else{
            PreferencesUtils.putInt(mContext, "is_vip", 0);
        }
        // Posted after the preferences are written, so listeners read the new is_vip value.
        EventBus.getDefault().post(new GetVipEvent());
    }

    @Override
    public void onGetVipFailed(boolean isNetError) {
        // Only network failures are reported to the user.
        if(isNetError){
            ToastDialog.show(mContext, R.string.net_err_get_vip);
        }
    }

    @Override
    public void onReload() {
        // Resets paging and asks for the first page again with the first-page flag set.
        pageNo = 1;
        getPresenter().getListData(pageNo, pageSize, commodityType, mProfessorId, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void goAhead(CourseListBean data, Context mContext) {

        // Only commodity type 1 opens a detail screen; any other type does nothing here.
        if (data.getCommodityType() == 1) {
            // The first picture in the list is preferred, and the single pic field is used when
            // the list is null or empty.
            if (data.getPics() != null && data.getPics().size() > 0) {
                CourseDetailActivityNew.start(mContext, data.getId() + "", data.getPics().get(0), data.getCommodityName(),
                        data.getProfessorId(), data.getProfessorName(), data.isVip());
            } else {
                CourseDetailActivityNew.start(mContext, data.getId() + "", data.getPic(), data.getCommodityName(),
                        data.getProfessorId(), data.getProfessorName(), data.isVip());
            }
        }
    }

    // The login check: goLogin runs through CheckLoginAspect, which opens the login screen when
    // logged out.
    @CheckLogin
    private void goLogin() {
        // Builds a join point for this call, runs the aspect's before advice, and then hands
        // loginAround a closure that can run goLogin_aroundBody0. Any Throwable first goes to
        // afterThrowing and is then rethrown unchanged.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                CheckLoginAspect.aspectOf().before(point);
                Object[] state = {this, point};
                // The state array carries this fragment and the join point into the closure;
                // loginAround decides whether the body runs.
                CheckLoginAspect.aspectOf().loginAround(new ExpertsLessonFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                CheckLoginAspect.aspectOf().afterThrowing(e);
                throw e;
            }
        } catch (Throwable e) {
            // rethrow lets checked throwables leave a method that declares none, without wrapping
            // them.
            throw rethrow(e);
        }
    }

    /** goLogin's own (empty) body, run by ExpertsLessonFragment$AjcClosure1. */
    static final void goLogin_aroundBody0(ExpertsLessonFragment ajc$this, JoinPoint point) {
    }

    /**
     * The unchecked cast to T makes the compiler treat any Throwable as allowed here. The method
     * never returns, and its return type only lets callers write "throw rethrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set once in the static block below, and describes the execution of goLogin that is passed to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        Factory factory = new Factory("ExpertsLessonFragment.java", ExpertsLessonFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goLogin",
                "com.sx985.am.homeexperts.fragment.ExpertsLessonFragment", "", "", "", "void"), 260);
    }

    @Override
    public void onResume() {
        super.onResume();
        //网络获取Vip状态
        if(LoginUtils.getInstance().isLogin() && LoginUtils.getInstance().isLogin()
                && !TextUtils.isEmpty(PreferencesUtils.getString(mContext, "userType"))) {
            // userType must hold an integer string, because Integer.valueOf throws
            // NumberFormatException on anything else.
            getPresenter().getVip(Integer.valueOf(PreferencesUtils.getString(mContext, "userType")));
        }
    }

    /**
     * 显示购买VIP的对话框
     */
    private void showBuyVipDialog() {
        // The dialog cannot be cancelled, and its right button sends the user to the mall's VIP
        // page.
        new GoBuyVipDialog.Builder(getActivity()).
            setCancel(false)
            .setRightCallBack(new GoBuyVipDialog.RightClickCallBack() {
                @Override
                public void dialogRightBtnClick() {
                    MallJumpUtils.jumpToMall(mContext, "/profile/vip"+ "?origin=" + "查看专属升学课程");
                }
            }).build();
    }
}
