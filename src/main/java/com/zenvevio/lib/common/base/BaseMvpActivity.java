/*
 * Base activity for Mosby MVP screens that fixes the setup order in onCreate: status bar colour,
 * content view from getLayoutId, ButterKnife binding, then the initView, initListener and initData
 * hooks. It routes every back navigation (back key, toolbar home, swipe close) through back2Pre so
 * the closing animation is applied. go2Next starts new screens with an ActivityFlag that picks the
 * intent flags and whether this screen finishes. Page analytics are reported on resume and pause
 * only when a subclass returns a non-empty getBurialTag, and onDestroy unbinds views and clears
 * InputMethodManager references that still point at this activity.
 */
package com.zenvevio.lib.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.zenvevio.lib.common.R;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.base.Ibase.UIInterface;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StatusBarUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.SwipeFinishLayout;

import java.lang.reflect.Field;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P>
        implements View.OnClickListener, UIInterface, SwipeFinishLayout.SwipeToCloseLayoutAction {

    private Unbinder bind;
    /**
     * 软键盘管理类
     */
    private InputMethodManager manager;
    protected Intent intent;

    private SwipeFinishLayout mSwipeToCloseLayout;
    /**
     * Sent to the analytics agent with each start and end report.
     */
    protected boolean pageJustHasActivity = true;
    /**
     * Subclasses return a non-empty tag to turn on page-time reports in onResume and onPause.
     */
    public String getBurialTag() {
        return "";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initStatus, which uses statusColor.
        statusColor = getResources().getColor(R.color.color_status_bar);
        initStatus();
        StatusBarUtil.setWindowStatusBarColor(this, R.color.color_status_bar);
        // The content view must exist before ButterKnife.bind, and binding must come before
        // initView and the other hooks so they can use bound views.
        setContentView(getLayoutId());
        addSwipeFinishLayout();
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        intent = getIntent();
        bind = ButterKnife.bind(this);
        getMvpView();
        initView();
        initListener();
        initData();

    }

    private int statusColor;

    /**
     * 初始化状态栏
     */
    public void initStatus() {
        StatusBarUtil.initStatusBar(this, statusColor, true);
    }

    /**
     * 初始化状态栏
     */
    public void initStatus(@ColorInt int color) {
        // Stored first so that later initStatus() calls keep this colour.
        this.statusColor = color;
        initStatus();
    }

    private void addSwipeFinishLayout() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears IME references to this activity so it can be garbage-collected after destroy.
        fixInputMethodManagerLeak(this);
        if (bind != null) {
            bind.unbind();
        }
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.removeAllViews();
            mSwipeToCloseLayout.setSwipeToCloseLayoutAction(null);
            mSwipeToCloseLayout = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(getBurialTag())) {
            // Ends the timing started in onResume, with the same tag and flag.
            StatisticalBurialAgent.onActivityEnd(this, getBurialTag(), pageJustHasActivity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onActivityStart(this, getBurialTag(), pageJustHasActivity);
        }
    }

    public void onComplete(SwipeRefreshLayout refresh) {
        // Stops the spinner only while it is running; null is ignored.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void initData() {
    }

    /**
     * 去下一个界面
     *
     * @param cls 去的界面
     */
    @Override
    public final void go2Next(@NonNull Class<? extends Activity> cls) {
        go2Next(cls, ActivityFlag.CAN_BACK);
    }

    /**
     * 去下一个界面
     *
     * @param cls          去的界面
     * @param activityFlag 标记
     */
    @Override
    public void go2Next(@NonNull Class<? extends Activity> cls, ActivityFlag activityFlag) {
        Intent intent = new Intent(this, cls);
        // For every flag, the extras in the flag's bundle are copied onto the intent when a bundle
        // is present.
        if (activityFlag.getBundle() != null) {
            intent.putExtras(activityFlag.getBundle());
        }
        switch (activityFlag) {
            case CAN_BACK:
                startActivity(intent);
                anim2Next();
                break;
            case JUST_FINISH:
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case CLEAR_TOP:
                // NEW_TASK with CLEAR_TASK empties the existing task so the target starts alone in
                // it, and finish() also ends this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case LOGIN:
                // LOGIN starts the screen without the transition hook and keeps this activity
                // open.
                startActivity(intent);
                break;
            case FOR_RESULT:
                // The result comes back to onActivityResult with the flag's request code.
                startActivityForResult(intent, activityFlag.getRequestCode());
                anim2Next();
                break;
        }
    }

    /**
     * 下一个界面的进入动画
     */
    public final void anim2Next() {
    }

    /**
     * 设置滑动返回是否可用。false:不可以，true,可以
     */
    public void setEnableGesture(boolean enableGesture) {
        // Does nothing while no swipe layout is attached.
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.setEnableGesture(enableGesture);
        }
    }

    /**
     * 是否支持滑动返回。这里在父类中默认返回true来支持滑动返回，如果某个界面不想支持滑动返回则重写该方法返回false即可
     */
    @Override
    public boolean onScrollToClose() {
        return true;
    }

    /***
     * 方法用来做边界检测，当用户滑动时，如果View在水平方向中的坐标在这个范围时才回去调用onScrollChange方法
     */
    @Override
    public boolean inChild(Rect mTmpRect, Point downPoint) {
        return false;
    }

    @Override
    public void onCloseAction() {
        back2Pre();
    }

    /**
     * Show a toast message.
     *
     * @param msg message
     */
    protected void toast(String msg) {
        ToastUtils.show(getApplicationContext(), msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled and consumed; other keys return false and are not passed to
        // the superclass.
        boolean bool = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back2Pre();
                bool = true;
                break;
        }
        return bool;
    }

    /**
     * 返回上一个Activity
     */
    public void back2Pre() {
        finish();
        // overridePendingTransition is called right after finish() so the transition applies to
        // this close.
        anim2Back();
    }

    /**
     * 返回上个界面的进入动画
     */
    public final void anim2Back() {
        overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For a touch no view consumed, finger down hides the soft keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button closes the screen the same way as the back key.
        if (item.getItemId() == android.R.id.home) {
            back2Pre();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public static void fixInputMethodManagerLeak(Context destContext) {
        // Static so any context can be passed; returns early on a null context or missing service.
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                // A field name the running Android version lacks throws, is caught below, and the
                // loop moves on to the next name.
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // Null and non-View values are skipped; a View tied to this context is cleared,
                // while a View tied to another context ends the loop, so if mCurRootView belongs
                // to another activity the later names are not checked.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


}
