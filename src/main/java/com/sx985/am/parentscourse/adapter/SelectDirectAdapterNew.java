/*
 * Shows each topic from SpecialCourseBean.ListBean as a card. convert, which BaseQuickAdapter
 * calls once per bound item, sets the title and loads the cover into special_img, with a
 * placeholder while loading and on error.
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
import com.sx985.am.parentscourse.bean.SpecialCourseBean;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectDirectAdapterNew extends BaseQuickAdapter<SpecialCourseBean.ListBean,BaseViewHolder> {
	public SelectDirectAdapterNew( int layoutResId, @Nullable List<SpecialCourseBean.ListBean>
			data ) {
		super( layoutResId, data );
	}

	@Override
	protected void convert(BaseViewHolder helper, SpecialCourseBean.ListBean item ) {
		helper.setText( R.id.tv_select_title,item.getTopicName() );
		// ImagePrexUtil first turns the cover name into the URL to load. After center-crop, only
		// the top-left and top-right corners are rounded by 4 dp, so the bottom edge stays square.
		// DiskCacheStrategy.RESULT keeps the transformed bitmap on disk, and dontAnimate drops the
		// fade, so recycled cards swap images at once.
		Glide.with( mContext )
				.load( ImagePrexUtil.ImageUrl( item.getCover() ) )
				.bitmapTransform( new CenterCrop( mContext ),
						new RoundedCornersTransformation( mContext, ScreenUtils.dip2px( mContext,
								4 ), 0, RoundedCornersTransformation.CornerType.TOP_LEFT ),
						new RoundedCornersTransformation( mContext, ScreenUtils.dip2px( mContext,
								4 ), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT ) )
				.placeholder( R.mipmap.whole_defect_picture )
				.error( R.mipmap.whole_defect_picture )
				.dontAnimate()
				.diskCacheStrategy( DiskCacheStrategy.RESULT )
				.into( (ImageView) helper.getView( R.id.special_img ) );
	}
}
