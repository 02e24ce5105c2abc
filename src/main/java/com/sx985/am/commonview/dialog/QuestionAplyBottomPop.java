/*
 * Bottom sheet for writing a reply: it shows the name being replied to and any draft from a
 * ReplyInPutBean and hands the edited bean back through OnReplyListener. onCreateView finds the
 * views, and setUiBeforShow, a BottomBaseDialog hook, fills them from the bean and attaches the
 * click handlers. The cancel image and the reply button only notify the listener; closing is left
 * to the caller. dismiss() first notifies an optional DisMissListener, then performs the base
 * dismissal.
 */
package com.sx985.am.commonview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.ReplyInPutBean;
import com.cyvozo.parents.am.zmcircle.widget.RichEditText;

public class QuestionAplyBottomPop extends BottomBaseDialog<QuestionAplyBottomPop> {


    private RichEditText mRichEditText;
    private OnReplyListener mOnReplyListener;
    private ReplyInPutBean mReplyInPutBean;
    private TextView mReplyToNameTv;
    private TextView mReplyTv;
    private ImageView mCancelImg;
    private DisMissListener disMissListener;

    /**
     * Returns the same editor as getEditText, typed as RichEditText for callers needing its own
     * methods.
     */
    public RichEditText getRichEditText() {
        return mRichEditText;
    }

    public void setReplyInPutBean(ReplyInPutBean replyInPutBean) {
        mReplyInPutBean = replyInPutBean;
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        mOnReplyListener = onReplyListener;
    }

    public QuestionAplyBottomPop(Context context) {
        super(context);
    }


    @Override
    public View onCreateView() {
        // Inflated with no parent; the base dialog places the returned view.
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_question_reply, null);
        mRichEditText = mContentView.findViewById(R.id.reply_rich_edit);
        mReplyToNameTv = mContentView.findViewById(R.id.reply_to_name);
        mCancelImg = mContentView.findViewById(R.id.reply_cancel_img);
        mReplyTv = mContentView.findViewById(R.id.reply_tv);
        return mContentView;
    }

    public EditText getEditText() {
        return mRichEditText;
    }


    @Override
    public void setUiBeforShow() {
        // Without a bean the name and editor keep their layout defaults.
        if (mReplyInPutBean != null) {
            mReplyToNameTv.setText(mReplyInPutBean.getToUserName());
            mRichEditText.setText(mReplyInPutBean.getContent());
        }
        mCancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies; the sheet stays open unless the listener closes it.
                if (mOnReplyListener != null) {
                    mOnReplyListener.onCancel();
                }
            }
        });
        mReplyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReplyListener != null) {
                    // The typed text overwrites the bean's content and the same bean object is
                    // passed back, so the caller sees the change on the instance it supplied.
                    mReplyInPutBean.setContent(mRichEditText.getText().toString());
                    mOnReplyListener.onReply(mReplyInPutBean);
                }
            }
        });
    }

    public interface OnReplyListener {
        void onReply(ReplyInPutBean replyInPutBean);

        void onCancel();
    }

    public interface DisMissListener {
        void dismiss();
    }

    public void setDisMissListener(DisMissListener disMissListener) {
        this.disMissListener = disMissListener;
    }

    @Override
    public void dismiss() {
        // The extra listener runs before the base dismissal, while the sheet is still open.
        if (disMissListener != null) {
            disMissListener.dismiss();
        }
        super.dismiss();
    }
}
