/*
 * Binds one of the user's own questions: up to three pictures, the question type, the creation
 * time, the answer count and the title. The picture handling matches the home list card, but
 * unlike that card the row shows no asker and no answer preview, only how many answers exist.
 */
package com.sx985.am.homeexperts.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.ExpertsPageModel;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.TimeUtils;

import java.util.List;

public class MyQuestionsAdapter extends SxBaseQuickAdapter<ExpertsPageModel.QaPageInfoBean.ListBean, BaseViewHolder> {

    public MyQuestionsAdapter(int layoutResId, @Nullable List<ExpertsPageModel.QaPageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertsPageModel.QaPageInfoBean.ListBean item) {

        // ll_pictures must contain at least three ImageView children, because slots 0 to 2 are
        // addressed by index.
        LinearLayout pictures = helper.getView(R.id.ll_pictures);
        List<String> pData = item.getPictures();
        //隐藏三个
        for (int x = 0; x < 3; x++){
            // All slots are reset to INVISIBLE on each bind so that pictures from a recycled row
            // disappear, while the slot widths are kept.
            pictures.getChildAt(x).setVisibility(View.INVISIBLE);
        }

        // A null or empty picture list removes the strip with GONE. Otherwise at most three slots
        // are filled, in list order.
        if (pData != null && pData.size() > 0){
            pictures.setVisibility(View.VISIBLE);
            //可以显示图片的个数--最多显示三个
            int i = pData.size() >= 3 ? 3 : pData.size();
            // A slot whose URL is empty stays invisible, and the next picture still goes into its
            // own index.
            for (int i1 = 0; i1 < i; i1++) {
                String pUrl = pData.get(i1);
                if (!TextUtils.isEmpty(pUrl)){

                    ImageView imageIndex = (ImageView) pictures.getChildAt(i1);
                    imageIndex.setVisibility(View.VISIBLE);
                    // Glide shows the picker placeholder while the image loads and the same image
                    // on failure, and it caches on disk with DiskCacheStrategy.ALL.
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
        helper.setText(R.id.tv_expert_question_type,item.getQuestionType())
                .setText(R.id.question_time_tv,mContext.getString(R.string.my_question_answer_time,TimeUtils.getTime(Long.parseLong(item.getCreateTime()))));
        //回答内容
        List<ExpertsPageModel.QaPageInfoBean.ListBean.AnswerListBean> answerList = item.getAnswerList();
        // The count comes from the size of the answer list, formatted through the
        // my_question_answer_num string. A null or empty list shows "暂无回答".
        if (answerList != null && answerList.size() > 0){
            //共有多少个回答
            helper.setText(R.id.tv_expert_question_count,mContext.getString(R.string.my_question_answer_num,item.getAnswerList().size()));
        }else {
            helper.setText(R.id.tv_expert_question_count,"暂无回答");
        }
        //问题内容
        helper.setText(R.id.tv_question_content,item.getTitle());
    }
}
