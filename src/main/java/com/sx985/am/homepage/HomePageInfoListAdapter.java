/*
 * Multi-type adapter for the info list: getViewType returns 200 for topics with at least one ad
 * material and 100 otherwise. Each row goes to the registered provider that declares that code,
 * with ItemAdProvider taking 200.
 */
package com.sx985.am.homepage;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.sx985.am.homepage.model.TopTopic;

import java.util.List;

public class HomePageInfoListAdapter extends MultipleItemRvAdapter<TopTopic, BaseViewHolder> {

    public HomePageInfoListAdapter(@Nullable List<TopTopic> data) {
        super(data);
        // finishInitialize sets up the provider delegate and calls registerItemProvider.
        finishInitialize();
    }

    @Override
    protected int getViewType(TopTopic topTopic) {
        if (topTopic.getAdMaterials() != null &&
                topTopic.getAdMaterials().size() > 0) {
            return 200;
        } else {
            return 100;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ItemDataProviderNew());
        mProviderDelegate.registerProvider(new ItemAdProvider());
    }
}
