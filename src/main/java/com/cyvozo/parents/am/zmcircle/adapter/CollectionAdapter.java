/*
 * Binds each collected-topic row: the avatar, an optional title, the description rendered with
 * emoji, the author, the time, view, comment and like counters, a nine-grid of pictures and a
 * profession tag. Essential or pinned topics get a badge, drawn by the inner ImageSpan, on a
 * leading placeholder. Two spaces are put before the title when there is one, and otherwise before
 * the description, and the span covers the first of them. The inner span reads the outer adapter's
 * context and the row's model to pick and size its drawable. Delete, like and avatar taps are
 * registered as child clicks for the host to handle.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<TopicListInfo, BaseViewHolder> {
    /**
     * Used for image loading, emoji parsing, the grid adapter and the resources of the badge
     * drawable.
     */
    private Context context;

    public CollectionAdapter(Context context, int layoutResId, List<TopicListInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicListInfo model) {
        ImageView imageViewHead = baseViewHolder.getView(R.id.imageViewHead);
        if (model.getHeadImg() == null || model.getHeadImg().length() == 0) {
            imageViewHead.setImageResource(R.mipmap.default_head_image);
        } else {
            ImageLoader.displayImageByUrl(context, model.getHeadImg(), imageViewHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }

        TextView textViewTitle = baseViewHolder.getView(R.id.textViewTitle);
        TextView textViewContent = baseViewHolder.getView(R.id.textViewContent);
        //精华或者置顶
        boolean isEssentialOrTopping = false;
        // A value of 1 in either flag turns on the badge. ImageSpan then looks at the two flags
        // again to choose which icon to draw.
        if (model.getHttpEssential() == 1 || model.getHttpTop() == 1) {
            isEssentialOrTopping = true;
        }

        //精华和置顶显示ImageSpan
        String contentString;
        // The description is padded only when there is no title, because the badge then sits in
        // the content. For example, a pinned topic with no title and the description "hi" becomes
        // "  hi", with the span over index 0.
        if (isEssentialOrTopping && (model.getTitle() == null || model.getTitle().length() == 0)) {
            contentString = "  " + model.getDescription();
        } else {
            contentString = model.getDescription();
        }

        //正文解析表情
        Spannable contentSpanFace = InputFaceHelper.displayEmoji(context.getResources(), contentString, (int) textViewContent.getTextSize());

        if (model.getTitle() != null && model.getTitle().length() > 0) {
            textViewTitle.setVisibility(View.VISIBLE);

            String titleString;
            if (isEssentialOrTopping) {
                titleString = "  " + model.getTitle();
            } else {
                titleString = model.getTitle();
            }

            //标题解析表情
            Spannable titleSpanFace = InputFaceHelper.displayEmoji(context.getResources(), titleString, (int) textViewTitle.getTextSize());

            if (isEssentialOrTopping) {
                // The span covers index 0, the first added space, so no character of the real
                // title is replaced. The second space separates the badge from the text.
                titleSpanFace.setSpan(new ImageSpan(model, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textViewTitle.setText(titleSpanFace);
        } else {
            textViewTitle.setVisibility(View.GONE);

            if (isEssentialOrTopping) {
                // The badge goes on the content in the same way when the title is hidden. This
                // depends on the two spaces added to contentString above, without which index 0
                // would be a real character.
                contentSpanFace.setSpan(new ImageSpan(model, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textViewContent.setText(contentSpanFace);

        ImageView imageViewGender = baseViewHolder.getView(R.id.imageViewGender);

        baseViewHolder.setText(R.id.textViewName, model.getAuthorName())
                .setText(R.id.textViewTime, model.getShowTime())
                .setText(R.id.textViewViewCount, FormatBadgeNumberUtils.formatNumber(model.getViewCount()))
                .setText(R.id.textViewCommentCount, FormatBadgeNumberUtils.formatNumber(model.getCommentCount()))
                .setText(R.id.textViewFabulousCount, FormatBadgeNumberUtils.formatNumber(model.getFabulousCount()))
                .setImageResource(R.id.imageViewFabulous, model.getHttpLiked() == 1 ? R.mipmap.icon_zm_circle_iagree : R.mipmap.icon_zm_circle_fabulous_normal);

        TextView textViewFabulousCount=(TextView)baseViewHolder.getView(R.id.textViewFabulousCount);
        // The liked state (httpLiked == 1) sets both the like icon and the counter colour. The
        // colours are read through the base adapter's mContext.
        textViewFabulousCount.setTextColor(model.getHttpLiked() == 1 ? mContext.getResources().getColor(R.color.common_color):mContext.getResources().getColor(R.color.common_light_black_color));


        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        imageInfo.clear();
        // Each URL is used as both the thumbnail and the full-size image. A null list leaves the
        // grid with no images.
        if (model.getPictureList() != null) {
            for (String imageUrl : model.getPictureList()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageUrl);
                info.setBigImageUrl(imageUrl);
                imageInfo.add(info);
            }
        }

        NineGridView nineGridView = baseViewHolder.getView(R.id.nineGridView);
        // Only a single picture whose width and height are both non-zero uses its own aspect
        // ratio; for example, 1200×800 gives 1.5. The zero checks keep the division from producing
        // infinity or NaN. Every other case resets the ratio to 1.0, so a recycled grid does not
        // keep an earlier ratio.
        if (imageInfo.size() == 1 && model.getImageWidth() != 0 && model.getImageHeight() != 0) {
            float singleImageRatio = (model.getImageWidth() * 1.0f) / model.getImageHeight();
            nineGridView.setSingleImageRatio(singleImageRatio);
        } else {
            nineGridView.setSingleImageRatio(1.0f);
        }
        // A new grid adapter is built on each bind from the freshly filled list.
        nineGridView.setAdapter(new ZmNineGridViewClickAdapter(context, imageInfo));

        //添加子条目事件
        baseViewHolder.addOnClickListener(R.id.textViewDelete);
        baseViewHolder.addOnClickListener(R.id.linearLayoutFabulousCount);
        baseViewHolder.addOnClickListener(R.id.imageViewHead);

        TextView tvUserType = baseViewHolder.getView(R.id.tv_user_type);
        // The tag is shown only when the user-type model exists. Its colour and text come from its
        // profession object.
        if (model.getUserInfoTypeModel() != null) {
            tvUserType.setVisibility(View.VISIBLE);
            ProfessionWidthUtils.setUserTypeTextAndColor(tvUserType,model.getUserInfoTypeModel().getProfessionVo().getColor(),model.getUserInfoTypeModel().getProfessionVo().getProfession());
        } else {
            tvUserType.setVisibility(View.GONE);
        }
    }

    /**
     * The inline badge for essential or pinned topics. It uses the outer adapter's context and the
     * model it was built with.
     */
    public class ImageSpan extends DynamicDrawableSpan {
        private TopicListInfo model;

        public ImageSpan(TopicListInfo model, int verticalAlignment) {
            super(verticalAlignment);
            this.model = model;
        }

        @Override
        public Drawable getDrawable() {
            // A topic that is both essential and pinned uses the combined icon at 38×18 dp. An
            // essential-only topic uses the essence icon at 18×18 dp. Any other case uses the top
            // icon at 18×18 dp; since the span is added only when a flag is 1, that case means
            // pinned only.
            Drawable drawable = null;
            float width = 18.0f;
            float height = 18.0f;

            if (model.getHttpEssential() == 1) {
                if (model.getHttpTop() == 1) {
                    drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_essence_top);
                    width = 38.0f;
                } else {
                    drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_essence);
                    width = 18.0f;
                }
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_top);
                width = 18.0f;
            }

            // The sizes are converted from dp to pixels. DynamicDrawableSpan uses these bounds to
            // measure and draw the badge inside the line.
            drawable.setBounds(0, 0, (int) ScreenUtils.dpToPx(context, width), (int) ScreenUtils.dpToPx(context, height));
            return drawable;
        }
    }
}
