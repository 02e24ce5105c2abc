/*
 * Builds a dialog whose content comes from the layout id a subclass returns. Both constructors go
 * through initDialog, which inflates that layout, wraps it in an AlertDialog with a transparent
 * background, binds ButterKnife fields on the subclass and applies the gravity. The protected
 * dialog, view and context are therefore ready when a subclass constructor body runs. show and
 * dismiss act only when the showing state calls for it, so repeated calls do nothing.
 */
package com.sx985.am.commonview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * 功能描述:所有Dialog的基类,默认居中显示
 */

public abstract class BaseDialog {

    protected Dialog dialog;
    protected View view;
    protected Context context;
    /**
     * Must hold its final value before initDialog runs, which is why the two-argument constructor
     * assigns it first.
     */
    int gravity = Gravity.CENTER;

    public BaseDialog(Context context) {
        initDialog(context);
    }

    /**
     * @param context
     * @param gravity Dialog显示位置
     */
    public BaseDialog(Context context, int gravity) {
        this.gravity = gravity;
        initDialog(context);
    }

    /**
     * 初始化Dialog
     */
    private void initDialog(Context context) {
        // Runs inside the base constructor, so onDialogLayoutId is called before subclass fields
        // are assigned and must not depend on them. The very large minimum width set below makes
        // the content stretch as wide as the dialog window allows.
        this.context = context;
        //加载布局
        view = LayoutInflater.from(context).inflate(onDialogLayoutId(), null);
        //扩充布局
        view.setMinimumWidth(10000);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        //加载布局
        dialog.setContentView(view);
        //设置背景颜色透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding here, in the base constructor, makes annotated subclass views available before
        // the subclass constructor body runs.
        ButterKnife.bind(this, view);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseDialog.this.dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);

    }

    /**
     * Returns this for chaining; subclasses override it to narrow the return type.
     */
    public BaseDialog setCanceledOnTouchOutside(boolean flag) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(flag);
        }
        return this;
    }

    /**
     * 布局id
     */
    protected abstract int onDialogLayoutId();


    public void show() {
        // Skipping when already showing makes repeated show calls harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // The dismiss listener set in initDialog is cleared first so it does not run on this
        // close.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }


    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }


}
