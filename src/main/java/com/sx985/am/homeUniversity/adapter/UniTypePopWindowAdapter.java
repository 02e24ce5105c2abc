/*
 * Binds the university type options of a pop-up list. Each row shows the option's paramKey, and
 * the option's flag switches the text color and the outlined background drawable between a chosen
 * look and an unchosen look.
 */
package com.sx985.am.homeUniversity.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniTypeBean;

import java.util.List;

public class UniTypePopWindowAdapter extends BaseQuickAdapter<UniTypeBean, BaseViewHolder> {

    public UniTypePopWindowAdapter(int layoutResId, @Nullable List<UniTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UniTypeBean uniTypeBean) {
        // A null option is skipped, so its recycled row keeps the previous item's text and
        // styling.
        if (uniTypeBean != null) {
            TextView mProvinceName = helper.getView(R.id.tv_province_item);
            mProvinceName.setText(uniTypeBean.getParamKey());
            LinearLayout bglayout = helper.getView(R.id.ll_bg_layout);
            // Each row's look follows only its own flag, so clearing the other options is left to
            // the caller.
            if (uniTypeBean.isFlag()) {
                mProvinceName.setTextColor(Color.parseColor("#68BD1A"));
                bglayout.setBackgroundResource(R.drawable.shape_bg_green_line);
            } else {
                mProvinceName.setTextColor(Color.parseColor("#666666"));
                bglayout.setBackgroundResource(R.drawable.shape_bg_grey_line);
            }
        }
    }
}
