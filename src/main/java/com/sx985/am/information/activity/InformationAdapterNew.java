/*
 * Shows TopTopic items in a RecyclerView with two row kinds. A topic with at least one ad material
 * gets view type 200, and any other topic gets 100; the item providers registered here render each
 * kind.
 */
package com.sx985.am.information.activity;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.sx985.am.homepage.ItemAdProvider;
import com.sx985.am.homepage.ItemDataProvider;
import com.sx985.am.homepage.model.TopTopic;

import java.util.List;

public class InformationAdapterNew extends MultipleItemRvAdapter<TopTopic, BaseViewHolder> {
    public InformationAdapterNew(@Nullable List<TopTopic> data) {
        super(data);
        // finishInitialize builds the provider delegate and calls registerItemProvider, so it must
        // run after super(data).
        finishInitialize();//完成初始化
    }

    @Override
    protected int getViewType(TopTopic topTopic) {
        // A null ad list and an empty ad list both fall through to type 100.
        if (topTopic.getAdMaterials() != null && topTopic.getAdMaterials().size()>0){
            return 200;
        }else{
            return 100;
        }


    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ItemDataProvider());
        mProviderDelegate.registerProvider(new ItemAdProvider());
    }
}
