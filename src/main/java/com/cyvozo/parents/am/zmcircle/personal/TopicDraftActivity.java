/*
 * Lists the current user's saved drafts page by page through TopicDraftPresenter, which answers
 * through the ITopicDraftView callbacks setData, setMoreData and loadMoreError. Publishing runs as
 * a chain of callbacks. publish checks the text, the section list is fetched once and shown in a
 * dialog, and the draft's pictures are compressed off the main thread and uploaded. postTopic then
 * sends the topic, and onPostTopicSuccess removes the local row. The fields publishDraft, plateId,
 * platePosition and compressList carry that chain's state between callbacks, so starting a second
 * publish mid-chain overwrites them. The EventBus registration lasts from initData to onDestroy.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.PostActivity;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.adapter.TopicDraftAdapter;
import com.cyvozo.parents.am.zmcircle.dao.DbUtils;
import com.cyvozo.parents.am.zmcircle.dao.TopicDraft;
import com.cyvozo.parents.am.zmcircle.homepage.model.PlateModel;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;
import com.cyvozo.parents.am.zmcircle.model.PostTopicDraftMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.SingleDialogModel;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.DraftInfo;
import com.cyvozo.parents.am.zmcircle.personal.presenter.TopicDraftPresenter;
import com.cyvozo.parents.am.zmcircle.personal.view.ITopicDraftView;
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils;
import com.cyvozo.parents.am.zmcircle.widget.CommonEmptyView;
import com.cyvozo.parents.am.zmcircle.widget.CustomSingleDialog;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题草稿：当前用户保存在本地的草稿列表。
 * Tapping a draft opens PostActivity with it ("draftInfo" extra). "编辑" switches the list into
 * selection mode, where the chosen drafts can be deleted. The publish button of a row posts that
 * draft directly: the section is chosen from the server's section list, pictures are compressed
 * and uploaded first, and on success the draft row is deleted.
 */
public class TopicDraftActivity extends BaseMvpLceActivity<SwipeRefreshLayout, List<DraftInfo>, ITopicDraftView, TopicDraftPresenter> implements ITopicDraftView {

    /**
     * Serves both as the requested page size and as the last-page test. For example, a page of 7
     * rows (7 < 10) marks the list as complete.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.textViewRight)
    TextView textViewRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.linearLayoutDelete)
    LinearLayout linearLayoutDelete;
    @BindView(R.id.textViewDelete)
    TextView textViewDelete;

    /**
     * Holds every loaded row. The show and select flags that drive selection mode live on each
     * DraftInfo item.
     */
    private TopicDraftAdapter mAdapter;
    /**
     * The 1-based page to request next; loadData resets it to 1.
     */
    private int pageNo = 1;
    /**
     * A page shorter than PAGE_SIZE is the last one.
     */
    private boolean isLastPage;
    /**
     * Selection mode: rows show the select mark instead of the publish button.
     */
    private boolean isEditMode;

    /**
     * Cache of postable sections, filled by onGetSectionSuccess. Once it is non-empty, later
     * publishes open the dialog without asking the server again.
     */
    private List<SingleDialogModel> plateModels = new ArrayList<>();
    private CustomSingleDialog singleDialog;
    /**
     * The draft being published, its section and the index of that section in the dialog.
     */
    private DraftInfo publishDraft;
    private int plateId;
    private int platePosition;
    /**
     * Compressed copies made by CompressImageAsyncTask. They are deleted after the upload succeeds
     * or fails.
     */
    private List<String> compressList;

    @NonNull
    @Override
    public TopicDraftPresenter createPresenter() {
        return new TopicDraftPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_topic_draft;
    }

    @Override
    public void initView() {
        // The toolbar's own title is blanked so that only textViewTitle shows the heading.
        toolbar.setTitle("");
        textViewTitle.setText("话题草稿");
        textViewRight.setText("编辑");
        setSupportActionBar(toolbar);
        // This must follow setSupportActionBar, otherwise there is no action bar to enable the up
        // arrow on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A null list gives the adapter an empty list to start with. Rows arrive later through
        // setData.
        mAdapter = new TopicDraftAdapter(R.layout.item_zmcircle_topic_draft, null);
        recyclerView.setAdapter(mAdapter);

        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(R.mipmap.icon_topic_list_empty);
        emptyView.setEmptyViewContent("暂无草稿");
        mAdapter.setEmptyView(emptyView);
        linearLayoutDelete.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        // contentView is the SwipeRefreshLayout of the base screen. Refreshing turns load-more off
        // so the two requests don't overlap, and setData turns it back on.
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is locked while a page loads. It is unlocked here on the last
                // page, or later in setMoreData or loadMoreError.
                contentView.setEnabled(false);
                if (isLastPage) {
                    contentView.setEnabled(true);
                    mAdapter.loadMoreEnd();
                } else {
                    // pageNo was already advanced past the last page received, so this asks for
                    // the next page.
                    presenter.getMoreData(pageNo, PAGE_SIZE);
                }
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter returns null for a position outside its data, and such a tap is
                // ignored.
                DraftInfo info = mAdapter.getItem(position);
                if (info == null) {
                    return;
                }
                if (isEditMode) {
                    toggleSelect(position);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("draftInfo", info);
                    // PostActivity reads the draft under the key "draftInfo".
                    go2Next(PostActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The select mark and the publish button are told apart by view id. In edit mode
                // the select mark is what rows show.
                if (view.getId() == R.id.imageViewSelect) {
                    toggleSelect(position);
                } else if (view.getId() == R.id.linearLayoutPublish) {
                    publish(mAdapter.getItem(position));
                }
            }
        });
        // processClick tells these two views apart by id.
        textViewRight.setOnClickListener(this);
        textViewDelete.setOnClickListener(this);
        // A null listener still makes the overlay clickable, so it swallows taps while shown.
        loading.setOnClickListener(null);
    }

    @Override
    public void initData() {
        // The subscription starts before the first load, so a publish event posted during the load
        // still triggers a reload. It ends in onDestroy.
        EventBus.getDefault().register(this);
        loadData(false);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.textViewRight) {
            setEditMode(!isEditMode);
        } else if (v.getId() == R.id.textViewDelete) {
            deleteSelectedDrafts();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Each full reload restarts at page 1. setData then moves pageNo to 2.
        pageNo = 1;
        presenter.loadData(pullToRefresh, pageNo, PAGE_SIZE);
    }

    @Override
    public void setData(List<DraftInfo> data) {
        // New rows take the current mode, so a reload during edit mode still shows select marks.
        // Their selections start cleared.
        for (DraftInfo info : data) {
            info.setShow(isEditMode);
        }
        mAdapter.setNewData(data);
        // For example, 10 rows leave isLastPage false and pageNo at 2, while 4 rows mark the end.
        // disableLoadMoreIfNotFullPage also stops load-more when the rows don't fill the screen.
        isLastPage = data.size() < PAGE_SIZE;
        pageNo++;
        mAdapter.setEnableLoadMore(true);
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void setMoreData(List<DraftInfo> data) {
        for (DraftInfo info : data) {
            info.setShow(isEditMode);
        }
        // Unlocks the pull-to-refresh that onLoadMoreRequested locked.
        contentView.setEnabled(true);
        mAdapter.addData(data);
        isLastPage = data.size() < PAGE_SIZE;
        pageNo++;
        // loadMoreEnd shows the end footer and stops further requests. loadMoreComplete allows the
        // next one.
        if (isLastPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreError() {
        // pageNo is not advanced, so a retry asks for the same page again.
        contentView.setEnabled(true);
        mAdapter.loadMoreFail();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The two-argument loading state is the list's own refresh spinner. The no-argument
        // showLoading and hideLoading below drive the full-screen overlay used while publishing.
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
    public void showLoading() {
        // The visibility checks make repeated calls do nothing.
        if (loading.getVisibility() == View.GONE) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    private void setEditMode(boolean editMode) {
        // Both entering and leaving edit mode clear every selection, so a cancelled choice is not
        // carried over. The whole list is then redrawn.
        isEditMode = editMode;
        textViewRight.setText(editMode ? "取消" : "编辑");
        linearLayoutDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        for (DraftInfo info : mAdapter.getData()) {
            info.setShow(editMode);
            info.setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void toggleSelect(int position) {
        DraftInfo info = mAdapter.getItem(position);
        if (info != null) {
            info.setSelect(!info.isSelect());
            // Adapter rows count header views, so the header count is added. With one header, for
            // example, item 3 is redrawn at row 4.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
        }
    }

    private void deleteSelectedDrafts() {
        // Builds TopicDraft objects carrying only the key of each selected draft and removes them
        // in one DbUtils call. If that call fails, the list and the mode are left unchanged.
        List<Object> drafts = new ArrayList<>();
        for (DraftInfo info : mAdapter.getData()) {
            if (info.isSelect()) {
                TopicDraft topicDraft = new TopicDraft();
                topicDraft.setId(info.getId());
                drafts.add(topicDraft);
            }
        }
        if (drafts.isEmpty()) {
            toast("请选择要删除的草稿");
            return;
        }
        if (DbUtils.deleteMultiObject(drafts, TopicDraft.class)) {
            // Read the list again, so paging offsets match the rows left.
            setEditMode(false);
            loadData(false);
        } else {
            toast("删除失败");
        }
    }

    /**
     * Checks the draft as PostActivity checks a new topic, then lets the user choose its section.
     */
    private void publish(DraftInfo info) {
        if (info == null) {
            return;
        }
        // A null body counts as empty. The limits apply to the trimmed text, so 14 characters are
        // rejected and 15 are accepted, while 4001 are rejected and 4000 are accepted.
        String content = info.getTopicContent() == null ? "" : info.getTopicContent().trim();
        if (StringUtils.isEmpty(content)) {
            toast("帖子内容不能为空");
            return;
        } else if (content.length() > 4000) {
            toast("帖子内容太长,最长4000个字");
            return;
        } else if (content.length() < 15) {
            toast("帖子内容太短,至少输入15个字");
            return;
        }
        // Stored before the section request, because onGetSectionSuccess and the dialog callback
        // read the draft from this field.
        publishDraft = info;
        if (plateModels.isEmpty()) {
            presenter.getSectionData();
        } else {
            showSectionDialog();
        }
    }

    private void showSectionDialog() {
        // A new dialog is built each time. It is kept in the field so that onDestroy can dismiss
        // it.
        singleDialog = new CustomSingleDialog(this, plateModels);
        singleDialog.setTitle("选择话题所属板块");
        singleDialog.show();
        singleDialog.setBtnPositiveListener(new CustomSingleDialog.OnSelectedListener() {
            @Override
            public void onItemSelectedClick(SingleDialogModel model) {
                if (model != null && publishDraft != null) {
                    // indexOf gives -1 if the chosen model is not in plateModels. That index is
                    // what the success event carries.
                    platePosition = plateModels.indexOf(model);
                    plateId = model.getId();
                    List<String> pictures = publishDraft.getPictures();
                    // Without pictures the topic is posted at once and the overlay is not shown.
                    // Otherwise the task gets its own copy of the picture list to iterate.
                    if (pictures == null || pictures.isEmpty()) {
                        presenter.postTopic(publishDraft.getTopicTitle(), plateId, publishDraft.getTopicContent().trim(), null);
                    } else {
                        new CompressImageAsyncTask(new ArrayList<>(pictures)).execute();
                    }
                }
            }
        });
    }

    @Override
    public void onGetSectionSuccess(SectionModels data) {
        // The cache is rebuilt from scratch, so a repeated call does not duplicate sections.
        plateModels.clear();
        if (data != null && data.getSectionVoList() != null) {
            // As in PostActivity: plates of type 2 cannot be posted to, and the first one left is
            // preselected.
            for (PlateModel plateModel : data.getSectionVoList()) {
                if (plateModel.getPlateType() != 2) {
                    // isEmpty is evaluated before the add, so only the first section kept is
                    // preselected. For plate types [2, 1, 3], the type-1 plate is preselected.
                    plateModels.add(new SingleDialogModel(plateModel.getPlateId(), plateModel.getPlateName(), plateModels.isEmpty()));
                }
            }
        }
        // If no section survives the filter, the user gets an error toast and no dialog opens.
        if (plateModels.isEmpty()) {
            toast(getString(R.string.post_topic_error_message));
        } else {
            showSectionDialog();
        }
    }

    @Override
    public void onGetSectionError(Throwable e, boolean isNetWorkError) {
        toast(isNetWorkError ? getString(R.string.net_exception) : getString(R.string.post_topic_error_message));
    }

    @Override
    public void onUploadPictureSuccess(UploadPictureModel data) {
        // The uploaded URLs, or null, replace the local paths. If the draft was cleared meanwhile,
        // the overlay is simply hidden.
        if (publishDraft != null) {
            presenter.postTopic(publishDraft.getTopicTitle(), plateId, publishDraft.getTopicContent().trim(), data != null ? data.getPicUrlList() : null);
        } else {
            hideLoading();
        }
        // The compressed copies are deleted only after postTopic has been given the URLs, since
        // the post does not need the files.
        BitmapCompressorUtils.deleteCacheFiles(compressList);
    }

    @Override
    public void onUploadPictureError(Throwable e, boolean isNetWorkError) {
        BitmapCompressorUtils.deleteCacheFiles(compressList);
        toast(isNetWorkError ? getString(R.string.net_exception) : getString(R.string.post_topic_error_message));
    }

    @Override
    public void onPostTopicSuccess() {
        if (publishDraft != null) {
            // The local row is removed by key, and publishDraft is cleared, so a late callback
            // will not post the same draft again.
            TopicDraft topicDraft = new TopicDraft();
            topicDraft.setId(publishDraft.getId());
            DbUtils.deleteObject(topicDraft, TopicDraft.class);
            publishDraft = null;
        }
        // The event reaches handlerPostTopicDraftMessage here, which reloads this list. It also
        // reaches FrameActivity.
        toast("发布成功");
        // handlerPostTopicDraftMessage reloads this list as well.
        EventBus.getDefault().post(new PostTopicDraftMessageEvent("postTopicSuccess", platePosition));
    }

    @Override
    public void onPostTopicError(Throwable e, boolean isNetWorkError) {
        toast(isNetWorkError ? getString(R.string.net_exception) : getString(R.string.post_topic_error_message));
    }

    /**
     * A draft was posted, here or from PostActivity: the list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerPostTopicDraftMessage(PostTopicDraftMessageEvent event) {
        // Always reloads from page 1 and leaves the edit mode as it is.
        loadData(false);
    }

    /**
     * 压缩草稿图片后上传
     */
    private class CompressImageAsyncTask extends AsyncTask<Integer, Integer, ArrayList<String>> {
        private final ArrayList<String> pictures;

        CompressImageAsyncTask(ArrayList<String> pictures) {
            this.pictures = pictures;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay covers the screen while pictures are compressed and uploaded.
            showLoading();
        }

        @Override
        protected ArrayList<String> doInBackground(Integer... params) {
            // Runs off the main thread over the task's own list. Any picture whose compression
            // yields an empty path is left out.
            ArrayList<String> paths = new ArrayList<>();
            for (String filePath : pictures) {
                // The screen size bounds the compressed image.
                String path = BitmapCompressorUtils.compressImage(getApplicationContext(), filePath, 200, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                if (!StringUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
            return paths;
        }

        @Override
        protected void onPostExecute(ArrayList<String> paths) {
            super.onPostExecute(paths);
            // If the screen is closing, or publishDraft was cleared while compressing, nothing is
            // sent and the overlay is hidden.
            if (isFinishing() || publishDraft == null) {
                hideLoading();
                return;
            }
            // If every picture failed to compress, the topic is posted without pictures instead of
            // uploading an empty list.
            if (paths != null && paths.size() != 0) {
                compressList = paths;
                presenter.uploadPicture(paths, false);
            } else {
                presenter.postTopic(publishDraft.getTopicTitle(), plateId, publishDraft.getTopicContent().trim(), null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initData. The open dialog is dismissed
        // so it does not outlive the screen, and the presenter's pending work is disposed.
        EventBus.getDefault().unregister(this);
        if (singleDialog != null && singleDialog.isShowing()) {
            singleDialog.dismiss();
        }
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
