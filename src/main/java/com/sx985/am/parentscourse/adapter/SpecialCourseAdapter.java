/*
 * Shows each SpecialCourseBean.ListBean topic as a card through SxBaseQuickAdapter. convert loads
 * the cover into iv_special_course and writes the topic name into tv_special_text, both on every
 * bind, so a recycled card shows only the current topic.
 */
package com.sx985.am.parentscourse.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.SpecialCourseBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SpecialCourseAdapter extends SxBaseQuickAdapter<SpecialCourseBean.ListBean,
		BaseViewHolder> {


	public SpecialCourseAdapter( int layoutResId, @Nullable List<SpecialCourseBean.ListBean>
			data ) {
		super( layoutResId, data );
	}

	@Override
	protected void convert( BaseViewHolder helper, SpecialCourseBean.ListBean item ) {
		// The cover string goes to Glide as given, with no ImagePrexUtil step. Center-crop runs
		// first, then all four corners are rounded by 4 dp. The transformed result is cached on
		// disk, and the placeholder stands in while loading and on error.
		Glide.with( mContext )
				.load( item.getCover() )
				.dontAnimate()
				.bitmapTransform( new CenterCrop( mContext ),
						new RoundedCornersTransformation( mContext, ScreenUtils.dip2px( mContext,
								4 ), 0 ) )
				.diskCacheStrategy( DiskCacheStrategy.RESULT )
				.placeholder( R.mipmap.whole_defect_picture )
				.error( R.mipmap.whole_defect_picture )
				.into( (ImageView) helper.getView( R.id.iv_special_course ) );

		helper.setText( R.id.tv_special_text, item.getTopicName() );
	}
}
