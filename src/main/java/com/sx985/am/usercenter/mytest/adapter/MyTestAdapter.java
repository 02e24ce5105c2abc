/*
 * Binds test entries to list rows and keeps the paging state that the list screen reads: how many
 * pages are loaded and whether the last page has arrived. The activity replaces the data on a
 * first load, appends with addToolData on load-more, and calls refresh before a pull-to-refresh.
 */
package com.sx985.am.usercenter.mytest.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.usercenter.mytest.model.MyTestModule;

import java.util.List;

public class MyTestAdapter extends BaseQuickAdapter<MyTestModule.Datum, BaseViewHolder> {

    private int[] imgRes = new int[]{R.mipmap.bg_red, R.mipmap.bg_purple, R.mipmap.bg_blue, R.mipmap.bg_green};
    private int perPageSize;
    private boolean isLastPage = false;

    public MyTestAdapter(int layoutResId, List data, int perPageSize) {
        super(layoutResId, data);
        this.perPageSize = perPageSize;
    }

    /**
     * 测评(pageNo 分页变量)
     */
    public int getPageCnt() {
        // Counts pages from the items held. No items gives 0, fewer than one page gives 1, and
        // otherwise it uses whole-number division: 12 items at 5 per page gives 2.
        return getData() == null || getData().size() == 0 ? 0 : getData().size() < perPageSize ? 1 : getData().size() / perPageSize;
    }


    public boolean isLastPage() {
        return isLastPage;
    }

    public void refresh() {
        setEnableLoadMore(false);
        isLastPage = false;
    }

    public void addToolData(List<MyTestModule.Datum> listData) {
        if (null == listData || listData.size() == 0) {
            //无加载更多
            loadMoreEnd();
            isLastPage = true;
        } else {
            // A page shorter than perPageSize, for example 3 items of 5, is taken as the last one.
            if (listData.size() < perPageSize) {
                //加载更多后，不满一页
                loadMoreEnd();
                isLastPage = true;
            } else {
                loadMoreComplete();
                isLastPage = false;
            }
        }
        if (null != listData) {
            super.addData(listData);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyTestModule.Datum item) {

        // Subtracts the header rows so the first data row gets the first background, then cycles
        // through the four backgrounds: data index 5 uses background index 1.
        int index = baseViewHolder.getLayoutPosition() - this.getHeaderLayoutCount();
        if (index >= imgRes.length) {
            index = index % imgRes.length;
        }

        View itemView = baseViewHolder.getView(R.id.rl_test_item);
        itemView.setBackground(ContextCompat.getDrawable(mContext, imgRes[index]));
        baseViewHolder.setText(R.id.tv_test_name, "工具名称：" + item.getTitle());
    }

}
