/*
 * Binds the sort options of a pop-up list. Each row shows the option name, and the option's flag
 * decides both the text color and whether the check image is visible.
 */
package com.sx985.am.homeUniversity.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniPopBean;

import java.util.List;

public class SortPopRvAdapter extends BaseQuickAdapter<UniPopBean.SortBean, BaseViewHolder> {

    public SortPopRvAdapter(int layoutResId, @Nullable List<UniPopBean.SortBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UniPopBean.SortBean item) {
        helper.setText(R.id.sort_text, item.getName());
        // Each row's highlight and check image follow only its own flag, so clearing the other
        // options' flags is left to the caller.
        if (item.isFlag()) {
            helper.setTextColor(R.id.sort_text, Color.parseColor("#FFAD0D"));
            helper.setVisible(R.id.select_img, true);
        } else {
            helper.setTextColor(R.id.sort_text, Color.parseColor("#222222"));
            helper.setVisible(R.id.select_img, false);
        }
    }
}
