/*
 * Shows a bottom popup with one wheel listing each UniScoreBean's msg text and reports the chosen
 * entry's text and its own position value. It reuses the school picker layout and view ids, so the
 * flow is the same: the constructor wires exit and ok, builds a focusable full-width popup and
 * fills the wheel; show() dims the host window and onDismiss() restores it. The confirmed item is
 * found in mDatas by wheel index, so list and wheel match only while the list is left unchanged.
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
import com.sx985.am.homeUniversity.bean.UniScoreBean;
import com.zenvevio.lib.common.customview.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UniScorePicker implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Activity mContext;
    private View mParent;
    private WheelRecyclerView mWheelRecyclerView;
    private PopupWindow mPickerWindow;
    private List<UniScoreBean> mDatas;
    private OnContentSelectListener mOnContentSelectListener;
    private OnContentCancelListener mCancelListener;

    /**
     * The list is stored as passed; its order fixes the wheel positions.
     */
    public UniScorePicker(Activity context, View parent, List<UniScoreBean> schoolList) {
        mContext = context;
        mParent = parent;

        View pickerView = LayoutInflater.from(context).inflate(R.layout.school_picker_layout, null);
        mWheelRecyclerView = (WheelRecyclerView) pickerView.findViewById(R.id.wheel_school);

        pickerView.findViewById(R.id.tv_exit).setOnClickListener(this);
        pickerView.findViewById(R.id.tv_ok).setOnClickListener(this);

        mPickerWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
            .LayoutParams.WRAP_CONTENT, true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);
        // Closing by any path, including the back key, passes through onDismiss and resets the
        // window alpha.
        mPickerWindow.setOnDismissListener(this);

        mDatas = schoolList;

        initData();
    }

    private void initData() {
        // Wheel entry i shows mDatas.get(i).getMsg().
        mWheelRecyclerView.setData(getProvinceNames());
        // Left empty: the choice is read from the wheel only when ok is pressed.
        mWheelRecyclerView.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
            }
        });
    }

    private List<String> getProvinceNames() {
        List<String> schools = new ArrayList<>();
        for (UniScoreBean schoolBean : mDatas) {
            schools.add(schoolBean.getMsg());
        }
        return schools;
    }

    /**
     * Receives 0.5f from show() and 1f from onDismiss(); the params must be written back to the
     * window for the alpha to apply.
     */
    private void backgroundAlpha(float bgAlpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public UniScorePicker setOnContentSelectListener(OnContentSelectListener schoolSelectListener) {
        this.mOnContentSelectListener = schoolSelectListener;
        return this;
    }

    /**
     * 显示
     */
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
                mPickerWindow.dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onContentCancel();
                }
                break;
            case R.id.tv_ok:
                // Without a listener or with an empty list nothing happens and the popup stays
                // open. The reported int is the bean's getPosition(), not the wheel index: wheel
                // index 1 on a bean whose getPosition() is 5 reports 5.
                if (mOnContentSelectListener != null && mDatas.size() > 0) {
                    UniScoreBean uniScoreBean = mDatas.get(mWheelRecyclerView.getSelected());
                    String content = uniScoreBean.getMsg();
                    int position = uniScoreBean.getPosition();
                    mOnContentSelectListener.onContentSelect(content, position);
                    mPickerWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Takes a wheel index in mDatas order directly, not a value to search for.
     */
    public void setSelectedPosition(int position) {
        mWheelRecyclerView.setSelect(position);
    }

    /**
     * Receives the confirmed entry's msg text and the bean's own position value.
     */
    public interface OnContentSelectListener {
        void onContentSelect(String content, int position);
    }


    public interface OnContentCancelListener {
        void onContentCancel();
    }
}
