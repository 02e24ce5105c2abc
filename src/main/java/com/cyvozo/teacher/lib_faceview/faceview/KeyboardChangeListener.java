/*
 * Tracks whether the soft keyboard is up by watching every global layout of the activity's content
 * view, which the constructor registers for. On each layout it compares the visible frame's bottom
 * with the root view's height, and it calls the listener only when the shown state flips.
 */
package com.cyvozo.teacher.lib_faceview.faceview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：窗口可见区域底部到根视图底部的距离超过根视图高度的 1/4 视为键盘弹出。
 * The listener is told only when the state changes.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mContentView;
    private KeyBoardListener mKeyBoardListener;
    /**
     * Starts false, so the first call comes when the keyboard first shows. Flips that happen
     * before setKeyBoardListener still update this field but are reported to no one.
     */
    private boolean mShowKeyboard;

    public KeyboardChangeListener(Activity activity) {
        if (activity == null) {
            return;
        }
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = mContentView.getRootView().getHeight();
        if (rootHeight == 0) {
            return;
        }
        int keyboardHeight = rootHeight - rect.bottom;
        // Uses a quarter of the root height. With root 1920 and visible bottom 1100, the gap is
        // 820 > 480, so the keyboard counts as shown; with bottom 1800 the gap is 120, so it
        // counts as hidden.
        boolean isShow = keyboardHeight > rootHeight / 4;
        if (isShow != mShowKeyboard) {
            mShowKeyboard = isShow;
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
            }
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.mKeyBoardListener = keyBoardListener;
    }

    public interface KeyBoardListener {
        /**
         * @param isShow         软键盘是否弹出
         * @param keyboardHeight 软键盘高度，收起时为 0
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
