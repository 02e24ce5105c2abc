/*
 * Drop-down popup, as wide as the screen, that shows either a three-column grid of categories or
 * one of labels and reports the tapped entry to a listener. initView reads contentView, so
 * initContentView must already have run inside the base constructor. setData fills both grids and
 * resets each selection to index 0. switchPopMenu picks which grid is visible. Each tap moves the
 * selected flag from the old index to the tapped one, refreshes both rows, tells the listener and
 * dismisses the popup.
 */
package com.sx985.am.information.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.commonview.dropDownMenu.BasePopupWindow;
import com.sx985.am.information.adapter.CategoryAdapter;
import com.sx985.am.information.adapter.LabelAdapter;
import com.sx985.am.information.model.InformationCategoryData;
import com.sx985.am.information.model.InformationFilterBean;
import com.sx985.am.information.model.InformationLabelData;
import com.zenvevio.lib.common.baseUtils.ScreenUtils;

public class InformationFilterWindow extends BasePopupWindow {
    private RecyclerView recyclerviewCategory;
    private RecyclerView recyclerviewLabel;
    /**
     * Containers toggled by switchPopMenu so only one grid is visible at a time.
     */
    private LinearLayout llCategory,llLabel;
    private CategoryAdapter categoryAdapter;
    private LabelAdapter labelAdapter;
    private View contentView;
    private OnItemClickListener listener;

    public InformationFilterWindow(Activity context) {
        super(context);
        initView();
    }

    @Override
    protected View initContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.information_filter_popmenu, null);
        return contentView;
    }

    @Override
    protected int initHeight() {
        // Below API 23 a fixed height of 321 is returned; on newer versions 0 is returned.
        return Build.VERSION.SDK_INT < 23 ? 321 : 0;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 only, the height is set to 60% of the space below the anchor. For example, a
        // 1920 px screen with the anchor bottom at 320 gives 1600 * 6 / 10 = 960. Multiplying
        // before dividing keeps integer precision.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h * 6 / 10);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same API 24 height adjustment as the one-argument overload, applied before the offset is
        // passed on.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h * 6 / 10);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
    @Override
    protected int initWidth() {
        int mScreenWidth = ScreenUtils.getScreenWidth(context);

        return mScreenWidth;
    }

    /**
     * Both adapters start with null data and select id 0. Real items arrive only through setData.
     */
    private void initView() {
        //设置动画样式
        setAnimationStyle(R.style.UniPopDialogAnim);
        recyclerviewCategory = contentView.findViewById(R.id.recyclerview_category);
        recyclerviewLabel = contentView.findViewById(R.id.recyclerview_label);
        llCategory = contentView.findViewById(R.id.ll_category);
        llLabel = contentView.findViewById(R.id.ll_label);

        GridLayoutManager layoutManageCategory=new GridLayoutManager(context,3,LinearLayoutManager.VERTICAL,false);
        recyclerviewCategory.setLayoutManager(layoutManageCategory);
        categoryAdapter=new CategoryAdapter(context,R.layout.information_filter_item,null,0);
        // A blank 10 px header adds spacing above the grid. Because the header sits at adapter
        // position 0, click handlers add getHeaderLayoutCount when notifying rows.
        View headerView1 = new View(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                10);
        headerView1.setLayoutParams(layoutParams);
        categoryAdapter.setHeaderView(headerView1);
        recyclerviewCategory.setAdapter(categoryAdapter);

        GridLayoutManager layoutManageLabel=new GridLayoutManager(context,3,LinearLayoutManager.VERTICAL,false);
        recyclerviewLabel.setLayoutManager(layoutManageLabel);
        labelAdapter=new LabelAdapter(context,R.layout.information_filter_item,null,0);
        View headerView2 = new View(context);
        // Reuses the same LayoutParams instance, so both headers are 10 px high.
        headerView2.setLayoutParams(layoutParams);
        labelAdapter.setHeaderView(headerView2);
        recyclerviewLabel.setAdapter(labelAdapter);
        initListener();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A tabPosition of 1 shows labels; any other value shows categories. The visible grid is
     * rebound in full.
     */
    public void switchPopMenu(int tabPosition){
        if(tabPosition==1){
            llCategory.setVisibility(View.GONE);
            llLabel.setVisibility(View.VISIBLE);
            labelAdapter.notifyDataSetChanged();
        }else {
            llLabel.setVisibility(View.GONE);
            llCategory.setVisibility(View.VISIBLE);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * filterBean must be non-null. The stored selection becomes index 0, but item 0's selected
     * flag is not set here. The first tap therefore only clears whatever flag index 0 already
     * carries.
     */
    public void setData(InformationFilterBean filterBean){
        categoryAdapter.setSelectId(0);
        categoryAdapter.setNewData(filterBean.getInformationCategoryDataList());
        labelAdapter.setSelectId(0);
        labelAdapter.setNewData(filterBean.getInformationLabelDataList());
    }

    private void initListener() {
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // selectId and position are indices into the data list, and each item keeps its
                // own selected flag. If the user taps the already selected item, the flag is
                // cleared and then set again, so it stays selected.
                int selectId=labelAdapter.getSelectedId();
                InformationLabelData labelDataOld = (InformationLabelData) adapter.getData().get(selectId);
                labelDataOld.setSelected(false);
                InformationLabelData labelDataNew = (InformationLabelData) adapter.getData().get(position);
                labelDataNew.setSelected(true);
                // Adding the header count turns a data index into an adapter position, so data
                // index 2 becomes row 3. Passing the item as payload requests a partial rebind of
                // just those rows.
                labelAdapter.notifyItemChanged(selectId + labelAdapter.getHeaderLayoutCount(),labelDataOld);
                labelAdapter.notifyItemChanged(position + labelAdapter.getHeaderLayoutCount(),labelDataNew);
                labelAdapter.setSelectId(position);
                // Type 1 marks a label. The listener must be set before any tap, because it is
                // called without a null check.
                listener.OnItemClick(1,labelDataNew.getLabelName(),position,labelDataNew);
                dismiss();
            }
        });

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               int selectId= categoryAdapter.getSelectId();
                InformationCategoryData categoryDataOld = (InformationCategoryData) categoryAdapter.getData().get(selectId);
                categoryDataOld.setSelected(false);
                InformationCategoryData categoryDataNew = (InformationCategoryData) adapter.getData().get(position);
                categoryDataNew.setSelected(true);
                categoryAdapter.notifyItemChanged(selectId + categoryAdapter.getHeaderLayoutCount(),categoryDataOld);
                categoryAdapter.notifyItemChanged(position + categoryAdapter.getHeaderLayoutCount(),categoryDataNew);
                categoryAdapter.setSelectId(position);
                // Type 0 marks a category, followed by the category name, its data index and the
                // item.
                listener.OnItemClick(0,categoryDataNew.getCategoryName(),position,categoryDataNew);
                dismiss();
            }
        });
    }

    /**
     * type is 0 for categories and 1 for labels, and data is the tapped model object.
     */
    public interface OnItemClickListener {
        void OnItemClick(int type,String name,int position,Object data);
    }
}
