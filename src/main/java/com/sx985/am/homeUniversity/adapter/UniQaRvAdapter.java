/*
 * Binds each question in a university Q&A list: the creation time, the author's name, profession
 * tag and avatar, the answer count, a preview of the first answer, and finally the question title.
 * Rows are recycled, so each branch sets or hides every view it touches. Taps on the author avatar
 * go to the adapter's child click listener.
 */
package com.sx985.am.homeUniversity.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.bean.UniQABean;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class UniQaRvAdapter extends SxBaseQuickAdapter<UniQABean.ListBean, BaseViewHolder> {

    public UniQaRvAdapter(int layoutResId, @Nullable List<UniQABean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UniQABean.ListBean item) {


        // createTime is turned into a string and parsed back to a long for TimeUtils. A value that
        // is not numeric makes parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty("" + item.getCreateTime())) {
            helper.setText(R.id.tv_expert_ask_time, TimeUtils.getTime(Long.parseLong("" + item.getCreateTime())));
        }
        helper.addOnClickListener(R.id.iv_profession_head);
        // Name, profession tag and avatar are set only when both author and its profession data
        // exist. Otherwise these views are cleared to their defaults.
        if (item.getAuthor() != null && item.getAuthor().getProfessionVo() != null) {
            // The tag view is made visible here because the else branch may have hidden it on a
            // recycled row.
            helper.getView(R.id.tv_user_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_expert_ask, item.getAuthor().getName());
            String color = item.getAuthor().getProfessionVo().getColor();
            String profession = item.getAuthor().getProfessionVo().getProfession();
            // The tag's text and color both come from the profession data, and
            // ProfessionWidthUtils applies them together.
            ProfessionWidthUtils.setUserTypeTextAndColor((TextView) helper.getView(R.id.tv_user_type), color, profession);
            ImageLoader.displayImageByUrl(mContext, item.getAuthor().getAvatar(), (ImageView) helper.getView(R.id.iv_profession_head), R.mipmap.me_head_default, R.mipmap.me_head_default);
        } else {
            helper.setText(R.id.tv_expert_ask, "");
            helper.getView(R.id.tv_user_type).setVisibility(View.GONE);
            ImageLoader.displayImageByUrl(mContext, null, (ImageView) helper.getView(R.id.iv_profession_head), R.mipmap.me_head_default, R.mipmap.me_head_default);
        }

        //回答
        List<UniQABean.ListBean.AnswerVosBean> answerList = item.getAnswerVos();
        // A null or empty list hides the answer block and shows the no-answer text. Otherwise the
        // count is shown, so three answers give "3 回答", and only element 0 is previewed.
        if (answerList != null && answerList.size() > 0) {
            helper.getView(R.id.rl_answer_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_expert_question_count, item.getAnswerVos().size() + " 回答");
            //第一个回答
            UniQABean.ListBean.AnswerVosBean anwserListBean = answerList.get(0);
            helper.setText(R.id.iv_answer_name, anwserListBean.getName());
            ImageLoader.displayImageByUrl(mContext, anwserListBean.getAvatar(), (ImageView) helper.getView(R.id.iv_answer), R.mipmap.me_head_default, R.mipmap.me_head_default);
            helper.setText(R.id.tv_answer_content, anwserListBean.getText());
        } else {
            helper.setText(R.id.tv_expert_question_count, "暂无回答");
            helper.getView(R.id.rl_answer_content).setVisibility(View.GONE);
        }
        // The title is set after both branches, so it shows whether or not any answers exist.
        helper.setText(R.id.tv_question_content, item.getTitle());

    }
}
