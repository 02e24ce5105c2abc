/*
 * Binds a mixed search-result list into a RecyclerView. Each SearchResultItemInfo reports its own
 * item type, which the multi-type delegate maps to a header, topic-row or footer layout, and
 * convert fills that layout to match. Topic rows show the author, the title and body with emoji
 * and an optional badge span, the counts, a profession tag, and a nine-grid of pictures whose
 * thumbnail URLs carry resize parameters sized to the screen. Taps on the report, like and avatar
 * views go to the adapter's child-click listener.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.SearchResultItemInfo;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.util.ImageSpan;
import com.cyvozo.parents.am.zmcircle.util.encrypt.ProfessionWidthUtils;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends SxBaseQuickAdapter<SearchResultItemInfo, BaseViewHolder> {

    /**
     * Upper bound, in pixels, on the width of a lone picture; convert caps it further at the grid
     * width.
     */
    private int singleImageSize = 250;

    private Context context;

    public SearchResultAdapter(@Nullable List<SearchResultItemInfo> data, Context context) {
        super(data);
        this.context = context;
        // getItemType passes the item's own type through, and only types 0, 2 and 3 are mapped to
        // layouts below.
        setMultiTypeDelegate(new MultiTypeDelegate<SearchResultItemInfo>() {
            @Override
            protected int getItemType(SearchResultItemInfo searchResultItemInfo) {
                return searchResultItemInfo.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.zmcircle_search_result_header)
                .registerItemType(2, R.layout.item_zmcircle_topic_list_new)
                .registerItemType(3, R.layout.zmcircle_search_result_footer);
    }

    @Override
    protected void convert(BaseViewHolder helper,SearchResultItemInfo item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title,item.getHeader());
               // Only the header at adapter position 0 has its root margins zeroed, so the first
               // header sits flush against the top of the list.
               if(helper.getLayoutPosition() == 0){
                    LinearLayout llRoot = helper.getView(R.id.ll_root);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) llRoot.getLayoutParams();
                   lp.setMargins(0,0,0,0);
                   llRoot.setLayoutParams(lp);
                }
                break;
            case 2:
                helper.setVisible(R.id.view_divider, !item.isLastItem());
                ImageView imageViewHead = helper.getView(R.id.imageViewHead);
                final TopicListInfo model =item.getTopicListBean();
                // A null or empty head image URL shows the bundled default avatar instead of
                // starting a load.
                if (model.getHeadImg() == null || model.getHeadImg().length() == 0) {
                    imageViewHead.setImageResource(R.mipmap.default_head_image);

                } else {
                    ImageLoader.displayImageByUrl(mContext, model.getHeadImg(), imageViewHead, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
                }
                TextView textViewTitle = helper.getView(R.id.textViewTitle);
                TextView textViewContent = helper.getView(R.id.textViewContent);
                // Essential or pinned topics get a badge span. Two leading spaces go on whichever
                // text carries it, and the span covers only index 0 to 1, so the icon replaces the
                // first space and the second space leaves a gap.
                boolean isImageSpan = model.getHttpEssential() == 1 || model.getHttpTop() == 1;
                String topicContent;
                if (isImageSpan && (model.getTitle() == null || model.getTitle().length() == 0)) {
                    topicContent = "  " + model.getDescription();
                } else {
                    topicContent = model.getDescription();
                }
                Spannable contentSpanFace = InputFaceHelper.displayEmoji(mContext.getResources(), topicContent, (int) textViewContent.getTextSize());
                // With a title, the badge goes on the title. Without one, the title view is hidden
                // and the badge moves to the content, which is why the content got the space
                // prefix only in that case.
                if (model.getTitle() != null && model.getTitle().length() > 0) {
                    textViewTitle.setVisibility(View.VISIBLE);
                    String s = (isImageSpan ? "  " + model.getTitle() : model.getTitle());
                    Spannable titleSpanFace = InputFaceHelper.displayEmoji(mContext.getResources(), s, (int) textViewTitle.getTextSize());
                    if (isImageSpan)
                        titleSpanFace.setSpan(new ImageSpan(model, 0, mContext), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textViewTitle.setText(titleSpanFace);
                } else {
                    textViewTitle.setVisibility(View.GONE);
                    if (isImageSpan)
                        contentSpanFace.setSpan(new ImageSpan(model, 0, mContext), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textViewContent.setText(contentSpanFace);

                ImageView view = helper.getView(R.id.imageViewGender);

                helper.setText(R.id.textViewName, model.getAuthorName())
                        .setText(R.id.textViewTime, model.getShowTime())
                        .setText(R.id.textViewViewCount, model.getViewCount() + "")
                        .setText(R.id.textViewCommentCount, model.getCommentCount() + "")
                        .setText(R.id.textViewFabulousCount, model.getFabulousCount() + "")
                        .setImageResource(R.id.imageViewFabulous, model.getHttpLiked() == 1 ? R.mipmap.topic_icon_praise_s : R.mipmap.topic_icon_praise_n);


                TextView tvUserType = helper.getView(R.id.tv_user_type);

                // The profession tag appears only when the author has a user-type model, and its
                // color and label come from that model's profession object.
                if(model.getUserInfoTypeModel()!=null){
                    tvUserType.setVisibility(View.VISIBLE);
                    ProfessionWidthUtils.setUserTypeTextAndColor(tvUserType,model.getUserInfoTypeModel().getProfessionVo().getColor(),model.getUserInfoTypeModel().getProfessionVo().getProfession());
                }else {
                    tvUserType.setVisibility(View.GONE);
                }



                //添加九宫图的数据和自定义点击item事件
                final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                imageInfo.clear();
                // Each picture URL becomes one ImageInfo, used for both the thumbnail and the
                // full-size preview. A null picture list leaves the grid empty.
                if (model.getPictureList() != null) {
                    for (String imageUrlStr : model.getPictureList()) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(imageUrlStr);
                        info.setBigImageUrl(imageUrlStr);
                        imageInfo.add(info);
                    }
                }
                NineGridView nineGridView = helper.getView(R.id.nineGridView);
                // The grid width is the screen width minus 75dp. For example, a 1080px screen at
                // density 3 gives 1080 - 225 = 855px, so imageW = min(250, 855) = 250.
                int nineGridWidth = (int) (ScreenUtils.getScreenWidth() - com.zenvevio.lib.common.baseUtils.ScreenUtils.dpToPx(mContext, 75));

                int imageW = singleImageSize>nineGridWidth ? nineGridWidth : singleImageSize;

                // A single picture with known dimensions keeps its own aspect ratio. An 800x400
                // picture gives a ratio of 2.0 and imageH = 250 / 2.0 = 125, so the URL asks for
                // h_125,w_250. A zero width or height falls through to the square case, which
                // keeps the division meaningful.
                if (imageInfo.size() == 1 && model.getImageWidth() != 0 && model.getImageHeight() != 0) {
                    float  ratio =  model.getImageWidth() * 1f / model.getImageHeight();
                    int imageH = (int) (imageW / ratio);
                    ImageInfo info = imageInfo.get(0);
                    info.setThumbnailUrl(info.getThumbnailUrl() + "?x-oss-process=image/resize,m_lfit,h_" + imageH + ",w_" + imageW);
                    nineGridView.setSingleImageRatio(ratio);
                } else {
                    // Several pictures, or one without dimensions, use square cells a third of the
                    // grid width, e.g. 855 / 3 = 285px, and every thumbnail asks for 285 by 285.
                    nineGridView.setSingleImageRatio(1.0f);
                    imageW = nineGridWidth / 3;
                    int imageH = imageW;
                    for (ImageInfo info : imageInfo) {
                        info.setThumbnailUrl(info.getThumbnailUrl() + "?x-oss-process=image/resize,m_lfit,h_" + imageW + ",w_" + imageH);
                    }
                }
                nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));

                // These ids are reported through the item-child click listener, so the hosting
                // screen handles report, like and avatar taps.
                helper.addOnClickListener(R.id.imageViewReport);
                helper.addOnClickListener(R.id.linearLayoutFabulousCount);
                helper.addOnClickListener(R.id.imageViewHead);
                break;
            case 3:
                // Footer rows only show the item's footer text.
                helper.setText(R.id.tv_more,item.getFooter());
                break;
            default:
                break;
        }

    }
}
