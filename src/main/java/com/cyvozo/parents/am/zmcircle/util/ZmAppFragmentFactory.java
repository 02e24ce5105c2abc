/*
 * Caches one fragment per position in a static map. The first request for position 1 creates a
 * TeachersCircleFragment and for 2 a PersonalFragment, and later requests return that same
 * instance.
 */
package com.cyvozo.parents.am.zmcircle.util;

import android.support.v4.app.Fragment;

import com.cyvozo.parents.am.zmcircle.circle.fragment.TeachersCircleFragment;
import com.cyvozo.parents.am.zmcircle.personal.PersonalFragment;

import java.util.HashMap;

public class ZmAppFragmentFactory {
    private  static HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();

    /**
     * 获取fragment
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = fragmentHashMap.get(position);
        if (fragment == null){
            switch (position) {
                case 1:
                    fragment = new TeachersCircleFragment();
                    break;
                case 2:
                    fragment = new PersonalFragment();
                    break;
                default:
                    break;
            }
            // Any other position stores and returns null, so every later call for it finds null
            // again and returns null.
            fragmentHashMap.put(position, fragment);
        }
        return fragment;
    }
}
