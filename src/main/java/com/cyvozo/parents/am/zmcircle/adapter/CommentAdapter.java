/*
 * Binds each row of a comment-notification list: the sender's avatar and name, the sender's reply
 * rendered with emoji, the quoted target content and the time. The label in front of the quote
 * depends on targetType. The reply button and the avatar are registered as child clicks, so the
 * host handles them through the adapter's item-child-click listener.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.CommentListInfo;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentListInfo,BaseViewHolder>{
    public CommentAdapter(@LayoutRes int layoutResId, @Nullable List<CommentListInfo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CommentListInfo item) {
        ImageView ivHead=helper.getView(R.id.iv_head);
        // A null or empty avatar URL shows the default head image directly. Otherwise the image is
        // loaded through the base adapter's mContext.
        if(item.getSenderHeadImg()==null||item.getSenderHeadImg().length()==0){
            ivHead.setImageResource(R.mipmap.default_head_image);
        }else {
            ImageLoader.displayImageByUrl(mContext,item.getSenderHeadImg(), ivHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }
        helper.setText(R.id.tv_user_name,item.getSenderName());
        TextView reply=helper.getView(R.id.tv_new_reply);
        Spannable replySpanFace = InputFaceHelper.displayEmoji(mContext.getResources(), item.getSenderContent(), (int) reply.getTextSize());
        reply.setText(replySpanFace);
        TextView originalTopic=helper.getView(R.id.tv_original_topic);
        // Target type 1 labels the quote as the original post, and any other value labels it as a
        // comment. The emoji are sized to each TextView's own text size.
        Spannable spanFace = InputFaceHelper.displayEmoji(mContext.getResources(), (item.getTargetType()==1?"原帖： ":"评论： ")+item.getTargetContent(), (int) originalTopic.getTextSize());
        originalTopic.setText(spanFace);
        helper.setText(R.id.tv_time,item.getShowTime());
        helper.addOnClickListener(R.id.tv_reply);
        helper.addOnClickListener(R.id.iv_head);
    }
}
