/*
 * Centred share dialog with the same four icons and index mapping as the bottom sheet, built on
 * the flyco centred BaseDialog with its own layout. onCreateView finds the views and
 * setUiBeforShow wires the clicks. Every dismissal routed through this class first calls
 * cancelAfterSharing on the CourseDetailView given at construction. Its listener type comes from
 * ShareBottomDialog, so one listener can serve both dialogs.
 */
package com.sx985.am.commonview.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.framework.IShareActivity;
import com.sx985.am.parentscourse.view.CourseDetailView;

/**
 * 居中分享Dialog
 *
 */
public class ShareMiddleDialog extends com.flyco.dialog.widget.base.BaseDialog<ShareMiddleDialog>
        implements IShareActivity {
    private final Context shareContext;
    private ImageView weixinCircle;
    private ImageView weixinFriend;
    private ImageView qq;
    private ImageView weibo;
    private TextView cancel;
    private ShareBottomDialog.OnShareListener onShareListener;
    /**
     * Must not be null, since dismiss() calls it on every close.
     */
    private CourseDetailView mView;

    public ShareMiddleDialog(Context context, CourseDetailView view) {
        super(context);
        this.shareContext = context;
        mView = view;
    }


    /**
     * Same contract as the bottom sheet: indices 0 to 3.
     */
    @Override
    public void setOnShareListener(ShareBottomDialog.OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(shareContext, R.layout.share_dialog_middle_layout, null);
        weixinCircle = view.findViewById(R.id.weixin_circle);
        weixinFriend = view.findViewById(R.id.weixin_friend);
        qq = view.findViewById(R.id.qq);
        weibo = view.findViewById(R.id.weibo);
        cancel = view.findViewById(R.id.cancel);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Mapping: weixinFriend 0, weixinCircle 1, qq 2, weibo 3; tapping an icon does not close
        // the dialog.
        weixinFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareListener.onItemClick(0);
            }
        });
        weixinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareListener.onItemClick(1);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareListener.onItemClick(2);
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareListener.onItemClick(3);
            }
        });
        // Cancel goes through the overridden dismiss, so the course view is notified on this path
        // too.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The view is told before the base dismissal runs.
        mView.cancelAfterSharing();
        super.dismiss();
    }

}
