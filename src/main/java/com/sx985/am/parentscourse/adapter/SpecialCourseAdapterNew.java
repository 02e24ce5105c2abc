/*
 * Shows each SpecialCourseBean.ListBean topic as a card with its cover, name and lesson count
 * through SxBaseQuickAdapter. convert runs for each bound item and sets all three parts, so a
 * recycled card never keeps the previous topic's values.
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

public class SpecialCourseAdapterNew extends SxBaseQuickAdapter<SpecialCourseBean
		.ListBean,BaseViewHolder> {

	public SpecialCourseAdapterNew( int layoutResId, @Nullable List<SpecialCourseBean.ListBean>
			data ) {
		super( layoutResId, data );
	}

	@Override
	protected void convert( BaseViewHolder helper, SpecialCourseBean.ListBean item ) {
		// The cover is loaded from the bean's string as given, center-cropped, then rounded on all
		// four corners by 4 dp. The transformed result goes to the disk cache, and the placeholder
		// covers loading and errors.
		Glide.with( mContext )
				.load( item.getCover() )

				.dontAnimate()
				.bitmapTransform( new CenterCrop( mContext ),
						new RoundedCornersTransformation( mContext, ScreenUtils.dip2px( mContext,
								4 ), 0 ) )
				.diskCacheStrategy( DiskCacheStrategy.RESULT )
				.placeholder( R.mipmap.whole_defect_picture )
				.error( R.mipmap.whole_defect_picture )
				.into( (ImageView) helper.getView( R.id.iv_special_img ) );
		helper.setText( R.id.tv_special_name, item.getTopicName() );
		// The count is formatted into the R.string.course_count resource as its format argument,
		// so the visible wording comes from that resource.
		helper.setText( R.id.tv_lesson_sum, mContext.getString( R.string.course_count,item.getCount() ));
	}
}
