/*
 * Binds each interaction notice (a MyNewsBean.DataBean) into one list row: the sender avatar, the
 * sender name cut to eight characters, and an action label chosen from the numeric action code. It
 * also shows the sender's reply and the original content, both with emoji, and the display time.
 * The action code decides which of the reply, new-reply and original-topic views are shown or
 * collapsed. Every branch sets all three, so a recycled row never keeps an earlier row's
 * visibility. Taps on the reply view and the avatar are registered as child clicks for the host to
 * handle.
 */
package com.sx985.am.usercenter.myNews.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.usercenter.myNews.bean.MyNewsBean;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class MyNewsAdapter extends BaseQuickAdapter<MyNewsBean.DataBean, BaseViewHolder> {
    /**
     * Overwritten from the item at the start of every convert call and only read inside that call,
     * so it carries nothing from one bind to the next.
     */
    private int newsAction;

    public MyNewsAdapter(int layoutResId, @Nullable List<MyNewsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNewsBean.DataBean item) {
        ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
        // A null or empty URL shows the bundled default head; otherwise the image is loaded from
        // the URL, with the same placeholder passed for both drawable arguments.
        if (item.getSenderHeadImg() == null || item.getSenderHeadImg().length() == 0) {
            ivHead.setImageResource(R.mipmap.default_head_image);
        } else {
            ImageLoader.displayImageByUrl(mContext, item.getSenderHeadImg(), ivHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }
        TextView userNameText = (TextView) helper.getView(R.id.tv_user_name);
        // Names longer than eight characters are cut and suffixed: a ten-character name shows its
        // first eight characters followed by "...".
        if (item.getSenderName().length() > 8) {
            String name = item.getSenderName().substring(0, 8);
            userNameText.setText(name + "...");
        } else {
            userNameText.setText(item.getSenderName());
        }
        newsAction = item.getAction();
        // Actions 61 (commented on your article) and 62 (replied to your comment) get their own
        // labels and show all three content views.
        if (newsAction == 61 || newsAction == 62) {
            if (newsAction == 61) {
                helper.setText(R.id.tv_action_type, "评论了你的文章");
            } else if (newsAction == 62) {
                helper.setText(R.id.tv_action_type, "回复了你的评论");
            }
            helper.setVisible(R.id.tv_reply, true);
            helper.setVisible(R.id.tv_new_reply, true);
            helper.setVisible(R.id.tv_original_topic, true);
        } else if (newsAction == 31 || newsAction == 32) {
            helper.setText(R.id.tv_action_type,"赞了你");
            helper.setVisible(R.id.tv_original_topic, true);
            helper.setGone(R.id.tv_reply, false);
            helper.setGone(R.id.tv_new_reply, false);
        } else {
            if (newsAction == 1) {
                helper.setText(R.id.tv_action_type, "关注了你");
                helper.setGone(R.id.tv_reply, false);
                helper.setGone(R.id.tv_new_reply, false);
                helper.setGone(R.id.tv_original_topic, false);
            } else {
                helper.setGone(R.id.tv_reply, false);
                helper.setGone(R.id.tv_new_reply, false);
                helper.setGone(R.id.tv_original_topic, false);
            }
        }
        TextView view = helper.getView(R.id.tv_reply);
        TextView reply = helper.getView(R.id.tv_new_reply);
        // Emoji codes in the text become image spans sized to the target view's current text size,
        // so they match the surrounding font; this runs even when the view is collapsed.
        Spannable replySpanFace = InputFaceHelper.displayEmoji(mContext.getResources(), item.getSenderContent(), (int) reply.getTextSize());
        reply.setText(replySpanFace);
        TextView originalTopic = helper.getView(R.id.tv_original_topic);
        Spannable spanFace = InputFaceHelper.displayEmoji(mContext.getResources(), item.getTargetContent(), (int) originalTopic.getTextSize());
        originalTopic.setText(spanFace);

        helper.setText(R.id.tv_time, item.getShowTime());
        // Registered on every bind so the adapter's child-click listener receives taps on these
        // two views, along with the row position.
        helper.addOnClickListener(R.id.tv_reply);
        helper.addOnClickListener(R.id.iv_head);
    }
}
