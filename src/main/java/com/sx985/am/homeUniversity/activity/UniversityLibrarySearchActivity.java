/*
 * Lets the user search universities by name, page through the results and follow or unfollow each
 * one. A keyword sent from the keyboard fills one shared request map, and the presenter fetches
 * the first page from it. Pull-to-refresh and load-more reuse that map and change only pageNo.
 * Results come back through the view callbacks, which fill the adapter, keep the last page size to
 * decide whether another page exists, and close the refresh header. A follow tap goes through the
 * presenter; on success the row flips state and a FollowStatus is posted on EventBus, which this
 * activity also receives to update every row with the same academy code.
 */
package com.sx985.am.homeUniversity.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeUniversity.adapter.UniLibraryAdapter;
import com.sx985.am.homeUniversity.bean.FollowStatus;
import com.sx985.am.homeUniversity.bean.UniBatchBean;
import com.sx985.am.homeUniversity.bean.UniLibraryBean;
import com.sx985.am.homeUniversity.contract.UniLibContractNew;
import com.sx985.am.homeUniversity.presenter.UniversityLibraryPresenter;
import com.sx985.am.utils.refresh.MyRefreshHeader;
import com.sx985.am.webview.WebViewActivity;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;
import com.zenvevio.lib.common.baseUtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UniversityLibrarySearchActivity extends BaseMvpActivity<UniLibContractNew.View, UniversityLibraryPresenter> implements SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener, UniLibContractNew.View {
    @BindView(R.id.tv_cancel)
    TextView mCancelText;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Holds the trimmed keyword from the last search; searchKeyWord skips the request when it is
     * empty.
     */
    private String contentText;
    @BindView(R.id.recycler_view)
    RecyclerView mUniversityRecyclerView;
    private UniLibraryAdapter mUniLibraryAdapter;
    /**
     * Shared request parameters for the first page, refresh and load-more. Once a search runs it
     * keeps academyName, pageSize, user id and province, so later refreshes and further pages ask
     * for the same query.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * One-based page number. Load-more increments it before each request and onMoreError
     * decrements it, so a retry asks for the same page again.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Size of the page received most recently. When it is below pageSize, the server has no
     * further pages; for example, 9 items against 15 ends paging.
     */
    private int pageCount;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    /**
     * Set by the pull-to-refresh listener so that loadUniLibrarySuccess or onError knows it must
     * close the refresh header, then cleared there.
     */
    private boolean isRefresh = false;
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @Override
    public UniversityLibraryPresenter createPresenter() {
        return new UniversityLibraryPresenter();
    }

    @Override
    public String getBurialTag() {
        return "click_college_option_search";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_university_search;
    }

    @Override
    public void initView() {
        // Opens the soft keyboard on the search box as soon as the screen is built.
        InputUtils.showKeyBoard(etSearch, this);

        // Registration is paired with the unregister in onDestroy; it lets onFollowRefresh receive
        // FollowStatus events, including those this screen posts itself.
        EventBus.getDefault().register(this);


        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(this, smartRefreshLayout));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                UniversityLibrarySearchActivity.this.onRefresh();
            }
        });
        mUniversityRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with an empty list and no empty view, so the screen stays blank until
        // the first result arrives.
        mUniLibraryAdapter = new UniLibraryAdapter(this, R.layout.new_library_item, new ArrayList<>());
        mUniversityRecyclerView.setAdapter(mUniLibraryAdapter);
        uniLibraryLoadMore();
        uniLibraryItemClick();
    }

    private void uniLibraryItemClick() {
        mUniLibraryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<UniLibraryBean.ListBean> listBeans = adapter.getData();
                // The row's academy code and image are passed to the web view. The code goes in
                // under two extra keys, and appending an empty string turns it into text.
                UniLibraryBean.ListBean bean = listBeans.get(position);
                Intent intent = new Intent(UniversityLibrarySearchActivity.this, WebViewActivity.class);
                intent.putExtra("showloading", true);
                intent.putExtra("academyCode", bean.getAcademyCode() + "");
                intent.putExtra("hideToolBar", true);
                intent.putExtra("SonicSession", false);
                intent.putExtra("academy_channel", true);
                intent.putExtra("academy_id", bean.getAcademyCode() + "");
                intent.putExtra("userArea", PreferencesUtils.getString(getApplicationContext(), "userProvince"));

                intent.putExtra("image", bean.getImage());

                String linkUrl = "https://wap.app.example/wx-yxk/#/yxk/academyDetail";
                intent.putExtra("webUrl", linkUrl);

                startActivity(intent);
            }
        });

        //关注
        mUniLibraryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button is handled. A row with type 1 sends action 1 and every
                // other type sends action 0; that value and the row position go to the presenter
                // so onFollowSuccess can update the same row.
                switch (view.getId()) {
                    case R.id.tv_follow:
                        UniLibraryBean.ListBean bean = (UniLibraryBean.ListBean) adapter.getData().get(position);
                        presenter.followUser(buildFollowMap(bean.getAcademyCode(), bean.getType() == 1 ? 1 : 0), bean.getType() == 1 ? 1 : 0, position);
                        break;
                }
            }
        });
    }

    /**
     * Builds a new map for each follow call instead of touching the shared search map, so follow
     * requests never carry paging or keyword fields.
     */
    private HashMap<String, Object> buildFollowMap(String academyCode, int action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("academyCode", academyCode);
        map.put("fromUserId", DataBaseManager.getInstance().getUserInfo().getUserId());
        map.put("action", action);
        return map;
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(CharSequence s, int start, int before, int count) {
        // Caps the query at 20 characters. c is how many of the count newly inserted characters
        // still fit: with 18 existing characters and 5 pasted at position 18, s has 23, c is 2,
        // and the text becomes the first 20 characters with the cursor at 20.
        if (s.length() > 20) {
            ToastUtils.showToast(this, "搜索长度超过限制");
            int c = 20 - (s.length() - count);
            String s1 = s.subSequence(0, start + c).toString() + s.subSequence(start + count, s.length()).toString();
            // setText runs this callback again, but the new length is at most 20, so the branch is
            // not entered a second time.
            etSearch.setText(s1);
            etSearch.setSelection(start + c);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        // Both clicks are handled in onClick below: cancel closes the screen and the top button
        // scrolls back to the first row.
        mCancelText.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        ivTop.setOnClickListener(this);
    }

    /**
     * Writes the current page and the user fields into the shared map and returns that map, not a
     * copy.
     */
    private HashMap requestParams() {
        //请求参数
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("fromUserId", DataBaseManager.getInstance().getUserInfo().getUserId());
        map.put("province", PreferencesUtils.getString(getApplicationContext(), "userProvince"));
        return map;
    }

    private void uniLibraryLoadMore() {
        mUniLibraryAdapter.setLoadMoreView(new LoadMoreView() {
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
        mUniLibraryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The list is disabled while a page is loading and enabled again when loading
                // ends, succeeds or reaches the end.
                mUniversityRecyclerView.setEnabled(false);
                // A previous page shorter than pageSize means there is nothing more, so the
                // adapter shows its end view without making a request.
                if (pageCount < pageSize) {
                    mUniversityRecyclerView.setEnabled(true);
                    mUniLibraryAdapter.loadMoreEnd();
                } else {
                    // Waits 500 ms, then moves to the next page and requests it with the same map,
                    // keeping keyword and user fields.
                    mUniversityRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo++;
                            map.put("pageNo", pageNo);
                            presenter.getUniLibMoreList(map);
                        }
                    }, 500);
                }
            }
        }, mUniversityRecyclerView);
        mUniversityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (ivTop != null) {
                    // State 0 is idle and 1 is dragging. The top button is hidden while dragging
                    // and, after scrolling stops, shows only if the first row is off screen.
                    if (newState == 0) {
                        if (firstVisibleItemPosition == 0) {
                            ivTop.setVisibility(View.GONE);
                        } else {
                            ivTop.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == 1) {
                        ivTop.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void loadUniLibrarySuccess(UniLibraryBean uniLibraryBean) {
        if (isRefresh) {
            ((MyRefreshHeader) smartRefreshLayout.getRefreshHeader()).onLoadState(true);
            isRefresh = false;
        }
        if (uniLibraryBean != null) {
            // The empty view is attached only on the first result, so the blank list shown before
            // any search shows no "no results" layout. An empty result sets it again, which also
            // replaces a network-error message.
            if (mUniLibraryAdapter.getEmptyView() == null || uniLibraryBean.getList().isEmpty()) {
                View view = LayoutInflater.from(this).inflate(R.layout.empty_uni_search_list, null);
                mUniLibraryAdapter.setEmptyView(view);
            }
            // Stores the first page's size for the load-more check. setNewData then replaces rows
            // from any earlier search.
            pageCount = uniLibraryBean.getList().size();
            mUniLibraryAdapter.setNewData(uniLibraryBean.getList());
            // When the rows do not fill the screen, the adapter turns load-more off, so a short
            // result never triggers a page request.
            mUniLibraryAdapter.disableLoadMoreIfNotFullPage();

        }
    }

    @Override
    public void setDefaultProvince(String defaultProvince) {

    }

    @Override
    public void loadMoreUniLibrarySuccess(UniLibraryBean uniLibraryBean) {
        // Re-enables the list that onLoadMoreRequested disabled, then appends the rows and ends
        // paging on a short page.
        mUniversityRecyclerView.setEnabled(true);
        mUniLibraryAdapter.loadMoreComplete();
        if (uniLibraryBean != null) {
            mUniLibraryAdapter.addData(uniLibraryBean.getList());
            pageCount = uniLibraryBean.getList().size();
            if (pageCount < pageSize) {
                mUniLibraryAdapter.loadMoreEnd();
            }
        }
    }

    //被关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowRefresh(FollowStatus followStatus) {
        // Only events with bFollow set are applied. Every row whose academy code matches takes the
        // event's type, so duplicate rows for one academy stay in step.
        if (followStatus.bFollow) {
            for (int i = 0; i < mUniLibraryAdapter.getData().size(); i++) {
                if (mUniLibraryAdapter.getData().get(i).getAcademyCode().equals(followStatus.academyCode)) {
                    mUniLibraryAdapter.getData().get(i).setType(followStatus.type);
                    mUniLibraryAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            finish();
        } else if (viewId == R.id.iv_top) {
            mUniversityRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onMoreError() {
        // Steps back the page number that the load-more task had already advanced, so the next
        // retry asks for the failed page again.
        pageNo--;
        mUniLibraryAdapter.loadMoreFail();
    }

    @Override
    public void loadUniLibBatchSuccess(List<UniBatchBean> uniBatchBeanList) {

    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page one with whatever parameters the shared map already
        // holds.
        pageNo = 1;
        map.put("pageNo", pageNo);
        presenter.getUniLibList(map);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean searchAction = false;
        // Handles both the IME search action and a hardware Enter key; event can be null for IME
        // actions, hence the check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchKeyWord();
            InputUtils.hideKeyBoard(this);
            searchAction = true;
        }
        // Returning true consumes the action, so the editor does not apply its default behaviour.
        return searchAction;
    }

    @NonNull
    private void searchKeyWord() {
        contentText = etSearch.getText().toString().trim();
        // A blank or whitespace-only query sends nothing and leaves the current results in place.
        if (!TextUtils.isEmpty(contentText)) {
            pageNo = 1;
            map.put("academyName", contentText);
            presenter.getUniLibList(requestParams());
            // Shows the refresh header; its listener sets isRefresh so that the header is closed
            // when the result or error arrives.
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onError(boolean isNetError) {
        // Closes the header with a failure state if a pull-to-refresh was in progress.
        if (isRefresh) {
            MyRefreshHeader myRefreshHeader = (MyRefreshHeader) smartRefreshLayout.getRefreshHeader();
            myRefreshHeader.onLoadState(false);
            isRefresh = false;
        }
        // After a network error, the empty view becomes an error message. The next empty search
        // result in loadUniLibrarySuccess swaps it back.
        if (isNetError) {
            View view = LayoutInflater.from(UniversityLibrarySearchActivity.this).inflate(R.layout.layout_zmcircle_common_list_empty, null);
            TextView textView = (TextView) view.findViewById(R.id.textViewEmpty);
            textView.setText("网络异常，请稍后再试");
            mUniLibraryAdapter.setEmptyView(view);
        }
    }

    @Override
    public void onFollowSuccess(int type, int position) {
        FollowStatus followStatus = new FollowStatus();
        followStatus.bFollow = true;
        followStatus.academyCode = mUniLibraryAdapter.getData().get(position).getAcademyCode();
        // Flips the row's type: 1 becomes 0 and 0 becomes 1, matching the action chosen at tap
        // time; any other type leaves the row unchanged.
        if (type == 1) {
            mUniLibraryAdapter.getData().get(position).setType(0);
            followStatus.type = 0;
            ToastUtils.show(this, "关注成功");
        } else if (type == 0) {
            followStatus.type = 1;
            mUniLibraryAdapter.getData().get(position).setType(1);
            ToastUtils.show(this, "取消关注");
        }
        mUniLibraryAdapter.notifyItemChanged(position);

        // Posts the new state so every registered subscriber, this screen included, updates rows
        // for the same academy.
        EventBus.getDefault().post(followStatus);
    }

    @Override
    public void showFollowProgress() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's pending work and unregisters from EventBus, matching the
        // registration in initView.
        if (presenter != null) {
            presenter.dispose();
        }
        EventBus.getDefault().unregister(this);
    }
}
