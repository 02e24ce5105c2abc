/*
 * Multi-type RecyclerView adapter for TopTopic rows: getViewType sends topics with at least one ad
 * material to code 200 and all others to 100. These codes match ItemAdProvider and
 * ItemDataProvider, registered below.
 */
package com.sx985.am.homepage;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.sx985.am.homepage.model.TopTopic;

import java.util.List;

public class HomePageAdapterNew extends MultipleItemRvAdapter<TopTopic, BaseViewHolder> {

    public HomePageAdapterNew(@Nullable List<TopTopic> data) {
        super(data);
        // finishInitialize sets up the provider delegate and runs registerItemProvider, so rows
        // can be bound only after this call.
        finishInitialize();
    }

    @Override
    protected int getViewType(TopTopic topTopic) {
        if (topTopic.getAdMaterials() != null && topTopic.getAdMaterials().size() > 0) {
            return 200;
        } else {
            return 100;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ItemDataProvider());
        mProviderDelegate.registerProvider(new ItemAdProvider());
    }
}
