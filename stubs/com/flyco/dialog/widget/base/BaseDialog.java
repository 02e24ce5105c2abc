// Stand-in for FlycoDialog (not served by any registry here): only the members this project calls.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog whose content comes from onCreateView() (called once, in onCreate) and which calls
 * setUiBeforShow() each time it starts showing. Shown centred at 88% of the screen width.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    /** Returns the dialog's content view. */
    public abstract View onCreateView();

    /** Sets up the content just before the dialog is shown. */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        applyWindowLayout(getWindow());
    }

    /** Centred, 88% of the screen width, content height. */
    protected void applyWindowLayout(Window window) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        window.setLayout((int) (dm.widthPixels * 0.88f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
    }
}
