/*
 * Label list for the information popup, styling each row's text and background from the item's
 * isSelected flag and resolving colors with the base adapter's mContext. selectPos starts at 0 and
 * is stored for callers through its getter and setter.
 */
package com.sx985.am.information.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.information.model.InformationLabelData;

import java.util.List;

public class LabelAdapterNew extends BaseQuickAdapter<InformationLabelData, BaseViewHolder> {

    private int selectPos = 0;

    public LabelAdapterNew(int layoutResId, @Nullable List<InformationLabelData> data) {
        super(layoutResId, data);
    }

    public void setSelectPos(int pos){
        this.selectPos = pos;
    }

    public int getSelectPos(){
        return selectPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationLabelData item) {
        // setTextColor returns the holder, so the background is chained onto it. Each branch sets
        // both values, so a recycled row never keeps the other state's look.
        helper.setText(R.id.item_tv,item.getLabelName());
        if (item.isSelected()){
            helper.setTextColor(R.id.item_tv, ContextCompat.getColor(mContext,R.color.main_color))
                    .setBackgroundRes(R.id.item_tv,R.drawable.bg_info_pop_item_selected);
        }else{
            helper.setTextColor(R.id.item_tv,ContextCompat.getColor(mContext,R.color.black_222))
                    .setBackgroundRes(R.id.item_tv,R.drawable.bg_info_pop_item_unselected);
        }
    }
}
