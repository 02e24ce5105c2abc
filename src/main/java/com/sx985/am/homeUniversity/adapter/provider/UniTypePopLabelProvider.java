/*
 * Renders label rows of view type 200 in the same list as the header provider. Each row shows a
 * bean's description, and its text colour and background drawable switch on the bean's flag.
 * Changing the flag and rebinding the row therefore redraws it in the other style.
 */
package com.sx985.am.homeUniversity.adapter.provider;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniTypeBeanNew;

public class UniTypePopLabelProvider extends BaseItemProvider<UniTypeBeanNew,BaseViewHolder> {
    @Override
    public int viewType() {
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.layout_uni_pop_item;
    }

    @Override
    public void convert(BaseViewHolder helper, UniTypeBeanNew data, int position) {
        // A null item leaves the recycled view untouched, so it keeps whatever text and style it
        // last showed.
        if (data != null) {
            TextView mProvinceName = helper.getView(R.id.tv_province_item);
            mProvinceName.setText(data.getDesc());
            LinearLayout bglayout = helper.getView(R.id.ll_bg_layout);
            if (data.isFlag()) {
                mProvinceName.setTextColor(Color.parseColor("#FFAD0D"));
                bglayout.setBackgroundResource(R.drawable.shape_bg_green_line);
            }else {
                mProvinceName.setTextColor(Color.parseColor("#222222"));
                bglayout.setBackgroundResource(R.drawable.shape_bg_grey_solid);
            }
        }
    }
}
