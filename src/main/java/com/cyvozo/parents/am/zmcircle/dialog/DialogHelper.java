/*
 * Two static helpers build, fill and show throwaway dialogs on demand. showCommonDialog places a
 * caller-supplied layout inside a shared frame with left and right buttons. It passes that content
 * view to a style callback so the caller can fill it in. showEditMobileDialog shows a three-row
 * sheet. The top and centre rows trigger callbacks, and the bottom row only closes the sheet.
 * Neither helper checks its callback arguments for null. A null listener fails at the moment it is
 * invoked.
 */
package com.cyvozo.parents.am.zmcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.R;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

public class DialogHelper {

    /**
     * The caller's layout becomes child 0 of the frame's first child, above the buttons.
     * updatestylelistener runs at once, before the dialog even exists, so it can only change
     * views. In each button, the callback runs first and the dialog is dismissed after it.
     */
    public static void showCommonDialog(Context context, int layoutId, final UadapteCommonDialogStyle updatestylelistener, final OnClickListener1 left, final OnClickListener2 rigth, String leftBtnTitle, String rightBtnTitle) {
        ViewGroup dialog_view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_base_dialog, null);
        ViewGroup dialog_textview_content = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        ((ViewGroup) dialog_view.getChildAt(0)).addView(dialog_textview_content, 0);
        updatestylelistener.onUpdateStyle(dialog_textview_content);
        (dialog_view).setMinimumWidth(ScreenUtils.getScreenWidth(context));
        final Dialog dialog = new Dialog(context);
        // requestFeature has to come before any content view is set, and content is set only after
        // show() at the end.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final TextView tv_left = dialog_view.findViewById(R.id.tv_left);
        final TextView tv_right = dialog_view.findViewById(R.id.tv_right);
        tv_left.setText(leftBtnTitle);
        tv_right.setText(rightBtnTitle);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left.onClick();
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rigth.onClick();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(dialog_view);
    }

    /**
     * In this helper, dismiss runs before each callback, which is the opposite of
     * showCommonDialog. A callback that opens another dialog therefore starts with this one
     * already closed. cneterColor is passed to setTextColor, so it must be a colour value and not
     * a resource id.
     */
    public static void showEditMobileDialog(Context context, final UadapteCommonDialogStyle updatestylelistener, final OnClickListener1 clicktop, final OnClickListener2 clickcenter, String top, String cneter, int cneterColor, String bottom) {
        View dialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null);
        dialog_view.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final TextView tv_top = dialog_view.findViewById(R.id.tv_top);
        tv_top.setText(top);
        final TextView tv_center = dialog_view.findViewById(R.id.tv_center);
        tv_center.setText(cneter);
        tv_center.setTextColor(cneterColor);
        final TextView tv_bottom = dialog_view.findViewById(R.id.tv_bottom);
        tv_bottom.setText(bottom);
        ((ViewGroup) dialog_view).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clicktop.onClick();
            }
        });
        tv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickcenter.onClick();
            }
        });
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(dialog_view);
    }

    /**
     * Receives the caller's inflated content view so the caller can set its texts and styles.
     */
    public interface UadapteCommonDialogStyle {
        void onUpdateStyle(View view_content);
    }

    /**
     * OnClickListener1 and OnClickListener2 have the same shape but are separate types.
     */
    public interface OnClickListener1 {
        void onClick();
    }

    public interface OnClickListener2 {
        void onClick();
    }


}
