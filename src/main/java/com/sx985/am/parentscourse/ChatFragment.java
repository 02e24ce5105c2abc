/*
 * Shows a chat log in a pull-to-refresh list, with a text box and a send button. The host pushes
 * messages in through setData, update and error, and a tap on send hands the trimmed text to
 * sendMessageListener when one is set. onActivityCreated sets up the list view, the layout manager
 * and the empty-state label. The adapter is built by the first setData call made while mActivity
 * is non-null, and later calls only ask it to refresh. The empty label starts as a
 * connection-failure message, turns into a "no one has spoken yet" message when chatList is empty
 * at setup, and error turns it back.
 */
package com.sx985.am.parentscourse;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.framework.BaseButterKnifeFragment;
import com.sx985.am.parentscourse.adapter.ChatAdapter;
import com.sx985.am.parentscourse.bean.ChatBean;
import com.sx985.am.parentscourse.listener.SendMessageListener;
import com.zenvevio.lib.common.baseUtils.KeyboardUtil;
import com.zenvevio.lib.common.baseUtils.ListUtils;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.basecomponents.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 聊天界面
 */

public class ChatFragment extends BaseButterKnifeFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.superrecycler_view)
    SuperRecyclerView superrecyclerView;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_chat)
    public LinearLayout llChat;
    private SwipeRefreshLayout swipeToRefresh;
    private TextView emptyText;
    private ChatAdapter chatAdapter;
    /**
     * Holds whatever list the host passed last; setData stores it only after reversing it.
     */
    private ArrayList<ChatBean.ChatLogBean.ContentBean> chatList;

    private LinearLayoutManager layoutManager;
    private SendMessageListener sendMessageListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        superrecyclerView.setLayoutManager(layoutManager);
        // The empty view comes from the SuperRecyclerView layout, and its textView child is reused
        // as the status label.
        emptyText = (TextView) superrecyclerView.getEmptyView().findViewById(R.id.textView);
        emptyText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        emptyText.setTextSize(16);
        emptyText.setText("连接聊天室失败");
        superrecyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        swipeToRefresh = superrecyclerView.getSwipeToRefresh();
        superrecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, R.drawable.divider_chat, true));
        // A pull only calls onRefresh, which stops the spinner at once; no data is reloaded.
        superrecyclerView.setRefreshListener(this);
        superrecyclerView.getEmptyView().setBackgroundResource(R.color.bg_F4F5F7);
        // Replaces the failure text set above when no messages are present at setup, so an empty
        // room reads as quiet rather than as a failure.
        if (ListUtils.isEmpty(chatList)) {
            emptyText.setText("还没有人说话哦");
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the box is non-empty per
                // StringUtils.isEmpty; typing "a" enables it and deleting it disables it again.
                btnSend.setEnabled(!StringUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Collections.reverse works in place, so the caller's own list is reordered as well.
     */
    public void setData(String mId, ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        Collections.reverse(chatList);
        this.chatList = chatList;
        // If mActivity is still null the list is stored but nothing is shown; a later call with an
        // activity present builds the adapter then.
        if (chatAdapter == null) {
            if (mActivity != null) {
                chatAdapter = new ChatAdapter(mActivity, this.chatList, mId);
                superrecyclerView.setAdapter(chatAdapter);
                int size = chatAdapter.getmDatas().size();
                // Opens the view at the last row, for example position 4 when there are 5
                // messages; with one message there is nothing to scroll.
                if (size > 1) {
                    layoutManager.scrollToPosition(size - 1);
                }
            }
        } else
            chatAdapter.updateData();

    }

    /**
     * Does nothing to the screen until setData has created the adapter; after that it clears the
     * box and hides the keyboard before refreshing.
     */
    public void update(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
        if (chatAdapter != null) {
            etContent.setText("");
            KeyboardUtil.hideSolfInput(mActivity);
            chatAdapter.updateData();
            // The size check keeps scrollToPosition from receiving -1 when the list is empty.
            if (chatAdapter.getmDatas().size() > 0)
                layoutManager.scrollToPosition(chatAdapter.getmDatas().size() - 1);
        }
    }

    /**
     * The null check lets this run before onActivityCreated has found the label.
     */
    public void error(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
        if (emptyText != null) {
            emptyText.setText("连接聊天室失败");
        }

        if (chatAdapter != null)
            chatAdapter.updateData();
    }

    @Override
    public void onRefresh() {
        swipeToRefresh.setRefreshing(false);
    }


    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // Without a listener the tap is ignored; the box is not cleared here but in update.
        if (sendMessageListener != null) {
            sendMessageListener.sendMessage(etContent.getText().toString().trim());
        }
    }
}
