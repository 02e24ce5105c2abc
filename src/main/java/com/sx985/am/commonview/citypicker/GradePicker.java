/*
 * Shows a bottom-anchored popup with a single wheel of grade names, built from the ChildGradeBean
 * list passed to the constructor, and reports the chosen grade's name and id to a listener. The
 * wheel is filled in list order, so a wheel position is also an index into mDatas, which both the
 * OK handler and setDefaultGrade rely on. show dims the host activity's window to half alpha, and
 * any dismissal of the popup runs onDismiss, which sets the alpha back to 1. The select listener
 * is read only when OK is pressed, so it can be set any time before that.
 */
package com.sx985.am.commonview.citypicker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sx985.am.R;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;
import com.zenvevio.lib.common.customview.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GradePicker implements View.OnClickListener, PopupWindow.OnDismissListener{

    private Activity mContext;
    private PopupWindow mPickerWindow;
    private View mParent;
    private OnGradeSelectListener mOnGradeSelectListener;
    private OnGradeCancelListener mCancelListener;
    private WheelRecyclerView mGradeWheel;
    private List<ChildGradeBean> mDatas;
    /**
     * Holds the index found by the last setDefaultGrade call, and only that method writes it.
     */
    private int positionProvince;

    public GradePicker(Activity context, View parent,ArrayList<ChildGradeBean> datList) {
        this.mContext = context;
        this.mParent = parent;
        View pickerView = LayoutInflater.from(context).inflate(R.layout.school_picker_layout, null);
        mGradeWheel = (WheelRecyclerView) pickerView.findViewById(R.id.wheel_school);
        pickerView.findViewById(R.id.tv_exit).setOnClickListener(this);
        pickerView.findViewById(R.id.tv_ok).setOnClickListener(this);
        // The trailing true makes the popup focusable, so it takes key events such as back while
        // open. The width fills the screen and the height wraps the picker layout.
        mPickerWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));// 设置PopupWindow弹出窗体的背景
        mPickerWindow.setFocusable(true);// 使其聚集
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);// 设置动画效果
        mPickerWindow.setOnDismissListener(this);
        this.mDatas = datList;
        initData();
    }

    private void initData() {
        // Names go to the wheel in the same order as mDatas, which keeps wheel positions aligned
        // with list indices.
        mGradeWheel.setData(getProvinceNames());
        mGradeWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
            }
        });

    }


    private List<String> getProvinceNames() {
        List<String> schools = new ArrayList<>();

        for (ChildGradeBean childGradeBean:mDatas){
            schools.add(childGradeBean.getGradeName());
        }
        return schools;
    }

    private List<Integer> getGradeIdList() {
        List<Integer> schools = new ArrayList<>();

        for (ChildGradeBean childGradeBean:mDatas){
            schools.add(childGradeBean.getId());
        }
        return schools;
    }

    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not the popup's. show passes 0.5 and
        // onDismiss passes 1.
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public interface OnGradeSelectListener {
        void onGradeSelect(String data, int schoolId);
    }

    public interface OnGradeCancelListener{
        void onGradeCancel();
    }

    public GradePicker setOnGradeSelectListener (OnGradeSelectListener listener) {
        this.mOnGradeSelectListener = listener;
        return this;
    }

    public void show() {
        backgroundAlpha(0.5f);
        mPickerWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                // Dismissing also triggers onDismiss, which restores the window alpha.
                mPickerWindow.dismiss();
                if (mCancelListener != null){
                    mCancelListener.onGradeCancel();
                }
                break;
            case R.id.tv_ok:
                // With no listener or an empty list, OK does nothing and the popup stays open.
                // Otherwise getSelected is used directly as an index into mDatas, which holds
                // because the wheel was filled from that list in order.
                if (mOnGradeSelectListener != null && mDatas.size() > 0) {
                    ChildGradeBean  schoolBean = (ChildGradeBean) mDatas.get(mGradeWheel.getSelected());
                    String data = schoolBean.getGradeName();
                    int schoolId = schoolBean.getId();
                    mOnGradeSelectListener.onGradeSelect(data, schoolId);
                    mPickerWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }


    public void setDefaultGrade(int  grade) {
        // A grade of 0 leaves the wheel's selection untouched. Otherwise the loop stops at the
        // first matching id: for ids [3, 5, 7] and grade 5 it breaks at 1, and the wheel selects
        // position 1.
        if (grade !=0) {
            List<Integer> provinceList = getGradeIdList();
            for (positionProvince = 0; positionProvince < provinceList.size(); positionProvince++) {
                if (grade == provinceList.get(positionProvince)) {
                    break;
                }
            }
            mGradeWheel.setSelect(positionProvince);
        }
    }

}
