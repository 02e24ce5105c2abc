/*
 * Shows "我的消息" with a back arrow that finishes the activity. On a first creation it adds a
 * MyNewsChildFragment into fl_news_container.
 */
package com.sx985.am.usercenter.myNews.activity;

import android.os.Bundle;
import android.view.View;

import com.sx985.am.R;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.usercenter.myNews.fragment.MyNewsChildFragment;

/**
 * "我的消息": a title bar over the paged school-message list (MyNewsChildFragment).
 */
public class MyNewsActivityNew extends BaseToolbarActivity {

    @Override
    protected int getLayoutId() {
        // This is the same layout that MyNewsActivity uses. fl_news_container is the slot for the
        // fragment added in onCreate.
        return R.layout.activity_my_news_new;
    }

    @Override
    public String getBurialTag() {
        // This screen's tag string for click statistics. It is returned unchanged, so any renaming
        // changes the recorded event name.
        return "click_my_message";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString("我的消息");
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_news_container, MyNewsChildFragment.newInstance())
                    .commit();
        }
    }
}
