/*
 * Shows an image popup whose tap asks for a web page by posting an H5JumpModel on the default
 * EventBus, then closes. The constructor stores the drawable, link and title after the base
 * constructor has inflated the layout, then wires the views in initView. Touching outside does not
 * close it; the close icon does.
 */
package com.sx985.am.commonview.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.sx985.am.R;
import com.sx985.am.webview.bean.H5JumpModel;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *读书邀约弹窗
 */
public class HomePageInviteBookDialog extends BaseDialog {

    private ImageView ivCancel;
    private ImageView ivContent;

    private Drawable drawable;
    private String linkUrl;

    public HomePageInviteBookDialog(Context context , Drawable drawable, String linkUrl, String
        strTitle) {
        // The base constructor inflates the view first, so these fields are assigned afterwards
        // and initView has to come last.
        super(context);
        this.drawable = drawable;
        this.linkUrl = linkUrl;
        this.strTitle = strTitle;
        initView();
    }

    /**
     * Assigned in the constructor before initView, and read only later when the image is tapped.
     */
    private String strTitle;

    @Override
    protected int onDialogLayoutId() {
        return R.layout.home_page_invite_book_dialog;

    }

    private void initView() {
        ivContent = (ImageView) view.findViewById(R.id.home_page_dialog_iv);
        ivCancel = (ImageView) view.findViewById(R.id.cancel_dialog_iv);
        ivContent.setImageDrawable(drawable);
        ivContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // When StringUtils.isEmpty reports the link empty, no event is posted and the tap
                // only closes the dialog.
                if (!StringUtils.isEmpty(linkUrl)) {
                    H5JumpModel h5JumpModel = new H5JumpModel();
                    h5JumpModel.setJumpUrl(linkUrl);
                    h5JumpModel.setTitle(strTitle);
                    // Subscribers on the default bus perform the jump; the dialog itself does not
                    // navigate.
                    EventBus.getDefault().post(h5JumpModel);
                }
                dismiss();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
    }
}
