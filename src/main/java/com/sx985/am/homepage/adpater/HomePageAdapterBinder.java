/*
 * Declares one bind method per holder class. HomePageAdapter implements these, and the delegator
 * picks the overload from the holder's class.
 */
package com.sx985.am.homepage.adpater;

public interface HomePageAdapterBinder {

    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder vh, int position);
    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_SELECTED_COLLEGEViewHolder vh, int position);
    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_SELECTED_QAViewHolder vh, int position);
    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder vh, int position);
    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder vh, int position);

}
