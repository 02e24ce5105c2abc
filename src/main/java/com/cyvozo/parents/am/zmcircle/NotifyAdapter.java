/*
 * Binds notification rows. Each CommentListInfo's action code picks the label, icon and
 * highlighted message text, which goes through the emoji helper before display along with the
 * time. Codes 1, 21 to 24 and 41 use fixed icons and string resources. Code 71 shows the sender's
 * name, avatar and own text. Any other code sets no label or icon and passes null content on.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.parents.am.zmcircle.model.CommentListInfo;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.glide.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The caller's layout must contain textViewDesc, iv_notify_type, tv_notify_content and
 * tv_notify_time, and for code 71 iv_notify_type must be a CircleImageView.
 */
public class NotifyAdapter extends BaseQuickAdapter<CommentListInfo,BaseViewHolder> {

    public NotifyAdapter(@LayoutRes int layoutResId, @Nullable List<CommentListInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListInfo item) {

        TextView textViewDesc = helper. getView(R.id.textViewDesc);
        SpannableString ss = null;
        // One green span is built per bind and set on whichever string the chosen branch creates.
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(mContext.getResources().getColor(R.color.zm_circle_green_bg));

        switch (item.getAction()){

            case 1:
                textViewDesc.setText("系统消息");
                helper.setImageResource(R.id.iv_notify_type,R.mipmap.icon_message_focus_on);
                ss = new SpannableString(item.getSenderName()+mContext.getResources().getString(R.string.be_followed));
                // Colours the sender name from index 0 up to its length, leaving the appended
                // resource text plain.
                ss.setSpan(colorSpan,0,item.getSenderName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;

            case 21:
                textViewDesc.setText("管理员");
                helper.setImageResource(R.id.iv_notify_type,R.mipmap.icon_message_top);
                ss = new SpannableString(mContext.getResources().getString(R.string.get_top));
                // Fixed offsets into the resource text, end exclusive: 8 to 10 colours the
                // characters at 8 and 9. They must stay in step with the string resources, and
                // offsets past the text's length make setSpan throw.
                ss.setSpan(colorSpan,8,10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                break;

            case 22:
                textViewDesc.setText("管理员");
                helper.setImageResource(R.id.iv_notify_type,R.mipmap.icon_message_hide);
                ss = new SpannableString(mContext.getResources().getString(R.string.get_hide));
                ss.setSpan(colorSpan,5,7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;

            case 41:
                textViewDesc.setText("管理员");
                helper.setImageResource(R.id.iv_notify_type,R.mipmap.icon_message_forbid);
                ss =new SpannableString(mContext.getResources().getString(R.string.get_forbid));
                ss.setSpan(colorSpan,6,9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;

            case 23:
                textViewDesc.setText("管理员");
                helper.setImageResource(R.id.iv_notify_type,R.mipmap.icon_message_licorice);
                ss =new SpannableString(mContext.getResources().getString(R.string.get_essential));
                ss.setSpan(colorSpan,11,14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;

            case 24:
                textViewDesc.setText("管理员");
                helper.setImageResource(R.id.iv_notify_type,R.mipmap.icon_message_del);
                ss =new SpannableString(mContext.getResources().getString(R.string.get_delete));
                ss.setSpan(colorSpan,8,10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;

            case 71:
                textViewDesc.setText(item.getSenderName());
                CircleImageView civ = helper.getView(R.id.iv_notify_type);
                // The default head image is passed for both placeholder and error.
                ImageLoader.displayImageByUrl(mContext,item.getSenderHeadImg(),civ,R.mipmap.default_head_image,R.mipmap.default_head_image);
                ss = new SpannableString(item.getSenderContent());
                break;

            default:
                break;
        }


        TextView tvNotifyContent = helper.getView(R.id.tv_notify_content);
        // The content field's text size, cast to int, is passed to the emoji helper along with the
        // built text.
        Spannable spannable = InputFaceHelper.displayEmoji(mContext.getResources(), ss, (int) tvNotifyContent.getTextSize());
        tvNotifyContent.setText(spannable);
        helper.setText(R.id.tv_notify_time,item.getShowTime());



    }
}
