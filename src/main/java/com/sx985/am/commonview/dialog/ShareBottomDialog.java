/*
 * Bottom share sheet with four target icons and a cancel text: each icon reports a fixed index to
 * the OnShareListener set through IShareActivity, and cancel closes the sheet. onCreateView
 * inflates the layout and finds the views; setUiBeforShow, the base class hook, attaches the click
 * handlers. The listener must be set before any icon is tapped, since the handlers call it
 * directly.
 */
package com.sx985.am.commonview.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.sx985.am.R;
import com.sx985.am.framework.IShareActivity;

/**
 * 底部分享Dialog
 *
 */
public class ShareBottomDialog extends BottomBaseDialog<ShareBottomDialog> implements IShareActivity {
    /**
     * Kept so onCreateView can inflate the layout with the context given at construction.
     */
    private final Context shareContext;
    private ImageView weixinCircle;
    private ImageView weixinFriend;
    private ImageView qq;
    private ImageView weibo;
    private TextView cancel;
    private OnShareListener onShareListener;
    public ShareBottomDialog(Context context) {
        super(context);
        this.shareContext = context;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(shareContext, R.layout.share_dialog_layout, null);
        weixinCircle = view.findViewById(R.id.weixin_circle);
        weixinFriend = view.findViewById(R.id.weixin_friend);
        qq = view.findViewById(R.id.qq);
        weibo = view.findViewById(R.id.weibo);
        cancel = view.findViewById(R.id.cancel);
        // A transparent window background means only the inflated layout draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    @Override
    public void setUiBeforShow() {
        // Index mapping: weixinFriend 0, weixinCircle 1, qq 2, weibo 3, which differs from field
        // order; listeners must follow these numbers. Tapping an icon does not close the sheet.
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
        // Cancel goes through dismiss and does not call the share listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only forwards to the base dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * position is 0 to 3 as assigned in setUiBeforShow; ShareMiddleDialog reports through the same
     * interface.
     */
    public interface OnShareListener {
        void onItemClick(int position);
    }
}
