/*
 * Renders each lesson topic as a text chip whose colour and background come from the topic's own
 * selected flag. The adapter also keeps a selected index that callers set and read back, but the
 * binding code does not consult it.
 */
package com.sx985.am.parentscourse.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;

import java.util.List;

public class CourseCategoryAdapter extends BaseQuickAdapter<ParentsCourseBean.LessonTopicsBean, BaseViewHolder> {

    /**
     * Index stored for callers. It starts at 0 and is not range-checked against the data.
     */
    private int selectPos = 0;

    public CourseCategoryAdapter(int layoutResId, @Nullable List<ParentsCourseBean.LessonTopicsBean> data) {
        super(layoutResId, data);
    }


    public void setSelectPos(int pos) {
        this.selectPos = pos;
    }

    public int getSelectPos() {
        return this.selectPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentsCourseBean.LessonTopicsBean item) {
        helper.setText(R.id.item_tv, item.getTopicName());
        // Selection is read from the item, so callers must update the items' flags and refresh the
        // list to move the highlight.
        if (item.isSelected()) {
            helper.setTextColor(R.id.item_tv, ContextCompat.getColor(mContext, R.color.text_green_color))
                    .setBackgroundRes(R.id.item_tv, R.drawable.bg_info_pop_item_selected);
        } else {
            helper.setTextColor(R.id.item_tv, ContextCompat.getColor(mContext, R.color.black_222))
                    .setBackgroundRes(R.id.item_tv, R.drawable.bg_info_pop_item_unselected);
        }
    }
}
