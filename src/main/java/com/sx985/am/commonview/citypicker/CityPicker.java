/*
 * Shows a bottom popup with province, city and county wheels fed from one province tree, tracking
 * the chosen index on each level. mProvincePosition, mCityPosition and mCountyPosition are shared
 * state: getCities reads the province index and getCounties reads both upper ones, so after an
 * index changes the lower wheels must be refilled from those getters. Choosing an upper level
 * resets the lower indexes to 0; confirming reads the entry at each index. Showing dims the
 * activity window and any dismissal restores it.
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
import com.sx985.am.login.bean.ProvinceCityBean;
import com.zenvevio.lib.common.customview.WheelRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with three linked wheels: province, city and county. Choosing a province refills
 * the city wheel with its cities, choosing a city refills the county wheel. Confirming reports the
 * three names and ids.
 */
public class CityPicker implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Activity mContext;
    private View mParent;
    private PopupWindow mPickerWindow;
    private WheelRecyclerView mProvinceWheel;
    private WheelRecyclerView mCityWheel;
    private WheelRecyclerView mCountyWheel;
    private List<ProvinceCityBean> mDatas;
    private OnCitySelectListener mOnCitySelectListener;
    private int mProvincePosition;
    private int mCityPosition;
    private int mCountyPosition;

    /**
     * The list is kept by reference, not copied.
     */
    public CityPicker(Activity context, View parent, ArrayList<ProvinceCityBean> provinceCityList) {
        mContext = context;
        mParent = parent;

        // Inflated without a parent; the popup window supplies the size.
        View pickerView = LayoutInflater.from(context).inflate(R.layout.city_picker_layout, null);
        mProvinceWheel = (WheelRecyclerView) pickerView.findViewById(R.id.wheel_province);
        mCityWheel = (WheelRecyclerView) pickerView.findViewById(R.id.wheel_city);
        mCountyWheel = (WheelRecyclerView) pickerView.findViewById(R.id.wheel_county);
        pickerView.findViewById(R.id.tv_exit).setOnClickListener(this);
        pickerView.findViewById(R.id.tv_ok).setOnClickListener(this);

        // The last argument makes the popup focusable, so it receives key events such as back.
        mPickerWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);
        mPickerWindow.setOnDismissListener(this);

        // The tree must be set before initData, which builds every wheel from it.
        mDatas = provinceCityList;
        initData();
    }

    private void initData() {
        // All indexes are still 0 here, so the city and county wheels show the first province's
        // lists.
        mProvinceWheel.setData(getProvinceNames());
        mCityWheel.setData(getCityNames());
        mCountyWheel.setData(getCountyNames());
        mProvinceWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                onProvinceSelect(position);
            }
        });
        mCityWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                onCitySelect(position);
            }
        });
        mCountyWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // A county choice changes no other wheel; it only records the index read on
                // confirm.
                mCountyPosition = position;
            }
        });
    }

    private void onProvinceSelect(int position) {
        // A -1 from the wheel is ignored and keeps the previous choice.
        if (position == -1) {
            return;
        }
        mProvincePosition = position;
        // Indexes are reset before the refills because getCityNames and getCountyNames read them.
        mCityPosition = 0;
        mCountyPosition = 0;
        mCityWheel.setData(getCityNames());
        mCityWheel.setSelect(0);
        mCountyWheel.setData(getCountyNames());
        mCountyWheel.setSelect(0);
    }

    private void onCitySelect(int position) {
        if (position == -1) {
            return;
        }
        mCityPosition = position;
        mCountyPosition = 0;
        mCountyWheel.setData(getCountyNames());
        mCountyWheel.setSelect(0);
    }

    private List<String> getProvinceNames() {
        List<String> names = new ArrayList<>();
        for (ProvinceCityBean province : mDatas) {
            names.add(province.getLable());
        }
        return names;
    }

    private List<ProvinceCityBean.ListBeanX> getCities() {
        // An index outside the provinces, or a province whose city list is null, yields an empty
        // list rather than an error.
        if (mProvincePosition < 0 || mProvincePosition >= mDatas.size()) {
            return new ArrayList<>();
        }
        List<ProvinceCityBean.ListBeanX> cities = mDatas.get(mProvincePosition).getList();
        return cities == null ? new ArrayList<ProvinceCityBean.ListBeanX>() : cities;
    }

    private List<ProvinceCityBean.ListBeanX.ListBean> getCounties() {
        List<ProvinceCityBean.ListBeanX> cities = getCities();
        // Depends on getCities, so an invalid province also gives no counties.
        if (mCityPosition < 0 || mCityPosition >= cities.size()) {
            return new ArrayList<>();
        }
        List<ProvinceCityBean.ListBeanX.ListBean> counties = cities.get(mCityPosition).getList();
        return counties == null ? new ArrayList<ProvinceCityBean.ListBeanX.ListBean>() : counties;
    }

    private List<String> getCityNames() {
        List<String> names = new ArrayList<>();
        for (ProvinceCityBean.ListBeanX city : getCities()) {
            names.add(city.getLable());
        }
        return names;
    }

    private List<String> getCountyNames() {
        List<String> names = new ArrayList<>();
        for (ProvinceCityBean.ListBeanX.ListBean county : getCounties()) {
            names.add(county.getLable());
        }
        return names;
    }

    /**
     * Selects the province, city and county with these ids. An id that is not found (or 0) leaves
     * that wheel and the ones below it at their first entry.
     */
    public void setDefaultArea(int provinceId, int cityId, int countyId) {
        // Resets all three first, so an id not found leaves that level and the ones below at 0.
        mProvincePosition = 0;
        mCityPosition = 0;
        mCountyPosition = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId() == provinceId) {
                mProvincePosition = i;
                // getCities reads the province index set just above, so it returns this province's
                // cities.
                List<ProvinceCityBean.ListBeanX> cities = getCities();
                for (int j = 0; j < cities.size(); j++) {
                    if (cities.get(j).getId() == cityId) {
                        mCityPosition = j;
                        List<ProvinceCityBean.ListBeanX.ListBean> counties = getCounties();
                        for (int k = 0; k < counties.size(); k++) {
                            if (counties.get(k).getId() == countyId) {
                                mCountyPosition = k;
                                break;
                            }
                        }
                        break;
                    }
                }
                // Each level stops at its first match; with duplicate ids the first one wins.
                break;
            }
        }
        // The province list is fixed, so only its selection moves; the lower wheels are refilled
        // for the found province, for example province at 3 with an unknown cityId shows city 0
        // and county 0.
        mProvinceWheel.setSelect(mProvincePosition);
        mCityWheel.setData(getCityNames());
        mCityWheel.setSelect(mCityPosition);
        mCountyWheel.setData(getCountyNames());
        mCountyWheel.setSelect(mCountyPosition);
    }

    public CityPicker setOnCitySelectListener(OnCitySelectListener listener) {
        mOnCitySelectListener = listener;
        return this;
    }

    public void show() {
        // The window is dimmed before the popup appears.
        backgroundAlpha(0.5f);
        mPickerWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dims the host window while the popup shows; 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        // Only a full alpha of 1 clears the dim flag; any other value sets it.
        if (bgAlpha == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Every way of closing the popup, cancel, confirm or back, comes through here and restores
        // the window.
        backgroundAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_exit) {
            mPickerWindow.dismiss();
        } else if (id == R.id.tv_ok) {
            List<ProvinceCityBean.ListBeanX> cities = getCities();
            List<ProvinceCityBean.ListBeanX.ListBean> counties = getCounties();
            // With no listener, or an empty province, city or county list, confirm does nothing
            // and the popup stays open.
            if (mOnCitySelectListener != null && mDatas.size() > 0 && cities.size() > 0 && counties.size() > 0) {
                ProvinceCityBean province = mDatas.get(mProvincePosition);
                ProvinceCityBean.ListBeanX city = cities.get(mCityPosition);
                // The county index is clamped to the last entry, so 4 with 3 counties reads index
                // 2.
                ProvinceCityBean.ListBeanX.ListBean county = counties.get(Math.min(mCountyPosition, counties.size() - 1));
                mOnCitySelectListener.onCitySelect(province.getLable(), province.getId(), city.getLable(), city.getId(),
                        county.getLable(), county.getId());
                // The popup closes only after the listener has been told.
                mPickerWindow.dismiss();
            }
        }
    }

    public interface OnCitySelectListener {
        void onCitySelect(String province, int provinceId, String city, int cityId, String county, int countyId);
    }
}
