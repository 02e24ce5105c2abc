/*
 * Binds the province options of a pop-up list. Each row shows the province label, and the item's
 * flag switches the text color and the row background drawable between a chosen look and an
 * unchosen look.
 */
package com.sx985.am.homeUniversity.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.ProvinceBean;

import java.util.List;

public class ProvincePopWindowAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {

    public ProvincePopWindowAdapter(int layoutResId, @Nullable List<ProvinceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean provinceBean) {
        // A null entry is skipped entirely, so its recycled row keeps the label and styling of
        // whatever item used it before.
        if (provinceBean != null) {
            TextView mProvinceName = helper.getView(R.id.tv_province_item);
            mProvinceName.setText(provinceBean.getLabel());
            LinearLayout bglayout = helper.getView(R.id.ll_bg_layout);
            // Each row's look follows only its own flag, so clearing the flags of other provinces
            // is left to the caller.
            if (provinceBean.isFlag()) {
                mProvinceName.setTextColor(Color.parseColor("#FFAD0D"));
                bglayout.setBackgroundResource(R.drawable.shape_bg_green_line);
            } else {
                mProvinceName.setTextColor(Color.parseColor("#222222"));
                bglayout.setBackgroundResource(R.drawable.shape_bg_grey_solid);
            }
        }
    }
}
