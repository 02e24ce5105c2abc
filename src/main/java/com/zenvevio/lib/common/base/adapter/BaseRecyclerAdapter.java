package com.zenvevio.lib.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Simple list adapter: subclasses create and bind their own holders through mOnCreateViewHolder
 * and mOnBindViewHolder and read rows from data. A row click calls the OnItemClick listener with
 * the row's position.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> data = new ArrayList<>();
    /** Set from the parent's context when the first holder is created. */
    protected LayoutInflater mInflater;
    private OnItemClick mOnItemClick;

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    public abstract VH mOnCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void mOnBindViewHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return mOnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        mOnBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (mOnItemClick != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mOnItemClick.onItemClick(v, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Appends the rows and refreshes the list. A null collection changes nothing.
     */
    public void addData(Collection<? extends T> newData) {
        if (newData != null) {
            data.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }
}
