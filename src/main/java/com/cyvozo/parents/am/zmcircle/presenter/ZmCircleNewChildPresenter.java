/*
 * Drives one section's topic list and the moderation actions on it, turning each NetApiWrapper
 * call into callbacks on the list view. The first load zips the topic page with the report reasons
 * into a single success, while pull-to-refresh and paging fetch topics alone, so report reasons
 * reach the view once per first load. No paging or section state is kept here; plateType, plateId,
 * startIndex and pageSize come from the caller on every call. The moderation calls split into two
 * groups: checkTopic and reportTopic wrap their request in a show and hide loading pair, while
 * shield, delete permission, delete, stick, recommend and forbid run without any loading state and
 * answer only through success or failure callbacks.
 */
package com.cyvozo.parents.am.zmcircle.presenter;

import android.view.View;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherBaseResponseBean;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle.DeleteAuthModel;
import com.cyvozo.parents.am.zmcircle.circle.view.IZmCircleNewChildView;
import com.cyvozo.parents.am.zmcircle.model.CheckTopicModel;
import com.cyvozo.parents.am.zmcircle.model.ReportModel;
import com.cyvozo.parents.am.zmcircle.model.TopicWithReportModel;
import com.cyvozo.parents.am.zmcircle.model.ZmCircleTopicModel;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter for one section's topic list on the "new" page. Loading, paging, liking, reporting
 * and checking follow ZmCircleFollowPresenter; it adds the moderation calls (shield, delete
 * permission, delete, stick, recommend, forbid). Every subscription goes to addDisposable, and the
 * view is checked before use.
 */
public class ZmCircleNewChildPresenter extends BasePresenter<IZmCircleNewChildView> {

    /**
     * 加载数据
     *
     * @param plateType 板块类型
     * @param plateId   板块id
     * @param startIndex 起始位置
     * @param pageSize   当页容量
     * @param pullToRefresh 是否是下拉刷新
     */
    public void loadData(int plateType, int plateId, int startIndex, int pageSize, boolean pullToRefresh) {
        // With no attached view neither branch runs, so no request is made and the view receives
        // nothing.
        if (isViewAttached()) {
            // Only the first load fetches the report list together with the topic page.
            // Pull-to-refresh requests the topic page alone, so setReportData is only ever called
            // on this path.
            if (!pullToRefresh) {
                // 首次加载时同时请求板块话题列表和举报列表并合并结果
                Observable<ZmTeacherBaseResponseBean<ZmCircleTopicModel>> zmCircleNewListObservable = NetApiWrapper.getZmCircleNewList(plateType, plateId, startIndex, pageSize);
                Observable<ZmTeacherBaseResponseBean<List<ReportModel>>> reportListObservable = NetApiWrapper.getReportList();
                // zip waits for one response from each request before combining them. If either
                // request fails, the combined stream fails. A report-list error therefore also
                // ends in showError, and no topics are shown.
                Observable.zip(zmCircleNewListObservable, reportListObservable, new BiFunction<ZmTeacherBaseResponseBean<ZmCircleTopicModel>, ZmTeacherBaseResponseBean<List<ReportModel>>, ZmTeacherBaseResponseBean<TopicWithReportModel>>() {
                    // Example: a topic response with its code, message and page, plus a report
                    // response holding three reasons, becomes one response whose code and message
                    // are the topic's and whose data holds the page and the three reasons.
                    @Override
                    public ZmTeacherBaseResponseBean<TopicWithReportModel> apply(@NonNull ZmTeacherBaseResponseBean<ZmCircleTopicModel> topicModels, @NonNull ZmTeacherBaseResponseBean<List<ReportModel>> reports) throws Exception {
                        // Both data payloads are wrapped as returned, without null checks.
                        TopicWithReportModel topicWithReportModel = new TopicWithReportModel(topicModels.getData(), reports.getData());
                        ZmTeacherBaseResponseBean<TopicWithReportModel> zmTeacherBaseResponseBean = new ZmTeacherBaseResponseBean<>();
                        // The combined response copies code and message from the topic response
                        // only. Whatever ZmTeacherObserver reads from them reflects the topic
                        // request, and the report response's code and message are dropped.
                        zmTeacherBaseResponseBean.setCode(topicModels.getCode());
                        zmTeacherBaseResponseBean.setData(topicWithReportModel);
                        zmTeacherBaseResponseBean.setMessage(topicModels.getMessage());
                        return zmTeacherBaseResponseBean;
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (getView() != null) {
                            // This branch runs only when pullToRefresh is false, so the first load
                            // always shows the non-refresh loading state.
                            getView().showLoading(pullToRefresh);
                        }
                    }
                }).subscribe(new ZmTeacherObserver<TopicWithReportModel>() {
                    // The observer is typed on TopicWithReportModel while the zipped stream emits
                    // the wrapping response, so onSuccess receives the combined data, not the
                    // response bean.
                    @Override
                    protected void onSuccess(TopicWithReportModel data) throws Exception {
                        if (getView() != null) {
                            // Topics and reasons come from one emission, so on this path the view
                            // never gets one of them without the other.
                            getView().setData(data.getZmCircleTopicModel());
                            getView().setReportData(data.getReportModels());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (getView() != null) {
                            // pullToRefresh is false here too, so a failed first load uses the
                            // non-refresh error state.
                            getView().showError(e, pullToRefresh);
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The zipped subscription is registered like any single request; disposing
                        // the zipped stream also disposes both source requests.
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        if (getView() != null) {
                            getView().showContent();
                        }
                    }
                });
            } else {
                // Pull-to-refresh reports loading, errors and content through the same flag-aware
                // methods as the first load.
                NetApiWrapper.getZmCircleNewList(plateType, plateId, startIndex, pageSize).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (getView() != null) {
                            // In this branch pullToRefresh is true, so the refresh form of loading
                            // is requested.
                            getView().showLoading(pullToRefresh);
                        }
                    }
                }).subscribe(new ZmTeacherObserver<ZmCircleTopicModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        if (getView() != null) {
                            // After a successful refresh showContent follows setData; a failure
                            // skips onComplete, leaving the error state in place.
                            getView().showContent();
                        }
                    }

                    @Override
                    protected void onSuccess(ZmCircleTopicModel data) throws Exception {
                        if (getView() != null) {
                            // The refreshed page goes to setData just as on the first load, but
                            // the report reasons are not fetched again.
                            getView().setData(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (getView() != null) {
                            getView().showError(e, pullToRefresh);
                        }
                    }
                });
            }
        }
    }

    /**
     * 加载更多数据
     * @param plateType
     * @param plateId
     * @param startIndex
     * @param pageSize
     */
    public void getMoreData(int plateType, int plateId, int startIndex, int pageSize) {
        if (isViewAttached()){
            // Loads the next page without any loading state. Results go to setMoreData, and
            // failures go to loadMoreError.
            NetApiWrapper.getZmCircleNewList(plateType, plateId, startIndex, pageSize).subscribe(new ZmTeacherObserver<ZmCircleTopicModel>() {
                @Override
                protected void onSuccess(ZmCircleTopicModel model) throws Exception {
                    // The next page goes straight to setMoreData; nothing here merges it with
                    // earlier pages.
                    getView().setMoreData(model);
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // loadMoreError takes no arguments, so the throwable and network flag are
                    // dropped on this path.
                    getView().loadMoreError();
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
    /**
     * 点赞讨论
     * @param topicId
     * @param action
     */
    public void fabulousTopic(int topicId, int action) {
        // The request is sent whether or not a view is attached, and no loading state is shown.
        // Each callback checks the view before using it.
        NetApiWrapper.likeTheTopic(topicId, action).subscribe(new ZmTeacherObserver<Void>() {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null){
                        // onFabulousSuccess takes no arguments, so the view has to know which
                        // topic and action it sent.
                        getView().onFabulousSuccess();
                    }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (getView() != null){
                    // A like failure passes the throwable and the network flag on to
                    // onFabulousError.
                    getView().onFabulousError(e,isNetWorkError);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /** 举报评论或者讨论
     * @param id
     * @param topicId
     * @param authorId
     */
    public void reportTopic(int id, int topicId, int authorId) {
        // id, topicId and authorId are forwarded unchecked. The failure is reported before loading
        // is hidden, and success leaves the hiding to onComplete.
        if (isViewAttached()){
            NetApiWrapper.reportTopic(id, topicId, authorId).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        // Loading appears when the report request is subscribed, before any
                        // response arrives.
                        getView().onShowLoading();
                    }
                }
            }).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null){
                        getView().onReportTopicSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null){
                        getView().onReportTopicError(e,isNetWorkError);
                        getView().onHideLoading();
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        // On success onComplete follows onReportTopicSuccess and clears loading;
                        // after a failure the error handler has already cleared it.
                        getView().onHideLoading();
                    }
                }
            });
        }
    }

    /**
     * 检测讨论的状态
     * @param topicId
     */
    public void checkTopic(Integer topicId) {
        // Checks the topic's state with a loading indicator. The CheckTopicModel goes to
        // checkTopicSuccess, while loading stays visible until onComplete.
        if (isViewAttached()){
            NetApiWrapper.checkTopic(topicId).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().onShowLoading();
                    }
                }
            }).subscribe(new ZmTeacherObserver<CheckTopicModel>() {
                @Override
                protected void onSuccess(CheckTopicModel data) throws Exception {
                    if (getView() != null) {
                        getView().checkTopicSuccess(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // Loading is hidden before checkTopicError runs.
                    if (getView() != null) {
                        getView().onHideLoading();
                        getView().checkTopicError(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        // onComplete runs only after checkTopicSuccess; a failed check skips it,
                        // which is why the failure handler hides loading itself.
                        getView().onHideLoading();
                    }
                }
            });
        }
    }

    /**
     * 屏蔽话题
     */
    public void shieldTopic(int topicId) {
        // No loading state is shown for shielding; only the success or error callback tells the
        // view the outcome.
        if (isViewAttached()) {
            NetApiWrapper.shieldTopic(topicId).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        // shieldTopicSuccess takes no arguments, so the view must know which topic
                        // it shielded.
                        getView().shieldTopicSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // shieldTopicError takes no arguments, so the throwable and network flag
                        // are lost.
                        getView().shieldTopicError();
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 查询删除话题的权限
     * @param moreView 点击的更多按钮，成功时原样交回；刷新时传 null
     */
    public void queryDeleteAuth(final View moreView) {
        if (isViewAttached()) {
            // The delete-permission request carries no topic id, so its answer is the same
            // whichever topic's more button led here.
            NetApiWrapper.queryDeleteAuth().subscribe(new ZmTeacherObserver<DeleteAuthModel>() {
                @Override
                protected void onSuccess(DeleteAuthModel data) throws Exception {
                    if (getView() != null) {
                        getView().queryDeleteAuthSuccess(data, moreView);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // On failure moreView is not handed back, and the throwable and network
                        // flag are dropped.
                        getView().queryDeleteAuthError();
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 删除话题
     */
    public void deleteTopic(Integer topicId) {
        if (isViewAttached()) {
            // Deletion runs without a loading indicator; onComplete does nothing, so the success
            // or failure callback is the view's only signal.
            NetApiWrapper.deleteTopic(topicId).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        getView().onDeleteTopicSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // Unlike shielding, a delete failure passes on the throwable and the
                        // network flag.
                        getView().onDeleteTopicFailure(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 置顶或取消置顶
     * @param action 1 置顶，0 取消
     */
    @SuppressWarnings("unchecked")
    public void promoteTopic(int topicId, int action) {
        if (isViewAttached()) {
            // topicId and action are forwarded unchanged; an action other than 1 or 0 is not
            // rejected here.
            NetApiWrapper.promoteTopic(topicId, action).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        // onStickTopicSuccess takes no arguments, so the view must track which
                        // topic and action it asked for.
                        getView().onStickTopicSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().onStickTopicFailure(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 加精（推荐）或取消
     * @param action 1 加精，0 取消
     */
    @SuppressWarnings("unchecked")
    public void recommendTopic(int topicId, int action) {
        if (isViewAttached()) {
            // As with stick, action is forwarded without checking that it is 1 or 0.
            NetApiWrapper.recommendTopic(topicId, action).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        // The success callback takes no arguments; the view must track the topic
                        // and action itself.
                        getView().onecommendTopicSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        getView().onecommendTopicFailure(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 禁言或解除禁言
     * @param action 1 禁言，0 解除
     * @param userId 话题作者id
     */
    @SuppressWarnings("unchecked")
    public void userForbidden(int action, int userId) {
        if (isViewAttached()) {
            // NetApiWrapper.userForbidden takes action first and userId second; swapping them
            // would send the user id as the action.
            NetApiWrapper.userForbidden(action, userId).subscribe(new ZmTeacherObserver<Void>() {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    if (getView() != null) {
                        // onUserForbiddenSuccess carries no user id, so the view must know whom it
                        // acted on.
                        getView().onUserForbiddenSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    if (getView() != null) {
                        // A forbid failure passes the throwable and network flag on, like delete,
                        // stick and recommend.
                        getView().onUserForbiddenFailure(e, isNetWorkError);
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
