/*
 * Binds one followed professor per row: the name, fan, answer and course counts each prefixed by a
 * string resource, an agency · title line, a follow button styled by follow status, and an avatar.
 * The follow button is registered for child clicks, so the hosting list's item-child listener
 * handles it.
 */
package com.sx985.am.usercenter.follow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.usercenter.follow.bean.FollowProfessorBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

/**
 * ================================================
 *  兴趣-关注教授
 * ================================================
 */

public class ProfessorFollowAdapter extends SxBaseQuickAdapter<FollowProfessorBean.ProfessorListBean,BaseViewHolder> {

    private Context context;

    /**
     * The passed Context supplies the string resources and the image loader; the follow button's
     * colour comes from the inherited mContext instead.
     */
    public ProfessorFollowAdapter(int layoutResId, List<FollowProfessorBean.ProfessorListBean> data, Context mContext) {
        super(layoutResId, data);
        this.context=mContext;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, FollowProfessorBean.ProfessorListBean info) {

        baseViewHolder.setText(R.id.pro_name_tv,info.getName());
        //粉丝
        baseViewHolder.setText(R.id.pro_fans_tv, context.getResources().getString(R.string.pro_fans)+info.getFansCount())
               // 回答
                .setText(R.id.pro_ans_tv, context.getResources().getString(R.string.pro_ans)+info.getAnswerCount())
                // 课程
                .setText(R.id.pro_art_tv, context.getResources().getString(R.string.pro_course)+info.getCourseCount())
                //教授职位
                .setText(R.id.title_tv,info.getAgencyName()+" · "+info.getTitle());
        // 区分关注状态
        if(info.getFollowStatus()==1){
            // Here status 1 means followed (已关注, grey text) and any other value not followed, the
            // reverse of SchoolFollowAdapter, where 1 shows +关注.
            baseViewHolder.setBackgroundRes(R.id.tv_follow,R.drawable.bg_attention_true)
                    .setText(R.id.tv_follow,"已关注")
                    .setTextColor(R.id.tv_follow, Color.parseColor("#BBBBBB"));
        }else{
            baseViewHolder.setBackgroundRes(R.id.tv_follow,R.drawable.bg_attention_false)
                    .setText(R.id.tv_follow,"+关注")
                    .setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.main_color));
        }
        //头像处理
        ImageView imageViewHead= (ImageView) baseViewHolder.getView(R.id.pro_avatar);
        // A null or empty avatar URL shows the default head image with no network load; otherwise
        // the URL is loaded, with the photo placeholder shown while loading and on failure.
        if (info.getAvatar()==null ||info.getAvatar().length()==0) {
            imageViewHead.setImageResource(R.mipmap.default_head_image);
        } else {
            ImageLoader.displayImageByUrl(context, info.getAvatar(), imageViewHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }
        baseViewHolder.addOnClickListener(R.id.tv_follow);
    }
}
