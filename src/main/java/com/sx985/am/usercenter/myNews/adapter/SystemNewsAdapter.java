/*
 * Binds system notices into rows, loading the avatar the same way as the interaction-notice
 * adapter. For action codes 21 and 23, a fixed prefix naming the administrator and the action is
 * joined with the post's content and styled with color and bold spans. Any other code leaves the
 * title empty, and the time string is shown unchanged.
 */
package com.sx985.am.usercenter.myNews.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.usercenter.myNews.bean.MyNewsBean;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class SystemNewsAdapter extends BaseQuickAdapter<MyNewsBean.DataBean, BaseViewHolder> {
    /**
     * Both fields are rewritten on every bind and only read inside convert.
     */
    private String text;
    private int newsAction;

    public SystemNewsAdapter(int layoutResId, @Nullable List<MyNewsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNewsBean.DataBean item) {
        ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
        if (item.getSenderHeadImg() == null || item.getSenderHeadImg().length() == 0) {
            ivHead.setImageResource(R.mipmap.default_head_image);
        } else {
            ImageLoader.displayImageByUrl(mContext, item.getSenderHeadImg(), ivHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }

        newsAction = item.getAction();
        // Reset on each bind so that a code other than 21 or 23 never reuses the previous row's
        // text.
        text = null;
        if (newsAction == 21) {
            text = "管理员 置顶了 你的帖子: " + item.getTargetContent();
        } else if (newsAction == 23) {
            text = "管理员 精选了 你的帖子: " + item.getTargetContent();
        }
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            // Both prefixes have the same layout, so the offsets fit either one: characters 0–2
            // are black, 4–6 are black and bold, 8–12 are black, and 14 to the end (the post
            // content) are gray; positions 3, 7 and 13 are the separating spaces. Changing either
            // prefix means recomputing these numbers.
            spannable.setSpan(getBlackSpan(), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(getBlackSpan(), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(getBlackSpan(), 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(getGraySpan(), 14, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView originalTopic = (TextView) helper.getView(R.id.tv_article_title);
            originalTopic.setText(spannable);
        } else {
            // Clears the title so a recycled row does not keep an earlier notice.
            helper.setText(R.id.tv_article_title, "");
        }

        helper.setText(R.id.tv_time, item.getShowTime());
    }

    /**
     * Returns a new span on each call, because setting the same span object twice on a Spannable
     * only moves it; the three black ranges therefore need separate instances.
     */
    private ForegroundColorSpan getBlackSpan() {
        return new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_33));
    }

    private ForegroundColorSpan getGraySpan() {
        return new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_text_dark_gray_color));
    }
}
