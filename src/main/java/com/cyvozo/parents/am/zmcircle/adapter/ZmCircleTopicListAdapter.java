/*
 * Binds the circle's topic feed, mixing two row layouts chosen per item: topic posts and question
 * recommendations. For a post, convert fills avatar, title and description with emoji and an
 * optional badge image, subject, author, time, counters and like state. It also fills a nine-grid
 * of pictures, the user-type tag and a label image. For a recommendation it fills name, time,
 * question, answer and avatar. Report, like, avatar and name taps on posts are reported as child
 * clicks.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.QuestionRecommendModel;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.util.ImageSpan;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.FormatBadgeNumberUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZmCircleTopicListAdapter extends SxBaseQuickAdapter<TopicListInfo,BaseViewHolder> {
    private Context context;
    private OnFollowListener onFollowListener;

    /**
     * Upper bound, in pixels, on the width used when sizing a lone picture. It is lowered further
     * on narrow screens.
     */
    private int singleImageSize = 250;

    public ZmCircleTopicListAdapter(Context context, List<TopicListInfo> data) {
        super(data);
        this.context = context;
        // Items with a question recommendation get view type 2; every other item, with or without
        // an alumnus model, gets type 0.
        setMultiTypeDelegate(new MultiTypeDelegate<TopicListInfo>() {
            @Override
            protected int getItemType(TopicListInfo multiMode) {
                if (multiMode.getQuestionRecommendModel()!=null){
                    return 2;//问题推荐
                }else if (multiMode.getAlumnusModel()!=null){
                    return 0;//老生说
                }else {
                    return 0;//文章列表
                }
            }
        });
        // Each type returned above must have a layout registered here, or the row cannot be
        // inflated.
        getMultiTypeDelegate().registerItemType(0, R.layout.item_zmcircle_topic_list_new)
                .registerItemType(2, R.layout.item_zmcircle_quesiton_recommend);
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final TopicListInfo model) {

        // Type 0 is a topic post; the else branch handles type 2.
        if (baseViewHolder.getItemViewType() == 0) {
            ImageView imageViewHead = baseViewHolder.getView(R.id.imageViewHead);
            if (model.getHeadImg() == null || model.getHeadImg().length() == 0) {
                imageViewHead.setImageResource(R.mipmap.default_head_image);
            } else {
                ImageLoader.displayImageByUrl(context, model.getHeadImg(), imageViewHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
            }
            TextView textViewTitle=baseViewHolder.getView(R.id.textViewTitle);
            TextView textViewContent=baseViewHolder.getView(R.id.textViewContent);
            boolean isImageSpan=false;
            // A post flagged essential or top, either flag equal to 1, gets a badge image drawn at
            // the start of its first visible text line.
            if (model.getHttpEssential() == 1 || model.getHttpTop() == 1) {
                isImageSpan=true;
            }
            String description="";
            // Two spaces are prepended to whichever text carries the badge: the title if it is
            // non-empty, otherwise the description. The ImageSpan then replaces the first space,
            // and the second keeps a gap before the text.
            if (isImageSpan&&(model.getTitle()==null||model.getTitle().length()==0)){
                description="  "+model.getDescription();
            }else {
                description=model.getDescription();
            }
            Spannable contentSpanFace = InputFaceHelper.displayEmoji(context.getResources(),description, (int) textViewContent.getTextSize());
            if (model.getTitle()!=null&&model.getTitle().length()>0){
                textViewTitle.setVisibility(View.VISIBLE);
                String title=model.getTitle();
                if (isImageSpan){
                    title="  "+model.getTitle();
                }
                Spannable titleSpanFace = InputFaceHelper.displayEmoji(context.getResources(), title, (int) textViewTitle.getTextSize());
                if (isImageSpan){
                    // The span covers index 0 to 1 only, which is the first inserted space;
                    // EXCLUSIVE_EXCLUSIVE keeps it from spreading to adjacent typed text.
                    titleSpanFace.setSpan(new ImageSpan(model, 0, mContext), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textViewTitle.setText(titleSpanFace);

            }else {
                textViewTitle.setVisibility(View.GONE);
                if (isImageSpan){
                    contentSpanFace.setSpan(new ImageSpan(model, 0, mContext), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textViewContent.setText(contentSpanFace);
            TextView textViewSubject=baseViewHolder.getView(R.id.textViewSubject);
            if (StringUtils.isBlank(model.getFirstCourse())){
                textViewSubject.setVisibility(View.GONE);
            }else {
                textViewSubject.setVisibility(View.VISIBLE);
                textViewSubject.setText(model.getFirstCourse());
            }
           // A null school yields just 来自 with nothing after it.
           String from= "来自"+(model.getSchool()==null?"":model.getSchool())+"";
            baseViewHolder.setText(R.id.textViewName, model.getAuthorName())
                    .setText(R.id.textViewTime, model.getShowTime())
                    .setText(R.id.textViewViewCount, FormatBadgeNumberUtils.formatNumber(model.getViewCount()))
                    .setText(R.id.textViewCommentCount, FormatBadgeNumberUtils.formatNumber(model.getCommentCount()))
                    .setText(R.id.textViewFabulousCount, FormatBadgeNumberUtils.formatNumber(model.getFabulousCount()))
                    .setImageResource(R.id.imageViewFabulous, model.getHttpLiked() >= 1 ? R.mipmap.icon_zm_circle_iagree : R.mipmap.icon_zm_circle_agree);
            TextView textViewFabulousCount = baseViewHolder.getView(R.id.textViewFabulousCount);
            // Any liked value of 1 or more counts as liked for both the icon above and this count
            // color.
            textViewFabulousCount.setTextColor(model.getHttpLiked() >= 1 ? mContext.getResources().getColor(R.color.common_color) : mContext.getResources().getColor(R.color.common_light_black_color));

            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            imageInfo.clear();
            if (model.getPictureList() != null) {
                for (String url : model.getPictureList()) {
                    ImageInfo info = new ImageInfo();
                    // Strips every '[', ']' and '"' character from each entry, so an entry like
                    // ["x.jpg"] becomes x.jpg. The cleaned string is used for both the thumbnail
                    // and the large image.
                    String tagUrl = url.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
                    info.setThumbnailUrl(tagUrl);
                    info.setBigImageUrl(tagUrl);
                    imageInfo.add(info);
                }
            }
            NineGridView nineGridView = baseViewHolder.getView(R.id.nineGridView);

            // Available width is the screen width minus 75dp of horizontal space. The lone-picture
            // width is the smaller of that and singleImageSize.
            int screenWidth = (int) (ScreenUtils.getScreenWidth() - com.zenvevio.lib.common.baseUtils.ScreenUtils.dpToPx(context, 15 * 5));
            int imageSize = singleImageSize;
            if (singleImageSize > screenWidth) {
                imageSize = screenWidth;
            }
            // The ratio path runs only for exactly one picture with both dimensions known; the
            // zero checks keep the division below from using a zero height.
            if (imageInfo.size() == 1 && model.getImageWidth() != 0 && model.getImageHeight() != 0) {//单张图片的处理
                float ratio = model.getImageWidth() * 1.0f / model.getImageHeight();
                // Example: an 800×400 picture gives ratio 2.0, so with imageSize 250 the height is
                // 125. Only the thumbnail URL gets the resize query for a 250-wide, 125-high fit;
                // the large image URL is left unchanged.
                int h = (int) (imageSize / ratio);
                ImageInfo info = imageInfo.get(0);
                info.setThumbnailUrl(info.getThumbnailUrl() + "?x-oss-process=image/resize,m_lfit,h_" + h + ",w_" + imageSize);
                nineGridView.setSingleImageRatio(ratio);
            } else {
                nineGridView.setSingleImageRatio(1);
            }
            // A new grid adapter is created per bind from the freshly built list, so recycled
            // grids never show another post's pictures.
            nineGridView.setAdapter(new ZmNineGridViewClickAdapter(context, imageInfo));
            baseViewHolder.addOnClickListener(R.id.imageViewReport);
            baseViewHolder.addOnClickListener(R.id.linearLayoutFabulousCount);
            baseViewHolder.addOnClickListener(R.id.imageViewHead);
            baseViewHolder.addOnClickListener(R.id.textViewName);
            TextView tv_user_type = baseViewHolder.getView(R.id.tv_user_type);
            LinearLayout llprofessions = baseViewHolder.getView(R.id.ll_profession);
            // Fills the user-type tag and profession row from the model's user info type. The true
            // flag and 75 are passed through to the helper as given.
            ProfessionWidthUtils.showUserTypeIcon(context,tv_user_type,model.getUserInfoTypeModel(),llprofessions,true,75);
            boolean hideItems = true;

            // hideItems is fixed at true, so every bound post has its rating set to null on the
            // model itself.
            if (hideItems) {
                model.setRating(null);
            }

            /**
             * 老生标志
             */
            ImageView imageViewLabel=baseViewHolder.getView(R.id.imageViewLabel);
            String teacherLabel=model.getTeacherLabel();
            // The label image shows only for a non-empty label URL; otherwise it is hidden so a
            // recycled row loses the previous label.
            if (!StringUtils.isEmpty(teacherLabel)){
                imageViewLabel.setVisibility(View.VISIBLE);
                ImageLoader.displayImageByUrl(mContext,teacherLabel,imageViewLabel);
            }else {
                imageViewLabel.setVisibility(View.GONE);
            }
        }else {//问题推荐
            QuestionRecommendModel questionRecommendModel=model.getQuestionRecommendModel();
            // Without a recommendation model the row's views are left as they were.
            if (questionRecommendModel!=null){
                baseViewHolder.setText(R.id.textViewQuestionName,questionRecommendModel.getNickName())
                        .setText(R.id.textViewQuestionTime,questionRecommendModel.getShowTime())
                        .setText(R.id.textViewQuestionTitle,questionRecommendModel.getQuestion())
                        .setText(R.id.textViewQuestionContent,questionRecommendModel.getAnswer());
                ImageView imageViewHeadQuestion=baseViewHolder.getView(R.id.imageViewHeadQuestion);
                ImageLoader.displayImageByUrl(context, questionRecommendModel.getAvatar(), imageViewHeadQuestion, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
            }
        }
    }

    public interface OnFollowListener {
    }
}
