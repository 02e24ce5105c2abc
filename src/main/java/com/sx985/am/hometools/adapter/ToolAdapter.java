/*
 * Adapts a list of ToolBean items into grid rows that show each tool's title and image. Each row
 * is inflated from the item layout and its views are bound through the ViewHolder. Each bind sets
 * the title text and starts a Glide bitmap load into the row's image view.
 */
package com.sx985.am.hometools.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sx985.am.R;
import com.sx985.am.hometools.bean.ToolBean;
import com.zenvevio.lib.common.base.adapter.BaseRecyclerAdapter;

public class ToolAdapter extends BaseRecyclerAdapter<ToolAdapter.ViewHolder, ToolBean> {
    private final Activity mActivity;

    public ToolAdapter(Activity context) {
        this.mActivity = context;
    }

    @Override
    public ViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.main_tool_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public void mOnBindViewHolder(final ViewHolder holder, final int position) {
        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        holder.mTvItemName.setText(data.get(position).getTitle() + "");
        // The Glide request is tied to the activity passed to the constructor, not to the row's
        // context.
        Glide.with(mActivity).load(data.get(position).getImage()).asBitmap().into(holder.mIvItemImage);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_name)
        TextView mTvItemName;
        @BindView(R.id.iv_item_image)
        ImageView mIvItemImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
