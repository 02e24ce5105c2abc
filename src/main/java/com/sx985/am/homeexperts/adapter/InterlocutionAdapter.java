/*
 * Binds each answer on a question detail page: the answerer's name, time, avatar and text, a
 * helpful count, a follow button, and up to three inline replies inflated into a container. Taps
 * on the row's own buttons go by id to the item-child-click listener. Taps inside the inflated
 * replies go to the OnChildReplyClickListener set through the setter. That listener is read when a
 * tap happens, so it can be set before or after rows are bound.
 */
package com.sx985.am.homeexperts.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.homeexperts.model.InterlocutionDetailModel;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class InterlocutionAdapter extends SxBaseQuickAdapter<InterlocutionDetailModel.PageAnswerBean.ListBean, BaseViewHolder> {
    public InterlocutionAdapter(int layoutResId, @Nullable List<InterlocutionDetailModel.PageAnswerBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Null until the setter is called; while it is null, taps on a reply's avatar or reply button
     * do nothing.
     */
    private OnChildReplyClickListener mOnChildReplyClickListener;

    @Override
    protected void convert(final BaseViewHolder helper, final InterlocutionDetailModel.PageAnswerBean.ListBean item) {
        helper.setText(R.id.tv_expert_ask, item.getName());
        // The create time is a numeric string parsed with Long.parseLong; an empty value leaves
        // the time view as it was.
        if (!TextUtils.isEmpty(item.getCreatetime())) {
            helper.setText(R.id.tv_expert_ask_time, TimeUtils.getTime(Long.parseLong(item.getCreatetime())));
        }

        ImageLoader.displayImageByUrl(mContext, item.getAvatar(), (ImageView)
                helper.getView(R.id.iv_profession_head), R.mipmap.me_head_default, R.mipmap.me_head_default);
        TextView tvFollow = (TextView) helper.getView(R.id.tv_follow);
        tvFollow.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_ask_content, "" + item.getText());

        TextView tvFollowCount = (TextView) helper.getView(R.id.tv_agree_count);
        // Only a count of exactly 0 shows "有帮助"; any other value is shown as the number.
        if (item.getHelpCount() == 0) {
            tvFollowCount.setText("有帮助");
        } else {
            tvFollowCount.setText("" + item.getHelpCount());
        }

        // Status 0 means not followed: "+关注" in the main colour, marked selected. Any other status
        // shows the grey "已关注", unselected, so the selected flag is the inverse of the followed
        // state.
        if (item.getFollowStatus() == 0) {   //未关注
            tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            tvFollow.setText("+关注");
            tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_attention_false));
            tvFollow.setSelected(true);
        } else {   //已关注
            tvFollow.setText("已关注");
            tvFollow.setTextColor(Color.parseColor("#BBBBBB"));
            tvFollow.setSelected(false);
            tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_attention_true));
        }

        // Here only isLiked 1 counts as liked, for both the icon and the yellow count colour.
        helper.setImageResource(R.id.iv_agree, item.getIsLiked() == 1 ?
                R.mipmap.com_icon_favour_32_s : R.mipmap.com_icon_favour_32_n);
        tvFollowCount.setTextColor(item.getIsLiked() == 1 ? mContext.getResources().getColor(R.color.agree_color_yellow) :
                mContext.getResources().getColor(R.color.textBlack_c7));

        // The "all replies" view is hidden and the container emptied first, so a recycled row
        // never shows another answer's replies when this answer has none.
        helper.setGone(R.id.all_reply_tv,false);
        ((LinearLayout) helper.getView(R.id.reply_container)).removeAllViews();
        if (item.getAnswerReplyVos() != null && item.getAnswerReplyVos().size() > 0) {

            // More than three replies reveals the "all replies" view; with five replies, three are
            // inflated below and the view is shown.
            if(item.getAnswerReplyVos().size() > 3){
                helper.setGone(R.id.all_reply_tv,true);
            }else{
                helper.setGone(R.id.all_reply_tv,false);
            }

            LinearLayout childReplyContainer = (LinearLayout) helper.getView(R.id.reply_container);
            childReplyContainer.removeAllViews();
            for (int i = 0; i< item.getAnswerReplyVos().size();i++) {
                if( i < 3 ){
                    final InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos answerReplyVos = item.getAnswerReplyVos().get(i);

                    // A new view is inflated for every shown reply on every bind; none are reused
                    // between binds.
                    View replyView = LayoutInflater.from(mContext).inflate(R.layout.question_child_reply_item,null);
                    ImageView replyUserImg = (ImageView) replyView.findViewById(R.id.iv_reply_user);
                    TextView replyUserTv = (TextView) replyView.findViewById(R.id.reply_user_name);
                    TextView replyToNameTv = (TextView) replyView.findViewById(R.id.reply_to_name);
                    TextView replyContentTv = (TextView) replyView.findViewById(R.id.child_reply_content);
                    TextView replyTime = (TextView) replyView.findViewById(R.id.child_reply_time);
                    ImageView childReplyImg = (ImageView) replyView.findViewById(R.id.reply_child_img);

                    replyUserTv.setText(answerReplyVos.getReplyUserName());
                    replyToNameTv.setText(answerReplyVos.getToUserName());
                    replyContentTv.setText(answerReplyVos.getContent());
                    if (!TextUtils.isEmpty(answerReplyVos.getCreateTime()+"")) {
                        replyTime.setText(TimeUtils.getTime(Long.parseLong(answerReplyVos.getCreateTime()+"")));
                    }

                    ImageLoader.displayImageByUrl(mContext, answerReplyVos.getReplyUserHeadImg(), replyUserImg,
                            R.mipmap.me_head_default, R.mipmap.me_head_default);

                    replyUserImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null!= mOnChildReplyClickListener){
                                // A reply section of 0 opens the user home page; any other value
                                // opens the expert page. Both receive the reply user's id.
                                if(answerReplyVos.getReplyUserSection() == 0) {
                                    mOnChildReplyClickListener.goUserHomePage(answerReplyVos.getReplyUserId());
                                }else {
                                    mOnChildReplyClickListener.goExpertHomePage(answerReplyVos.getReplyUserId());
                                }
                            }
                        }
                    });

                    childReplyImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnChildReplyClickListener!=null){ //子回复的回复点击
                                // The row position is read from the holder at tap time, so it
                                // matches the row's current place even if items moved after
                                // binding.
                                mOnChildReplyClickListener.onChildReplyClick(helper.getLayoutPosition(),answerReplyVos);
                            }
                        }
                    });

                    childReplyContainer.addView(replyView);
                }
            }
        }

        // These ids reach the item-child-click listener that the owner sets on the adapter.
        helper.addOnClickListener(R.id.ll_agree_count);
        helper.addOnClickListener(R.id.tv_follow);
        helper.addOnClickListener(R.id.iv_profession_head);
        helper.addOnClickListener(R.id.ll_name_time);
        helper.addOnClickListener(R.id.append_reply_img);
        helper.addOnClickListener(R.id.all_reply_tv);

    }


    public void setOnChilReplyClickListener(OnChildReplyClickListener onChilReplyClickListener) {
        this.mOnChildReplyClickListener = onChilReplyClickListener;
    }

    /**
     * Callbacks for the inline replies. A tap on a reply's button passes the answer's row position
     * and that reply. A tap on its avatar passes the reply user's id to the user or expert method.
     */
    public interface OnChildReplyClickListener{
        void onChildReplyClick(int pos, InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos answerReplyVos);
        void goUserHomePage(int userId);//跳转到用户的个人主页
        void goExpertHomePage(int userId);//跳转到专家的个人信息页面
    }


}
