/*
 * Binds one question card on the experts home list, filling the asker row, up to three question
 * pictures, the question type, the first answer and the answer count from one list item. The asker
 * row takes one of three forms: anonymous (fixed avatar, no user type, avatar not clickable), a
 * known author with a profession, or a blank default. The picture slots and the answer block are
 * reset or set on every bind, so a recycled row never keeps content from an earlier item.
 */
package com.sx985.am.homeexperts.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class MainExpertsAdapter extends SxBaseQuickAdapter<ExpertsPageModel.QaPageInfoBean.ListBean, BaseViewHolder> {

    public MainExpertsAdapter(int layoutResId, @Nullable List<ExpertsPageModel.QaPageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The order of steps does not matter for the result: each block writes only its own views, and
     * every block sets its views in all branches.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExpertsPageModel.QaPageInfoBean.ListBean item) {
        //提问时间
        if (!TextUtils.isEmpty(item.getCreateTime()))
            helper.setText(R.id.tv_expert_ask_time,TimeUtils.getTime(Long.parseLong(item.getCreateTime())));
        // Clicks on the avatar are registered for every row, and whether the avatar responds is
        // then decided per row by the clickable flag set just below.
        helper.addOnClickListener(R.id.iv_profession_head);
        //匿名提问跟真实提问做区分
        if (item.getPrivacy() == 1){
            //1：匿名  0：非匿名
            //显示“匿名提问”
            helper.setText(R.id.tv_expert_ask,item.getPrivacyName());
            // The flag is set in both branches because the row view is reused. Without this call,
            // an anonymous row bound into a view that last showed a real author would stay
            // clickable.
            helper.getView(R.id.iv_profession_head).setClickable(false);
            ImageLoader.displayImageByRes(mContext,R.mipmap.user_pic_anonymity, (ImageView) helper.getView(R.id.iv_profession_head));
            //清空用户类型
            ProfessionWidthUtils.setUserTypeTextAndColor((TextView) helper.getView(R.id.tv_user_type),"", "");
        }else {
            // A real author needs both the author and its profession object. Without them the row
            // falls back to the default avatar, an empty name and an empty user type, so nothing
            // from the previous item remains.
            helper.getView(R.id.iv_profession_head).setClickable(true);
            //没有用户信息时只显示默认头像
            if (item.getAuthor() != null && item.getAuthor().getProfessionVo() != null){
                helper.setText(R.id.tv_expert_ask, item.getAuthor().getName());
                String color = item.getAuthor().getProfessionVo().getColor();
                String profession = item.getAuthor().getProfessionVo().getProfession();
                ProfessionWidthUtils.setUserTypeTextAndColor((TextView) helper.getView(R.id.tv_user_type),color, profession);
                ImageLoader.displayImageByUrl(mContext, item.getAuthor().getAvatar(), (ImageView) helper.getView(R.id.iv_profession_head), R.mipmap.me_head_default, R.mipmap.me_head_default);
            }else {
                ImageLoader.displayImageByRes(mContext,R.mipmap.me_head_default, (ImageView) helper.getView(R.id.iv_profession_head));
                helper.setText(R.id.tv_expert_ask, "");
                ProfessionWidthUtils.setUserTypeTextAndColor((TextView) helper.getView(R.id.tv_user_type),"", "");
            }
        }
        // The layout must hold at least three children, one ImageView per slot, because slots 0 to
        // 2 are reached by index.
        LinearLayout pictures = helper.getView(R.id.ll_pictures);
        List<String> pData = item.getPictures();
        //隐藏三个
        for (int x = 0; x < 3; x++){
            // All three slots are hidden with INVISIBLE rather than GONE so that they keep their
            // width. A slot that stays hidden, for example one with an empty URL, therefore still
            // leaves the shown pictures at their fixed positions.
            pictures.getChildAt(x).setVisibility(View.INVISIBLE);
        }

        // If the item has no pictures or the list is null, the whole strip is removed with GONE
        // and takes no space.
        if (pData != null && pData.size() > 0){
            pictures.setVisibility(View.VISIBLE);
            //可以显示图片的个数--首页只显示三个
            int i = pData.size() >= 3 ? 3 : pData.size();
            // The count is capped at three: 5 URLs show slots 0 to 2, and 2 URLs show slots 0 and
            // 1 while slot 2 stays invisible.
            for (int i1 = 0; i1 < i; i1++) {
                String pUrl = pData.get(i1);
                if (!TextUtils.isEmpty(pUrl)){

                    // Slot i1 shows picture i1, so an empty URL at index 1 leaves a gap between
                    // slots 0 and 2 instead of moving later pictures forward.
                    ImageView imageIndex = (ImageView) pictures.getChildAt(i1);
                    imageIndex.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(pData.get(i1))
                            .placeholder(R.mipmap.icon_picker_photo_placeholder)
                            .error(R.mipmap.icon_picker_photo_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageIndex);
                }
            }
        }else
            pictures.setVisibility(View.GONE);
        //问题类型
        helper.setText(R.id.tv_expert_question_type,item.getQuestionType());
        //回答内容
        List<ExpertsPageModel.QaPageInfoBean.ListBean.AnswerListBean> answerList = item.getAnswerList();
        // The answer block is shown only when at least one answer exists, and then the count
        // reads, for example, "3 条回答" for three answers.
        if (answerList != null && answerList.size() > 0){
            helper.getView(R.id.rl_answer_content).setVisibility(View.VISIBLE);
            //共有多少个回答
            helper.setText(R.id.tv_expert_question_count,item.getAnswerList().size() +" 条回答");
            // Only the first answer in the list is previewed, with its name, avatar, text and help
            // count.
            ExpertsPageModel.QaPageInfoBean.ListBean.AnswerListBean answerListBean = answerList.get(0);
            helper.setText(R.id.iv_answer_name,answerListBean.getName());
            ImageLoader.displayImageByUrl(mContext,answerListBean.getAvatar(),(ImageView)helper.getView(R.id.iv_answer),R.mipmap.me_head_default,R.mipmap.me_head_default);
            //回答的内容
            helper
                    .setText(R.id.tv_answer_content,answerListBean.getText())
                    .setText(R.id.tv_agree_count,""+answerListBean.getHelpCount());

        }else {
            // With no answers the answer block is removed and only the "暂无回答" label remains.
            helper.setText(R.id.tv_expert_question_count,"暂无回答");
            helper.getView(R.id.rl_answer_content).setVisibility(View.GONE);
        }
        //问题内容
        helper.setText(R.id.tv_question_content,item.getTitle());
    }
}
