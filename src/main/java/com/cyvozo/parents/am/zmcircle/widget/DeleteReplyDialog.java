/*
 * Wraps a bottom sheet with delete and cancel items. Both items only dismiss the sheet until
 * setDeleteReplyListener swaps in the caller's delete handler. show and dismiss check whether the
 * sheet is showing, so repeated calls do nothing.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.R;

public class DeleteReplyDialog implements View.OnClickListener {
    private Dialog dialog;
    private TextView textViewCancel;
    private TextView textViewDelete;
    private Activity activity;

    public DeleteReplyDialog(@NonNull Activity activity) {
        this.activity = activity;
        initDialog();
        initListener();
    }

    private void initListener() {
        textViewDelete.setOnClickListener(this);
        textViewCancel.setOnClickListener(this);
    }

    /**
     * dialog is always null when the constructor calls this, so each instance gets a new sheet;
     * the items are looked up here before initListener uses them.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = new BottomSheetDialog(activity);
        }
        View view = View.inflate(activity, R.layout.layout_zmcircle_delete_reply_dialog, null);
        textViewDelete = (TextView) view.findViewById(R.id.textViewDelete);
        textViewCancel = (TextView) view.findViewById(R.id.textViewCancel);
        dialog.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textViewDelete) {
            dismiss();
        } else if (v.getId() == R.id.textViewCancel) {
            dismiss();
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces this class as the delete item's listener, so the given listener must dismiss the
     * sheet itself; cancel still dismisses.
     */
    public void setDeleteReplyListener(View.OnClickListener listener){
        textViewDelete.setOnClickListener(listener);
    }
}
