/*
 * Implements a keyword search screen whose results are topic rows shown in a paged RecyclerView,
 * with follow, like, report and profile actions on each row. A search starts from the keyboard
 * search action, the search button, the error view or a "keyword" intent extra, and goes through
 * searchKeyWord to the presenter, which answers with setData; scrolling to the end asks for the
 * next page with the saved startIndex and the presenter answers with setMoreData. Child clicks on
 * a row store that row, its position and the tapped like view in fields, and the later presenter
 * callbacks (onFabulousSuccess, the report dialog) read them back, so a callback always acts on
 * the last row tapped.
 */
package com.cyvozo.parents.am.zmcircle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.adapter.SearchResultAdapter;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.SearchKindModel;
import com.cyvozo.parents.am.zmcircle.model.SearchResultItemInfo;
import com.cyvozo.parents.am.zmcircle.model.SingleDialogModel;
import com.cyvozo.parents.am.zmcircle.model.TopicListFabulousMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.UserInfoListBean;
import com.cyvozo.parents.am.zmcircle.personal.model.TopicListInfo;
import com.cyvozo.parents.am.zmcircle.presenter.SearchKindPresenter;
import com.cyvozo.parents.am.zmcircle.util.MedalTypeUtil;
import com.cyvozo.parents.am.zmcircle.view.SearchKindView;
import com.cyvozo.parents.am.zmcircle.widget.CustomSingleDialog;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own view for the presenter and as the listener for text input, editor actions, row
 * clicks and row child clicks.
 */
public class SearchKindActivity extends BaseMvpLceActivity<RecyclerView, SearchKindModel, SearchKindView,
        SearchKindPresenter> implements TextWatcher, TextView.OnEditorActionListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SearchKindView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Offset sent with the next load-more request; reset to 0 by each new search and then taken
     * from each server response.
     */
    private int startIndex = 0;
    private int pageNo = 1;
    /**
     * Last-page flag from the server; 1 makes the load-more listener end paging instead of asking
     * for more.
     */
    private int isLastPage;
    /**
     * Search category read from the intent; only value 3 (topics) leads to a request and to built
     * rows.
     */
    private int searchKind;
    private SearchResultAdapter mAdapter;
    /**
     * Row of the last child click; the report dialog's confirm listener reads the topic and author
     * ids from it.
     */
    private SearchResultItemInfo searchResultItemInfo;
    /**
     * Current trimmed keyword, reused for every load-more request so later pages match the first
     * one.
     */
    private String trim;
    @BindView(2131493272)
    RelativeLayout loading;
    @BindView(2131493454)
    FrameLayout searchResult;
    /**
     * Like container of the last tapped row; onFabulousSuccess updates its children in place.
     */
    private LinearLayout linearLayoutFabulousCount;
    @BindView(2131493061)
    EditText etSearch;
    @BindView(2131493693)
    TextView tvSearch;
    @BindView(2131493421)
    RelativeLayout rlSearch;
    @BindView(2131493406)
    RelativeLayout rlHint;
    private List<SearchResultItemInfo> list = new ArrayList<>();

    private int currentPosition; //  点击的第几条数据的位置
    private List<SingleDialogModel> reportModels = new ArrayList<>();
    private CustomSingleDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_search_user;
    }

    @NonNull
    @Override
    public SearchKindPresenter createPresenter() {
        return new SearchKindPresenter();
    }

    @Override
    public void initView() {
        // Starts with no data; the list is filled only by setData and setMoreData.
        mAdapter = new SearchResultAdapter(null, this);
        contentView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentView.setAdapter(mAdapter);
        // Shown by the adapter whenever the result list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_zmcircle_empty_search_result, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        tvSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        etSearch.setOnEditorActionListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fewer than 10 rows means the first page was not full, so no more pages exist and
                // the end view is hidden; e.g. 7 rows ends paging, while 10 rows with isLastPage 0
                // requests 10 more from startIndex.
                if (mAdapter.getData().size() < 10) {
                    mAdapter.loadMoreEnd(true);
                } else if (isLastPage == 1) {
                    mAdapter.loadMoreEnd();
                } else {
                    presenter.getMoreData(trim, searchKind, startIndex, 10);
                }
            }
        }, contentView);
        ivBack.setOnClickListener(this);
    }


    @Override
    public void initData() {
        LinearLayout llHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.zmcircle_search_result_header, null);
        TextView tvTitle = llHeader.findViewById(R.id.tv_title);

        // Defaults to 1 when the extra is missing, and with 1 searchKeyWord sends no request.
        searchKind = getIntent().getIntExtra("searchKind", 1);
        etSearch.setHint("搜索话题");
        tvTitle.setText("家长话题");
        mAdapter.addHeaderView(llHeader);

        // A keyword passed by the caller is placed in the box and searched at once, so the screen
        // opens already showing results.
        trim = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(trim)) {
            etSearch.setText(trim);
            searchKeyWord();
        }
    }

    @Override
    public void processClick(View v) {
        // The back icon is matched by id and the search text by reference; both are registered in
        // initListener.
        if (v.getId() == R.id.iv_back) {
            back2Pre();
        } else if (v == tvSearch) {
            searchKeyWord();
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        showResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's pending work once the activity is gone, so its callbacks don't
        // touch destroyed views.
        if (presenter != null)
            presenter.dispose();
    }

    @Override
    public void setData(SearchKindModel data) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box swaps the results for the hint panel; any non-empty text leaves the
        // panels as they are until a search runs.
        if ("".equals(s.toString())) {
            hideResult();
        }
    }

    /**
     * Result pane and hint panel are kept mutually exclusive by this method and hideResult.
     */
    private void showResult() {
        searchResult.setVisibility(View.VISIBLE);
        rlHint.setVisibility(View.GONE);
    }

    private void hideResult() {
        searchResult.setVisibility(View.GONE);
        rlHint.setVisibility(View.VISIBLE);
    }


    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        SearchResultItemInfo searchResultItemInfo = mAdapter.getData().get(position);
        Bundle bundle = new Bundle();

        // Only topic rows (type 2) open a detail screen, with the topic id passed in the bundle.
        switch (searchResultItemInfo.getItemType()) {

            case 2:
                bundle.putInt("topicId", searchResultItemInfo.getTopicListBean().getTopicId());
                go2Next(TopicDetailsActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));

                break;
            default:
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


        // Item types 1 and 4 carry user data, any other type carries topic data, so each branch
        // reads only the bean its type fills.
        searchResultItemInfo = mAdapter.getData().get(position);
        if (searchResultItemInfo.getItemType() == 1) {
            if (view.getId() == R.id.iv_follow_status) {
                int followStatus = searchResultItemInfo.getUserInfoListBean().getFollowStatus();
                // Statuses 0 and 3 send action 1 and statuses 1 and 2 send action 0;
                // onFollowSuccess then flips the stored status.
                int followAction = followStatus == 0 || followStatus == 3 ? 1 : 0;
                presenter.follow(searchResultItemInfo.getUserInfoListBean().getId(), followAction, view, searchResultItemInfo);
            } else if (view.getId() == R.id.civ) {
                ZmCircleApi.getInstance().gotoPersonalHomePage(searchResultItemInfo.getUserInfoListBean().getId());
            }

        } else if (searchResultItemInfo.getItemType() == 4) {
            if (view.getId() == R.id.iv_follow_status) {
                int followStatus = searchResultItemInfo.getUserInfoListBean().getFollowStatus();
                int followAction = followStatus == 0 || followStatus == 3 ? 1 : 0;
                presenter.follow(searchResultItemInfo.getUserInfoListBean().getId(), followAction, view, searchResultItemInfo);
            } else if (view.getId() == R.id.civ) {
                ZmCircleApi.getInstance().gotoPersonalHomePage(searchResultItemInfo.getUserInfoListBean().getId());
            }
        } else {

            // Saved along with the tapped view so onFabulousSuccess can find the same row after
            // the request returns.
            currentPosition = position;
            if (view.getId() == R.id.linearLayoutFabulousCount) {
                linearLayoutFabulousCount = (LinearLayout) view;
                //点赞操作
                int action = searchResultItemInfo.getTopicListBean().getHttpLiked() == 1 ? 0 : 1;
                presenter.fabulousTopic(searchResultItemInfo.getTopicListBean()
                        .getTopicId(), action);
            } else if (view.getId() == R.id.imageViewHead) {
                ZmCircleApi.getInstance().gotoPersonalHomePage(searchResultItemInfo.getTopicListBean().getAuthorId());
            } else if (view.getId() == R.id.imageViewReport) {
                presenter.getReportInfo();
            }
        }

    }

    @Override
    public void onShowLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetReportList(List<ReportModel> data) {
        // An empty or missing list shows no dialog and keeps the previous entries.
        if (data == null || data.size() == 0) {
            return;
        }
        reportModels.clear();
        for (int i = 0; i < data.size(); i++) {
            ReportModel info = data.get(i);
            // The first reason is created preselected, so the dialog starts with a choice made.
            if (i == 0) {
                reportModels.add(new SingleDialogModel(info.getReportId(), info.getReportName(), true));
            } else {
                reportModels.add(new SingleDialogModel(info.getReportId(), info.getReportName()));
            }
        }

        dialog = new CustomSingleDialog(this, reportModels);
        dialog.setTitle("举报内容");
        dialog.show();
        // The listener is set after show(), so it must be in place before the user confirms.
        dialog.setBtnPositiveListener(new CustomSingleDialog.OnSelectedListener() {


            @Override
            public void onItemSelectedClick(SingleDialogModel model) {
                dialog.dismiss();
                // Reports the topic of searchResultItemInfo, which is the row whose report icon
                // was tapped last.
                presenter.reportTopic(model.getId(), searchResultItemInfo.getTopicListBean().getTopicId(), searchResultItemInfo.getTopicListBean().getAuthorId());

            }
        });
    }

    @Override
    public void onGetReportListError(Throwable e, boolean isNetWorkError) {
        toast(isNetWorkError ? getString(R.string.net_exception) : "获取信息失败");
    }

    @Override
    public void onHideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles both the IME search action and a hardware Enter key; returning true keeps the
        // editor from treating the event any further.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchKeyWord();
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard and resets paging before each new search so results start from offset 0.
     */
    private void searchKeyWord() {
        InputUtils.hideKeyBoard(this);
        startIndex = 0;
        trim = etSearch.getText().toString().trim();
        pageNo = 1;
        switch (searchKind) {
            case 3:  //话题
                // Blank or whitespace-only input sends nothing, since trim removes the spaces
                // first.
                if (!TextUtils.isEmpty(trim)) {
                    presenter.searchTeacher(trim, searchKind, startIndex, 10);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(SearchKindModel data, String trim) {
        // Replaces the previous results instead of appending, so each search starts a fresh list.
        list.clear();

        if (searchKind == 3) {   //话题

            for (TopicListInfo infoData : data.getTopicList()) {

                // Every topic becomes a type 2 row, the type onItemClick opens as a topic detail.
                list.add(new SearchResultItemInfo(2, null, null, null, infoData, false));
            }
        }

        mAdapter.setNewData(list);
        mAdapter.setEnableLoadMore(true);
        // Paging is turned back on for the new list, then turned off again if the first page
        // doesn't fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        startIndex = data.getStartIndex();
        isLastPage = data.getIsLastPage();
        pageNo++;
        // Keeps the keyword the presenter returns with the data, so load-more requests use the
        // keyword of the results shown.
        this.trim = trim;

    }

    @Override
    public void setMoreData(SearchKindModel data) {
        List<SearchResultItemInfo> list = new ArrayList<>();
        // Ends the adapter's loading state before new rows are added.
        mAdapter.loadMoreComplete();
        if (searchKind == 3) {
            for (TopicListInfo infoData : data.getTopicList()) {
                list.add(new SearchResultItemInfo(2,
                        null, null, null, infoData, false));
            }


        }
        // Appends after the existing rows; the offset and last-page flag then move on for the next
        // request.
        mAdapter.addData(list);
        startIndex = data.getStartIndex();
        isLastPage = data.getIsLastPage();
    }

    @Override
    public void loadMoreError() {
        toast("加载异常，点击重试");
        // Puts the adapter's footer into its failed state, so tapping it asks for the page again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onFollowSuccess(View view, SearchResultItemInfo searchResultItemInfo) {
        UserInfoListBean userInfoListBean = searchResultItemInfo.getUserInfoListBean();
        ImageView iv = (ImageView) view;
        // Maps the old status to the new one after a successful request: 0 becomes 1, 1 becomes 0,
        // 2 becomes 3 and any other becomes 2, with a matching icon for each.
        switch (userInfoListBean.getFollowStatus()) {
            case 0:
                userInfoListBean.setFollowStatus(1);
                iv.setImageResource(R.mipmap.icon_already_follow);
                break;
            case 1:
                userInfoListBean.setFollowStatus(0);
                iv.setImageResource(R.mipmap.follow);
                break;
            case 2:
                userInfoListBean.setFollowStatus(3);
                iv.setImageResource(R.mipmap.follow);
                break;
            default:
                userInfoListBean.setFollowStatus(2);
                iv.setImageResource(R.mipmap.icon_mutual_follow);
                break;
        }
    }

    @Override
    public void onFollowError() {
        toast("关注失败");
    }

    @Override
    public void onFabulousSuccess() {
        boolean isLike;
        // Uses the position saved on the like click; the data model is updated first, then the
        // views.
        SearchResultItemInfo info = mAdapter.getItem(currentPosition);
        TopicListInfo item = info.getTopicListBean();
        String str = "";
        // Toggles the like: a liked topic drops to 0 with count minus 1 and text "-1", otherwise
        // it goes to 1 with count plus 1 and text "+1"; e.g. a count of 5 becomes 6.
        if (item.getHttpLiked() == 1) {    //已点赞状态，取消点赞
            isLike = false;
            item.setHttpLiked(0);
            str = "-1";
            item.setFabulousCount(item.getFabulousCount() - 1);
        } else {  //点赞操作
            isLike = true;
            item.setHttpLiked(1);
            item.setFabulousCount(item.getFabulousCount() + 1);
            str = "+1";
            // Checked only when a like is added, not when one is removed.
            MedalTypeUtil.getMyMedalByType(this, 2);
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim
                .applaud_animation);
        // Relies on the row layout: child 0 is a RelativeLayout holding the icon at 0 and the
        // animated text at 1, and child 1 is the count text.
        RelativeLayout relativeLayout = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        TextView textViewFabulousCount = (TextView) linearLayoutFabulousCount
                .getChildAt(1);
        textViewFabulousCount.setText(String.valueOf(item.getFabulousCount()));
        TextView textViewAnimation = (TextView) relativeLayout.getChildAt(1);
        ImageView imageViewFabulous = (ImageView) relativeLayout.getChildAt(0);
        imageViewFabulous.setImageResource(isLike ? R.mipmap.icon_zm_circle_fabulous_selected :
                R.mipmap.icon_zm_circle_fabulous_normal);
        textViewAnimation.setVisibility(View.VISIBLE);

        textViewAnimation.setText(str);
        textViewAnimation.startAnimation(animation);

        // Copied into a final local so the anonymous animation listener can read it.
        boolean finalIsLike = isLike;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnimation.setVisibility(View.GONE);
                // Sent only when the animation ends, with the row position, topic id and new like
                // state.
                EventBus.getDefault().post(new TopicListFabulousMessageEvent(3, currentPosition, item.getTopicId(), finalIsLike, true, false));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onFabulousError(Throwable e, boolean isNetWorkError) {

        toast(isNetWorkError ? getString(R.string.net_exception) : "点赞失败");
    }

    @Override
    protected void onErrorViewClicked() {
        // Tapping the error view runs the current box text again as a new search.
        searchKeyWord();
    }

    @Override
    public void onReportTopicSuccess() {
        toast("举报话题成功");
    }

    @Override
    public void onReportTopicError(Throwable e, boolean isNetWorkError) {
        toast(isNetWorkError ? getString(R.string.net_exception) : "举报话题失败");
    }

}
