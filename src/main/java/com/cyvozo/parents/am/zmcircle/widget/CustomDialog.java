/*
 * A dialog in a custom style with a title, a message and two buttons, inflated once in the
 * constructor. Both buttons only dismiss until setBtnPositiveListener replaces the positive
 * button's handler. show() narrows the window to the screen width less 50 dp before displaying it.
 */
package com.cyvozo.parents.am.zmcircle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.cyvozo.parents.am.zmcircle.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private View rootView = null;
    private Button btnPositive, btnCancel;
    private TextView textViewDialogTitle;
    private TextView textViewDialogContent;
    private View dividerLine;
    private Context context;

    /**
     * initView runs here, so every setter can be called straight after construction, before
     * show().
     */
    public CustomDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
        rootView = this.getLayoutInflater().inflate(R.layout.layout_zmcircle_custom_dialog_item, null);
        setContentView(rootView);
        initView();
    }

    private void initView() {
        textViewDialogTitle = (TextView) rootView.findViewById(R.id.textViewDialogTitle);
        textViewDialogContent = (TextView) rootView.findViewById(R.id.textViewDialogContent);
        btnPositive = (Button) rootView.findViewById(R.id.btnPositive);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        dividerLine = rootView.findViewById(R.id.dividerLine);
        btnPositive.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPositive) {
            dismiss();
        } else if (v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    /**
     * Makes the title view visible on every call, whatever its visibility in the layout.
     */
    public void setTitle(String content) {
        textViewDialogTitle.setVisibility(View.VISIBLE);
        textViewDialogTitle.setText(content);
    }

    @Override
    public void setTitle(int strId) {
        textViewDialogTitle.setVisibility(View.VISIBLE);
        setTitle(context.getString(strId));
    }

    public void setContent(String msg) {
        textViewDialogContent.setText(msg);
    }

    public void setContent(int strId) {
        setContent(context.getString(strId));
    }

    public void setPositiveBtnText(String msg) {
        btnPositive.setText(msg);
    }

    public void setPositiveBtnText(int strId) {
        setPositiveBtnText(context.getString(strId));
    }

    /**
     * Replaces the dismissing handler set in initView, so the new listener must dismiss the dialog
     * itself if the dialog should close.
     */
    public void setBtnPositiveListener(View.OnClickListener listener) {
        btnPositive.setOnClickListener(listener);
    }

    @Override
    public void show() {
        // The width is written to the window attributes before super.show() so the window opens at
        // that width.
        dialogAutoWidth(this);
        super.show();
    }

    private void dialogAutoWidth(Dialog dialog) {
        if (dialog != null) {
            dialogAutoWidth(dialog.getWindow());
        }
    }

    private void dialogAutoWidth(Window window) {
        if (window != null) {
            // Example: on a 1080-px screen where dpToPx returns 150 for 50 dp, the width is 1080 -
            // 150 = 930 px; the float result is truncated to int.
            int width = (int) (ScreenUtils.getScreenWidth()
                    - com.zenvevio.lib.common.baseUtils.ScreenUtils.dpToPx(window.getContext(), 50.0F));
            window.getAttributes().width = width; // 需要设置宽度
        }
    }
}
