/*
 * Binds the second-level replies shown under a comment. The header shows the replier's name, or
 * "replier回复target: " when the reply has a target user, with each name coloured green by a
 * ForegroundColorSpan. The reply content is rendered with emoji in a separate view. A delete icon
 * appears only on the current user's own replies, and its taps reach the host through the
 * adapter's child-click listener.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;

import java.util.List;

public class CommentDetailsAdapter extends BaseQuickAdapter<SecondLevelReplyListBean, BaseViewHolder> {
    public CommentDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<SecondLevelReplyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondLevelReplyListBean item) {
        TextView commentView = helper.getView(R.id.tv_comment);
        TextView textViewReplyContent = helper.getView(R.id.textViewReplyContent);
        ImageView imageViewDelete = helper.getView(R.id.imageViewDelete);
        // With no target user, the header holds only the replier's name, coloured over its whole
        // length; the content appears in the separate view below.
        if (TextUtils.isEmpty(item.getToUserName())) {
            String fullText = item.getRepayUserName() + ": " + item.getContent();
            Spannable span = new SpannableString(item.getRepayUserName());
            ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.zm_circle_green_bg));

            span.setSpan(span1, 0, item.getRepayUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            commentView.setText(span);
        } else {
            String content = item.getRepayUserName() + "回复" + item.getToUserName() + ": ";
            Spannable span = new SpannableString(content);
            ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.zm_circle_green_bg));
            ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.zm_circle_green_bg));

            // 设置两个用户名的文字颜色

            span.setSpan(span1, 0, item.getRepayUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The second name starts after the replier's name plus the two characters of 回复. For
            // example, the replier "Ann" and the target "Bo" give "Ann回复Bo: ", coloured over the
            // ranges [0,3) and [5,7).
            span.setSpan(span2, item.getRepayUserName().length() + 2, item.getRepayUserName().length() + 2 + item.getToUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            commentView.setText(span);
        }
        //回复内容解析表情
        Spannable spanFace = InputFaceHelper.displayEmoji(mContext.getResources(), item.getContent(), (int) textViewReplyContent.getTextSize());
        textViewReplyContent.setText(spanFace);


        // isOneSelf is a boxed Integer, so it is checked for null first, and only the value 1
        // shows the delete icon. Both branches set the visibility, so a recycled row does not keep
        // the icon.
        if(item.getIsOneSelf()!=null&&item.getIsOneSelf().intValue()==1){
            imageViewDelete.setVisibility(View.VISIBLE);
        }else {
            imageViewDelete.setVisibility(View.GONE);
        }

        // Registered even when the icon is hidden; a view set to GONE receives no taps.
        helper.addOnClickListener(R.id.imageViewDelete);
    }
}
