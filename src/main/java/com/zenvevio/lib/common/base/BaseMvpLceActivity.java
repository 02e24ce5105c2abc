/*
 * Abstract base activity over Mosby's loading-content-error activity that sets up each screen in a
 * fixed order: it sets the layout from getLayoutId, colours the status bar, attaches a
 * swipe-to-close layout, binds views with ButterKnife, then calls initView, initListener and
 * initData. Clicks go to processClick. Navigation goes through go2Next, whose ActivityFlag decides
 * how the next screen starts and whether this one finishes. The back key, the toolbar home item
 * and a completed swipe all end in back2Pre. Page start and end are reported to
 * StatisticalBurialAgent on resume and pause when getBurialTag is non-empty.
 */
package com.zenvevio.lib.common.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceActivity;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.zenvevio.lib.common.R;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.base.Ibase.UIInterface;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StatusBarUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.SwipeFinishLayout;

/**
 * Base Activity
 */
public abstract class BaseMvpLceActivity<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceActivity<CV, M, V, P>
        implements View.OnClickListener, UIInterface, SwipeFinishLayout.SwipeToCloseLayoutAction {
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Passed unchanged to StatisticalBurialAgent with every page start and end report; subclasses
     * can change it before onResume.
     */
    protected boolean pageJustHasActivity = true;

    /**
     * Empty by default, which turns off the reports in onResume and onPause; subclasses return a
     * tag to enable them.
     */
    public String getBurialTag() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind so the views it looks up exist, and the
        // three init hooks run last, in that order, so they can use the bound fields.
        setContentView(getLayoutId());
        StatusBarUtil.setWindowStatusBarColor(this, R.color.color_status_bar);

        addSwipeFinishLayout();
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }


    /**
     * Created in onCreate and set to null in onDestroy, which is why setEnableGesture checks for
     * null.
     */
    private SwipeFinishLayout mSwipeToCloseLayout;

    private void addSwipeFinishLayout() {
        mSwipeToCloseLayout = new SwipeFinishLayout(this);
        mSwipeToCloseLayout.attachToActivity(this);
        mSwipeToCloseLayout.setSwipeToCloseLayoutAction(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing the callback drops the swipe layout's reference to this destroyed activity.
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

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    /**
     * 通过Class跳转界面
     **/
    public final void go2Next(@NonNull Class<? extends Activity> cls) {
        go2Next(cls, ActivityFlag.CAN_BACK);
    }

    /**
     * 通过Class跳转界面，携带flag
     **/
    public void go2Next(@NonNull Class<? extends Activity> cls, ActivityFlag flag) {
        Intent intent = new Intent(this, cls);
        // A null bundle adds no extras; otherwise the bundle stored on the flag is copied into the
        // intent.
        if (flag.getBundle() != null) {
            intent.putExtras(flag.getBundle());
        }
        switch (flag) {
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
                // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task and
                // clears the activities already in it, so back cannot return to them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case FOR_RESULT:
                // The request code comes from the flag, so set it with setRequestCode before
                // calling; the result comes back in onActivityResult.
                startActivityForResult(intent, flag.getRequestCode());
                anim2Next();
                break;
            case LOGIN:
                // Unlike the other cases, no transition override is applied here.
                startActivity(intent);
                break;
        }
    }

    /**
     * Has no effect before onCreate attaches the swipe layout or after onDestroy.
     */
    public void setEnableGesture(boolean enableGesture) {
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.setEnableGesture(enableGesture);
        }
    }

    @Override
    public boolean onScrollToClose() {
        return true;
    }

    @Override
    public boolean inChild(Rect rect, Point point) {
        return false;
    }

    @Override
    public void onCloseAction() {
        // A finished swipe closes the screen the same way as the back key, including the back
        // transition.
        back2Pre();
    }

    public final void anim2Next() {
        // overridePendingTransition only takes effect right after startActivity or finish, so
        // callers invoke this immediately after those calls.
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }

    /**
     * 显示提示
     **/
    public void toast(String msg) {
        // Uses the application context rather than this activity.
        ToastUtils.show(getApplicationContext(), msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key returns false without reaching the
        // superclass handler.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back2Pre();
            ret = true;
        }
        return ret;
    }

    public void back2Pre() {
        // finish runs first so the back transition set next applies to this closing activity.
        finish();
        anim2Back();
    }

    public final void anim2Back() {
        overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // The action bar home item acts like back and returns true; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            back2Pre();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean param) {
        // The throwable is not read: a true flag gives the network exception text, false gives the
        // fetch failure text.
        if (param) {
            return getResources().getString(R.string.net_exception);
        } else {
            return getString(R.string.fetch_data_fail);
        }
    }

}
