/*
 * Lists subjects in a popup through the shared BaseRecyclerAdapter, reusing the grade popup's row
 * layout. Each row shows a SubjectsBean's subject name, and its flag decides the selected look.
 * Changing a flag shows only after the row is bound again.
 */
package com.sx985.am.parentscourse.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.GradeAndSubjectBean;
import com.zenvevio.lib.common.base.adapter.BaseRecyclerAdapter;

public class SubjectPopwindowAdapter extends BaseRecyclerAdapter<SubjectPopwindowAdapter
		.ViewHolder, GradeAndSubjectBean.SubjectsBean> {

	@Override
	public SubjectPopwindowAdapter.ViewHolder mOnCreateViewHolder( ViewGroup parent, int viewType ) {
		View view = mInflater.inflate( R.layout.layout_popwind_item, parent, false );
		return new ViewHolder( view );
	}

	@Override
	public int getItemCount() {
		return getData().size();
	}

	@Override
	public void mOnBindViewHolder( ViewHolder holder, int position ) {
		holder.mTvGradeItemName.setText( data.get( position ).getSubjectName() );
		// Both branches set the text color and the check image, so a recycled row shows only this
		// item's state.
		if (data.get( position ).isFlag()) {
			holder.mTvGradeItemName.setTextColor( Color.parseColor( "#68BD1A" ) );
			holder.mIvItemImage.setVisibility( View.VISIBLE );
		} else {
			holder.mTvGradeItemName.setTextColor( Color.parseColor( "#666666" ) );
			holder.mIvItemImage.setVisibility( View.GONE );

		}
	}


	static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tv_grade_item) TextView mTvGradeItemName;
		@BindView(R.id.iv_choose) ImageView mIvItemImage;

		ViewHolder( View view ) {
			super( view );
			ButterKnife.bind( this, view );
		}
	}
}
