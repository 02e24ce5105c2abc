/*
 * Binds one reply per row in a full reply list. It shows the reply user's name, the name replied
 * to, the content, the time and the reply user's avatar. The reply button and avatar are
 * registered for child clicks.
 */
package com.sx985.am.homeexperts.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.InterlocutionDetailModel;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class InterlocutionReplyAdapter extends SxBaseQuickAdapter<InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos, BaseViewHolder> {

    public InterlocutionReplyAdapter(int layoutResId, @Nullable List<InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos item) {
        helper.setText(R.id.reply_user_name, item.getReplyUserName()).setText(R.id.reply_to_name, item.getToUserName())
                .setText(R.id.child_reply_content, item.getContent());
        if (!TextUtils.isEmpty(item.getCreateTime() + "")) {
            helper.setText(R.id.child_reply_time, TimeUtils.getTime(Long.parseLong(item.getCreateTime() + "")));
        }

        ImageLoader.displayImageByUrl(mContext, item.getReplyUserHeadImg(), (ImageView)
                helper.getView(R.id.iv_reply_user), R.mipmap.me_head_default, R.mipmap.me_head_default);
        // Unlike the inline replies in InterlocutionAdapter, taps here go through the adapter's
        // item-child-click listener by id. The adapter library supplies the row position.
        helper.addOnClickListener(R.id.reply_child_img);
        helper.addOnClickListener(R.id.iv_reply_user);

    }
}
