/*
 * Bottom popup with a wheel for picking one grade from a supplied list, dimming the host activity
 * while it is open. The constructor inflates the layout, wires the cancel and confirm buttons,
 * builds the PopupWindow and fills the wheel with grade names in list order. That order lets the
 * wheel's selected index map straight back to the same GradeModel. show() dims the window to half
 * alpha and onDismiss restores it, which covers every way the popup closes.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.GradeModel;
import com.zenvevio.lib.common.customview.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GradePicker implements View.OnClickListener,PopupWindow.OnDismissListener {


    private Activity mContext;
    private PopupWindow mPickerWindow;
    private View mParent;
    private WheelRecyclerView mGradeWheel;
    /**
     * Kept in the same order as the wheel entries; the confirm button indexes it with the wheel's
     * selection.
     */
    private List<GradeModel> mDatas;

    private OnGradeSelectListener onGradeSelectListener;
    private OnGradeCancelListener mCancelListener;

    public GradePicker(Activity context, View parent, ArrayList<GradeModel> gradeModels) {


        mContext=context;
        mParent=parent;

        View pickerView = LayoutInflater.from(context).inflate(R.layout.grade_picker_layout, null);

        mGradeWheel = (WheelRecyclerView) pickerView.findViewById(R.id.wheel_grade);

        pickerView.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal also triggers onDismiss, which undims the activity; the cancel
                // callback is optional.
                mPickerWindow.dismiss();
                if(mCancelListener!=null){
                    mCancelListener.onGradeCancel();
                }
            }
        });


        pickerView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no select listener set, confirm does nothing and the popup stays open;
                // otherwise it reports the chosen grade's name and id, then closes.
                if (onGradeSelectListener != null) {
                    GradeModel schoolBean=mDatas.get(mGradeWheel.getSelected());
                    String schoolName=schoolBean.getGradeName();
                    int schoolId=schoolBean.getGradeId();
                    onGradeSelectListener.onGradeSelect(schoolName, schoolId);
                    mPickerWindow.dismiss();
                }
            }
        });

        mPickerWindow = new PopupWindow(pickerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);

        mPickerWindow.setOnDismissListener(this);
        // Must be assigned before initData, because getProvinceNames iterates it to build the
        // wheel; a null list would throw there.
        mDatas=gradeModels;
        initData();

    }

    private void initData() {

        mGradeWheel.setData(getProvinceNames());

        mGradeWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {

            @Override
            public void onSelect(int position, String data) {

            }
        });
    }

    private List<String> getProvinceNames() {
        // Builds one display name per GradeModel, keeping list order; an empty list gives an empty
        // wheel.
        List<String> grades = new ArrayList<>();
        for (GradeModel schoolBean:mDatas
             ) {
            grades.add(schoolBean.getGradeName());

        }
        return grades;
    }


    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 while the picker is showing, 1 after
        // it closes.
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public GradePicker setOnGradeSelectListener(OnGradeSelectListener onGradeSelectListener) {
        this.onGradeSelectListener = onGradeSelectListener;
        return this;
    }

    public void show() {
        backgroundAlpha(0.5f);
        // Shown at the bottom edge of the window that mParent belongs to; mParent only supplies
        // that window.
        mPickerWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }
    }

    public void setSelect(int positionGrade) {
        // Preselects an entry by index into the list given to the constructor; the index should
        // lie within that list.
        mGradeWheel.setSelect(positionGrade);
    }


    public interface OnGradeSelectListener {
        /**
         * gradeCode receives the GradeModel's grade id.
         */
        public void onGradeSelect(String gradeName, int gradeCode);
    }
    public interface OnGradeCancelListener {
        public void onGradeCancel();
    }
}
