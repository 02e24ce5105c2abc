/*
 * Wraps a bottom sheet with save and cancel items that only dismiss it until setSaveListener
 * supplies the save handler. show skips displaying when the sheet is already visible or the
 * activity is finishing.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.R;

public class LongSaveAlbumDialog implements View.OnClickListener {
    private Dialog dialog;
    private TextView textViewCancel;
    private TextView textViewSave;
    private Activity activity;

    public LongSaveAlbumDialog(@NonNull Activity activity) {
        this.activity = activity;
        initDialog();
        initListener();
    }

    private void initListener() {
        textViewSave.setOnClickListener(this);
        textViewCancel.setOnClickListener(this);
    }

    private void initDialog() {
        dialog = new BottomSheetDialog(activity);
        View view = View.inflate(activity, R.layout.layout_zmcircle_long_save_album_dialog, null);
        textViewSave = (TextView) view.findViewById(R.id.textViewSave);
        textViewCancel = (TextView) view.findViewById(R.id.textViewCancel);
        dialog.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.textViewSave) {
            dismiss();
        } else if (viewId == R.id.textViewCancel) {
            dismiss();
        }
    }

    public void show() {
        // Showing a dialog for a finishing activity can fail because its window is being torn
        // down, so that case is skipped.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces this class as the save item's listener, so the given listener must dismiss the
     * sheet itself; cancel still dismisses.
     */
    public void setSaveListener(View.OnClickListener listener){
        textViewSave.setOnClickListener(listener);
    }

}
