/*
 * Recycler adapter for a list of recommended agencies. Each row shows an icon loaded with Glide
 * and the agency name, and a tap reports the row through the item listener of the parent
 * HomePageAdapter. The list is kept by reference, not copied, and a null list yields zero rows.
 */
package com.sx985.am.homepage.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sx985.am.R;
import com.sx985.am.homepage.model.HomePageBean;

import java.util.List;

public class CollegeItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  /**
   * Used only to reach the item listener when a row is tapped.
   */
  private HomePageAdapter adapter;
  private List<HomePageBean.RecommendAgency> collegeBeanList = null;

  public CollegeItemHolder(Context context, List<HomePageBean.RecommendAgency> collegeBeans,
      HomePageAdapter adapter) {
    this.context = context;
    this.adapter = adapter;
    this.collegeBeanList = collegeBeans;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every view type inflates the same row layout, so viewType is ignored.
    View view = LayoutInflater.from(context).inflate(R.layout.selected_college_item, parent, false);
    return new ItemHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // This cast holds because onCreateViewHolder only ever returns ItemHolder.
    final ItemHolder viewHolder = (ItemHolder) holder;

    HomePageBean.RecommendAgency collegeBean = collegeBeanList.get(position);
    // Loads the icon as a bitmap and shows the default image both while loading and on failure.
    // DiskCacheStrategy.ALL stores both the source image and the resized result on disk.
    Glide.with(context)
        .load(collegeBean.getIcon())
        .asBitmap()
        .placeholder(R.mipmap.home_pic_default)
        .error(R.mipmap.home_pic_default)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(viewHolder.ivIcon);
    viewHolder.tvName.setText(collegeBean.getAgencyName());

    // Each bind sets a new listener, replacing the one left over from the holder's previous row.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Passes 2 as the first argument, with the position captured at bind time and the list
        // element found at that position when the row is tapped.
        adapter.getOnItemListener().onItemClick(2, position, collegeBeanList.get(position));
      }
    });
  }

  @Override public int getItemCount() {
    // A null list counts as empty, so onBindViewHolder is never reached and needs no null check.
    return collegeBeanList != null ? collegeBeanList.size() : 0;
  }

  /**
   * A non-static inner class, so each holder keeps a reference to its adapter.
   */
  public class ItemHolder extends RecyclerView.ViewHolder {

    ImageView ivIcon;
    TextView tvName;

    public ItemHolder(View itemView) {
      super(itemView);
      // The view lookups run once per holder, not on every bind.
      ivIcon = (ImageView) itemView.findViewById(R.id.iv_college_icon);
      tvName = (TextView) itemView.findViewById(R.id.tv_college_name);
    }
  }
}
