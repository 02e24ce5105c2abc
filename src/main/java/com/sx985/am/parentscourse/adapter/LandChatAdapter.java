/*
 * Binds each chat entry to a single text view with no avatar or time, using one view type and one
 * layout for every row.
 */
package com.sx985.am.parentscourse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.ChatBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;

import java.util.ArrayList;

/**
 * 讨论 over the landscape video: one line per message, "nickname：text".
 */
public class LandChatAdapter extends BaseRecyclerAdapter<ChatBean.ChatLogBean.ContentBean> {

    public LandChatAdapter(Context context, ArrayList<ChatBean.ChatLogBean.ContentBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getDefItemViewType(int position) {
        // A single type means onCreate never needs to branch.
        return 0;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        return new LandChatHolder(inflater.inflate(R.layout.item_land_chat, parent, false));
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        ChatBean.ChatLogBean.ContentBean bean = mDatas.get(realPosition);
        // A missing user or nickname becomes an empty name, so the line starts with the colon
        // rather than with "null".
        String name = bean.getUser() != null && bean.getUser().getNickname() != null ? bean.getUser().getNickname() : "";
        ((LandChatHolder) viewHolder).tvContent.setText(name + "：" + bean.getData());
    }

    class LandChatHolder extends BaseViewHolder {
        TextView tvContent;

        LandChatHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_land_chat_content);
        }
    }
}
