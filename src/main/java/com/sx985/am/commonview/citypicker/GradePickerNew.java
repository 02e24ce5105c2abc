/*
 * Shows a bottom-anchored popup with two wheels, one of grade names and one of class names, each
 * filled from the list given to the constructor. On OK it reports the chosen grade's name and id
 * together with the chosen class's name. The two wheels are independent: selecting a grade does
 * not change the class wheel's contents. Both wheels are filled in list order, so each wheel
 * position indexes its own list, which the OK handler and both setDefault methods rely on. show
 * dims the activity window, and onDismiss, which runs on any dismissal, undims it.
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
import com.sx985.am.usercenter.bindmobile.model.ChildClassBean;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;
import com.zenvevio.lib.common.customview.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GradePickerNew implements View.OnClickListener, PopupWindow.OnDismissListener{

    private Activity mContext;
    private PopupWindow mPickerWindow;
    private View mParent;
    private OnGradeSelectListener mOnGradeSelectListener;
    private OnGradeCancelListener mCancelListener;
    private WheelRecyclerView mGradeWheel;
    private WheelRecyclerView mClassWheel;
    private List<ChildGradeBean> mGradeBeans;
    private List<ChildClassBean> mClassBeans;
    /**
     * Hold the positions found by the last setDefaultGrade and setDefaultClass calls, and each
     * method writes only its own field.
     */
    private int positionGrade;
    private int positionClass;

    public GradePickerNew(Activity context, View parent, ArrayList<ChildGradeBean>gradeList, ArrayList<ChildClassBean> classList) {
        this.mContext = context;
        this.mParent = parent;
        View pickerView = LayoutInflater.from(context).inflate(R.layout.grade_class_picker_layout, null);
        mGradeWheel = (WheelRecyclerView) pickerView.findViewById(R.id.wheel_grade);
        mClassWheel = (WheelRecyclerView) pickerView.findViewById(R.id.wheel_class);
        pickerView.findViewById(R.id.tv_exit).setOnClickListener(this);
        pickerView.findViewById(R.id.tv_ok).setOnClickListener(this);
        // A focusable popup spanning the screen width, with its height wrapping the two-wheel
        // layout, so back and other key events go to it while it is open.
        mPickerWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));// 设置PopupWindow弹出窗体的背景
        mPickerWindow.setFocusable(true);// 使其聚集
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);// 设置动画效果
        mPickerWindow.setOnDismissListener(this);
        this.mGradeBeans = gradeList;
        this.mClassBeans = classList;
        initData();
    }

    private void initData() {
        // Each wheel receives its names in list order, so a wheel position doubles as an index
        // into mGradeBeans or mClassBeans.
        mGradeWheel.setData(getProvinceNames());
        mClassWheel.setData(getClassNames());
        mGradeWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
            }
        });
    }

    private List<String> getProvinceNames() {
        List<String> schools = new ArrayList<>();

        for (ChildGradeBean childGradeBean:mGradeBeans){
            schools.add(childGradeBean.getGradeName());
        }
        return schools;
    }

    private List<String> getClassNames() {
        List<String> classList = new ArrayList<>();

        for (ChildClassBean childClassBean:mClassBeans){
            classList.add(childClassBean.getClassName());
        }
        return classList;
    }

    /**
     * Returns ids in mClassBeans order, so the index of a match is also the class wheel position.
     */
    private List<Integer> getClassIds() {
        List<Integer> classIds = new ArrayList<>();

        for (ChildClassBean childClassBean:mClassBeans){
            classIds.add(childClassBean.getId());
        }
        return classIds;
    }

    private List<Integer> getGradeIdList() {
        List<Integer> schools = new ArrayList<>();

        for (ChildGradeBean childGradeBean:mGradeBeans){
            schools.add(childGradeBean.getId());
        }
        return schools;
    }

    private void backgroundAlpha(float bgAlpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Exactly 1.0, as passed by onDismiss, clears the dim flag as well as restoring alpha. Any
        // other value, such as 0.5 from show, sets the flag.
        if (bgAlpha == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    public interface OnGradeSelectListener {
        /**
         * Receives the grade name, then the grade's id, then the class name. The class id is not
         * passed.
         */
        void onGradeSelect(String date, int schoolId, String classDate);
    }

    public interface OnGradeCancelListener{
        void onGradeCancel();
    }

    public GradePickerNew setOnGradeSelectListener (OnGradeSelectListener listener) {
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
                // Dismissing also triggers onDismiss, which restores the window alpha and clears
                // the dim flag.
                mPickerWindow.dismiss();
                if (mCancelListener != null){
                    mCancelListener.onGradeCancel();
                }
                break;
            case R.id.tv_ok:
                // OK acts only when a listener is set and both lists are non-empty, and otherwise
                // the popup stays open. Each wheel's getSelected indexes the list that filled that
                // wheel.
                if (mOnGradeSelectListener != null && mGradeBeans.size() > 0 && mClassBeans.size() > 0) {
                    ChildGradeBean gradeBean = (ChildGradeBean) mGradeBeans.get(mGradeWheel.getSelected());
                    String grade = gradeBean.getGradeName();
                    ChildClassBean classBean = (ChildClassBean) mClassBeans.get(mClassWheel.getSelected());
                    String classData = classBean.getClassName();
                    int gradeId = gradeBean.getId();
                    mOnGradeSelectListener.onGradeSelect(grade, gradeId, classData);
                    mPickerWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }


    public void setDefaultGrade(int  grade) {
        // A grade id of 0 leaves the grade wheel as it is. Otherwise the first matching id sets
        // the position, so ids [2, 4, 6] with grade 6 give position 2.
        if (grade !=0) {
            List<Integer> provinceList = getGradeIdList();
            positionGrade = 0;
            for (positionGrade = 0; positionGrade < provinceList.size(); positionGrade++) {
                if (grade == provinceList.get(positionGrade)) {
                    break;
                }
            }
            mGradeWheel.setSelect(positionGrade);
        }
    }

    public void setDefaultClass(int classId) {
        // Unlike setDefaultGrade, there is no zero check, so any id is searched. For class ids
        // [10, 11, 12] and classId 11 the loop breaks at 1, and the class wheel selects position
        // 1.
        List<Integer> classList = getClassIds();
        positionClass = 0;
        for (positionClass = 0; positionClass < classList.size(); positionClass++) {
            if (classId == classList.get(positionClass)) {
                break;
            }
        }
        mClassWheel.setSelect(positionClass);
    }

}
