/*
 * Shows a read-only chat log list with no input box. The adapter is built once in
 * onActivityCreated from whatever chatList holds at that moment, so setData has to be called
 * before that for the first messages to appear. update and error later replace the field and ask
 * the adapter to refresh, and update also scrolls to the last row. error resets the empty label to
 * the connection-failure text.
 */
package com.sx985.am.parentscourse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.framework.BaseButterKnifeFragment;
import com.sx985.am.parentscourse.adapter.LandChatAdapter;
import com.sx985.am.parentscourse.bean.ChatBean;
import com.zenvevio.lib.common.basecomponents.DividerItemDecoration;

import java.util.ArrayList;

/**
 * 聊天界面
 */

public class LandChatFragment extends BaseButterKnifeFragment {

    @BindView(R.id.superrecycler_view)
    SuperRecyclerView superrecyclerView;
    private TextView emptyText;
    private LandChatAdapter landChatAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Assigned by setData, update and error; the adapter receives it only once, at creation.
     */
    private ArrayList<ChatBean.ChatLogBean.ContentBean> chatList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_land_chat;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        superrecyclerView.setLayoutManager(layoutManager);
        superrecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),R.drawable.divider_chat_land,false));
        emptyText = (TextView) superrecyclerView.getEmptyView().findViewById(R.id.textView);
        emptyText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        emptyText.setTextSize(16);
        emptyText.setText("连接聊天室失败");
        // If setData was not called first, the adapter is created with a null list.
        landChatAdapter = new LandChatAdapter(getContext(), chatList);
        superrecyclerView.setAdapter(landChatAdapter);
        int size = landChatAdapter.getmDatas().size();
        // With two or more messages the list opens at the last one. With none, the failure text is
        // blanked so an empty room shows nothing. Exactly one message leaves both alone.
        if (size > 1)
            layoutManager.scrollToPosition(size - 1);
        else if (size == 0)
            emptyText.setText("");

    }

    /**
     * Only stores the list; it reaches the screen only if this runs before onActivityCreated.
     */
    public void setData(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
    }

    /**
     * Has no effect on the screen until onActivityCreated has built the adapter; the size check
     * keeps the scroll target from becoming -1.
     */
    public void update(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
        if (landChatAdapter != null) {
            landChatAdapter.updateData();
            if (landChatAdapter.getmDatas().size() > 0)
                layoutManager.scrollToPosition(landChatAdapter.getmDatas().size() - 1);
        }
    }

    /**
     * The null check lets this run before the label has been looked up.
     */
    public void error(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
        if (emptyText != null) {
            emptyText.setText("连接聊天室失败");
        }

        if (landChatAdapter != null)
            landChatAdapter.updateData();
    }
}
