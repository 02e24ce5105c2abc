package com.sx985.am.homepage.adpater;

/**
 * Click callback shared by the homepage adapters. The model is the bean of the clicked row.
 */
public interface OnItemListener {

    /**
     * 3:重点院校zones
     * 4:list条目
     * @param viewType
     * @param position
     * @param model
     */
    public void onItemClick(int viewType,int position, Object model);

}
