/*
 * Binds one answer in a question detail list. The help area and the follow button are hidden
 * first. Then the answerer's name, the formatted creation time, the avatar and the text are shown.
 * Taps on the avatar and on the name-and-time block go to the adapter's child click listener.
 */
package com.sx985.am.homeUniversity.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniQaAnswerDetailBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class UniQaDetailAdapter extends SxBaseQuickAdapter<UniQaAnswerDetailBean, BaseViewHolder> {

    public UniQaDetailAdapter(int layoutResId, @Nullable List<UniQaAnswerDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UniQaAnswerDetailBean item) {
        helper.setVisible(R.id.help_layout,false);
        helper.setVisible(R.id.tv_follow,false);

        helper.setText(R.id.tv_expert_ask, item.getName());
        // createTime is turned into a string and parsed back to a long before TimeUtils formats
        // it. A value that is not numeric makes parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty("" + item.getCreateTime())) {
            helper.setText(R.id.tv_expert_ask_time, TimeUtils.getTime(Long.parseLong("" + item.getCreateTime())));
        }
        ImageLoader.displayImageByUrl(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_profession_head), R.mipmap.me_head_default, R.mipmap.me_head_default);
        helper.setText(R.id.tv_ask_content, "" + item.getText());


        helper.addOnClickListener(R.id.iv_profession_head);
        helper.addOnClickListener(R.id.ll_name_time);


    }
}
