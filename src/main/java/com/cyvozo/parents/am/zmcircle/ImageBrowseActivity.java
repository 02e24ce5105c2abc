/*
 * Full-screen browser for a list of images. initView reads the list and the start position from
 * the launching intent, passes them to a pager adapter and fills a page counter. A page listener
 * keeps the counter and currentItem in step and turns the base activity's gesture on only for the
 * first page. When the activity is destroyed, the page it is showing is saved to preferences under
 * the caller's pathId.
 */
package com.cyvozo.parents.am.zmcircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.HackyViewPager;
import com.cyvozo.parents.am.zmcircle.adapter.ImageBrowseAdapter;
import com.cyvozo.parents.am.zmcircle.presenter.ImageBrowsePresenter;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览
 */
public class ImageBrowseActivity extends BaseMvpActivity<MvpView, ImageBrowsePresenter> {
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.tv_pagenum)
    TextView textViewPageNum;

    private ImageBrowseAdapter imageBrowseAdapter;
    /**
     * Images passed in under IMAGE_INFO; null if the extra is missing.
     */
    private List<ImageInfo> imageInfo;
    /**
     * Zero-based index of the page shown; it starts from CURRENT_ITEM, which defaults to 0.
     */
    private int currentItem;

    @NonNull
    @Override
    public ImageBrowsePresenter createPresenter() {
        return new ImageBrowsePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_image_browse;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        Intent intent = getIntent();
        imageInfo = (ArrayList<ImageInfo>) intent.getSerializableExtra("IMAGE_INFO");
        currentItem = intent.getIntExtra("CURRENT_ITEM", 0);

        imageBrowseAdapter = new ImageBrowseAdapter(this, imageInfo);
        viewPager.setAdapter(imageBrowseAdapter);
        viewPager.setCurrentItem(currentItem);

        // The counter gets the one-based page and the total, and a null list counts as a total of
        // 1. Example: CURRENT_ITEM 2 with five images passes 3 and 5 to the imageSelect format.
        textViewPageNum.setText(String.format(getString(R.string.imageSelect), currentItem + 1, imageInfo != null ? imageInfo.size() : 1));
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                textViewPageNum.setText(String.format(getString(R.string.imageSelect), currentItem + 1, imageInfo.size()));
            // The gesture is on only on page 0. Example: swiping from page 0 to page 1 turns it
            // off, and swiping back to page 0 turns it on again.
            if(position!=0){
                setEnableGesture(false);
            }else {
                setEnableGesture(true);
            }
            }


        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Stores the pager's current page under pathId turned into a string, and a missing extra
        // gives the key "-1". Example: pathId 7 on the fourth page stores 3 under "7".
        int pathId = getIntent().getIntExtra("pathId",-1);
        PreferencesUtils.putInt(this, pathId+"", viewPager.getCurrentItem());
        super.onDestroy();

    }

}
