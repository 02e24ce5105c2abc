/*
 * Lists a course's lessons and reports a tapped lesson, with its position, to an
 * OnItemPlayListener. The fragment creates a single list in its constructor and builds the adapter
 * with it in onActivityCreated. setData clears and refills that same list, then asks the adapter
 * to refresh if it exists, so lessons set before the view is ready are still in the list when the
 * adapter is built. On destroy the adapter's stopDownTime is called.
 */
package com.sx985.am.parentscourse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.framework.BaseButterKnifeFragment;
import com.sx985.am.parentscourse.adapter.DirectoryAdapter;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.basecomponents.OnRecyclerItemClickListener;

import java.util.ArrayList;

public class DirectoryFragment extends BaseButterKnifeFragment {

    @BindView(R.id.superrecycler_view)
    SuperRecyclerView superrecyclerView;
    private DirectoryAdapter mAdapter;
    /**
     * Created once and never replaced; setData only clears and refills it.
     */
    private ArrayList<CourseDetailBean.LessonsVOListBean> list;


    private OnItemPlayListener onItemPlayListener;

    public void setOnItemPlayListener(OnItemPlayListener onItemPlayListener) {
        this.onItemPlayListener = onItemPlayListener;
    }

    public DirectoryFragment() {
        list = new ArrayList<>();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_directory;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        superrecyclerView.setLayoutManager(layoutManager);
        mAdapter = new DirectoryAdapter(getContext(),list);
        superrecyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder holder, BaseRecyclerAdapter adapter, int position) {
                // The lesson is read from the adapter's own data at the tapped position.
                CourseDetailBean.LessonsVOListBean bean = mAdapter.getmDatas().get(position);
                if (onItemPlayListener != null) {
                    onItemPlayListener.onItemPlay(position, bean);
                }
            }
        });

    }

    public void setData(ArrayList<CourseDetailBean.LessonsVOListBean> list) {
        // Clearing before addAll makes each call replace the previous lessons rather than add to
        // them; passing null to addAll throws.
        if (this.list != null && this.list.size() != 0) {
            this.list.clear();
        }
        this.list.addAll(list);

        // Before onActivityCreated there is no adapter, so only the list is updated.
        if (mAdapter != null) {
            mAdapter.updateData();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host, which receives the position and lesson of each tapped row.
     */
    public interface OnItemPlayListener {
        void onItemPlay(int position, CourseDetailBean.LessonsVOListBean bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where the view was never set up, so no adapter exists.
        if(mAdapter!=null){
            mAdapter.stopDownTime();
        }
    }

}
