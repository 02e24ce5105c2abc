/*
 * Binds one topic from a person's moments page into a list row: avatar, optional title, HTML
 * description, activity label, counts, like state and an image grid. For topics flagged essential
 * or pinned, it prefixes two spaces to the title, or to the description when there is no title.
 * The first space is then replaced by the inner ImageSpan badge. The displayed name comes from the
 * author field by default and switches to the person name for comment and share activity. The
 * avatar, report icon and like area are exposed as child click targets for the list's owner.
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
import com.cyvozo.parents.am.zmcircle.personal.model.MomentsPersonPageInfo;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomepageForMomentsAdapter extends BaseQuickAdapter<MomentsPersonPageInfo.TopicVoListBean, BaseViewHolder> {

    /**
     * Constructor context used for image loading, emoji rendering, and by ImageSpan to load and
     * scale its badge.
     */
    private Context context;
    private MomentsPersonPageInfo.PersonInfoBean personInfoBean;

    public void setPersonInfoBean(MomentsPersonPageInfo.PersonInfoBean personInfoBean) {
        this.personInfoBean = personInfoBean;
    }

    public PersonalHomepageForMomentsAdapter(Context context, int layoutResId, List<MomentsPersonPageInfo.TopicVoListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Called for every bind, recycled rows included, so each branch sets visibility, text, icon,
     * colour and grid ratio explicitly to avoid leftovers from earlier items.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MomentsPersonPageInfo.TopicVoListBean model) {
        ImageView imageViewHead = baseViewHolder.getView(R.id.imageViewHead);
        // Null or empty avatar URL falls back to the bundled default head image without a network
        // load.
        if (model.getHeadImg() == null || model.getHeadImg().length() == 0) {
            imageViewHead.setImageResource(R.mipmap.default_head_image);
        } else {
            ImageLoader.displayImageByUrl(context, model.getHeadImg(), imageViewHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
        }
        TextView textViewTitle = baseViewHolder.getView(R.id.textViewTitle);
        TextView textViewContent = baseViewHolder.getView(R.id.textViewContent);
        //为了处理html中的表情逻辑
        boolean isImageSpan = false;
        // Only the exact value 1 in either flag turns on the badge.
        if (model.getIsEssential() == 1 || model.getIsTop() == 1) {
            isImageSpan = true;
        }
        CharSequence charSequenceContent = "";
        // Only the text shown first gets the two-space prefix: the description only when the badge
        // is on and the title is missing or empty.
        if (isImageSpan && (model.getTitle() == null || model.getTitle().length() == 0)) {
            charSequenceContent = TextUtils.concat("  ", Html.fromHtml(model.getDescription()));
        } else {
            charSequenceContent = Html.fromHtml(model.getDescription());
        }
        // Emoji rendering runs on the parsed HTML using the content view's pixel text size; the
        // result is a Spannable so the badge can still be attached later.
        Spannable contentSpanFace = InputFaceHelper.displayEmoji(context.getResources(),
                charSequenceContent, (int) textViewContent.getTextSize());
        if (model.getTitle() != null && model.getTitle().length() > 0) {
            textViewTitle.setVisibility(View.VISIBLE);
            // Example: a flagged title "News" becomes "  News", and index 0 is later covered by
            // the badge with one space left as a gap.
            CharSequence charSequenceTitle = isImageSpan ? TextUtils.concat("  ", Html.fromHtml(model.getTitle())) : Html.fromHtml(model.getTitle());
            Spannable titleSpanFace = InputFaceHelper.displayEmoji(context.getResources(),
                    charSequenceTitle, (int) textViewTitle.getTextSize());
            if (isImageSpan) {
                // Range [0,1) with exclusive flags spans just the first prefixed space, which
                // exists only because the same isImageSpan check added it above.
                titleSpanFace.setSpan(new ImageSpan(model, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textViewTitle.setText(titleSpanFace);
        } else {
            textViewTitle.setVisibility(View.GONE);
            if (isImageSpan) {
                // No title: the badge is placed at the start of the content instead, matching the
                // prefix added to the description earlier.
                contentSpanFace.setSpan(new ImageSpan(model, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textViewContent.setText(contentSpanFace);

        String typeStr = "";
        // Types 1–4 each select a fixed activity label; unknown types leave it empty.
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


        // Reply and like counts feed the comment and like text views. A liked value of 1 selects
        // the agree icon, otherwise the normal icon.
        baseViewHolder
                .setText(R.id.textViewName, model.getAuthorName())
                .setText(R.id.textViewTime, model.getDynamicShowTime())
                .setText(R.id.textViewDynamicType, typeStr)
                .setText(R.id.textViewViewCount, FormatBadgeNumberUtils.formatNumber(model.getViewCount()))
                .setText(R.id.textViewCommentCount, FormatBadgeNumberUtils.formatNumber(model.getReplyCount()))
                .setText(R.id.textViewFabulousCount, FormatBadgeNumberUtils.formatNumber(model.getLikeCount()))
                .setImageResource(R.id.imageViewFabulous, model.getLiked() == 1 ? R.mipmap.icon_zm_circle_iagree :
                        R.mipmap.icon_zm_circle_fabulous_normal);
        /**
         * 默认是圈聊帖子发布
         * 2拓展  评论
         * 4分享
         */
        if (model.getTargetType() == 2 || model.getTargetType() == 4) {
            // Overrides the author name set just above, so for types 2 and 4 the row shows the
            // person name; order matters because the later setText wins.
            baseViewHolder.setText(R.id.textViewName, model.getPersonName());
        }


        TextView textViewFabulousCount = baseViewHolder.getView(R.id.textViewFabulousCount);

        // Colour follows the same liked check as the icon, using the inherited mContext for
        // resources.
        textViewFabulousCount.setTextColor(model.getLiked() == 1 ? mContext.getResources().getColor(R.color.common_color) :
                mContext.getResources().getColor(R.color.common_light_black_color));
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        imageInfo.clear();
        // With no picture list the grid gets an empty list; each URL is used for both the
        // thumbnail and the full image.
        if (model.getPictureList() != null) {
            for (String imageUrl : model.getPictureList()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageUrl);
                info.setBigImageUrl(imageUrl);

                imageInfo.add(info);
            }
        }
        NineGridView nineGridView = baseViewHolder.getView(R.id.nineGridView);
        // Only a single picture with non-zero width and height uses its real ratio, e.g. 300×600
        // gives 0.5, and the zero checks keep the division valid. Otherwise the ratio is reset to
        // 1.0 so a reused grid does not keep the previous value.
        if (imageInfo.size() == 1 && model.getWidth() != 0 && model.getHeight() != 0) {
            float imageRatio = model.getWidth() * 1.0f / model.getHeight();
            nineGridView.setSingleImageRatio(imageRatio);
        } else {
            nineGridView.setSingleImageRatio(1.0f);
        }

        // A new grid adapter is created per bind from the list built above.
        nineGridView.setAdapter(new ZmNineGridViewClickAdapter(context, imageInfo));
        // Taps on these ids go to the BaseQuickAdapter child-click listener registered by the
        // owner, not to handlers in this class.
        baseViewHolder.addOnClickListener(R.id.imageViewReport);
        baseViewHolder.addOnClickListener(R.id.linearLayoutFabulousCount);
        baseViewHolder.addOnClickListener(R.id.imageViewHead);
        TextView mtvUserType = baseViewHolder.getView(R.id.tv_user_type);
    }


    /**
     * Non-static so it can use the adapter's context; it keeps the row's topic to choose the
     * badge.
     */
    public class ImageSpan extends DynamicDrawableSpan {
        private MomentsPersonPageInfo.TopicVoListBean model;

        public ImageSpan(MomentsPersonPageInfo.TopicVoListBean model, int verticalAlignment) {
            super(verticalAlignment);
            this.model = model;
        }

        @Override
        public Drawable getDrawable() {
            Drawable drawable = null;
            int width = 0;
            int height = 0;
            // Essential and pinned picks the wide 38×19 dp combined icon; essential alone the
            // 19×19 dp icon. The remaining case, pinned only, gets the 19×19 dp pinned icon.
            if (model.getIsEssential() == 1) {

                if (model.getIsTop() == 1) {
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
            // Width and height are dp values turned into pixels for the bounds that size the
            // replaced character.
            drawable.setBounds(0, 0, (int) ScreenUtils.dpToPx(context, width), (int) ScreenUtils.dpToPx(context, height));
            return drawable;
        }

    }
}
