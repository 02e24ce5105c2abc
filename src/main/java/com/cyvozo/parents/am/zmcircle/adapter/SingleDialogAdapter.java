/*
 * Binds the options of a single-choice dialog, with each row showing the option's text and an icon
 * chosen by its isSelected flag.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.SingleDialogModel;

import java.util.List;

public class SingleDialogAdapter extends BaseQuickAdapter<SingleDialogModel,BaseViewHolder> {

    public SingleDialogAdapter(@LayoutRes int layoutResId, @Nullable List<SingleDialogModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleDialogModel item) {
        helper.setText(R.id.textViewContent,item.getContent());
        ImageView imageView = helper.getView(R.id.imageView);
        // Both branches set an icon, so a recycled row never keeps the previous option's state.
        // Changing the selection means updating the flags and refreshing the list.
        if (item.isSelected()) {
            imageView.setImageResource(R.mipmap.icon_single_dialog_selected);
        } else {
            imageView.setImageResource(R.mipmap.icon_single_dialog_normal);
        }
    }
}
