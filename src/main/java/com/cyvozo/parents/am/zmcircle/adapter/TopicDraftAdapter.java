/*
 * Binds saved topic drafts into list rows showing the save time, title, content and first picture.
 * Each row has two modes driven by the draft's isShow flag: in selection mode a select icon
 * reflecting isSelect replaces the publish control, otherwise the publish control shows and the
 * select icon is hidden. Taps on the select icon and the publish control are reported as child
 * clicks, so the host toggles selection or publishes.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.model.DraftInfo;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.List;

public class TopicDraftAdapter extends BaseQuickAdapter<DraftInfo, BaseViewHolder> {
    public TopicDraftAdapter(int layoutResId, @Nullable List<DraftInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DraftInfo item) {
        ImageView imageViewTopic = helper.getView(R.id.imageViewTopic);
        ImageView imageViewSelect = helper.getView(R.id.imageViewSelect);
        LinearLayout linearLayoutPublish=helper.getView(R.id.linearLayoutPublish);
        // The two views are always opposite: isShow true hides publish and shows the select icon.
        linearLayoutPublish.setVisibility(item.isShow()?View.GONE: View.VISIBLE);
        imageViewSelect.setVisibility(item.isShow()? View.VISIBLE: View.GONE);
        // The icon is reset on every bind so a recycled row does not keep another draft's
        // selection.
        imageViewSelect.setImageResource(item.isSelect()? R.mipmap.icon_topic_draft_select: R.mipmap.icon_topic_draft_normal);
        // Only the first picture is shown. It is loaded as a local path, with the picker
        // placeholder for loading and error.
        if (item.getPictures() == null || item.getPictures().size() == 0) {
            imageViewTopic.setVisibility(View.GONE);
        } else {
            imageViewTopic.setVisibility(View.VISIBLE);
            ImageLoader.displayImageByLocal(mContext, item.getPictures().get(0), imageViewTopic, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }
        TextView textViewTopicTitle=helper.getView(R.id.textViewTopicTitle);
        // A blank title hides the title view, but the chained call below still sets its text.
        if (StringUtils.isBlank(item.getTopicTitle())){
            textViewTopicTitle.setVisibility(View.GONE);
        }else {
            textViewTopicTitle.setVisibility(View.VISIBLE);
        }
        TextView textViewTopicContent=helper.getView(R.id.textViewTopicContent);
        // Title and content are emoji-rendered at their own views' pixel text sizes.
        helper.setText(R.id.textViewTime,item.getTime())
                .setText(R.id.textViewTopicTitle, InputFaceHelper.displayEmoji(mContext.getResources(), item.getTopicTitle(),(int)textViewTopicTitle.getTextSize()))
                .setText(R.id.textViewTopicContent,InputFaceHelper.displayEmoji(mContext.getResources(), item.getTopicContent(),(int)textViewTopicContent.getTextSize()));
        helper.addOnClickListener(R.id.imageViewSelect);
        helper.addOnClickListener(R.id.linearLayoutPublish);
    }
}
