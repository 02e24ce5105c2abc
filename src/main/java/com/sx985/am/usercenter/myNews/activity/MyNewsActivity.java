package com.sx985.am.usercenter.myNews.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.sx985.am.R;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.usercenter.myNews.fragment.CircleNewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The older message screen, kept for CircleNewsFragment: it hosts that fragment (in the same
 * layout as MyNewsActivityNew) and hands every touch to the registered OnTouchFragmentListeners
 * before normal dispatch, so the fragment can hide the keyboard when the user taps outside its
 * reply bar.
 */
public class MyNewsActivity extends BaseToolbarActivity {

    public interface OnTouchFragmentListener {
        void onTouchFragment(MotionEvent ev);
    }

    private final List<OnTouchFragmentListener> mOnTouchFragmentListeners = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_news_new;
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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_news_container, new CircleNewsFragment())
                    .commit();
        }
    }

    /**
     * A listener registered twice (e.g. when the fragment's view is recreated) is kept once.
     */
    public void registerOnTouchFragmentListener(OnTouchFragmentListener listener) {
        if (!mOnTouchFragmentListeners.contains(listener)) {
            mOnTouchFragmentListeners.add(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (OnTouchFragmentListener listener : mOnTouchFragmentListeners) {
            listener.onTouchFragment(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
