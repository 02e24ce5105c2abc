/*
 * Supplies the pages of the circle's plate tabs: one child list fragment per plate, titled with
 * the plate's name. getItem builds each fragment once per position and caches it. Its arguments
 * carry the plate id, type, name and a page tag derived from the name or id. getItemPosition
 * returns POSITION_NONE, so a data-set change makes the pager rebuild its pages.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvozo.parents.am.zmcircle.circle.fragment.ZmCircleNewChildFragment;
import com.cyvozo.parents.am.zmcircle.homepage.model.PlateModel;

import java.util.HashMap;
import java.util.List;

public class ZmCircleViewPagerAdapter extends FragmentPagerAdapter {
    private List<PlateModel> plateModels;
    /**
     * Cache keyed by page position. A cached fragment keeps the arguments it was given, even if
     * the plate at that position later changes.
     */
    private HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();

    public ZmCircleViewPagerAdapter(FragmentManager fm, List<PlateModel> plateModelList) {
        super(fm);
        this.plateModels = plateModelList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentHashMap.get(position);
        // A position past the end of the plate list still gets a fragment, but one with no
        // arguments, and it is cached like the rest.
        if (fragment == null) {
                fragment = new ZmCircleNewChildFragment();
            if (position < plateModels.size()) {
                PlateModel plateModel = plateModels.get(position);
                Bundle bundle = new Bundle();
                String plateName = plateModel.getPlateName();
                // Three fixed plate names map to fixed page tags. Any other plate gets a tag built
                // from its id, e.g. plate id 12 gives community_new_12.
                if ("置顶".contentEquals(plateName)) {
                    bundle.putString("pageTag", "community_new_stick");
                } else if ("精华".contentEquals(plateName)) {
                    bundle.putString("pageTag", "community_new_essential");
                } else if ("全部".contentEquals(plateName)){
                    bundle.putString("pageTag", "community_new_all");
                }else {
                    bundle.putString("pageTag", "community_new_" + plateModel.getPlateId()   );
                }
                bundle.putInt("plateId", plateModel.getPlateId());
                bundle.putInt("plateType", plateModel.getPlateType());
                bundle.putString("plateName", plateModel.getPlateName());
                fragment.setArguments(bundle);
            }

            // Caching means later calls for the same position return this same instance instead of
            // creating a new fragment.
            fragmentHashMap.put(position, fragment);
        }
        return fragment;
        //返回该位置下的fragment
    }

    @Override
    public int getCount() {
        return plateModels.size();
        //返回fragment的数量
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return plateModels.get(position).getPlateName();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager, on notifyDataSetChanged, that no existing page keeps its
        // position, so every page is recreated through instantiateItem.
        return POSITION_NONE;
    }
}
