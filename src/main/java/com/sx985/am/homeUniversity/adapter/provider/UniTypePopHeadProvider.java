/*
 * Renders the header row of a multi-type list adapter: rows of view type 100 inflate the header
 * layout and show the bean's description in its header text view.
 */
package com.sx985.am.homeUniversity.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniTypeBeanNew;

public class UniTypePopHeadProvider extends BaseItemProvider<UniTypeBeanNew,BaseViewHolder> {
    @Override
    public int viewType() {
        // This must differ from the label provider's 200 so the adapter can tell header rows from
        // label rows.
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.header_uni_pop_type;
    }

    @Override
    public void convert(BaseViewHolder helper, UniTypeBeanNew data, int position) {
        helper.setText(R.id.tv_head,data.getDesc());
    }
}
