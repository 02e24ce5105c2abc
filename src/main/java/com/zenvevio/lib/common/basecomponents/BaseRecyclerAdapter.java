/*
 * Adapts a list of items for a RecyclerView, adding an optional header row, an empty-view row and
 * a trailing footer row around the subclass's own rows. Row types 1, 2 and 5 are reserved for
 * header, empty view and footer. getItemCount, getItemViewType and isFooterItem must agree on
 * where those rows fall. Subclasses supply every other type, its holder and its binding through
 * getDefItemViewType, onCreate and onBind, which receive header-adjusted positions.
 */
package com.zenvevio.lib.common.basecomponents;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;

/**
 * <p>
 * 接口描述:     recyclerview适配器基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Footer state stored here; changeState replaces it and redraws every row.
     */
    protected int footer_state=1;
    // 基本属性
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Starts empty, and the constructors only replace it with a non-null list.
     */
    protected ArrayList<T> mDatas = new ArrayList<>();
    /**
     * Any other value turns on the footer row once the data (plus header) reaches this count; see
     * getItemCount.
     */
    protected int perPageSize =-1;//-1 的话没有footer
    private View mHeaderView;
    private View mEmptyView;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    private SpanSizeLookup mSpanSizeLookup;

    public BaseRecyclerAdapter(Context context, ArrayList<T> mDatas) {
        this.context = context;
        if (mDatas != null) {
            // The caller's list is kept by reference, so later changes to it appear in the adapter
            // after a notify call.
            this.mDatas = mDatas;
        }
        perPageSize =-1;
        this. inflater = LayoutInflater.from(this.context);  // 初始化布局加载器
    }
    public BaseRecyclerAdapter(Context context, int perPageSize,ArrayList<T> mDatas) {
        this.context = context;
        if (mDatas != null) {
            this.mDatas = mDatas;
        }
        // Any value other than -1 enables the footer checks in getItemCount and isFooterItem.
        this.perPageSize =perPageSize;
        this. inflater = LayoutInflater.from(this.context);  // 初始化布局加载器
    }

    /**
     * 每一个viewType，例如switch(viewType)
     *
     * @param position
     * @return
     */
    public abstract int getDefItemViewType(int position);

    /**
     * 创建带viewType的viewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract BaseViewHolder onCreate(ViewGroup parent, int viewType);

    /**
     * 绑定viewHolder
     *
     * @param holder
     * @param position
     * @param type
     */
    protected abstract void onBind(BaseViewHolder holder, int position, int type);

    /**
     * 设置Click监听
     *
     * @param onRecyclerItemClickListener
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public ArrayList<T> getmDatas() {
        return mDatas;
    }
    // 添加新数据
    public void addDatas(ArrayList<T> mDatas) {
        // Null or empty input is ignored, with no refresh.
        if (mDatas != null && !mDatas.isEmpty()) {
            this.mDatas.addAll( mDatas);
            notifyDataSetChanged();
        }
    }
    // 更新数据
    public void updateData(){
        notifyDataSetChanged();
    }
    // 清空数据
    public void clearDatas() {
        this.mDatas.clear();
        notifyDataSetChanged();
    }
    public void clearAddDatas(ArrayList<T> mDatas){
        // Null or empty input leaves the current data untouched, so this cannot empty the list;
        // clearDatas does that.
        if (mDatas != null && !mDatas.isEmpty()) {
        if (this.mDatas!=null&&!this.mDatas.isEmpty()) {
            this.mDatas.clear();
        }
        if (this.mDatas!=null) {
            this.mDatas.addAll(mDatas);
            notifyDataSetChanged();
        }
        }
    }
    // 1: header, 2: empty view, 5: footer
    @Override
    public int getItemViewType(int position) {
        int result;
        // The header always takes position 0 when present.
        if (position == 0 && mHeaderView != null) {
            result = 1;
        } else if (mDatas.size() == 0) {
            // With no data and no header, position 0 gets the empty-view type.
            if (position == 0 && mHeaderView == null) {
                result = 2;
            } else if (position == 1 && mEmptyView != null) {
                result = 2;
            }else{
                // Item types are asked with the header-adjusted position, so position 1 under a
                // header becomes 0.
                result = isFooterItem(position)?5:getDefItemViewType(position - getHeaderLayoutCount());
            }
        } else {
            result = isFooterItem(position)?5:getDefItemViewType(position - getHeaderLayoutCount());
        }
        return result;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and empty rows wrap the stored views directly instead of asking the subclass.
        if (mHeaderView != null && viewType == 1) {
            return new BaseViewHolder(mHeaderView);
        } else if (mEmptyView != null && viewType == 2) {
            return new BaseViewHolder(mEmptyView);
        }
        return onCreate(parent, viewType);
    }

    // 绑定viewHolder
    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, int position) {
        final int itemViewType = viewHolder.getItemViewType();
        // Header and empty rows carry no data, so binding and click handling are skipped.
        if (itemViewType == 1 || itemViewType == 2) {
            return;
        }
        // The position is read now from the layout position, so the click listener reports the
        // position at bind time.
        final int realPosition = getRealPosition(viewHolder);
        onBind(viewHolder, realPosition, itemViewType);
        if (onRecyclerItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerItemClickListener.setOnRecyclerItemClick(viewHolder, BaseRecyclerAdapter.this, realPosition);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;

            // Header and empty rows span the full grid width; other rows, footer included, take
            // one span unless a SpanSizeLookup is set, which then gets the header-adjusted
            // position.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (mSpanSizeLookup == null) {
                        return (type == 1 || type == 2) ? gridLayoutManager.getSpanCount() : 1;
                    } else {
                        return (type == 1 || type == 2) ? gridLayoutManager.getSpanCount()
                                : mSpanSizeLookup.getSpanSize(gridLayoutManager, position - getHeaderLayoutCount());
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Staggered grids have no span lookup, so header and empty rows are widened through their
        // layout params as they appear.
        if (type == 1 || type == 2) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                lp.setFullSpan(true);
            }
        }
    }
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Subtracts the header row so subclasses see 0-based data indexes.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Total rows: the data, plus a header, plus the empty row when data is empty, plus one
        // footer when paging is on and the count reaches perPageSize. Example: perPageSize 10, no
        // header, 10 items gives 11 rows, while 9 items gives 9.
        int count = mDatas.size();
        if (mHeaderView == null) {
            if (mEmptyView != null && count == 0) {
                count = 1;
            }else if(count>0&&perPageSize!= -1&&count>=perPageSize){
                count = count + 1;
            }
        } else if (mHeaderView != null) {
            if (mEmptyView != null && count == 0) {
                count = getHeaderLayoutCount() + 1;
            } else if (count > 0) {
                // The header counts toward the threshold: perPageSize 10 with 9 items gives
                // 9+1=10, which qualifies, so 11 rows.
                if(perPageSize!= -1&&count+getHeaderLayoutCount()>=perPageSize)
                { count=count+ getHeaderLayoutCount()+1;
                }else
                { count= count + getHeaderLayoutCount();
                }
            }
        }
        return count;
    }
    public int getHeaderLayoutCount() {
        return mHeaderView == null ? 0 : 1;
    }
    /**
     * Lets a grid give item rows custom spans; the position it receives is already
     * header-adjusted.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
    public void changeState(int state){
        footer_state=state;
        notifyDataSetChanged();
    }
    public boolean isFooterItem(int position){
        boolean flag = false;
        if(perPageSize!=-1){
            // The footer is the last row only when the total exceeds perPageSize, which matches
            // the extra row getItemCount adds. Example: 11 rows with perPageSize 10 makes position
            // 10 the footer.
            int cnt = getItemCount();
            if(position+1==cnt&&cnt>perPageSize){
                flag = true;
            }else {
                Log.d("dddd","cnt="+cnt+",position="+position);
            }
        }
        return flag;
    }
}
