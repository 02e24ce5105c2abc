/*
 * Shows a list of columns, each with a round cover image, a name and a selection checkbox bound
 * from a SelectColumnModel. onCreate inflates the item layout into a ChildViewHolder, and onBind
 * fills that holder from mDatas at the given position, so the checkbox always mirrors the model's
 * checked flag.
 */
package com.sx985.am.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sx985.am.R;
import com.sx985.am.login.model.SelectColumnModel;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.glide.GlideCircleTransform;

/**
 * 专栏
 */
public class ColumnAdapter extends BaseRecyclerAdapter<SelectColumnModel> {

    private Activity context;

    /**
     * Protected, so only this package or subclasses can create an instance.
     */
    protected ColumnAdapter() {
        super(null,null);
    }

    /**
     * Every row uses view type 0, so all rows share one holder layout.
     */
    @Override
    public int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_item, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int RealPosition, int itemViewType) {
        // RealPosition indexes mDatas directly, so it must lie within the data list.
        SelectColumnModel itemData = mDatas.get(RealPosition);
        ChildViewHolder mViewHolder = (ChildViewHolder) viewHolder;
        // With a background URL, Glide caches all versions, shows the gray oval while loading or
        // on failure, then center-crops and clips to a circle; without one, the oval is set
        // directly, replacing any image left from a recycled holder.
        if (!StringUtils.isEmpty(itemData.getBackground())) {
            Glide.with(mViewHolder.columnIv.getContext())
                    .load(itemData.getBackground()) //得到图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_gray_oval)           //加载中显示
                    .error(R.drawable.bg_gray_oval)                 //加载失败显示
                    //过渡动画
                    .crossFade()
                    .bitmapTransform(new CenterCrop(mViewHolder.columnIv.getContext()),
                            new GlideCircleTransform(mViewHolder.columnIv.getContext()))
                    .into(mViewHolder.columnIv);
        } else {
            mViewHolder.columnIv.setImageResource(R.drawable.bg_gray_oval);
        }
        mViewHolder.tvColumnName.setText(itemData.getName());
        // The check state is rewritten on every bind, because reused holders would otherwise keep
        // the previous row's state.
        mViewHolder.cbColumnCheck.setChecked(itemData.isChecked());


        //判断是否选中
        if (mDatas.get(RealPosition).isChecked()) {
            mViewHolder.cbColumnCheck.setChecked(true);
        } else {
            mViewHolder.cbColumnCheck.setChecked(false);
        }

    }

    /**
     * ButterKnife.bind fills the three annotated fields through the holder's binding class.
     */
    public class ChildViewHolder extends BaseViewHolder {
        @BindView(R.id.column_iv)
        ImageView columnIv;
        @BindView(R.id.column_name_tv)
        TextView tvColumnName;
        @BindView(R.id.column_cb_select)
        CheckBox cbColumnCheck;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
