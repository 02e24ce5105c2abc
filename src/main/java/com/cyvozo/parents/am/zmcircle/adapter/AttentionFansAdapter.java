/*
 * Binds each row of a follow or fan list. It is a BaseQuickAdapter whose convert method fills in
 * the name, three counters chosen by the item's section, a schoolmate or school badge, the
 * follow-status button, the avatar and a profession tag. The Context given to the constructor is
 * kept only for loading avatars. Taps on the follow button are registered as child clicks, so the
 * hosting screen handles them through the adapter's item-child-click listener.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.model.AttentionFansInfo;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

/**
 * 关注和粉丝适配器
 */
public class AttentionFansAdapter extends BaseQuickAdapter<AttentionFansInfo, BaseViewHolder> {

    /**
     * Passed to ImageLoader when an avatar URL is present; convert uses it for nothing else.
     */
    private Context context;

    public AttentionFansAdapter(int layoutResId, List<AttentionFansInfo> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AttentionFansInfo info) {
        baseViewHolder.setText(R.id.textViewName, info.getNickName());
        // Section 0 shows fans, likes and topics; section 1 reuses the same three text views for
        // fans, answers and articles. For any other section these views are not set here, so a
        // recycled row keeps the text it last showed.
        if (info.getSection() == 0) {
            baseViewHolder.setText(R.id.textViewFansCount, "粉丝" + info.getFansCount())
                    .setText(R.id.textViewFabulousCount, "赞" + info.getFabulousCount())
                    .setText(R.id.textViewTopicCount, "话题" + info.getTopicCount());
        } else if(info.getSection()==1){
            baseViewHolder.setText(R.id.textViewFansCount, "粉丝" + info.getFansCount())
                    .setText(R.id.textViewFabulousCount, "问答" + info.getAnswerCount())
                    .setText(R.id.textViewTopicCount, "文章" + info.getArticleCount());
        }

        TextView textViewSchoolMate = baseViewHolder.getView(R.id.textViewSchoolMate);
        //有校友标识并且不是本人
        if (info.getSchoolFellow() && info.getIsOneSelf()!=1) {
            textViewSchoolMate.setText("校友");
            textViewSchoolMate.setVisibility(View.VISIBLE);
            textViewSchoolMate.setBackgroundResource(R.drawable.shape_follow_shcoolmate_green_bg);
        } else if(info.getGraduatedSchool()!=null&&info.getGraduatedSchool().length()>0){
            textViewSchoolMate.setVisibility(View.VISIBLE);
            textViewSchoolMate.setText(info.getGraduatedSchool());
            textViewSchoolMate.setBackgroundResource(R.drawable.shape_follow_shcoolmate_blue_bg);
        }else {
            textViewSchoolMate.setVisibility(View.GONE);
        }

        ImageView imageViewFollowStatus = baseViewHolder.getView(R.id.imageViewFollowStatus);
        // The own row (isOneSelf == 1) hides the follow button. Both branches set the visibility,
        // so a recycled row never keeps the previous state.
        if(info.getIsOneSelf()==1){
            imageViewFollowStatus.setVisibility(View.GONE);
        }else {
            imageViewFollowStatus.setVisibility(View.VISIBLE);
        }

        // Statuses 1 and 2 both show the already-followed icon; 0 or any other value shows the
        // follow icon. The icon is set even when the button is hidden.
        if (info.getFollowStatus() == 1) {  //已关注
            imageViewFollowStatus.setImageResource(R.mipmap.icon_already_follow);
        } else if (info.getFollowStatus() == 2) {
            imageViewFollowStatus.setImageResource(R.mipmap.icon_already_follow);
        } else {
            imageViewFollowStatus.setImageResource(R.mipmap.icon_not_follow);
        }

        ImageView imageViewHead = baseViewHolder.getView(R.id.imageViewHead);
        // A null or empty URL sets the default head image directly and starts no load. Otherwise
        // the picker placeholder resource is passed for both placeholder arguments.
        if(info.getHeadImg()==null||info.getHeadImg().length()==0){
            imageViewHead.setImageResource(R.mipmap.default_head_image);
        }else {
            ImageLoader.displayImageByUrl(context, info.getHeadImg(),imageViewHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }

        // Registered on every bind, so a tap on the follow button reaches the host with this row's
        // position.
        baseViewHolder.addOnClickListener(R.id.imageViewFollowStatus);

        TextView tvUserType = baseViewHolder.getView(R.id.tv_user_type);
        // The tag is shown only when user info exists. Its colour and text come from the nested
        // profession object.
        if (info.getUserInfoVo() != null) {
            tvUserType.setVisibility(View.VISIBLE);
            ProfessionWidthUtils.setUserTypeTextAndColor(tvUserType,info.getUserInfoVo().getProfessionVo().getColor(),info.getUserInfoVo().getProfessionVo().getProfession());
        } else {
            tvUserType.setVisibility(View.GONE);
        }
    }
}
