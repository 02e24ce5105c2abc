/*
 * Contract the adapter implements to fill the footer holder for a given position.
 */
package com.sx985.am.framework;

public interface BaseMvpLceAnnotatedAdapterBinder {

  void bindViewHolder(BaseMvpLceAnnotatedAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder holder, int position);

}
