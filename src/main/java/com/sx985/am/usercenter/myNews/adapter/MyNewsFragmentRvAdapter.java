/*
 * Fills each message-list row with the academy name, the title and a formatted creation time,
 * chaining the holder's setters.
 */
package com.sx985.am.usercenter.myNews.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.sx985.am.usercenter.myNews.bean.MyNewsFragmentListBean;
import com.zenvevio.lib.common.base.adapter.SxBaseQuickAdapter;
import com.zenvevio.lib.common.baseUtils.TimeUtils;

import java.util.List;

public class MyNewsFragmentRvAdapter extends SxBaseQuickAdapter<MyNewsFragmentListBean.ListBean, BaseViewHolder> {

    public MyNewsFragmentRvAdapter(int layoutResId, @Nullable List<MyNewsFragmentListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNewsFragmentListBean.ListBean item) {
        // createTime is parsed as a long and then formatted by TimeUtils.getTime; a null or
        // non-numeric value throws NumberFormatException and aborts the bind.
        helper.setText(R.id.item_name, item.getAcademyName())
                .setText(R.id.item_content, item.getTitle())
                .setText(R.id.item_time, TimeUtils.getTime(Long.parseLong(item.getCreateTime())));
    }
}
