/*
 * Shows the children linked to the current user and lets the user add, edit or delete them, with
 * at most ten children. Tapping a row stores its id in childId and opens a bottom sheet. The sheet
 * either asks the presenter for the child's details (edit) or opens a delete confirmation. The
 * presenter answers through setData, dealSuccess, queryChildInfoSuccess and onError. The list
 * reloads after a delete and after a RefreshEvent whose value is 1, which is received because
 * initView registers with EventBus and stays registered until onDestroy.
 */
package com.sx985.am.usercenter.bindmobile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog;
import com.sx985.am.usercenter.bindmobile.activity.PerfectChildInfoActivity;
import com.sx985.am.usercenter.bindmobile.adapter.MobileAdapter;
import com.sx985.am.usercenter.bindmobile.event.RefreshEvent;
import com.sx985.am.usercenter.bindmobile.model.ChildInfo;
import com.sx985.am.usercenter.bindmobile.model.MobileBean;
import com.sx985.am.usercenter.bindmobile.presenter.BindMobilePresenter;
import com.sx985.am.usercenter.bindmobile.view.BindMobileActivityView;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.basecomponents.OnRecyclerItemClickListener;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定孩子
 */

public class BindMobileActivity extends BaseMvpActivity<BindMobileActivityView, BindMobilePresenter> implements BindMobileActivityView {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.nodata_layout)
    LinearLayout loadedNoData;
    @BindView(R.id.recycler_child)
    RecyclerView recyclerChild;
    @BindView(R.id.tv_continue_add_child)
    TextView mContinueAddChild;
    @BindView(R.id.textView)
    TextView tvNoDataTip;
    /**
     * The adapter is built on this list. setData replaces this reference with the new list, and
     * the ten-child limit in onViewClicked reads its size.
     */
    private ArrayList<MobileBean> mobiles = new ArrayList<>();
    private MobileAdapter mobileAdapter;
    private int userId;
    private Bundle bundle;
    /**
     * Id of the last tapped row. The edit and delete actions both read it, so operate must only
     * run after it is set.
     */
    private int childId;
    /**
     * Kept as a field so queryChildInfoSuccess and onRestart can dismiss the sheet after the user
     * has left it.
     */
    private Dialog dialog;

    @NonNull
    @Override
    public BindMobilePresenter createPresenter() {
        return new BindMobilePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relevance_phone;
    }

    @Override
    public void initView() {
        // Without this registration reFreshEvent is never called. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("我的孩子");
        tvNoDataTip.setText(R.string.nodata_bind_tip);
        tvBack.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back,0,0,0);

        recyclerChild.setLayoutManager(new LinearLayoutManager(this));
        recyclerChild.addItemDecoration(new DividerItemDecoration(BindMobileActivity.this,DividerItemDecoration.VERTICAL) {
        });
        mobileAdapter = new MobileAdapter(BindMobileActivity.this, mobiles);
        recyclerChild.setAdapter(mobileAdapter);
        mobileAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder holder, BaseRecyclerAdapter adapter, int position) {
                // Only taps on BindViewHolder rows are handled, and only those are cast to
                // MobileBean.
                if (holder instanceof MobileAdapter.BindViewHolder) {
                    MobileBean bean = (MobileBean) adapter.getmDatas().get(position);
                    childId = bean.getId();
                    operate();
                }
            }
        });
    }

    /**
     * Builds a new bottom sheet on every tap. The top button edits, the centre button deletes
     * after a confirmation, and the bottom button cancels.
     */
    private void operate() {
        View view = LayoutInflater.from(BindMobileActivity.this).inflate(R.layout.dialog_bottom, null);
        // A minimum width equal to the screen width makes the sheet fill the screen horizontally.
        view.setMinimumWidth(ScreenUtils.getScreenWidth(BindMobileActivity.this));
        dialog = new Dialog(BindMobileActivity.this);
        // requestFeature runs before setContentView is called, as the window requires. The
        // transparent background leaves only the inflated layout visible.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
        tvTop.setText("修改");
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The sheet stays open here. It is closed in queryChildInfoSuccess when the
                // details arrive, or in onRestart.
                getPresenter().queryChildInfo(childId);
            }
        });
        TextView tvCneter = (TextView) view.findViewById(R.id.tv_center);
        tvCneter.setText(R.string.experts_search_delete);
        tvCneter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The sheet is closed first so the confirmation dialog shows on its own.
                showDeleteDialog();
            }
        });
        TextView tvBottom = (TextView) view.findViewById(R.id.tv_bottom);
        tvBottom.setText("取消");
        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView, so the content is attached to a dialog that is
        // already showing.
        dialog.show();
        dialog.setContentView(view);
    }

    @Override
    public void initData() {
        // The loading indicator shown here is hidden in setData, onError or onDestroy.
        Sx985MainApplication.loadingDefault(this);
        presenter.queryRelMobile(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.getRefresh() == 1) {
            //删除孩子页面操作完成刷新此页面
            presenter.queryRelMobile(userId);
        }
    }

    @Override
    public void setData(ArrayList<MobileBean> mobileBeans) {
        Sx985MainApplication.hideLoading();
        // A non-empty list fills the adapter and shows the list and the "continue adding" button.
        // A null or empty list shows the no-data layout and hides both.
        if (mobileBeans != null && mobileBeans.size() > 0) {
            mobiles = mobileBeans;
            mobileAdapter.clearAddDatas(mobiles);
            loadedNoData.setVisibility(View.GONE);
            recyclerChild.setVisibility(View.VISIBLE);
            mContinueAddChild.setVisibility(View.VISIBLE);
        } else {
            loadedNoData.setVisibility(View.VISIBLE);
            recyclerChild.setVisibility(View.GONE);
            mContinueAddChild.setVisibility(View.GONE);
        }
    }

    /*删除孩子*/
    @Override
    public void dealSuccess() {
        // After a delete the whole list is fetched again instead of removing the row locally.
        presenter.queryRelMobile(userId);
    }

    /*查询孩子信息用于编辑*/
    @Override
    public void queryChildInfoSuccess(ChildInfo childInfo) {
        if (childInfo != null) {
            // dialog is set here, because this callback only follows the sheet's top button.
            dialog.dismiss();
            bundleParams(childInfo);
            //跳转到添加孩子后 修改删除孩子后刷新此页面
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_bind_child, R.id.tv_continue_add_child})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                BindMobileActivity.this.finish();
                break;
            case R.id.tv_bind_child:
                go2Next(PerfectChildInfoActivity.class);
                //跳转到添加孩子后 修改删除孩子后刷新此页面
                break;
            case R.id.tv_continue_add_child:
                // Example: with 10 children shown, a toast appears and no screen opens. With 9,
                // the add screen opens.
                if (mobiles != null && mobiles.size() >= 10) {
                    ToastDialog.showToast(BindMobileActivity.this, "关联已达上限");
                } else {
                    go2Next(PerfectChildInfoActivity.class);
                    //跳转到添加孩子后 修改删除孩子后刷新此页面
                }
                break;
        }
    }

    /*删除孩子对话框*/
    public void showDeleteDialog() {
        // The left button does nothing. The right button deletes the child in childId, and the
        // presenter then reports through dealSuccess, which reloads the list.
        new AlertFragmentDialog.Builder(this).setContent("确定删除孩子信息").setCancel(true).setLeftBtnText("取消").setRightBtnText("确定").setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
            @Override
            public void dialogLeftBtnClick() {
            }
        }).setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
            @Override
            public void dialogRightBtnClick() {
                getPresenter().delRelChild(childId);
            }
        }).build();
    }


    private void bundleParams(ChildInfo childInfo) {
        // A new Bundle is built for each edit, marked with modify = 1 and filled with the child's
        // fields.
        bundle = new Bundle();
        bundle.putInt("modify", 1);
        bundle.putInt("childId", childInfo.getId());
        bundle.putInt("childSex", childInfo.getChildSex());
        bundle.putString("childName", childInfo.getChildName());
        bundle.putString("childPhone", childInfo.getChildMobile());
        // getArea, getSchool and getGrade are used without null checks, so each must be present in
        // the ChildInfo.
        bundle.putString("areaName", childInfo.getArea().getAreaName());
        bundle.putInt("provinceId", childInfo.getArea().getProvinceId());
        bundle.putInt("cityId", childInfo.getArea().getCityId());
        bundle.putInt("countyId", childInfo.getArea().getAreaId());
        bundle.putString("schoolName", childInfo.getSchool().getSchoolName());
        bundle.putInt("schoolId", childInfo.getSchool().getSchoolId());
        bundle.putString("gradeName", childInfo.getGrade().getGradeName());
        bundle.putInt("gradeId", childInfo.getGrade().getGradeId());
        bundle.putString("childClass", childInfo.getChildClass());
        // The filled bundle is attached to ActivityFlag.CAN_BACK and passed to
        // PerfectChildInfoActivity.
        go2Next(PerfectChildInfoActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns from the edit screen, the old parameters are cleared and any sheet
        // still open is closed.
        if (bundle != null) {
            bundle.clear();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError() {
        // On failure only the loading indicator is hidden, and the list keeps what it showed
        // before.
        Sx985MainApplication.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator in case a request is still pending when the screen closes.
        Sx985MainApplication.hideLoading();
        EventBus.getDefault().unregister(this);
    }
}
