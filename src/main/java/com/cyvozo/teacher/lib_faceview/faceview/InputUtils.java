/*
 * Static helpers that hide and show the soft keyboard through InputMethodManager. Hiding works
 * from a window token taken from the focused view, the decor view or a given view, so it needs no
 * focus of its own; both closeKeyBoard forms just pass on to hideSoftInput. Showing makes the
 * field focusable and focused first, and showKeyBoard runs this 200 ms later on the field's own
 * queue.
 */
package com.cyvozo.teacher.lib_faceview.faceview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class InputUtils {

    /**
     * 隐藏当前获得焦点的控件的软键盘
     */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused, the decor view is used instead, so the window token still names
        // this activity's window and the hide request can go through.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 关闭输入框的软键盘
     */
    public static void closeKeyBoard(EditText editText, Context context) {
        hideSoftInput(context, editText);
    }

    /**
     * 关闭输入框的软键盘，使用输入框自身的 Context
     */
    public static void closeKeyBoard(EditText editText) {
        if (editText != null) {
            hideSoftInput(editText.getContext(), editText);
        }
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void openKeyBoard(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        // Both focusable flags are set before requestFocus, because a non-focusable view refuses
        // focus and showSoftInput would then have no focused field to serve.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 页面打开时弹出软键盘：等输入框挂到窗口上之后再弹出
     */
    public static void showKeyBoard(final EditText editText, final Context context) {
        if (editText == null) {
            return;
        }
        // Runs openKeyBoard 200 ms later on the field's queue. A null context is passed on as is
        // and makes openKeyBoard return without doing anything.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                openKeyBoard(editText, context);
            }
        }, 200);
    }
}
