/*
 * Adapter that shows each HomePageBean.SpecialList entry as an icon-and-title row inflated from
 * information_zone_item. A tap on a row's ll_zone container goes to the supplied OnItemListener
 * with view type 3, the row position and that row's entry.
 */
package com.sx985.am.homepage.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.homepage.model.HomePageBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class InformationZoneItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomePageBean.SpecialList> informationList;
    /**
     * Held weakly so the adapter does not by itself keep the context alive. Inflation and image
     * loading read it through get() each time they need it.
     */
    private WeakReference<Context> contextWeakReference;
    private OnItemListener onItemListener;

    public InformationZoneItemHolder(Context context, List<HomePageBean.SpecialList> informationList, OnItemListener l) {
        contextWeakReference = new WeakReference<Context>(context);
        this.informationList = informationList;
        onItemListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.information_zone_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final HomePageBean.SpecialList specialList = informationList.get(position);
        // The same default picture serves as both placeholder and error image, so a missing or
        // failed icon shows that picture.
        HomePageAdapter.loadGlideImage(contextWeakReference.get(),specialList.getIcon(),itemViewHolder.iv_icon,
                R.mipmap.whole_defect_picture, R.mipmap.whole_defect_picture);
        itemViewHolder.tv_title.setText(specialList.getName());
        itemViewHolder.llZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when it is null, taps do nothing.
                if(onItemListener != null){
                    // position is the value captured when this row was bound, and the entry is
                    // looked up again from the list when the tap happens.
                    onItemListener.onItemClick(3,position,informationList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return informationList != null ? informationList.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_title;
        LinearLayout llZone;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_hot);
            tv_title = itemView.findViewById(R.id.tv_hot);
            llZone = itemView.findViewById(R.id.ll_zone);
        }
    }
}
