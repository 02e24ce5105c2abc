/*
 * Shows a guide made of full-screen images from mImgIds in a MyViewPager, where clicking the last
 * image opens WelcomeActivity and finishes this screen. The current app version name is saved
 * under "isGuide" as soon as the screen is created. The adapter registers each page with the pager
 * by position so that destroyItem can find the same view again.
 */
package com.sx985.am.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sx985.am.R;
import com.sx985.am.commonview.MyViewPager;
import com.sx985.am.login.view.OutlineContainer;
import com.umeng.analytics.MobclickAgent;
import com.zenvevio.lib.common.baseUtils.PackageUtils;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

public class GuidePageActivity extends BaseAppCompatActivity {
    private MyViewPager mViewPager;

    private int[] mImgIds = new int[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_page);
        super.onCreate(savedInstanceState);
        initStatus();
        // Saved on entering the guide rather than on leaving it, so the guide counts as seen for
        // this version even if the user never reaches the last image.
        PreferencesUtils.putString(getApplicationContext(), "isGuide", PackageUtils.getAppVersionName(this));
        MainAdapter mainAdapter = new MainAdapter();
        mViewPager = (MyViewPager) findViewById(R.id.pager);
        mViewPager.setTransitionEffect(MyViewPager.TransitionEffect.Standard);
        mViewPager.setAdapter(mainAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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
        // The back key is consumed, so the guide cannot be left with back; the last image's click
        // is the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MainAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImgIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // MyViewPager may wrap a page in an OutlineContainer, so the image stored as the key
            // object is compared with the wrapper's first child; other views are compared
            // directly.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GuidePageActivity.this);
            imageView.setImageResource(mImgIds[position]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            // Records the image for this position so that destroyItem can later find the view
            // through findViewFromObject.
            mViewPager.setObjectForPosition(imageView, position);
            // Only the final image, index length - 1, gets the click that moves on to
            // WelcomeActivity.
            if (position == mImgIds.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GuidePageActivity.this, WelcomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // Removes the view looked up by position through MyViewPager rather than obj, so it
            // matches whatever the pager associated with the image stored in instantiateItem.
            container.removeView(mViewPager.findViewFromObject(position));
        }

    }

}
