/*
 * Binds a question row together with its first answer. The answer block shows the time, the text,
 * a helpful button sized to its label, and the answering expert's avatar and name. That avatar and
 * name come from the page model given to the setter, not from the row data. The question part
 * shows up to three pictures and the title. Call the setter before rows are bound, or those rows
 * keep whatever avatar and name their recycled views already held.
 */
package com.sx985.am.homeexperts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.commonview.CircleImageView;
import com.sx985.am.homeexperts.model.ExpertsPersonalPageModel;
import com.sx985.am.homeexperts.model.ExpertsQAModel;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.TimeUtils;

import java.util.List;

public class ExpertsQAAdapter extends SxBaseQuickAdapter<ExpertsQAModel.DataList, BaseViewHolder> {
    //必须传过来个model里面有头像和名字
    private ExpertsPersonalPageModel expertsPersonalPageModel;


    public ExpertsQAAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The model is kept by reference, and rows already bound only change when they are bound
     * again, for example after a notify call.
     */
    public void setExpertsPersonalPageModel(ExpertsPersonalPageModel expertsPersonalPageModel) {
        this.expertsPersonalPageModel = expertsPersonalPageModel;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExpertsQAModel.DataList item) {
        List<ExpertsQAModel.AnswerList> answerList = item.getAnswerList();
        ExpertsQAModel.AnswerList listBean = null;
        // Only the first answer is shown. A null or empty list hides the whole answer container
        // and clears the time.
        if (answerList != null && !answerList.isEmpty()) {
            listBean = answerList.get(0);
        }
        LinearLayout llAnswerContainer = helper.getView(R.id.ll_answer_container);
        if (listBean != null) {
            llAnswerContainer.setVisibility(View.VISIBLE);
            if (null!=listBean.getCreatetime()){
                helper.setText(R.id.tv_time, TimeUtils.getTime(listBean.getCreatetime()));
            } else {
                helper.setText(R.id.tv_time, "");
            }
            helper.setText(R.id.tv_answer_content, listBean.getText());
            helper.getView(R.id.tv_anmiation_cnt).setVisibility(View.GONE);

            // An isLiked of 0 is the unliked state; any other value gets the liked icon and,
            // further down, the yellow text colour.
            helper.setImageResource(R.id.iv_like, listBean.getIsLiked() == 0 ? R.mipmap.com_icon_favour_32_n : R.mipmap.com_icon_favour_32_s);
            long likeCount = listBean.getHelpCount();
            String showLikeCnt = likeCount + "";
            // Counts over 10000 are shown as a float in units of 万: 12345 becomes "1.2345万", while
            // exactly 10000 stays "10000". A count of zero or below shows "有帮助" instead.
            if (likeCount > 10000) {
                showLikeCnt = likeCount / 10000f + "万";
            }
            helper.setText(R.id.tv_like_cnt, likeCount <= 0 ? "有帮助" : showLikeCnt);

            LinearLayout llLike = helper.getView(R.id.ll_like);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llLike.getLayoutParams();
            // The like button's width is the measured width of the label actually shown plus
            // dip2px of 35. The LayoutParams are set back on the view so the new width takes
            // effect.
            if (likeCount <= 0) {
                lp.width = measureTextWidth("有帮助", mContext, 13) + ScreenUtils.dip2px(mContext, 35);
            } else {
                lp.width = measureTextWidth(showLikeCnt, mContext, 13) + ScreenUtils.dip2px(mContext, 35);
            }
            llLike.setLayoutParams(lp);

            helper.setTextColor(R.id.tv_like_cnt, listBean.getIsLiked() == 0 ? mContext.getResources().getColor(R.color.textBlack_c7):
                    mContext.getResources().getColor(R.color.agree_color_yellow));

            if (expertsPersonalPageModel != null) {
                CircleImageView civHeadIcon = helper.getView(R.id.civ_icon);

                Glide.with(mContext).load(expertsPersonalPageModel.getAvatar()).asBitmap().placeholder(R.mipmap.me_head_default_middle).error(R.mipmap.me_head_default_middle).diskCacheStrategy(DiskCacheStrategy.ALL).into(civHeadIcon);

                helper.setText(R.id.tv_name, expertsPersonalPageModel.getName());
            }

        } else {
            llAnswerContainer.setVisibility(View.GONE);
            helper.setText(R.id.tv_time, "");
        }

        if(item!=null){
            LinearLayout llQuestionImage = helper.getView(R.id.ll_question_image);

            ImageView ivLeft = helper.getView(R.id.iv_left);
            ImageView ivMid = helper.getView(R.id.iv_mid);
            ImageView ivRight = helper.getView(R.id.iv_right);
            ImageView[] imageViews = new ImageView[]{ivLeft,ivMid,ivRight};

            // All three picture slots are made invisible first, so a recycled row never shows the
            // previous question's pictures. INVISIBLE rather than GONE keeps each slot's space in
            // the row.
            ivLeft.setVisibility(View.INVISIBLE);
            ivMid.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            if(null!=item.getPicsList() && item.getPicsList().size()>0){
                // At most three pictures are shown. With five URLs only the first three load; with
                // one URL only the left slot becomes visible.
                for (int i = 0; i < item.getPicsList().size() && i < 3; i++) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getPicsList().get(i)).placeholder(R.mipmap.whole_defect_picture).error(R.mipmap.whole_defect_picture).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViews[i]);
                }

                llQuestionImage.setVisibility(View.VISIBLE);
            }else{
                llQuestionImage.setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_question_content, item.getTitle());
        }


    }

    /**
     * Measures the text with a paint size of 13, then passes the measured width through
     * ScreenUtils.dip2px and returns the result as an int.
     */
    private int measureTextWidth(String text, Context c, int size) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setColor(Color.WHITE);
        int textWidth = (int) paint.measureText(text);
        return ScreenUtils.dip2px(c, textWidth);
    }
}
