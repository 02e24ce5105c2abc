/*
 * Binds TopicListInfo topics to list rows built from the constructor's layout id. Each row shows
 * the title and body with emoji and an optional essential or pinned badge drawn by the inner
 * ImageSpan. It also shows the publish day and a Chinese month name from numberToChinese, the
 * formatted view, comment and like counts, and a nine-grid of pictures. The stored context serves
 * both the text rendering and the badge drawable, which is only fetched when the span is measured
 * or drawn. Taps on the like area reach the adapter's item-child click listener.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.baseUtils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 帖子列表
 */
public class TopicAdapter extends BaseQuickAdapter<TopicListInfo, BaseViewHolder> {

    /**
     * Used for resource lookups in convert and by ImageSpan.getDrawable, which runs after convert
     * returns.
     */
    private Context context;

    public TopicAdapter(Context context, int layoutResId, List<TopicListInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final TopicListInfo model) {

        TextView textViewTitle = baseViewHolder.getView(R.id.textViewTitle);
        TextView textViewContent = baseViewHolder.getView(R.id.textViewContent);
        // Two leading spaces go on whichever text will carry the badge. The span then covers only
        // index 0 to 1, so the icon replaces the first space and the second space stays as a gap.
        boolean isImageSpan = model.getHttpEssential() == 1 || model.getHttpTop() == 1;
        String topicContent;
        if (isImageSpan && (model.getTitle() == null || model.getTitle().length() == 0)) {
            topicContent = "  " + model.getDescription();
        } else {
            topicContent = model.getDescription();
        }
        Spannable contentSpanFace = InputFaceHelper.displayEmoji(context.getResources(), topicContent, (int) textViewContent.getTextSize());
        // With a title, the badge is placed on the title. Without one, the title view is hidden
        // and the badge lands on the content, which is why the content got the prefix only in that
        // case.
        if (model.getTitle() != null && model.getTitle().length() > 0) {
            textViewTitle.setVisibility(View.VISIBLE);
            String s = (isImageSpan ? "  " + model.getTitle() : model.getTitle());
            Spannable titleSpanFace = InputFaceHelper.displayEmoji(context.getResources(), s, (int) textViewTitle.getTextSize());
            if (isImageSpan)
                titleSpanFace.setSpan(new ImageSpan(model, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewTitle.setText(titleSpanFace);
        } else {
            textViewTitle.setVisibility(View.GONE);
            if (isImageSpan)
                contentSpanFace.setSpan(new ImageSpan(model, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textViewContent.setText(contentSpanFace);
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        // Day and month both come from the parsed publish time. For a topic published on 5 March,
        // month is "03" and is shown as 三月, and day is "05".
        Date date = TimeUtils.strToDate(model.getPublishTime());
        String month = sdf.format(date); // 月
        String day = new SimpleDateFormat("dd").format(date); // 日
        baseViewHolder.setText(R.id.textViewDay, day)
                .setText(R.id.textViewMonth, numberToChinese(month))
                .setText(R.id.textViewViewCount, FormatBadgeNumberUtils.formatNumber(model.getViewCount()))
                .setText(R.id.textViewCommentCount, FormatBadgeNumberUtils.formatNumber(model.getCommentCount()))
                .setText(R.id.textViewFabulousCount, FormatBadgeNumberUtils.formatNumber(model.getFabulousCount()))
                .setImageResource(R.id.imageViewFabulous, model.getHttpLiked() == 1 ? R.mipmap.icon_zm_circle_iagree : R.mipmap.icon_zm_circle_fabulous_normal);

        TextView textViewFabulousCount = baseViewHolder.getView(R.id.textViewFabulousCount);
        // The like count of a liked topic is drawn in the common color, and the count of any other
        // topic in the light black color.
        textViewFabulousCount.setTextColor(model.getHttpLiked() == 1 ? mContext.getResources().getColor(R.color.common_color) : mContext.getResources().getColor(R.color.common_light_black_color));

        //添加九宫图的数据和自定义点击item事件
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        imageInfo.clear();
        if (model.getPictureList() != null) {
            for (String imageUrlStr : model.getPictureList()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageUrlStr);
                info.setBigImageUrl(imageUrlStr);
                imageInfo.add(info);
            }
        }
        NineGridView nineGridView = baseViewHolder.getView(R.id.nineGridView);
        // Only a single picture with nonzero width and height keeps its own aspect ratio (800x400
        // gives 2.0). Every other case is laid out square.
        if (imageInfo.size() == 1 && model.getImageWidth() != 0 && model.getImageHeight() != 0) {
            float  ratio =  model.getImageWidth() * 1f / model.getImageHeight();
            nineGridView.setSingleImageRatio(ratio);
        } else {
            nineGridView.setSingleImageRatio(1.0f);
        }
        nineGridView.setAdapter(new ZmNineGridViewClickAdapter(context, imageInfo));
        baseViewHolder.addOnClickListener(R.id.linearLayoutFabulousCount);
    }

    /**
     * Maps a month string to its Chinese name by index, so "03" parses to 3 and returns
     * timeArray[2] plus 月. Values outside 1 to 12, or text that is not an integer, return an empty
     * string.
     */
    private String numberToChinese(String time) {
        String[] timeArray = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        //判断是否为整数
        try {
            Integer intTime = Integer.valueOf(time);
            return intTime > 0 && intTime <= timeArray.length ? timeArray[intTime - 1] + "月" : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * A badge span whose icon depends on the topic's flags. convert attaches it only when the
     * essential or top flag is 1.
     */
    public class ImageSpan extends DynamicDrawableSpan {
        private TopicListInfo model;

        public ImageSpan(TopicListInfo model, int verticalAlignment) {
            super(verticalAlignment);
            this.model = model;
        }

        @Override
        public Drawable getDrawable() {
            Drawable drawable;
            float top = 18;//top值
            float right = 18;//right值
            // Essential and pinned together use the combined icon, widened to 38dp by 18dp, and
            // essential alone uses an 18dp square. The remaining case, which given how the span is
            // attached means pinned only, uses the top icon at 18dp.
            if (model.getHttpEssential() == 1) {
                if (model.getHttpTop() == 1) {
                    drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_essence_top);
                    right = 38;
                } else {
                    drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_essence);
                }
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_top);
            }
            drawable.setBounds(0, 0, (int) ScreenUtils.dpToPx(context, right), (int) ScreenUtils.dpToPx(context, top));
            return drawable;
        }
    }
}
