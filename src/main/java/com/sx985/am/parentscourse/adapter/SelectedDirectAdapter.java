/*
 * Shows each ParentsCourseBean.commodityTopicPageVOListBean topic as a card with the same layout
 * ids as the SpecialCourseBean version. convert, called by BaseQuickAdapter per bound item, writes
 * the topic name into tv_select_title and loads the cover into special_img.
 */
package com.sx985.am.parentscourse.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.ParentsCourseBean;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectedDirectAdapter extends BaseQuickAdapter<ParentsCourseBean
		.commodityTopicPageVOListBean,BaseViewHolder> {
	public SelectedDirectAdapter( int layoutResId, @Nullable List<ParentsCourseBean
			.commodityTopicPageVOListBean> data ) {
		super( layoutResId, data );
	}

	@Override
	protected void convert( BaseViewHolder helper, ParentsCourseBean
			.commodityTopicPageVOListBean item ) {
		helper.setText( R.id.tv_select_title,item.getTopicName() );
		// The cover goes through ImagePrexUtil before loading. The two
		// RoundedCornersTransformation steps round only the top corners, by 4 dp converted to
		// pixels, after center-crop. The placeholder covers both loading and failure, the
		// transformed result is what the disk cache keeps, and dontAnimate shows it without a
		// fade.
		Glide.with( mContext )
				.load( ImagePrexUtil.ImageUrl(item.getCover() ) )
				.bitmapTransform( new CenterCrop( mContext ),
						new RoundedCornersTransformation( mContext, ScreenUtils.dip2px( mContext,
								4 ), 0, RoundedCornersTransformation.CornerType.TOP_LEFT ),
						new RoundedCornersTransformation( mContext, ScreenUtils.dip2px( mContext,
								4 ), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT ) )
				.placeholder( R.mipmap.whole_defect_picture )
				.error( R.mipmap.whole_defect_picture )
				.dontAnimate()
				.diskCacheStrategy( DiskCacheStrategy.RESULT )
				.into( (ImageView) helper.getView(R.id.special_img) );
	}
}
