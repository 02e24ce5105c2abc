/*
 * Shows a bottom popup with one wheel of school names and reports the chosen school's name and id.
 * The constructor inflates the layout, wires the exit and ok buttons to onClick, builds the
 * PopupWindow and fills the wheel from the given list, whose order fixes the wheel positions.
 * show() dims the host activity before opening, and onDismiss() restores it however the popup
 * closes. On confirm, the wheel's selected index is looked up in mDatas, so wheel and list match
 * only while the list is left unchanged.
 */
package com.sx985.am.commonview.citypicker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sx985.am.R;
import com.sx985.am.login.bean.SchoolBean;
import com.zenvevio.lib.common.customview.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SchoolPicker implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Activity mContext;
    private View mParent;
    private WheelRecyclerView mSchoolWheel;
    private PopupWindow mPickerWindow;
    private List<SchoolBean> mDatas;
    private OnSchoolSelectListener mOnSchoolSelectListener;
    private OnSchoolCancelListener mCancelListener;

    /**
     * parent is used only as the anchor for showAtLocation; schoolList is stored by reference as
     * passed.
     */
    public SchoolPicker(Activity context, View parent, ArrayList<SchoolBean> schoolList) {
        mContext = context;
        mParent = parent;

        View pickerView = LayoutInflater.from(context).inflate(R.layout.school_picker_layout, null);
        mSchoolWheel = (WheelRecyclerView) pickerView.findViewById(R.id.wheel_school);

        pickerView.findViewById(R.id.tv_exit).setOnClickListener(this);
        pickerView.findViewById(R.id.tv_ok).setOnClickListener(this);

        // The popup spans the full width and wraps the wheel's height; the final true makes it
        // focusable so it takes touches and key events.
        mPickerWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup
            .LayoutParams.WRAP_CONTENT, true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);
        // Routing dismissal here means the dim is undone on every close path, including the back
        // key, not only the two buttons.
        mPickerWindow.setOnDismissListener(this);

        mDatas = schoolList;

        initData();
    }

    private void initData() {
        // Entries are the names in list order, so wheel position i corresponds to mDatas.get(i).
        mSchoolWheel.setData(getProvinceNames());
        // The select callback is empty; the selection is read from the wheel only when ok is
        // pressed.
        mSchoolWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
            }
        });


    }

    /**
     * Collects each school's name in list order; an empty list gives an empty wheel.
     */
    private List<String> getProvinceNames() {
        List<String> schools = new ArrayList<>();
        for (SchoolBean schoolBean : mDatas) {
            schools.add(schoolBean.getSchoolName());
        }
        return schools;
    }

    /**
     * Ids in the same order as the names, so an index into this list is also a wheel position.
     */
    private List<Integer> getSchoolId() {
        List<Integer> schools = new ArrayList<>();
        for (SchoolBean schoolBean : mDatas) {
            schools.add(schoolBean.getSchoolId());
        }
        return schools;
    }

    /**
     * Sets the host window's alpha; below 1 FLAG_DIM_BEHIND is added, and at exactly 1 it is
     * cleared so the window looks normal again.
     */
    private void backgroundAlpha(float bgAlpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The change takes effect only once the modified params are written back to the window.
        window.setAttributes(lp);
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public SchoolPicker setOnSchoolSelectListener(OnSchoolSelectListener onSchoolSelectListener) {
        this.mOnSchoolSelectListener = onSchoolSelectListener;
        return this;
    }

    /**
     * 显示
     */
    public void show() {
        // The dim is applied first, then the popup is placed at the bottom of the parent's window
        // with no offset.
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
                // Dismissing triggers onDismiss, which restores the window alpha.
                mPickerWindow.dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onSchoolCancel();
                }
                break;
            case R.id.tv_ok:
                // With no listener or an empty list nothing happens and the popup stays open,
                // since the dismiss sits inside this check. With three schools and the wheel on
                // index 2, mDatas.get(2)'s name and id are reported.
                if (mOnSchoolSelectListener != null && mDatas.size() > 0) {
                    SchoolBean schoolBean = mDatas.get(mSchoolWheel.getSelected());
                    String SchoolName = schoolBean.getSchoolName();
                    int SchoolId = schoolBean.getSchoolId();
                    mOnSchoolSelectListener.onSchoolSelect(SchoolName, SchoolId);
                    mPickerWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Holds the index found by the last setDefaultSchool scan; only that method uses it.
     */
    private int positionProvince;

    /**
     * Id 0 counts as no default and leaves the wheel where it is. Otherwise the ids are scanned
     * for the first match and the wheel moves there; ids [11, 25, 40] with 25 select position 1.
     */
    public void setDefaultSchool(int SchoolId) {
        if (SchoolId != 0){
            List<Integer> provinceList = getSchoolId();
            for (positionProvince = 0; positionProvince < provinceList.size(); positionProvince++) {
                if (SchoolId == provinceList.get(positionProvince)) {
                    break;
                }
            }
            mSchoolWheel.setSelect(positionProvince);
        }
    }

    /**
     * Receives the confirmed school's name and id; the id arrives in the parameter named
     * SchoolCode.
     */
    public interface OnSchoolSelectListener {
        void onSchoolSelect(String SchoolName, int SchoolCode);
    }


    /**
     * Called after the exit button dismisses the popup, when a cancel listener is present.
     */
    public interface OnSchoolCancelListener {
        void onSchoolCancel();
    }
}
