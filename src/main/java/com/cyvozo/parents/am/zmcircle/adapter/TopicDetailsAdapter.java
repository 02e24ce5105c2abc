/*
 * Binds each first-level reply under a topic into a list row: author name, avatar, floor and time,
 * emoji-rendered content, like state and count, an optional profession tag, and up to two nested
 * second-level replies. convert decides which nested-reply views to show from the size of the
 * item's reply list. It hands each shown nested reply to setText, which builds a colored "name:
 * text" or "name回复name: text" line. Taps on the avatar, delete icon, like count and thumb are
 * registered as child clicks, so the host's item-child-click listener handles them.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.FirstLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.model.SecondLevelReplyListBean;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class TopicDetailsAdapter extends BaseQuickAdapter<FirstLevelReplyListBean, BaseViewHolder> {
    private Context context;

    public TopicDetailsAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FirstLevelReplyListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FirstLevelReplyListBean item) {
        ImageView ivCommentHead = baseViewHolder.getView(R.id.iv_comment_head);
        ImageView ivThumbUp = baseViewHolder.getView(R.id.iv_thumb_up);
        TextView tvComment = baseViewHolder.getView(R.id.tv_comment);
        TextView tvFirstComment = baseViewHolder.getView(R.id.tv_first_comment);
        TextView tvSecondComment = baseViewHolder.getView(R.id.tv_second_comment);
        TextView tvMoreComment = baseViewHolder.getView(R.id.tv_more_comment);
        LinearLayout llComment = baseViewHolder.getView(R.id.ll_comment);
        TextView tvLikeCount = baseViewHolder.getView(R.id.tv_like_count);
        // A null reply list counts as zero nested replies, so the first branch below hides the
        // whole nested block.
        int commentNumber = 0;
        if (item.getReplyList() != null) {
            commentNumber = item.getReplyList().size();
        }
        // Each branch sets all four nested views explicitly because row views are recycled; a view
        // left untouched would keep the visibility it had for the previous item bound to this
        // holder.
        if (commentNumber == 0) {
            llComment.setVisibility(View.GONE);
            tvFirstComment.setVisibility(View.GONE);
            tvSecondComment.setVisibility(View.GONE);
            tvMoreComment.setVisibility(View.GONE);
        } else if (commentNumber == 1) {
            llComment.setVisibility(View.VISIBLE);
            tvFirstComment.setVisibility(View.VISIBLE);
            tvSecondComment.setVisibility(View.GONE);
            tvMoreComment.setVisibility(View.GONE);
            SecondLevelReplyListBean replyListBean = item.getReplyList().get(0);
            setText(tvFirstComment, replyListBean);
        } else if (commentNumber == 2) {
            llComment.setVisibility(View.VISIBLE);
            tvFirstComment.setVisibility(View.VISIBLE);
            tvSecondComment.setVisibility(View.VISIBLE);
            tvMoreComment.setVisibility(View.GONE);
            SecondLevelReplyListBean replyListBean = item.getReplyList().get(0);
            setText(tvFirstComment, replyListBean);
            SecondLevelReplyListBean replyListBean1 = item.getReplyList().get(1);
            setText(tvSecondComment, replyListBean1);
        } else {
            llComment.setVisibility(View.VISIBLE);
            tvFirstComment.setVisibility(View.VISIBLE);
            tvSecondComment.setVisibility(View.VISIBLE);
            tvMoreComment.setVisibility(View.VISIBLE);
            SecondLevelReplyListBean replyListBean = item.getReplyList().get(0);
            setText(tvFirstComment, replyListBean);
            SecondLevelReplyListBean replyListBean1 = item.getReplyList().get(1);
            setText(tvSecondComment, replyListBean1);
            tvMoreComment.setText("更多" + (commentNumber - 2) + "条回复");
        }
        // The view's pixel text size is passed, truncated to int, so the inline emoji are sized to
        // match the surrounding text.
        Spannable spannable = InputFaceHelper.displayEmoji(mContext.getResources(), item.getContent(), (int) tvComment.getTextSize());
        tvComment.setText(spannable);
        // Only a liked value of exactly 1 counts as liked. That value selects the thumb icon and
        // colors the count with the common color; any other value leaves the thumb unselected and
        // the count dark gray.
        ivThumbUp.setSelected(item.getLiked() == 1 ? true : false);
        if (item.getLiked() == 1) {
            tvLikeCount.setTextColor(mContext.getResources().getColor(R.color.common_color));
        } else {
            tvLikeCount.setTextColor(mContext.getResources().getColor(R.color.common_text_dark_gray_color));
        }
        tvLikeCount.setText(FormatBadgeNumberUtils.formatBadgeNumber(item.getLikeCount()) + "");
        baseViewHolder.setText(R.id.tv_comment_name, item.getRepayUserName());
        // Floor label example: floor 3 gives "3楼 | " followed by the show time string.
        baseViewHolder.setText(R.id.tv_floor, item.getFloor() + "楼 | " + item.getShowTime());
        // A null or empty avatar URL shows the bundled default head image. Otherwise the URL is
        // loaded with the picker placeholder used both while loading and on error.
        if (item.getRepayUserHeadImg() != null && item.getRepayUserHeadImg().length() != 0) {
            ImageLoader.displayImageByUrl(mContext, item.getRepayUserHeadImg(), ivCommentHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        } else {
            ivCommentHead.setImageResource(R.mipmap.default_head_image);
        }
        TextView textReply = baseViewHolder.getView(R.id.tv_reply);
        ImageView imageViewDelete = baseViewHolder.getView(R.id.imageViewDelete);
        // isOneSelf equal to 1 swaps the reply action for the delete icon; every other value shows
        // reply and hides delete.
        if (item.getIsOneSelf() == 1) {
            imageViewDelete.setVisibility(View.VISIBLE);
            textReply.setVisibility(View.GONE);
        } else {
            imageViewDelete.setVisibility(View.GONE);
            textReply.setVisibility(View.VISIBLE);
        }
        // The registrations repeat on every bind; the ids match the views above and must stay in
        // sync with the row layout.
        baseViewHolder.addOnClickListener(R.id.iv_comment_head);
        baseViewHolder.addOnClickListener(R.id.imageViewDelete);
        baseViewHolder.addOnClickListener(R.id.tv_like_count);
        baseViewHolder.addOnClickListener(R.id.iv_thumb_up);
        TextView tv_user_type = baseViewHolder.getView(R.id.tv_user_type);
        // The profession tag shows only when user info is present. Its color and text both come
        // from the nested profession object.
        if (item.getUserInfoVo() != null) {
            tv_user_type.setVisibility(View.VISIBLE);
            ProfessionWidthUtils.setUserTypeTextAndColor(tv_user_type, item.getUserInfoVo().getProfessionVo().getColor(), item.getUserInfoVo().getProfessionVo().getProfession());
        } else {
            tv_user_type.setVisibility(View.GONE);
        }
    }

    /**
     * 二级回复的显示文字，取出方法
     */
    private void setText(TextView tvFirstComment, SecondLevelReplyListBean replyListBean) {
        // An empty or null target name means a direct reply, rendered as "author: content" with
        // only the author name colored.
        if (TextUtils.isEmpty(replyListBean.getToUserName())) {
            String comment = replyListBean.getRepayUserName() + ": " + replyListBean.getContent();
            Spannable spannable1 = InputFaceHelper.displayEmoji(mContext.getResources(), comment, (int) tvFirstComment.getTextSize());
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_color));
            // The span runs from 0 to the raw author name length. INCLUSIVE_EXCLUSIVE makes text
            // inserted at the start take the color, while text inserted at the end does not.
            spannable1.setSpan(colorSpan1, 0, replyListBean.getRepayUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFirstComment.setText(spannable1);
        } else {
            // Both names are passed through filterEmoji first. The span offsets below are computed
            // from these filtered strings, which are the exact strings placed at the front of the
            // comment.
            String repayUserName = InputFaceHelper.filterEmoji(mContext.getResources(), replyListBean.getRepayUserName());
            String toUserName = InputFaceHelper.filterEmoji(mContext.getResources(), replyListBean.getToUserName());
            String comment = repayUserName + "回复" + toUserName + ": " + replyListBean.getContent();
            Spannable spannable1 = InputFaceHelper.displayEmoji(mContext.getResources(), comment, (int) tvFirstComment.getTextSize());
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_color));
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_color));
            spannable1.setSpan(colorSpan2, 0, repayUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The second span skips the two characters of 回复. For example, with author "Ann"
            // (length 3), 回复 occupies indexes 3–4, so the target name is colored from 5 to 5 plus
            // its length.
            spannable1.setSpan(colorSpan3, repayUserName.length() + 2, repayUserName.length() + 2 + toUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFirstComment.setText(spannable1);
        }
    }
}
