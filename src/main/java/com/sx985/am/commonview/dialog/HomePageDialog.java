/*
 * builder() must be called before setData and setImageBtn, because it looks up the image and close
 * views those setters use. setData shows a drawable the caller has already loaded and keeps the ad
 * entry only so a later image tap can read its link. The close icon and the image tap both end in
 * BaseDialog.dismiss.
 */
package com.sx985.am.commonview.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.sx985.am.R;
import com.sx985.am.update.model.ConfigurationInfoBean;

/**
 * 首页广告弹窗: shows the ad image of an AdWindow with a close icon. Built in a chain:
 * builder().setData(...).setCancelable(...).setCanceledOnTouchOutside(...).setImageBtn(...)
 * .build().show(). It uses the same layout as HomePageInviteBookDialog (image and close icon).
 */
public class HomePageDialog extends BaseDialog {

    private ImageView ivContent;
    private ImageView ivCancel;
    private ConfigurationInfoBean.AdWindow adWindow;

    public HomePageDialog(Context context) {
        super(context);
    }

    @Override
    protected int onDialogLayoutId() {
        return R.layout.home_page_invite_book_dialog;
    }

    /**
     * Uses the view inflated by the base constructor; calling setData or setImageBtn before this
     * leaves ivContent unassigned.
     */
    public HomePageDialog builder() {
        ivContent = (ImageView) view.findViewById(R.id.home_page_dialog_iv);
        ivCancel = (ImageView) view.findViewById(R.id.cancel_dialog_iv);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return this;
    }

    /**
     * adWindow may be null; the image tap then reports a null link.
     */
    public HomePageDialog setData(ConfigurationInfoBean.AdWindow adWindow, Drawable drawable) {
        this.adWindow = adWindow;
        ivContent.setImageDrawable(drawable);
        return this;
    }

    /**
     * Acts on the dialog created in the base constructor; false stops the back key from closing
     * it.
     */
    public HomePageDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    /**
     * Overridden only to return HomePageDialog so the chain keeps its type.
     */
    @Override
    public HomePageDialog setCanceledOnTouchOutside(boolean flag) {
        super.setCanceledOnTouchOutside(flag);
        return this;
    }

    /**
     * A tap on the image hands the ad's link to listener and closes the dialog.
     */
    public HomePageDialog setImageBtn(final OnClickBtnListener listener) {
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(adWindow != null ? adWindow.getLink() : null);
                }
                // The dialog closes on every image tap, even when no listener was given.
                dismiss();
            }
        });
        return this;
    }

    /**
     * Returns the same instance; all setup happened in the earlier calls.
     */
    public HomePageDialog build() {
        return this;
    }

    public interface OnClickBtnListener {
        void onClick(String content);
    }
}
