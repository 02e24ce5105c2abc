/*
 * Lists grades in a popup through the shared BaseRecyclerAdapter. mOnCreateViewHolder inflates
 * layout_popwind_item, and mOnBindViewHolder shows each grade name, marking flagged items as
 * selected. The flag lives in each GradeAndSubjectBean, so a selection change shows once the bean
 * changes and the row is bound again.
 */
package com.sx985.am.parentscourse.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.GradeAndSubjectBean;
import com.zenvevio.lib.common.base.adapter.BaseRecyclerAdapter;

public class PopwindowAdapter extends BaseRecyclerAdapter<PopwindowAdapter.ViewHolder, GradeAndSubjectBean> {
    /**
     * Overwritten on every bind, so it holds the most recently bound holder, not the selected one.
     */
    private ViewHolder viewHolder;


    @Override
    public PopwindowAdapter.ViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_popwind_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public void mOnBindViewHolder(ViewHolder holder, int position) {
        viewHolder = holder;
        holder.mTvGradeItemName.setText(data.get(position).getGradeName());
        // Both branches set the text color and the check visibility, so a recycled row never keeps
        // the previous item's selected look.
        if (data.get(position).isFlag()) {
            holder.mTvGradeItemName.setTextColor(Color.parseColor("#68BD1A"));
            holder.mIvItemImage.setVisibility(View.VISIBLE);
        } else {
            holder.mTvGradeItemName.setTextColor(Color.parseColor("#666666"));
            holder.mIvItemImage.setVisibility(View.GONE);

        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_grade_item) TextView mTvGradeItemName;
        @BindView(R.id.iv_choose) ImageView mIvItemImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
