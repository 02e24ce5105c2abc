/*
 * Hosts the parent-app community homepage fragment in a single container and passes it the user id
 * from the launching intent. On a fresh start it creates and adds the fragment; after a restore it
 * reuses the one the fragment manager brought back.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvozo.parents.am.zmcircle.FrameActivity;
import com.cyvozo.parents.am.zmcircle.R;

public class CommunityHomepageForParentAppAcivity extends FrameActivity {


    private FragmentManager mFragmentManager;
    private CommunityHomepageForParentAppFragment mHomePageFragment;
    /**
     * Read from the "userId" extra. It stays 0 when the intent has no extras or lacks the key,
     * because Bundle.getInt defaults to 0.
     */
    private int userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_homepage_for_parent_app_acivity);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            userId = intent.getExtras().getInt("userId");
        }

        mFragmentManager = this.getSupportFragmentManager();
        // After a restore the fragment manager re-creates the fragment in homepage_fragment on its
        // own, so adding a new one here would stack a second copy in the container.
        if (savedInstanceState != null) {
            Fragment restored = mFragmentManager.findFragmentById(R.id.homepage_fragment);
            if (restored instanceof CommunityHomepageForParentAppFragment) {
                mHomePageFragment = (CommunityHomepageForParentAppFragment) restored;
                mHomePageFragment.setUserId(userId);
                return;
            }
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Start type 1 and the id go into the fragment's arguments. setUserId sets the field as
        // well, but initView reads the id back from the arguments.
        mHomePageFragment = CommunityHomepageForParentAppFragment.getCommunityHomepageForParentAppFragment(userId, 1);
        mHomePageFragment.setUserId(userId);
        fragmentTransaction.add(R.id.homepage_fragment, mHomePageFragment);
        fragmentTransaction.commit();
    }
}
