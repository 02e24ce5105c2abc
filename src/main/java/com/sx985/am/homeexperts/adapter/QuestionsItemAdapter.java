/*
 * Binds a list of selectable question types. Each row shows a title and marks itself selected
 * according to the item's flag. The rows are inflated from item_question_list, and their TextView
 * is attached through ButterKnife binding.
 */
package com.sx985.am.homeexperts.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sx985.am.R;
import com.sx985.am.homeexperts.model.QuestionsListBean;
import com.zenvevio.lib.common.base.adapter.BaseRecyclerAdapter;

public class QuestionsItemAdapter extends BaseRecyclerAdapter<QuestionsItemAdapter.ViewHolder, QuestionsListBean> {
    private final Activity mActivity;
    /**
     * Holds only the holder that was bound most recently; it is overwritten on every bind.
     */
    private ViewHolder viewHolder;

    public QuestionsItemAdapter(Activity context) {
        mActivity = context;
    }


    @Override
    public ViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_question_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public void mOnBindViewHolder(ViewHolder holder, final int position) {
        // Each bind replaces the stored holder, so after a scroll it refers to the last row that
        // was bound, not to any particular position.
        this.viewHolder = holder;
        holder.mTvTypeItem.setText(data.get(position).getTitle());
        // Selected is set in both branches, so a recycled view drops the highlight of its previous
        // item when isFlag is false.
        if (data.get(position).isFlag()){
            holder.mTvTypeItem.setSelected(true);
        }else {
            holder.mTvTypeItem.setSelected(false);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_item)
        TextView mTvTypeItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
