/*
 * Shows chat log entries in a list, picking one of two row layouts per entry by comparing the
 * sender's id with the id given at construction: a match uses the own-message layout, and anything
 * else, including a null sender or a null id, uses the other layout. Each row shows nickname,
 * message text, a time when the timestamp is positive, and the sender's avatar through Glide with
 * a default head image.
 */
package com.sx985.am.parentscourse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sx985.am.R;
import com.sx985.am.parentscourse.bean.ChatBean;
import com.zenvevio.lib.common.baseUtils.ImagePrexUtil;
import com.zenvevio.lib.common.baseUtils.TimeUtils;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;

import java.util.ArrayList;

/**
 * 讨论 (course chat room) in portrait: the current user's messages on the right, everyone else's
 * on the left, each with avatar, nickname, time and text.
 */
public class ChatAdapter extends BaseRecyclerAdapter<ChatBean.ChatLogBean.ContentBean> {
    /**
     * onCreate tests only for TYPE_MINE, so any other type value gets the other-user layout.
     */
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_MINE = 3;
    /** Id of the current user. */
    private String mId;

    public ChatAdapter(Context context, ArrayList<ChatBean.ChatLogBean.ContentBean> mDatas, String mId) {
        super(context, mDatas);
        this.mId = mId;
    }

    @Override
    public int getDefItemViewType(int position) {
        // 0 (not 1, 2 or 5, which the base adapter reserves) for others, 3 for the user's own.
        ChatBean.ChatLogBean.ContentBean.UserBean user = mDatas.get(position).getUser();
        // mId.equals runs only after both null checks, so neither a null user nor a null mId can
        // throw. Example: mId "42" with sender id "42" gives 3; sender "7", no sender or null mId
        // gives 0.
        return user != null && mId != null && mId.equals(user.getId()) ? TYPE_MINE : TYPE_OTHER;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MINE ? R.layout.item_chat_mine : R.layout.item_chat_other;
        return new ChatHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        ChatBean.ChatLogBean.ContentBean bean = mDatas.get(realPosition);
        ChatHolder holder = (ChatHolder) viewHolder;
        ChatBean.ChatLogBean.ContentBean.UserBean user = bean.getUser();
        // A null user gives an empty name here and a null image URL below.
        holder.tvName.setText(user != null ? user.getNickname() : "");
        holder.tvContent.setText(bean.getData());
        // Zero or negative createTime means no usable time, so the label is emptied instead of
        // formatting it.
        holder.tvTime.setText(bean.getCreateTime() > 0 ? TimeUtils.getTime(bean.getCreateTime()) : "");
        // placeholder and error are both the default head image, so it shows while loading, when
        // the load fails and when there is no user; dontAnimate shows the result without a
        // transition on recycled rows.
        Glide.with(context).load(user != null ? ImagePrexUtil.ImageUrl(user.getAvatar()) : null)
                .placeholder(R.mipmap.mine_head_default).error(R.mipmap.mine_head_default)
                .dontAnimate()
                .into(holder.imgAvatar);
    }

    class ChatHolder extends BaseViewHolder {
        ImageView imgAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;

        ChatHolder(View itemView) {
            super(itemView);
            // Both row layouts must contain these four ids, since one holder type serves both view
            // types.
            imgAvatar = (ImageView) itemView.findViewById(R.id.img_chat_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_chat_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_chat_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_chat_time);
        }
    }
}
