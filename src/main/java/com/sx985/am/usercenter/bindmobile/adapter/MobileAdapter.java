/*
 * Supplies the rows of the bound-children list. Each row inflates item_bind_child, and onBind
 * copies the name and school of the MobileBean at that position into the holder's two TextViews.
 * Since there is one view type, every holder is a BindViewHolder.
 */
package com.sx985.am.usercenter.bindmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.usercenter.bindmobile.model.MobileBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;

import java.util.ArrayList;

/**
 * Rows of the children bound to this account: name and school. Every row is a BindViewHolder,
 * which BindMobileActivity checks before opening the edit/delete menu.
 */
public class MobileAdapter extends BaseRecyclerAdapter<MobileBean> {

    public MobileAdapter(Context context, ArrayList<MobileBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getDefItemViewType(int position) {
        // A single type 0 is what keeps the cast in onBind valid. Adding a second type needs a
        // matching onCreate branch.
        return 0;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. parent is still
        // passed so the row's layout params are resolved.
        View view = inflater.inflate(R.layout.item_bind_child, parent, false);
        return new BindViewHolder(view);
    }

    @Override
    protected void onBind(BaseViewHolder holder, int position, int type) {
        // position indexes mDatas directly, so the list must not change without the adapter being
        // notified.
        MobileBean bean = mDatas.get(position);
        BindViewHolder bindViewHolder = (BindViewHolder) holder;
        bindViewHolder.tvChildName.setText(bean.getChildName());
        bindViewHolder.tvChildSchool.setText(bean.getSchool());
    }

    public class BindViewHolder extends BaseViewHolder {
        TextView tvChildName;
        TextView tvChildSchool;

        public BindViewHolder(View itemView) {
            super(itemView);
            // Lookups happen once per holder. Rebinding a recycled row only resets the text.
            tvChildName = (TextView) itemView.findViewById(R.id.tv_child_name);
            tvChildSchool = (TextView) itemView.findViewById(R.id.tv_child_school);
        }
    }
}
