/*
 * Renders InformationLabelData rows as a label name inside a bordered box, taking the selected
 * style from each item's isSelected flag. A caller changing the selection has to update those
 * flags and refresh the adapter for rows to restyle. selectId is stored and exposed through
 * setSelectId and getSelectedId.
 */
package com.sx985.am.information.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.information.model.InformationLabelData;
import com.zenvevio.lib.wangyiyun.R;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<InformationLabelData, BaseViewHolder> {

    /**
     * Held for resolving colors and drawables in convert.
     */
    private Context context;


    protected LabelAdapter() {
        super(0);
    }

    /**
     * Position of the selected item.
     */
    private int selectId;

    public LabelAdapter(Context context, int layoutResId, List<InformationLabelData> data, int selectId) {
        super(layoutResId, data);
        this.context = context;
        this.selectId = selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public int getSelectedId() {
        return selectId;
    }


    @Override
    protected void convert(BaseViewHolder helper, InformationLabelData item) {

        // tv_content comes from the library module's R and ll_bg_layout from the app's R, so the
        // item layout must contain both ids.
        TextView textView = helper.getView(R.id.tv_content);
        textView.setText(item.getLabelName());

        LinearLayout llBackground = helper.getView(com.sx985.am.R.id.ll_bg_layout);

        // Selected rows get green text and a green outline, and others get dim text and a grey
        // outline. Both properties are set in each branch, because a recycled holder keeps the
        // previous row's styling.
        if (item.isSelected()) {
            textView.setTextColor(ContextCompat.getColor(context, com.sx985.am.R.color.text_green_color));
            llBackground.setBackground(ContextCompat.getDrawable(context, com.sx985.am.R.drawable.shape_bg_green_line));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, com.sx985.am.R.color.homepage_text_dim_color));
            llBackground.setBackground(ContextCompat.getDrawable(context, com.sx985.am.R.drawable.shape_bg_grey_line));
        }
    }
}
