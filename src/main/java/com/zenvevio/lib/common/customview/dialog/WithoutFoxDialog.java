/*
 * Builds and controls a modal Android dialog without a title bar, based on a CommonDialogStyle.
 * The constructor inflates the layout and applies the title, the accent line, the content text
 * with optional red highlights and the two buttons, and it routes both button clicks to the
 * supplied listener. After that, show, isShow and dismiss act on that single Dialog. The dialog is
 * not cancelable, so closing it depends on the listener dismissing the Dialog it is handed.
 */
package com.zenvevio.lib.common.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvevio.lib.common.R;
import com.zenvevio.lib.common.baseUtils.StringFormatUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import java.util.ArrayList;

public class WithoutFoxDialog {


    View dialogView;
    Dialog dialog;
    TextView mTvContent;
    CommonDialogStyle dialogStyle;
    dialogOnClickListener listener2;

    public WithoutFoxDialog(Context context, CommonDialogStyle dialogStyle, dialogOnClickListener listener) {
        listener2 = listener;
        this.dialogStyle=dialogStyle;


        dialogView=View.inflate(context,R.layout.dialog_without_fox,null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialogView.setFocusable(true);
        // Back presses and outside touches do not close the dialog, which leaves the buttons as
        // the only way out.
        dialog.setCancelable(false);

        TextView tvTitle= (TextView) dialogView.findViewById(R.id.tv_title);
        if(!dialogStyle.getHasTitle()){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(dialogStyle.getTitle());
        }

        View vRedLine= dialogView.findViewById(R.id.red_line);
        // A non-zero value is a colour resource id for the line; with 0 the line keeps the colour
        // defined in the layout.
        if(dialogStyle.getLinecolor()!=0){
            vRedLine.setBackgroundColor(context.getResources().getColor(dialogStyle.getLinecolor()));
        }else {
            vRedLine.setVisibility(View.VISIBLE);
        }

        //内容，处理标红文字
        TextView contentTextView= (TextView) dialogView.findViewById(R.id.tv_content);
        mTvContent=contentTextView;
        contentTextView.setGravity(dialogStyle.getGravity());
        // When the content is null or empty, the text view is hidden instead of showing a blank
        // area.
        if(!StringUtils.isEmpty(dialogStyle.getContentText())){
            contentTextView.setText(dialogStyle.getContentText());
        }else{
            contentTextView.setVisibility(View.GONE);
        }

        //核心处理，标红文字
        if(dialogStyle.getContentColor()!=0){
            contentTextView.setTextColor(context.getResources().getColor(dialogStyle.getContentColor()));
        }
        // Highlighting runs only when the style's list has entries. Each entry is passed to
        // StringFormatUtil together with the red colour resource, and the resulting text replaces
        // the plain text set above.
        String wholeStr = dialogStyle.getContentText();
        StringFormatUtil spanStr = new StringFormatUtil(context, wholeStr);
        ArrayList<String> textlists = dialogStyle.getHighTextlists();
        if(textlists!=null&&textlists.size()>0){
            for(String texts:textlists) {
                spanStr.setHigh(texts, R.color.red_fb5156).fillColor();
            }
            if(spanStr!=null){
                contentTextView.setText(spanStr.getResult());
            }
        }




        TextView leftTextView= (TextView) dialogView.findViewById(R.id.tv_left);
        // With a left button, a click hands the Dialog to leftBtnOnclick, and a null text or a 0
        // colour keeps the layout's defaults. Without one, the button is removed and the divider
        // is made invisible, so it is hidden but still takes up space.
        if(dialogStyle.getHasLeftBtn()){
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener2.leftBtnOnclick(dialog);
                }
            });
            if(dialogStyle.getBtnLeftColor()!=0){
                leftTextView.setTextColor(context.getResources().getColor(dialogStyle.getBtnLeftColor()));
            }
            if(dialogStyle.getBtnleftText()!=null){
                leftTextView.setText(dialogStyle.getBtnleftText());
            }
        }else {
            dialogView.findViewById(R.id.divider_line).setVisibility(View.INVISIBLE);
            leftTextView.setVisibility(View.GONE);
        }
        TextView rightTextView= (TextView) dialogView.findViewById(R.id.tv_right);
        // The right button is always shown and always forwards the Dialog to rightBtnOnclick.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener2.rightBtnOnclick(dialog);

            }
        });
        if(rightTextView!=null){
            rightTextView.setText(dialogStyle.getBtnRightText());
        }

        if(dialogStyle.getBtnRightColor()!=0){
            rightTextView.setTextColor(context.getResources().getColor(dialogStyle.getBtnRightColor()));

        }


    }

    public void show(){
        dialog.show();
    }

    public boolean isShow(){
        return dialog.isShowing();
    }

    public void dismiss(){
        dialog.dismiss();
    }



    /**
     * The callbacks receive the Dialog itself, so the caller decides whether a click should
     * dismiss it.
     */
    public interface dialogOnClickListener {
        /**
         * 右边按钮
         */
        public void rightBtnOnclick(Dialog dialog);

        /**
         * 左边按钮
         */
        public void leftBtnOnclick(Dialog dialog);


    }


}
