/*
 * Binds one question that the user asked to a school. Each row shows the school name, the time the
 * question was created, the number of answers or "暂无回答", and the question title.
 */
package com.sx985.am.homeexperts.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.MyQuestionSchoolModel;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.TimeUtils;

import java.util.List;

public class MyQuestionSchoolAdapter extends SxBaseQuickAdapter<MyQuestionSchoolModel.ListBean, BaseViewHolder> {

    public MyQuestionSchoolAdapter(int layoutResId, @Nullable List<MyQuestionSchoolModel.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuestionSchoolModel.ListBean item) {
        // createTime must be a numeric string, because it is parsed with Long.parseLong before
        // TimeUtils.getTime formats it into the time string.
        helper.setText(R.id.tv_expert_question_type,item.getAcademyName())
                .setText(R.id.question_time_tv,mContext.getString(R.string.my_question_answer_time, TimeUtils.getTime(Long.parseLong(item.getCreateTime()))));
        // Any number of zero or less counts as having no answers, so the count text is set on
        // every bind.
        if (item.getNumber() > 0){
            //共有多少个回答
            helper.setText(R.id.tv_expert_question_count,mContext.getString(R.string.my_question_answer_num,item.getNumber()));
        }else {
            helper.setText(R.id.tv_expert_question_count,"暂无回答");
        }
        helper.setText(R.id.tv_question_content,item.getTitle());
    }

}
