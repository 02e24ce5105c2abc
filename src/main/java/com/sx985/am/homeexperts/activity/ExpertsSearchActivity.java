/*
 * Lets the user type an expert's name, asks the presenter for matching experts page by page, and
 * hands the chosen expert's id and name back to the calling screen as the activity result. A
 * search starts from the keyboard's search or Enter key, or from pull-to-refresh, and resets to
 * page one. pageNo, expertName and the shared paramsMap carry the query into later load-more
 * requests. The presenter answers through the four ExpertsSearchView callbacks, which fill or
 * extend the adapter, advance pageNo and tell the refresh header whether a pull finished well.
 * isRefresh marks a request that came from the pull gesture.
 */
package com.sx985.am.homeexperts.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.homeexperts.adapter.ExpertsChooseAdapter;
import com.sx985.am.homeexperts.model.ExpertChooseBean;
import com.sx985.am.homeexperts.presenter.ExpertsSearchPresenter;
import com.sx985.am.homeexperts.view.ExpertsSearchView;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpertsSearchActivity extends BaseMvpActivity<ExpertsSearchView, ExpertsSearchPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener, ExpertsSearchView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentView)
    SmartRefreshLayout smartRefreshLayout;
    private ExpertsChooseAdapter mAdapter;
    /**
     * Reused for every request: requestMap overwrites its three keys each time and returns this
     * same map object.
     */
    private HashMap<String, Object> paramsMap = new HashMap<>();//参数
    /**
     * The next page to ask for. Each new search sets it to 1, and each page that arrives raises it
     * by one, so after the first page it is 2.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * The trimmed name from the last search; load-more requests reuse it even if the box text
     * changes afterward.
     */
    private String expertName = "";//专家名字
    @BindView(com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left)
    ImageView toolbarLeft;

    @Override
    public void onRefresh() {
        // Also reached from the pull gesture listener in initView, which sets isRefresh first.
        pageNo = 1;
        mAdapter.refresh();
        serachExpert();
    }

    /**
     * Builds the query from the current fields. For example, a second page for "math" gives name
     * "math", pageNo 2 and pageSize 15.
     */
    private HashMap<String, Object> requestMap() {
        paramsMap.put("name", expertName);
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        return paramsMap;
    }

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.expert_search_delete_img)
    ImageView mDeleteSearchImg;

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(CharSequence s, int start, int before, int count) {
        // Hides the clear button when the box is empty or holds only spaces; otherwise it shows
        // the button and cuts input past 20 characters.
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            mDeleteSearchImg.setVisibility(View.GONE);
        } else {
            if (s.length() > 20) {
                ToastDialog.showToast(this, "搜索长度超过限制");
                // 截掉本次输入中超出20个字符的部分
                int c = count - (s.length() - 20);
                String news = s.subSequence(0, start + c).toString() + s.subSequence(start + count, s.length()).toString();
                // setText fires this listener again with the 20-character text, which passes the
                // length check, so the cut does not repeat.
                etSearch.setText(news);
                etSearch.setSelection(start + c);
            }
            mDeleteSearchImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, hence the null check before reading the key code;
        // returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                ) {
            serachExpert();
            InputUtils.hideKeyBoard(this);
            return true;
        }

        return false;
    }

    private void serachExpert() {
        // Empty or blank input sends no request and only shows a prompt.
        expertName = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(expertName)) {
            pageNo = 1;
            // When autoRefresh starts the pull, the listener in initView calls back into this
            // method with isRefresh set, and that call sends the request. If autoRefresh returns
            // false, the request is sent here directly.
            if (isRefresh || !smartRefreshLayout.autoRefresh()) {
                getPresenter().getSearchExperts(requestMap());
            }
        } else {
            ToastUtils.show(this.getApplicationContext(), "请输入搜索专家名字");
            // A pull made with an empty box is ended here in the failed state, because no
            // presenter callback will arrive to end it.
            if (isRefresh) {
                ((MyRefreshHeader) smartRefreshLayout.getRefreshHeader()).onLoadState(false);
                isRefresh = false;
            }
        }

    }

    @NonNull
    @Override
    public ExpertsSearchPresenter createPresenter() {
        return new ExpertsSearchPresenter();
    }

    /**
     * True only while a pull-to-refresh started through the listener in initView waits for its
     * result; each result, or the empty-box check, clears it.
     */
    private boolean isRefresh = false;
    @Override
    public void onSearchSuccess(ExpertChooseBean expertChooseBean) {
        if (isRefresh){
            ((MyRefreshHeader)smartRefreshLayout.getRefreshHeader()).onLoadState(true);
            isRefresh=false;
        }
        // Replaces the list with the first page; the empty view is inflated only once, on the
        // first result.
        mAdapter.setNewData(expertChooseBean.getList());
        if (mAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(ExpertsSearchActivity.this).inflate(R.layout.empty_view, null);
            mAdapter.setEmptyView(emptyView);
        }
        // The first page has just arrived, so the next load-more asks for page 2.
        pageNo++;
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void onSearchFailed() {
        // A failed search shows an empty list with the same empty view instead of keeping the old
        // results.
        mAdapter.setNewData(new ArrayList<>());
        if (mAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(ExpertsSearchActivity.this).inflate(R.layout.empty_view, null);
            mAdapter.setEmptyView(emptyView);
        }
        if (isRefresh){
            MyRefreshHeader header = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            header.onLoadState(false);
            isRefresh=false;
        }
    }

    @Override
    public void onSearchLoadMoreSuccess(ExpertChooseBean expertChooseBean) {
        // Advances only on success, so a failed load-more asks for the same page again.
        pageNo++;
        // Pull-to-refresh was turned off when this load started and is turned back on in both
        // result callbacks.
        smartRefreshLayout.setEnabled(true);
        mAdapter.addMoreData(expertChooseBean.getList());
    }

    @Override
    public void onSearchLoadMoreFailed() {
        smartRefreshLayout.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_experts_search;
    }

    @Override
    public void initView() {
        toolbarLeft.setImageResource(R.mipmap.com_icon_back_close_44);
        InputUtils.showKeyBoard(etSearch,this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(this,smartRefreshLayout));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                ExpertsSearchActivity.this.onRefresh();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExpertsChooseAdapter(R.layout.item_choose_experts, new ArrayList<>());
        // Gives the adapter the same page size that requests use.
        mAdapter.setPageSize(pageSize);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Returns the tapped expert's id and name to the starting screen under the keys
                // professorId and professorName.
                intent.putExtra("professorId", mAdapter.getItem(position).getId());
                intent.putExtra("professorName", mAdapter.getItem(position).getName());
                setResult(RESULT_OK, intent);
                back2Pre();
            }
        });

        // Maps the load-more footer's loading, failed and finished states to views in
        // view_loadmore.
        mAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.rl_load_ing;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.rl_load_failure;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.rl_load_end;
            }

        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once the adapter reports the last page, the footer shows the end state and no
                // request is made.
                if (mAdapter.isLastPage()) {

                    smartRefreshLayout.setEnabled(true);

                    mAdapter.loadMoreEnd();
                } else {
                    smartRefreshLayout.setEnabled(false);
                    getPresenter().getMoreSearchExpert(requestMap());
                }
            }
        }, mRecyclerView);
    }

    @Override
    public void initListener() {
        // Clicks on both views go through the activity to processClick, and IME actions go to
        // onEditorAction.
        toolbarLeft.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        mDeleteSearchImg.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left:
                back2Pre();
                break;
            case R.id.expert_search_delete_img:
                // Clearing the text fires the text-changed callback, which hides this button
                // again.
                etSearch.setText("");
                break;
        }
    }
}
