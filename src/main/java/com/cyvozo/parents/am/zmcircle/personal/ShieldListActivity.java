/*
 * Shows the user's shielded entries in a swipe-to-refresh list that pages ten rows at a time,
 * through a presenter built by createPresenter and the base LCE activity. initData calls loadData,
 * which asks the presenter for the first page, and setData then replaces the rows and stores the
 * paging state from the model. Scrolling to the end asks the presenter for more rows from the
 * stored offset until the model reports the last page. Tapping a row's remove icon opens a shared
 * confirm dialog whose positive button asks the presenter to remove that row's entry.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.adapter.ShieldListAdapter;
import com.cyvozo.parents.am.zmcircle.personal.model.ShieldListModel;
import com.cyvozo.parents.am.zmcircle.personal.presenter.ShieldListPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.ShieldListView;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.cyvozo.parents.am.zmcircle.widget.CustomDialog;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;

public class ShieldListActivity extends BaseMvpLceActivity<SwipeRefreshLayout, ShieldListModel, ShieldListView, ShieldListPresenter> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ShieldListView {
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Offset sent with the next page request: loadData resets it to 0, and setData then overwrites
     * it with the value the model returns.
     */
    private int startIndex = 0;
    /**
     * Set from the model; the value 1 means no further page exists, so load-more ends instead of
     * calling the presenter.
     */
    private int isLastPage = 0;

    private ShieldListAdapter mAdapter;
    private CustomDialog dialog;
    private int position;

    @NonNull
    @Override
    public ShieldListPresenter createPresenter() {
        return new ShieldListPresenter();
    }

    @Override
    public void setData(ShieldListModel data) {
        // Replacing the rows re-arms load-more, and disableLoadMoreIfNotFullPage turns it off
        // again when the rows do not fill the screen, so a short list never shows a load-more
        // footer.
        isLastPage = data.getIsLastPage();
        startIndex = data.getStartIndex();
        mAdapter.setNewData(data.getShieldList());
        mAdapter.setEnableLoadMore(true);
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // A refresh or first load always restarts from offset 0, whatever page was reached before.
        startIndex = 0;
        presenter.loadData(startIndex, 10, pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_shield_list;
    }

    @Override
    public void initView() {
        toolbar.setTitle("");
        textViewTitle.setText(R.string.shield_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new ShieldListAdapter(R.layout.item_zmcircle_shield_list, null);
        recyclerView.setAdapter(mAdapter);

        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(R.mipmap.icon_common_list_empty);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while refreshing so the two requests do not run at
                // once; setData re-enables it when the fresh rows arrive.
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((SwipeRefreshLayout) contentView).setEnabled(false);
                // Swipe refresh was disabled just above for the load-more; on the last page it
                // must be re-enabled here because no request will follow.
                if (isLastPage == 1) { //到底了
                    ((SwipeRefreshLayout) contentView).setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    // Requests ten more rows starting at the offset that setData stored from the
                    // last model.
                    presenter.getMoreData(startIndex, 10);
                }
            }
        }, recyclerView);
        // Giving the overlay a click listener, even null, makes it clickable, so it takes touches
        // and blocks the list under it while shown.
        loading.setOnClickListener(null);
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        this.position = position;
        if (view.getId() == R.id.iv_remove) {
            // The dialog and its text are built once and reused for every remove tap.
            if (dialog == null) {
                dialog = new CustomDialog(this);
                dialog.setContent("重新接收他的动态?");
            }
            // The listener is replaced on each tap so it captures the position of the row that was
            // just tapped, not the one from the first tap.
            dialog.setBtnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.removeFromShieldList(mAdapter.getData().get(position));
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }


}
