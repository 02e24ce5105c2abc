/*
 * Binds each recommended question into a row that shows its title and only its first answer: the
 * answerer's name and avatar, the answer text and its help count.
 */
package com.sx985.am.homepage.adpater;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homepage.model.HomePageBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

/**
 * 首页推荐问答
 */
public class HomeQuestionAdapterNew extends SxBaseQuickAdapter<HomePageBean.RecommendQuestionVO, BaseViewHolder> {

    @Override
    protected void convert(final BaseViewHolder helper, HomePageBean.RecommendQuestionVO item) {
        helper.setText(R.id.tv_question, item.getTitle());
        // Only element 0 is read, so each question is expected to carry at least one answer;
        // get(0) on an empty list throws.
        HomePageBean.RecommendQuestionAnswer recommendQuestionAnswer = item.getRecommendQuestionAnswers().get(0);
        helper.setText(R.id.tv_answer_name, recommendQuestionAnswer.getName())
                .setText(R.id.tv_answer_content, recommendQuestionAnswer.getText());
        ImageView ivExpert = helper.getView(R.id.iv_expert);
        // The default head image serves as both the placeholder and the error image.
        ImageLoader.displayImageByUrl(mContext, recommendQuestionAnswer.getAvatar(), ivExpert, R.mipmap.default_head_image, R.mipmap.default_head_image);
        // Appending "" turns the int into a String so the CharSequence overload of setText is
        // used; passing the bare int would select the overload that treats it as a string resource
        // id.
        helper.setText(R.id.tv_agree_count, recommendQuestionAnswer.getHelpCount() + "");

    }

    public HomeQuestionAdapterNew(int layoutResId, List<HomePageBean.RecommendQuestionVO> data) {
        super(layoutResId, data);
    }

}
