package com.sx985.am.commonview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.sx985.am.R;

/**
 * Centered prompt telling the user the content needs VIP. The close button dismisses it; the buy
 * button dismisses it and runs the right-button callback (the callers open the mall's VIP page).
 * Build it with {@link Builder}; {@link Builder#build()} shows it.
 */
public class GoBuyVipDialog extends Dialog {

    private final Builder mBuilder;

    private GoBuyVipDialog(Builder builder) {
        super(builder.context, R.style.customDialog);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_buy_vip);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(mBuilder.cancel);
        setCanceledOnTouchOutside(mBuilder.cancel);
        findViewById(R.id.iv_vip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_vip_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.rightCallBack != null) {
                    mBuilder.rightCallBack.dialogRightBtnClick();
                }
            }
        });
    }

    public interface RightClickCallBack {
        void dialogRightBtnClick();
    }

    public static class Builder {
        private final Context context;
        private boolean cancel = true;
        private RightClickCallBack rightCallBack;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * false: back key and outside touches do not close the dialog.
         */
        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setRightCallBack(RightClickCallBack rightCallBack) {
            this.rightCallBack = rightCallBack;
            return this;
        }

        /**
         * Creates and shows the dialog.
         */
        public GoBuyVipDialog build() {
            GoBuyVipDialog dialog = new GoBuyVipDialog(this);
            dialog.setCancelable(cancel);
            dialog.show();
            return dialog;
        }
    }
}
