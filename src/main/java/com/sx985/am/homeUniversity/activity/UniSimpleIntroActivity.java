/*
 * Shows a school's name and introduction text, both passed as intent extras, under a toolbar whose
 * back image finishes the activity.
 */
package com.sx985.am.homeUniversity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.framework.BaseToolbarActivity;
import com.zenvevio.lib.wangyiyun.R;

public class UniSimpleIntroActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView mToolbarLeft;
    @BindView(R.id.tv_content)
    TextView mContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound view fields, so it must run after super.onCreate. A missing
        // extra leaves its text view empty, because getStringExtra then returns null.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return com.sx985.am.R.layout.activity_uni_simple_intro;
    }

    private void initView(){
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(getIntent().getStringExtra("schoolName"));
        mContentTv.setText(getIntent().getStringExtra("schoolIntro"));
        mToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
