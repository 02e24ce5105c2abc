/*
 * Binds one personal-homepage topic entry per list row: avatar, optional title, HTML description,
 * activity label, counters, like state and an image grid. convert reads only the bound model plus
 * the context given to the constructor. When the topic is flagged essential or pinned, it prefixes
 * two spaces to whichever text shows first, the title or else the description. It then lays the
 * inner ImageSpan over the first space, so the badge drawable replaces that character. The avatar,
 * report icon and like area are registered as child click targets, so the list's owner handles
 * their taps.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalHomePageTopicInfo;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomepageAdapter extends BaseQuickAdapter<PersonalHomePageTopicInfo, BaseViewHolder> {

    /**
     * Kept from the constructor and used for image loading, emoji rendering and by the inner
     * ImageSpan to load and size its badge drawable.
     */
    private Context context;

    public PersonalHomepageAdapter(Context context, int layoutResId, List<PersonalHomePageTopicInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Runs for every bind, including recycled rows, so every view state (visibility, icon, colour,
     * grid ratio) is set on both branches; otherwise stale values from a previous item would show.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, PersonalHomePageTopicInfo model) {
        ImageView imageViewHead = baseViewHolder.getView(R.id.imageViewHead);
        // A null or zero-length avatar URL skips network loading and shows the bundled default
        // head image.
        if (model.getHeadImg() == null || model.getHeadImg().length() == 0) {
            imageViewHead.setImageResource(R.mipmap.default_head_image);
        } else {
            ImageLoader.displayImageByUrl(context, model.getHeadImg(), imageViewHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }
        TextView textViewTitle = baseViewHolder.getView(R.id.textViewTitle);
        TextView textViewContent = baseViewHolder.getView(R.id.textViewContent);
        //为了处理html中的表情逻辑
        boolean isImageSpan = false;
        // A flag value of 1 marks the topic as essential or pinned; any other value counts as not
        // flagged.
        if (model.getHttpEssential() == 1 || model.getHttpTop() == 1) {
            isImageSpan = true;
        }
        CharSequence charSequenceContent = "";
        // The two-space prefix goes on the description only when a badge is needed and there is no
        // title. If a title exists, the badge goes on the title instead and the description stays
        // unprefixed.
        if (isImageSpan && (model.getTitle() == null || model.getTitle().length() == 0)) {
            charSequenceContent = TextUtils.concat("  ", Html.fromHtml(model.getDescription()));
        } else {
            charSequenceContent = Html.fromHtml(model.getDescription());
        }
        // Emoji are rendered after the HTML is parsed, sized from the content view's text size in
        // pixels, and the returned Spannable can still take the badge span below.
        Spannable contentSpanFace = InputFaceHelper.displayEmoji(context.getResources(),
                charSequenceContent, (int) textViewContent.getTextSize());
        if (model.getTitle() != null && model.getTitle().length() > 0) {
            textViewTitle.setVisibility(View.VISIBLE);
            // Example: flagged title "Hi" becomes "  Hi"; the span over index 0..1 replaces the
            // first space with the badge and the second space stays as a gap before the text.
            CharSequence charSequenceTitle = isImageSpan ? TextUtils.concat("  ", Html.fromHtml(model.getTitle())) : Html.fromHtml(model.getTitle());
            Spannable titleSpanFace = InputFaceHelper.displayEmoji(context.getResources(),
                    charSequenceTitle, (int) textViewTitle.getTextSize());
            if (isImageSpan) {
                // SPAN_EXCLUSIVE_EXCLUSIVE on range [0,1) covers exactly the first prefixed space;
                // this relies on the two-space prefix having been added in the same flagged case.
                titleSpanFace.setSpan(new PersonalHomepageAdapter.ImageSpan(model, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textViewTitle.setText(titleSpanFace);
        } else {
            textViewTitle.setVisibility(View.GONE);
            if (isImageSpan) {
                contentSpanFace.setSpan(new PersonalHomepageAdapter.ImageSpan(model, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textViewContent.setText(contentSpanFace);

        String typeStr = "";
        // Target types 1 to 4 map to a fixed activity label; any other value leaves the label
        // empty.
        switch (model.getTargetType()) {
            case 1:
                typeStr = "发布了一条有趣的帖子";
                break;
            case 2:
                typeStr = "评论了一条有趣的帖子";
                break;
            case 3:
                typeStr = "收藏了一条有趣的帖子";
                break;
            case 4:
                typeStr = "分享了一条有趣的帖子";
                break;
        }
        // The like icon and the count colour below both depend on getHttpLiked() being 1, so the
        // two must be changed together.
        baseViewHolder
                .setText(R.id.textViewName, model.getPersonName())
                .setText(R.id.textViewTime, model.getDynamicShowTime())
                .setText(R.id.textViewDynamicType, typeStr)
                .setText(R.id.textViewViewCount, FormatBadgeNumberUtils.formatNumber(model.getViewCount()))
                .setText(R.id.textViewCommentCount, FormatBadgeNumberUtils.formatNumber(model.getCommentCount()))
                .setText(R.id.textViewFabulousCount, FormatBadgeNumberUtils.formatNumber(model.getFabulousCount()))
                .setImageResource(R.id.imageViewFabulous, model.getHttpLiked() == 1 ? R.mipmap.icon_zm_circle_fabulous_selected : R.mipmap.icon_zm_circle_fabulous_normal);

        TextView textViewFabulousCount = baseViewHolder.getView(R.id.textViewFabulousCount);

        // Uses the adapter's inherited mContext for colours, while the rest of the method uses the
        // constructor's context.
        textViewFabulousCount.setTextColor(model.getHttpLiked() == 1 ? mContext.getResources().getColor(R.color.common_color) :
                mContext.getResources().getColor(R.color.common_text_dark_gray_color));
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        imageInfo.clear();
        // A null picture list yields an empty grid; each URL serves as both thumbnail and
        // full-size image.
        if (model.getPictureList() != null) {
            for (String imageUrl : model.getPictureList()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageUrl);
                info.setBigImageUrl(imageUrl);

                imageInfo.add(info);
            }
        }
        NineGridView nineGridView = baseViewHolder.getView(R.id.nineGridView);
        // The stored aspect ratio is applied only for exactly one picture with both sizes
        // non-zero, which also avoids dividing by zero; e.g. 800×400 gives ratio 2.0. Every other
        // case resets to 1.0 so a recycled grid does not keep an old ratio.
        if (imageInfo.size() == 1 && model.getImageWidth() != 0 && model.getImageHeight() != 0) {
            float imageRatio = model.getImageWidth() * 1.0f / model.getImageHeight();
            nineGridView.setSingleImageRatio(imageRatio);
        } else {
            nineGridView.setSingleImageRatio(1.0f);
        }

        // A new grid adapter is built on each bind from the freshly built list.
        nineGridView.setAdapter(new ZmNineGridViewClickAdapter(context, imageInfo));

        // These ids are routed to the BaseQuickAdapter child-click listener that the owner sets,
        // which identifies the tapped view by its id.
        baseViewHolder.addOnClickListener(R.id.imageViewReport);
        baseViewHolder.addOnClickListener(R.id.linearLayoutFabulousCount);
        baseViewHolder.addOnClickListener(R.id.imageViewHead);
    }

    /**
     * Inner (non-static) class so it can reach the adapter's context; it holds its own topic so
     * the badge matches the row it was built for.
     */
    public class ImageSpan extends DynamicDrawableSpan {
        private PersonalHomePageTopicInfo model;

        public ImageSpan(PersonalHomePageTopicInfo model, int verticalAlignment) {
            super(verticalAlignment);
            this.model = model;
        }

        /**
         * Called by DynamicDrawableSpan when the span is measured or drawn, and builds a fresh
         * drawable each time.
         */
        @Override
        public Drawable getDrawable() {
            Drawable drawable = null;
            int width = 0;
            int height = 0;
            // Essential plus pinned uses the combined 38×19 dp icon; essential alone uses 19×19
            // dp. Any other case, which here means pinned only, uses the pinned 19×19 dp icon.
            if (model.getHttpEssential() == 1) {

                if (model.getHttpTop() == 1) {
                    drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_essence_top);
                    width = 38;
                    height = 19;
                } else {
                    drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_essence);
                    width = 19;
                    height = 19;
                }
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.icon_zm_circle_top);
                width = 19;
                height = 19;
            }
            // Bounds are converted from dp to pixels; the span uses these bounds to size the
            // replaced character.
            drawable.setBounds(0, 0, (int) ScreenUtils.dpToPx(context, width), (int) ScreenUtils.dpToPx(context, height));
            return drawable;
        }

    }
}
