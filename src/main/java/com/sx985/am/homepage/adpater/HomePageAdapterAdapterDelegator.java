/*
 * Maps view-type numbers to layouts and holder classes, and routes each bind to the matching
 * overload of HomePageAdapterBinder. It implements the annotated-adapter library's
 * SupportRecyclerAdapterDelegator, so that library's adapter calls these methods. The type numbers
 * match those returned by HomePageAdapter.getItemViewType, and checkBinderInterfaceImplemented
 * throws at once if the adapter cannot bind.
 */
package com.sx985.am.homepage.adpater;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.sx985.am.R;

public class HomePageAdapterAdapterDelegator
        implements
        SupportRecyclerAdapterDelegator {

    @Override
    public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
        if (!(adapter instanceof HomePageAdapterBinder)) {
            throw new RuntimeException("The adapter class HomePageAdapter must implement the binder interface HomePageAdapterBinder ");
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter,
                                            ViewGroup parent, int viewType) {
        // The cast to HomePageAdapter is needed to reach getInflater; any other adapter class
        // fails here with ClassCastException.
        HomePageAdapter ad = (HomePageAdapter)adapter;
        RecyclerView.ViewHolder vh = null;
        // Type 0 is the banner, 1 the question zone, 2 the agency zone, 3 the special-topic zone
        // and 4 the top-topic list; any other type throws.
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView attaches the holder's view itself.
            View view = ad.getInflater().inflate(R.layout.homepage_banner, parent, false);
            vh = new HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder(view);
        } else if (viewType == 2) {
            View view = ad.getInflater().inflate(R.layout.selected_college_zone, parent, false);
            vh = new HomePageAdapterHolders.VIEWTYPE_SELECTED_COLLEGEViewHolder(view);
        } else if (viewType == 1) {
            View view = ad.getInflater().inflate(R.layout.selected_qa_zone, parent, false);
            vh = new HomePageAdapterHolders.VIEWTYPE_SELECTED_QAViewHolder(view);
        } else if (viewType == 3) {
            View view = ad.getInflater().inflate(R.layout.homepage_hotspot, parent, false);// 热点头条
            vh = new HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder(view);
        } else if (viewType == 4){
            View view = ad.getInflater().inflate(R.layout.parent_top_line, parent, false);
            vh = new HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder(view);
        } else {
           throw new IllegalArgumentException("Unknown view type " + viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(SupportAnnotatedAdapter adapter,
                                 RecyclerView.ViewHolder vh, int position) {
        // Binding is chosen by the holder's runtime class, not by the view type.
        HomePageAdapterBinder b = ((HomePageAdapterBinder)adapter);


        // Each instanceof branch calls the overload for that holder class; an unknown holder
        // throws IllegalArgumentException.
        if (vh instanceof HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder) {
            b.bindViewHolder(((HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder) vh), position);

        } else if (vh instanceof HomePageAdapterHolders.VIEWTYPE_SELECTED_COLLEGEViewHolder) {
             b.bindViewHolder(((HomePageAdapterHolders.VIEWTYPE_SELECTED_COLLEGEViewHolder) vh), position);

        } else if (vh instanceof HomePageAdapterHolders.VIEWTYPE_SELECTED_QAViewHolder) {
            b.bindViewHolder(((HomePageAdapterHolders.VIEWTYPE_SELECTED_QAViewHolder) vh), position);

        } else if (vh instanceof HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder) {
            b.bindViewHolder(((HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder) vh), position);

        } else if (vh instanceof HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder){
            b.bindViewHolder(((HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder) vh), position);
        } else
            throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());


    }
}
