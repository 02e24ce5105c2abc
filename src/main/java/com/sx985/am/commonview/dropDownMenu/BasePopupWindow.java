/*
 * Popup base class whose subclasses supply the content view, width and height. The constructor
 * applies these once, when the popup is created.
 */
package com.sx985.am.commonview.dropDownMenu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    protected Activity context;

    public BasePopupWindow(Activity context) {
        super(context);
        this.context = context;
        // These abstract methods run inside this constructor, before the subclass constructor body
        // runs, so subclass fields are not yet assigned when they are called.
        setContentView(initContentView());
        // A value of zero or less keeps the popup's default size. A positive value means the
        // method is called twice.
        if (initHeight() > 0)
            setHeight(initHeight());
        if (initWidth() > 0)
            setWidth(initWidth());
        // An empty ColorDrawable gives the popup a transparent background.
        setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected abstract View initContentView();

    protected abstract int initWidth();

    protected abstract int initHeight();
}
