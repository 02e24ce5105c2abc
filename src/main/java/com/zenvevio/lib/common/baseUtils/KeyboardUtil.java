/*
 * Hides or shows the soft keyboard through the InputMethodManager. Hiding needs only a window
 * token, taken from the focused view, the decor view or the view passed in. Showing first makes
 * the view focusable and focused, because the keyboard attaches to the focused view. Null
 * arguments or a missing service make each method return without doing anything.
 */
package com.zenvevio.lib.common.baseUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtil {

    /**
     * Hides the keyboard from whatever view has focus in the activity.
     */
    public static void hideSolfInput(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused, the decor view still supplies this window's token, so the keyboard
        // can be hidden anyway.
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
     * Hides the keyboard for the window that holds view. The view does not need to have focus.
     */
    public static void hideSolftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showSolftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus must be taken before showSoftInput. A view that cannot be focused would not
        // receive the keyboard.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
