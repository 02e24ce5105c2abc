/*
 * Mixes header rows and label rows in one list of type options, with each kind drawn by its own
 * item provider.
 */
package com.sx985.am.homeUniversity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.sx985.am.homeUniversity.adapter.provider.UniTypePopHeadProvider;
import com.sx985.am.homeUniversity.adapter.provider.UniTypePopLabelProvider;
import com.sx985.am.homeUniversity.bean.UniTypeBeanNew;

import java.util.List;

public class UniTypePopWindowAdapterNew extends MultipleItemRvAdapter<UniTypeBeanNew, BaseViewHolder> {


    public UniTypePopWindowAdapterNew(@Nullable List<UniTypeBeanNew> data) {
        super(data);
        // finishInitialize() runs after super(data) so that registerItemProvider() can fill
        // mProviderDelegate before any binding. Without it, no provider would serve either row
        // type.
        finishInitialize();
    }

    @Override
    protected int getViewType(UniTypeBeanNew uniTypeBean) {
        // Headers map to 100 and every other item maps to 200. These values must equal the view
        // types that the two registered providers declare.
        if (uniTypeBean.isHead()) {
            return 100;
        } else {
            return 200;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new UniTypePopHeadProvider());
        mProviderDelegate.registerProvider(new UniTypePopLabelProvider());
    }


}
