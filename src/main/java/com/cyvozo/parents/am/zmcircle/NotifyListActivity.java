/*
 * Hosts a two-tab pager, comments then notifications, under a toolbar titled for community
 * messages. initView builds the adapter over an empty fragment list and links the tabs to the
 * pager. initData then fills that same list and notifies the adapter, so it needs initView to have
 * run first. An intent extra can put a red dot on the notification tab, and the dot is hidden once
 * the pager reaches that tab. Every touch event is first offered to the registered fragment
 * listeners.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.adapter.NotifyListAdapter;
import com.cyvozo.parents.am.zmcircle.presenter.NotifyListPresenter;
import com.cyvozo.parents.am.zmcircle.view.NotifyListView;
import com.zenvevio.lib.common.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：消息列表页面
 */

public class NotifyListActivity extends BaseMvpActivity<NotifyListView, NotifyListPresenter> implements NotifyListView {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tabLayout)
    XTabLayout mTabLayout;
    @BindView(R2.id.content_view)
    ViewPager mContentView;
    @BindView(R2.id.textViewTitle)
    TextView mTextViewTitle;

    private NotifyListAdapter adapter;
    /**
     * Shared with the adapter and filled in initData; its order must match tabs, so index 0 is
     * comments and index 1 is notifications.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] tabs;
    /**
     * Set only when addTabRedDot runs; otherwise it stays null, which is why the page listener
     * checks it.
     */
    private View redDot; // 通知的红点

    @Override
    @NonNull
    public NotifyListPresenter createPresenter() {
        return new NotifyListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_notify_list;
    }

    @Override
    public void initView() {
        mToolbar.setTitle("");
        mTextViewTitle.setText("社区消息");
        setSupportActionBar(mToolbar);
        // Must come after setSupportActionBar so the up arrow is set on this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabs = new String[]{"评论", "通知"};
        adapter = new NotifyListAdapter(this, getSupportFragmentManager(), tabs, fragmentList);
        mContentView.setAdapter(adapter);
        // tabLayout设置tab显示的文本个数
        mTabLayout.setxTabDisplayNum(2);
        mTabLayout.setupWithViewPager(mContentView);
    }

    @Override
    public void initListener() {
        mContentView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so position 1 means the pager
                // has fully reached the notification tab. The dot is hidden then and never shown
                // again in this activity.
                if (position == 1) {
                    if (redDot != null) {
                        redDot.setVisibility(View.GONE); // 隐藏红点
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                //滑动到 通知viewpager时，不需要侧滑
                if (position == 0) {
                    setEnableGesture(true);
                } else {
                    setEnableGesture(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // The default is -1, and only a value of 1 marks unread notifications; 0, -1 or a missing
        // extra leave the tab plain.
        int unReadNotifyInform = getIntent().getIntExtra("UnReadNotifyInform", -1);
        fragmentList.add(new CommentFragment());
        fragmentList.add(new NotifyFragment());
        // The adapter already holds this list, so it must be told that the two fragments were
        // added.
        adapter.notifyDataSetChanged();
        if (unReadNotifyInform == 1) {
            addTabRedDot(1);
        }
    }

    @Override
    public void processClick(View v) {

    }

    // 用户手指在事件层手势识别的接口
    private List<OnTouchFragmentListener> listeners = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each listener sees every touch event before normal dispatch; none can consume it,
        // because the result is always the one from super.
        for (OnTouchFragmentListener onTouchFragmentListener : listeners) {
            onTouchFragmentListener.onTouchFragment(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    //注册监听
    public void registerOnTouchFragmentListener(OnTouchFragmentListener listener) {
        // There is no duplicate check: a listener registered twice is called twice per event, and
        // one unregister removes only one entry.
        listeners.add(listener);
    }

    //注销监听
    public void unRegisterOnTouchFragmentListener(OnTouchFragmentListener listener) {
        listeners.remove(listener);
    }

    //传递事件 到 普通fragment
    public interface OnTouchFragmentListener {
        void onTouchFragment(MotionEvent ev);
    }

    /**
     * 加小红点
     */
    private void addTabRedDot(int position) {
        // The tab exists only after setupWithViewPager and notifyDataSetChanged have built the
        // tabs, which is why this runs at the end of initData.
        XTabLayout.Tab tab = mTabLayout.getTabAt(position);
        View customView = tab.getCustomView();
        if (customView != null) {
            ViewParent parent = customView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(customView);
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.custom_zmcircle__tab_title_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.textViewTab);
        // The new layout supplies both the tab label, taken from tabs, and the dot view kept for
        // hiding later.
        redDot = view.findViewById(R.id.viewType);
        textView.setText(tabs[position]);
        tab.setCustomView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
