/*
 * Shows a university's majors as two linked lists: the left list holds the categories returned for
 * one academy code, and the right list holds the majors of the selected category. The academy code
 * comes from the argument bundle built by newInstance. initView puts it into the request map, so
 * initView must run before initData or loadData send that map to the presenter. The presenter
 * hands results back through setData, which selects the first category and its first major. Each
 * adapter keeps a selected position that must stay in step with the bSelected flag on the matching
 * bean, so both click handlers clear the old bean, move the position and mark the new bean.
 */
package com.sx985.am.homeUniversity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sx985.am.R;
import com.sx985.am.homeUniversity.activity.UniProDetailActivity;
import com.sx985.am.homeUniversity.adapter.ProChildRvAdapter;
import com.sx985.am.homeUniversity.adapter.ProRvAdapter;
import com.sx985.am.homeUniversity.bean.UniProfessionBean;
import com.sx985.am.homeUniversity.contract.UniProfessionView;
import com.sx985.am.homeUniversity.presenter.UniProfessionPreseter;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view type is a SwipeRefreshLayout and the loaded data is the list of categories; the
 * fragment is also the refresh listener and the view interface the presenter reports to.
 */
public class UniProfessionFragment extends BaseMvpLceFragment<SwipeRefreshLayout, List<UniProfessionBean>, UniProfessionView, UniProfessionPreseter> implements SwipeRefreshLayout.OnRefreshListener, UniProfessionView {
    @BindView(R.id.recyclerview1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.recyclerview2)
    RecyclerView mRecyclerView2;
    private ProRvAdapter mProRvAdapter;
    /**
     * Backing list handed to the left adapter when it is built; setData swaps in the new list
     * through setNewData rather than filling this one.
     */
    private List<UniProfessionBean> mUniProfessionBeans = new ArrayList<>();
    private List<UniProfessionBean.AcademyMajorInfoVosBean> mAcademyMajorInfoVosBeans = new ArrayList<>();
    @BindView(R.id.contentView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Request parameters reused for every load; after initView it holds only the academyCode
     * entry.
     */
    private HashMap<String, Object> mMap = new HashMap<>();
    @BindView(R.id.ll_empty_layout)
    View mEmptyView;
    private String academyCode;
    private ProChildRvAdapter mProChildRvAdapter;

    /**
     * Passes the academy code through the argument bundle, which the system keeps when it
     * recreates the fragment.
     */
    public static UniProfessionFragment newInstance(String academyCode) {
        Bundle bundle = new Bundle();
        bundle.putString("academyCode", academyCode);
        UniProfessionFragment fragment = new UniProfessionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public UniProfessionPreseter createPresenter() {
        return new UniProfessionPreseter();
    }

    @Override
    public void setData(List<UniProfessionBean> data) {
        // Stops the pull-to-refresh spinner whether or not the result is empty.
        mSwipeRefreshLayout.setRefreshing(false);
        if (data.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            // Resets both lists to their first entry, setting the bean flag and the adapter
            // position together so the click handlers can later clear the right bean. With three
            // categories, the left list shows all three with index 0 marked, and the right list
            // shows category 0's majors with index 0 marked.
            data.get(0).setbSelected(true);
            mProRvAdapter.setSelectedPos(0);
            mProRvAdapter.setNewData(data);

            // Reads the first major of the first category, so each category returned is expected
            // to carry at least one major.
            data.get(0).getAcademyMajorInfoVos().get(0).setbSelected(true);
            mProChildRvAdapter.setSelectedPos(0);
            mProChildRvAdapter.setNewData(data.get(0).getAcademyMajorInfoVos());
        } else {
            // An empty result shows the empty layout, which initListener makes tappable to retry.
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Refresh and retry both send the same map, so the pullToRefresh flag does not change the
        // request.
        getPresenter().getProfessionData(mMap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_university_profession;
    }

    @Override
    public void initView() {
        // Falls back to -1 when the bundle lacks the key.
        academyCode = getArguments().getString("academyCode", "-1");
        mMap.put("academyCode", academyCode);
        mProRvAdapter = new ProRvAdapter(R.layout.item_uni_profession, mUniProfessionBeans);
        mProRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the category that is already selected does nothing. Otherwise the old
                // bean is cleared before the position moves, because the position is the only link
                // to it. Example: selected 0, tap 2 gives bean 0 unmarked, position 2, bean 2
                // marked, and the whole list redrawn.
                if (position != mProRvAdapter.getSelectedPos()) {
                    mProRvAdapter.getData().get(mProRvAdapter.getSelectedPos()).setbSelected(false);
                    mProRvAdapter.setSelectedPos(position);
                    mProRvAdapter.getData().get(position).setbSelected(true);
                    mProRvAdapter.notifyDataSetChanged();

                    // The previously selected major is cleared before the right list is swapped,
                    // so that returning to the old category shows only its first major marked.
                    mProChildRvAdapter.getData().get(mProChildRvAdapter.getSelectedPos()).setbSelected(false);
                    mProRvAdapter.getData().get(position).getAcademyMajorInfoVos().get(0).setbSelected(true);
                    mProChildRvAdapter.setSelectedPos(0);
                    mProChildRvAdapter.setNewData(mProRvAdapter.getData().get(position).getAcademyMajorInfoVos());
                }
            }
        });

        mProChildRvAdapter = new ProChildRvAdapter(R.layout.item_uni_profession, mAcademyMajorInfoVosBeans);
        mProChildRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection moves only when a different major is tapped, but the detail screen
                // opens on every tap, including a repeat tap on the selected one.
                if (position != mProChildRvAdapter.getSelectedPos()) {
                    mProChildRvAdapter.getData().get(mProChildRvAdapter.getSelectedPos()).setbSelected(false);
                    mProChildRvAdapter.setSelectedPos(position);
                    mProChildRvAdapter.getData().get(position).setbSelected(true);
                    mProChildRvAdapter.notifyDataSetChanged();
                }
                Bundle bundle = new Bundle();
                bundle.putString("academyCode", academyCode);
                // Both majorCode and title carry the major name.
                bundle.putString("majorCode", mProChildRvAdapter.getData().get(position).getMajorName());
                bundle.putString("title", mProChildRvAdapter.getData().get(position).getMajorName());
                go2Next(UniProDetailActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));

            }
        });

        // Each list shows everything from one response, so paging is turned off.
        mProRvAdapter.setEnableLoadMore(false);
        mProChildRvAdapter.setEnableLoadMore(false);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        // bindToRecyclerView also sets each adapter on its RecyclerView, after the layout managers
        // above are in place.
        mProRvAdapter.bindToRecyclerView(mRecyclerView1);
        mProChildRvAdapter.bindToRecyclerView(mRecyclerView2);
    }

    @Override
    public void initListener() {
        // The fragment itself is the click listener for the empty view, and processClick handles
        // that view's id.
        mEmptyView.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        getPresenter().getProfessionData(mMap);
    }

    @Override
    public void processClick(View v) {
        // Hides the empty layout before reloading; setData shows it again if the reload is still
        // empty.
        if (v.getId() == R.id.ll_empty_layout) {
            mEmptyView.setVisibility(View.GONE);
            loadData(true);
        }

    }

    @Override
    public void onRefresh() {
        loadData(true);
    }
}
