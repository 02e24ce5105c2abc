/*
 * Runs a keyword search screen for community topics and shows the results in a list. The search
 * button, the keyboard's search action and the error-view retry all call searchKeyWord, which
 * hands the trimmed text to MySearchPresenter. The presenter's result arrives in setData, which
 * flattens it into header, topic and "more" rows for SearchResultAdapter. Row and child clicks
 * either open other screens or ask the presenter to follow, like or report, and the matching
 * callbacks update the clicked row in place. The fields currentPosition, linearLayoutFabulousCount
 * and searchResultItemInfo carry the clicked row from the click handler to the later callback, so
 * each callback depends on its click having run first.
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
import com.cyvozo.parents.am.zmcircle.presenter.MySearchPresenter;
import com.cyvozo.parents.am.zmcircle.util.MedalTypeUtil;
import com.cyvozo.parents.am.zmcircle.view.MySearchView;
import com.cyvozo.parents.am.zmcircle.widget.CustomSingleDialog;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.base.Ibase.ActivityFlag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for MySearchPresenter and as the listener for the text field, editor actions
 * and adapter clicks; contentView is the RecyclerView from the LCE base class.
 */
public class MySearchActivity extends BaseMvpLceActivity<RecyclerView, SearchKindModel, MySearchView, MySearchPresenter> implements
        TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, MySearchView {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_search_by_kind)
    LinearLayout llSearchByKind;
    @BindView(R.id.search_result)
    FrameLayout searchResult;
    @BindView(R.id.loading)
    RelativeLayout loading;
    /**
     * Label of the trailing row that setData adds when more than three topics come back.
     */
    private String moreTopic="查看更多家长话题";
    private SearchResultAdapter mAdapter;
    /**
     * Backing rows for the adapter, cleared and refilled on every setData call.
     */
    private List<SearchResultItemInfo> list = new ArrayList<>();
    /**
     * Trimmed text of the last search attempt, stored even when empty; the "more" row sends it as
     * the keyword.
     */
    private String trim;
    /**
     * Row picked by the latest child click; the report dialog's confirm handler reads it later for
     * the topic id and author.
     */
    private SearchResultItemInfo searchResultItemInfo;

    private CustomSingleDialog dialog;

    private List<SingleDialogModel> reportModels = new ArrayList<>();

    /**
     * Read back in onFabulousSuccess to find the row and sent in the like event.
     */
    private int currentPosition;/**点赞某条话题的当前位置**/

    /**
     * onFabulousSuccess finds the icon and count views inside it by child index.
     */
    private LinearLayout linearLayoutFabulousCount;/**点赞控件**/

    @Override
    public String getBurialTag() {
        return "community_search";
    }

    @Override
    public void onDestroy() {
        // The presenter's dispose runs after the base teardown and is skipped when no presenter
        // was set.
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public
    @NonNull
    MySearchPresenter createPresenter() {
        return new MySearchPresenter();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_my_search;
    }

    @Override
    public void initView() {
        // The adapter starts with no rows, so the inflated empty layout shows until setData
        // supplies rows, and the keyboard opens on the search field at once.
        mAdapter = new SearchResultAdapter(null,this);
        contentView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentView.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_zmcircle_empty_search_result, null);
        mAdapter.setEmptyView(emptyView);
        InputUtils.showKeyBoard(etSearch, this);
    }

    @Override
    public void initListener() {
        tvSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        etSearch.setOnEditorActionListener(this);
        ivBack.setOnClickListener(this);
        // setOnClickListener makes a view clickable even with a null listener, so the overlay
        // takes taps while visible instead of passing them to the list beneath.
        loading.setOnClickListener(null);
    }

    private void showResult() {
        searchResult.setVisibility(View.VISIBLE);
        llSearchByKind.setVisibility(View.GONE);
    }

    private void hideResult(){
        searchResult.setVisibility(View.GONE);
        llSearchByKind.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {


    }

    @Override
    public void processClick(View v) {
        // The keyword bundle is built on every click but is used only by the topic-search branch.
        Bundle bundle = new Bundle();
        bundle.putString("keyword",etSearch.getText().toString().trim());
        if (v.getId() == R.id.tv_search) {
            searchKeyWord();
            InputUtils.hideKeyBoard(this);
        }else if (v.getId()==R.id.tv_search_topic){
            // The "more" row also sends kind 3, so both routes open the same topic search.
            bundle.putInt("searchKind",3);
            go2Next(SearchKindActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
        }
        else if (v.getId()==R.id.iv_back){
            back2Pre();
        }

    }

    @NonNull
    private void searchKeyWord() {
        // trim is written before the empty check, so an empty attempt still overwrites it; only
        // non-empty text reaches the presenter.
        trim = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            presenter.searchAll(trim);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field brings back the by-kind panel; other edits do not start a search.
        if ("".equals(s.toString())){
            hideResult();
        }
    }


    @Override
    public void setData(SearchKindModel data) {

        // Only the topic list of the model is read here. With no topics the list stays empty, and
        // the adapter then shows its empty view.
        list.clear();

        if (isListEmpty(data.getTopicList())) {
            list.add(new SearchResultItemInfo(0, "家长话题", null, null, null, false));
            // Caps the section at three type 2 rows. For example, 5 topics give a header, topics 0
            // to 2 and a "more" row, 5 rows in all. The last-item flag is true only when i equals
            // size − 1, so with 2 topics it is set on topic 1 and with 5 topics on none.
            for (int i = 0; i < (data.getTopicList().size() > 3 ? 3 : data.getTopicList().size()); i++) {
                list.add(new SearchResultItemInfo(2, null, null, null, data.getTopicList().get(i), i == data.getTopicList().size() - 1));
            }
            if (data.getTopicList().size() > 3)
                list.add(new SearchResultItemInfo(3, null, moreTopic, null, null, false));
        }

        mAdapter.setNewData(list);
    }

    /**
     * Returns true when the list is non-null and has at least one element; setData builds the
     * topic section only then.
     */
    public boolean isListEmpty(List list) {
        return list != null && list.size() != 0;
    }


    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Switching to the result frame on loading as well as on content keeps the LCE views
        // visible while a search runs.
        showResult();
    }

    @Override
    public void showContent() {
        super.showContent();
        showResult();
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 2 opens the topic details with its id, type 3 opens the topic search with the
        // keyword in trim, and header rows fall to the default and do nothing.
        SearchResultItemInfo searchResultItemInfo = mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        switch (searchResultItemInfo.getItemType()) {
            case 2:
                bundle.putInt("topicId",searchResultItemInfo.getTopicListBean().getTopicId());
                go2Next(TopicDetailsActivity.class,ActivityFlag.CAN_BACK.setBundle(bundle));
                break;
            case 3:
                bundle.putString("keyword",trim);
                bundle.putInt("searchKind",3);
                go2Next(SearchKindActivity.class, ActivityFlag.CAN_BACK.setBundle(bundle));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Types 1 and 4 are handled the same way, as user rows; every other type is treated as a
        // topic row.
        searchResultItemInfo = mAdapter.getData().get(position);
        if (searchResultItemInfo.getItemType()==1){
            if (view.getId()==R.id.iv_follow_status){
                int followStatus = searchResultItemInfo.getUserInfoListBean().getFollowStatus();
                int action = 0;
                // Sends action 1 for statuses 0 and 3 and action 0 for statuses 1 and 2;
                // onFollowSuccess then flips the stored status within its pair.
                if (followStatus==0||followStatus==3){
                    action=1;
                }
                presenter.follow(searchResultItemInfo.getUserInfoListBean().getId(),action,view,searchResultItemInfo);
            }
            else if (view.getId()==R.id.civ){
                ZmCircleApi.getInstance().gotoPersonalHomePage(searchResultItemInfo.getUserInfoListBean().getId());
            }
        }else if (searchResultItemInfo.getItemType()==4){
            if (view.getId()==R.id.iv_follow_status){
                int followStatus = searchResultItemInfo.getUserInfoListBean().getFollowStatus();
                int action = 0;
                if (followStatus==0||followStatus==3){
                    action=1;
                }
                presenter.follow(searchResultItemInfo.getUserInfoListBean().getId(),action,view,searchResultItemInfo);
            }
            else if (view.getId()==R.id.civ){
                ZmCircleApi.getInstance().gotoPersonalHomePage(searchResultItemInfo.getUserInfoListBean().getId());
            }
        }
        else {

            // Saved so that onFabulousSuccess can read the row back.
            currentPosition=position;
            if (view.getId() == R.id.linearLayoutFabulousCount) {
                linearLayoutFabulousCount = (LinearLayout) view;
                // Requests the opposite of the current state: 0 when the topic is already liked, 1
                // otherwise.
                int action = searchResultItemInfo.getTopicListBean().getHttpLiked() == 1 ? 0 : 1;
                presenter.fabulousTopic(searchResultItemInfo.getTopicListBean().getTopicId(),action);
            } else if (view.getId() == R.id.imageViewHead) {
                ZmCircleApi.getInstance().gotoPersonalHomePage(searchResultItemInfo.getTopicListBean().getAuthorId());
            } else if (view.getId()== R.id.imageViewReport){
                // Only fetches the reasons; the dialog and the report call follow in
                // onGetReportList, which uses the searchResultItemInfo field set above.
                presenter.getReportInfo();
            }
        }
    }


    @Override
    public void onFollowSuccess(View view, SearchResultItemInfo searchResultItemInfo) {
        UserInfoListBean userInfoListBean = searchResultItemInfo.getUserInfoListBean();
        ImageView iv= (ImageView) view;
        int followStatus = userInfoListBean.getFollowStatus();
        if (followStatus == 0) {
            userInfoListBean.setFollowStatus(1);
            iv.setImageResource(R.mipmap.icon_already_follow);
        } else if (followStatus == 1) {
            userInfoListBean.setFollowStatus(0);
            iv.setImageResource(R.mipmap.follow);
        } else if (followStatus == 2) {
            userInfoListBean.setFollowStatus(3);
            iv.setImageResource(R.mipmap.follow);
        } else  {
            // followStatus == 3
            userInfoListBean.setFollowStatus(2);
            iv.setImageResource(R.mipmap.icon_mutual_follow);
        }
    }

    @Override
    public void onFollowError() {
        toast("关注失败");
    }

    @Override
    public void onFabulousSuccess() {
        // The model is toggled only after the server call succeeds, using the position and like
        // control saved by the last like click.
        SearchResultItemInfo info = mAdapter.getItem(currentPosition);
        final TopicListInfo item = info. getTopicListBean();


            final String countChange;
            final  boolean isLike;

        // Example: a liked topic with count 10 becomes unliked with 9 and floats "-1"; an unliked
        // one with 10 becomes liked with 11, floats "+1" and also calls the medal check with type
        // 2.
        if (item.getHttpLiked() == 1) {

            item.setHttpLiked(0);
            item.setFabulousCount(item.getFabulousCount() - 1);
            countChange = "-1";
            isLike = false;

        } else {
            item.setHttpLiked(1);
            item.setFabulousCount(item.getFabulousCount() + 1);
            countChange = "+1";
            isLike = true;
            MedalTypeUtil.getMyMedalByType(this, 2);
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);

        // The like control must hold a RelativeLayout as child 0, with the icon at 0 and the
        // floating text at 1, and the count TextView as child 1.
        RelativeLayout relativeLayout = (RelativeLayout) linearLayoutFabulousCount.getChildAt(0);
        TextView textViewFabulousCount =  (TextView) linearLayoutFabulousCount.getChildAt(1);
        final TextView textViewAnimation = (TextView) relativeLayout.getChildAt(1);
        ImageView imageViewFabulous = (ImageView) relativeLayout.getChildAt(0);
        textViewFabulousCount.setText(String.valueOf(item.getFabulousCount()));
        imageViewFabulous.setImageResource(isLike ? R.mipmap.topic_icon_praise_s : R.mipmap.topic_icon_praise_n);
            textViewAnimation.setVisibility(View.VISIBLE);
            textViewAnimation.setText(countChange);
            textViewAnimation.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the float-up ends, the text is hidden and a like event carrying 3, the
                    // row position, the topic id and the new state is posted on the default
                    // EventBus.
                    textViewAnimation.setVisibility(View.GONE);

                    EventBus.getDefault().post(new TopicListFabulousMessageEvent(3,currentPosition,item.getTopicId(),isLike,true,false));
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
    public void onShowLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetReportList(List<ReportModel> data) {
        // With a null or empty reason list no dialog appears.
        if (data==null||data.size()==0){
            return;

        }
        reportModels.clear();
        for (int position = 0; position < data.size(); position++) {
            ReportModel info = data.get(position);
            // The first reason goes through the three-argument constructor with true, so it starts
            // selected.
            if (position==0){
                reportModels .add(new SingleDialogModel(info.getReportId(),info.getReportName(),true)) ;
            }else {
                reportModels .add(new SingleDialogModel(info.getReportId(),info.getReportName()));
            }
        }
        // A new dialog is built on each fetch. Confirming dismisses it and reports the topic held
        // in searchResultItemInfo at the moment of confirmation.
        dialog = new CustomSingleDialog(this, reportModels);
        dialog.setTitle("举报内容");
        dialog.show();
        dialog.setBtnPositiveListener(new CustomSingleDialog.OnSelectedListener() {
            @Override
            public void onItemSelectedClick(SingleDialogModel model) {
                dialog.dismiss();
                presenter.reportTopic(model.getId(),searchResultItemInfo.getTopicListBean().getTopicId(),searchResultItemInfo.getTopicListBean().getAuthorId());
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
    protected void onErrorViewClicked() {
        // Retry runs the search again with the field's current text.
        searchKeyWord();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the IME search action or an Enter key event; event is null for pure IME actions,
        // hence the check, and returning true marks the action as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH  ||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchKeyWord();
            InputUtils.hideKeyBoard(this);
            return true;
        }
        return false;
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
