/*
 * Binds each lesson of a course to a list row, showing its topic and a zero-padded sequence
 * number, and tints both texts to mark one selected row. setSelectPosition stores the chosen index
 * and refreshes every row; convert then compares each row's adapter position with it.
 */
package com.sx985.am.parentscourse.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;

import java.util.List;

/**
 * 文字版课程
 */

public class TextCourseAdapter extends SxBaseQuickAdapter<CourseDetailBean.LessonsVOListBean, BaseViewHolder> {
    /**
     * 选中的章节
     */
    private int selectPosition;

    public TextCourseAdapter(int layoutResId, @Nullable List<CourseDetailBean.LessonsVOListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Refreshing all rows clears the old highlight as well as drawing the new one; until this is
     * called the field is 0, so the first row is highlighted.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.LessonsVOListBean item) {
        int index = helper.getAdapterPosition();
        TextView tvCourseContent = helper.getView(R.id.tv_course_name);
        TextView tvCourseNum = helper.getView(R.id.tv_course_num);
        tvCourseContent.setTextColor(selectPosition == index ? mContext.getResources().getColor(R.color.auxiliary_color)
                : mContext.getResources().getColor(R.color.black_333));
        tvCourseNum.setTextColor(selectPosition == index ? mContext.getResources().getColor(R.color.auxiliary_color)
                : mContext.getResources().getColor(R.color.color_989898));
        helper.setText(R.id.tv_course_name, item.getLessonTopic());
        // Index 8 shows "09." and index 9 shows "10.".
        if (index >= 9) {
            helper.setText(R.id.tv_course_num, (index + 1) + ".");
        } else {
            helper.setText(R.id.tv_course_num, "0" + (index + 1) + ".");
        }
    }
}
