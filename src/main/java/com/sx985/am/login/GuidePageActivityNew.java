/*
 * Runs a three-page guide of GuideFragment pages over stacked background images and text blocks
 * that cross-fade as the user swipes. The open text is visible only on the last page. A click on
 * the third fragment saves the app version name under "isGuide", opens WelcomeActivity and
 * finishes this screen. The pager and the fragment list share the same order, so each page index
 * is also the list index.
 */
package com.sx985.am.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.commonview.MyViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class GuidePageActivityNew extends BaseAppCompatActivity {
    @BindView(R.id.pager)
    MyViewPager mViewPager;

    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    @BindView(R.id.guide_backgroud_1)
    ImageView mGuideBg1;

    @BindView(R.id.guide_backgroud_2)
    ImageView mGuideBg2;

    @BindView(R.id.guide_backgroud_3)
    ImageView mGuideBg3;

    @BindView(R.id.guide_text_1)
    LinearLayout mGuideTextLayout1;

    @BindView(R.id.guide_text_2)
    LinearLayout mGuideTextLayout2;

    @BindView(R.id.guide_text_3)
    LinearLayout mGuideTextLayout3;

    @BindView(R.id.tv_open)
    TextView mStartTv;

    /**
     * Kept as a field so its start listener can be attached before it is added to the adapter's
     * list.
     */
    private GuideFragment mGuideFragment3;

    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_page_new);
        super.onCreate(savedInstanceState);
        initStatus();

        // The adapter is created before the list is filled; this works because getCount and
        // getItem read mFragmentList each time they are called.
        MyPagerAdapter mainAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mGuideFragment3 = GuideFragment.newInstance(2);
        mGuideFragment3.setOnStartAppListener(new GuideFragment.OnStartAppListener() {
            @Override
            public void onStartClick() {
                // The version is saved only when the last page is clicked, so a user who leaves
                // the guide earlier is not marked as having seen it.
                PreferencesUtils.putString(getApplicationContext(), "isGuide", PackageUtils.getAppVersionName(GuidePageActivityNew.this));
                Intent intent = new Intent(GuidePageActivityNew.this, WelcomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mFragmentList.add(GuideFragment.newInstance(0));
        mFragmentList.add(GuideFragment.newInstance(1));
        mFragmentList.add(mGuideFragment3);
        mViewPager.setTransitionEffect(MyViewPager.TransitionEffect.Standard);
        mViewPager.setAdapter(mainAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left and positionOffset runs from 0 to 1 toward the
                // next page. For example, halfway from page 0 to page 1 gives an offset of 0.5, so
                // both the first and second layers show at 0.5 alpha. The third layers are hidden
                // here so they cannot show through.
                if (position == 0) {
                    mGuideBg3.setVisibility(View.GONE);
                    mGuideTextLayout3.setVisibility(View.GONE);
                    mGuideBg1.setAlpha(1 - positionOffset);
                    mGuideTextLayout1.setAlpha(1 - positionOffset);
                    mGuideBg2.setAlpha(positionOffset);
                    mGuideTextLayout2.setAlpha(positionOffset);
                } else if (position == 1) {
                    // Between pages 1 and 2, the third layers are made visible again and fade in
                    // while the second fade out. At position 2 no layer is changed, because there
                    // is no further page.
                    mGuideBg3.setVisibility(View.VISIBLE);
                    mGuideTextLayout3.setVisibility(View.VISIBLE);
                    mGuideBg2.setAlpha(1 - positionOffset);
                    mGuideTextLayout2.setAlpha(1 - positionOffset);
                    mGuideBg3.setAlpha(positionOffset);
                    mGuideTextLayout3.setAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page, index 2, shows the open text.
                if (position == 2) {
                    mStartTv.setVisibility(View.VISIBLE);
                } else {
                    mStartTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Attached after setAdapter, because the indicator takes its dot count from the pager's
        // adapter.
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the guide can only be left through the third page's click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the prebuilt fragments from mFragmentList by position instead of creating new ones;
     * the count follows the list size, which is three here.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

}
