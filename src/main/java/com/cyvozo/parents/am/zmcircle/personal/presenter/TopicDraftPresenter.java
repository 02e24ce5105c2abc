/*
 * Reads the signed-in user's saved topic drafts from the local greenDAO database one page at a
 * time and hands them to an ITopicDraftView. It also runs network calls for the section list,
 * picture upload and topic posting. Each public method does nothing unless a view is attached.
 * Each one registers its subscription with BasePresenter through addDisposable and checks
 * getView() for null before every view callback, so a view that detaches mid-request is simply
 * skipped. The two draft loaders run the same query and mapping: loadData drives the refresh
 * states of loading, content and error, while getMoreData only appends a page or reports a
 * load-more failure.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.dao.DaoManager;
import com.cyvozo.parents.am.zmcircle.dao.TopicDraft;
import com.cyvozo.parents.am.zmcircle.dao.TopicDraftDao;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.DraftInfo;
import com.cyvozo.parents.am.zmcircle.personal.view.ITopicDraftView;
import com.cyvozo.parents.am.zmcircle.util.GlobalValue;
import com.cyvozo.parents.am.zmcircle.util.RxSchedulersHelper;
import com.zenvevio.lib.common.base.BasePresenter;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds no fields of its own; the only shared state is the attached view and the disposables kept
 * by BasePresenter.
 */
public class TopicDraftPresenter extends BasePresenter<ITopicDraftView> {

    /**
     * pageNo counts from 1, because the offset is (pageNo - 1) * pageSize. For example, pageNo 3
     * with pageSize 10 skips 20 rows and returns rows 21 to 30 of the user's drafts.
     */
    public void loadData(final boolean pullToRefresh, final int pageNo, final int pageSize) {
        if (isViewAttached()) {
            Observable.create(new ObservableOnSubscribe<List<TopicDraft>>() {
                @Override
                public void subscribe(ObservableEmitter<List<TopicDraft>> e) throws Exception {
                    // The DAO lookup and query run when the Observable is subscribed, not when
                    // loadData is called. Any exception thrown inside subscribe is routed by
                    // Observable.create to onError, and so to showError.
                    TopicDraftDao dao = DaoManager.getInstance().getDaoSession().getTopicDraftDao();
                    QueryBuilder<TopicDraft> queryBuilder = dao.queryBuilder();
                    // Only drafts whose UserId matches the current user are returned, newest Time
                    // first, so page 1 always starts with the most recently saved draft.
                    List<TopicDraft> topicDrafts = queryBuilder.where(TopicDraftDao.Properties.UserId.eq(GlobalValue.getUser().getUserId())).orderDesc(TopicDraftDao.Properties.Time).limit(pageSize).offset((pageNo - 1) * pageSize).build().list();
                    e.onNext(topicDrafts);
                    e.onComplete();
                }
            })
                    .map(new Function<List<TopicDraft>, List<DraftInfo>>() {
                        @Override
                        public List<DraftInfo> apply(List<TopicDraft> topicDrafts) throws Exception {
                            // When the query gives an empty or null list, an empty list is still
                            // returned, so the view gets setData with no items rather than an
                            // error.
                            ArrayList<DraftInfo> data = new ArrayList<>();
                            if (topicDrafts != null && topicDrafts.size() > 0) {
                                for (TopicDraft info : topicDrafts) {
                                    DraftInfo draftInfo = new DraftInfo();
                                    draftInfo.setId(info.getId());
                                    draftInfo.setTime(info.getTime());
                                    draftInfo.setTopicTitle(info.getTopicTitle());
                                    draftInfo.setTopicContent(info.getTopicContent());
                                    // The Pictures column holds picture entries joined by commas.
                                    // For example, "a.jpg,b.jpg" becomes the list [a.jpg, b.jpg].
                                    // A blank value leaves pictures unset rather than setting an
                                    // empty list. The list from Arrays.asList is fixed-size, and
                                    // split drops trailing empty pieces, so "a.jpg," gives
                                    // [a.jpg].
                                    if (!StringUtils.isBlank(info.getPictures()))
                                        draftInfo.setPictures(Arrays.asList(info.getPictures().split(",")));
                                    data.add(draftInfo);
                                }
                            }
                            return data;
                        }
                    })
                    .compose(RxSchedulersHelper.<List<DraftInfo>>io_main())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Runs when the subscription starts, before the query emits, so the
                            // loading state is visible for the whole read. pullToRefresh is
                            // forwarded so the view can tell a pull-down refresh from a first
                            // load.
                            if (getView() != null)
                                getView().showLoading(pullToRefresh);
                        }
                    })
                    .subscribe(new Observer<List<DraftInfo>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Hands the subscription to BasePresenter so it is tracked along with
                            // the presenter's other requests.
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(List<DraftInfo> data) {
                            // Receives the whole page in one call, because the source emits
                            // exactly one list.
                            if (getView() != null)
                                getView().setData(data);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Reuses the pullToRefresh flag from the call, so the error state
                            // matches the kind of load that failed.
                            if (getView() != null)
                                getView().showError(e, pullToRefresh);
                        }

                        @Override
                        public void onComplete() {
                            // Called only after setData, because the source always emits its list
                            // before completing.
                            if (getView() != null)
                                getView().showContent();
                        }
                    });
        }
    }

    /**
     * Runs the same user-filtered, newest-first query as loadData for the requested page, with the
     * same 1-based page numbering. It shows no loading state, and the page is passed to
     * setMoreData instead of setData.
     */
    public void getMoreData(final int pageNo, final int pageSize) {
        if (isViewAttached()) {
            Observable.create(new ObservableOnSubscribe<List<TopicDraft>>() {
                @Override
                public void subscribe(ObservableEmitter<List<TopicDraft>> e) throws Exception {
                    TopicDraftDao dao = DaoManager.getInstance().getDaoSession().getTopicDraftDao();
                    QueryBuilder<TopicDraft> queryBuilder = dao.queryBuilder();
                    List<TopicDraft> topicDrafts = queryBuilder.where(TopicDraftDao.Properties.UserId.eq(GlobalValue.getUser().getUserId())).orderDesc(TopicDraftDao.Properties.Time).limit(pageSize).offset((pageNo - 1) * pageSize).build().list();
                    e.onNext(topicDrafts);
                    e.onComplete();
                }
            })
                    .map(new Function<List<TopicDraft>, List<DraftInfo>>() {
                        @Override
                        public List<DraftInfo> apply(List<TopicDraft> topicDrafts) throws Exception {
                            ArrayList<DraftInfo> data = new ArrayList<>();
                            // An empty result still reaches setMoreData as an empty list.
                            if (topicDrafts != null && topicDrafts.size() > 0) {
                                for (TopicDraft info : topicDrafts) {
                                    DraftInfo draftInfo = new DraftInfo();
                                    draftInfo.setId(info.getId());
                                    draftInfo.setTime(info.getTime());
                                    draftInfo.setTopicTitle(info.getTopicTitle());
                                    draftInfo.setTopicContent(info.getTopicContent());
                                    if (!StringUtils.isBlank(info.getPictures()))
                                        draftInfo.setPictures(Arrays.asList(info.getPictures().split(",")));
                                    data.add(draftInfo);
                                }
                            }
                            return data;
                        }
                    })
                    .compose(RxSchedulersHelper.<List<DraftInfo>>io_main())
                    .subscribe(new Observer<List<DraftInfo>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(List<DraftInfo> data) {
                            if (getView() != null)
                                getView().setMoreData(data);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The throwable is not passed on; the view learns only that the
                            // load-more step failed.
                            if (getView() != null)
                                getView().loadMoreError();
                        }

                        // Completion needs no action, because the page has already been delivered
                        // through setMoreData.
                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Fetches the section list from the network. The loading indicator starts on subscribe and is
     * hidden either by onComplete or by onFailure.
     */
    public void getSectionData() {
        if (isViewAttached())
            NetApiWrapper.getPlateList()
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (getView() != null)
                                getView().showLoading();
                        }
                    })
                    .subscribe(new ZmTeacherObserver<SectionModels>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null)
                                getView().hideLoading();
                        }

                        @Override
                        protected void onSuccess(SectionModels data) throws Exception {
                            if (getView() != null)
                                getView().onGetSectionSuccess(data);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // Hides the indicator before reporting, so the error is never shown on
                            // top of a spinner. isNetWorkError lets the view tell a connection
                            // failure from other failures.
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().onGetSectionError(e, isNetWorkError);
                            }
                        }
                    });
    }

    /**
     * Uploads the selected photo paths in one request and shows loading while it runs. On success,
     * the whole UploadPictureModel is passed to the view.
     */
    public void uploadPicture(ArrayList<String> selectPhotos, boolean pullToRefresh) {
        if (isViewAttached())
            NetApiWrapper.uploadPicture(selectPhotos)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null)
                                getView().showLoading();
                        }
                    })
                    .subscribe(new ZmTeacherObserver<UploadPictureModel>() {

                        @Override
                        protected void onSuccess(UploadPictureModel data) throws Exception {
                            if (getView() != null)
                                getView().onUploadPictureSuccess(data);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // On failure the indicator is hidden here before the error callback,
                            // the same as in the other network calls.
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().onUploadPictureError(e, isNetWorkError);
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

    /**
     * Sends the title, plate id, content and picture list as given. On success the view is told
     * through onPostTopicSuccess, and onComplete then hides the loading indicator.
     */
    public void postTopic(String topicTitle, int plateId, String topicContent, List<String> picListArray) {
        if (isViewAttached())
            NetApiWrapper.postTopic(topicTitle, plateId, topicContent, picListArray)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            if (getView() != null)
                                getView().showLoading();
                        }
                    })
                    .subscribe(new ZmTeacherObserver<Void>() {
                        @Override
                        protected void onSuccess(Void aVoid) throws Exception {
                            if (getView() != null)
                                getView().onPostTopicSuccess();
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // Hides loading first and then reports the error along with the
                            // network-error flag.
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().onPostTopicError(e, isNetWorkError);
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null)
                                getView().hideLoading();
                        }
                    });
    }


}
