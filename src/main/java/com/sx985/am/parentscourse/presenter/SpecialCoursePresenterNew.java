/*
 * Drives a newer special-course screen through three independent requests, each sent via
 * toSubscribe with its own anonymous subscriber. loadMoreSpecialCourseData fetches a further page
 * by pageNo, pageSize and recommend and reports the result to the view's load-more callbacks.
 * getRefreshData fetches the full special listing and takes no parameters. getExpert looks up one
 * expert by id and returns the result together with the caller's list position. The methods share
 * no state, and every callback checks isViewAttached before calling the view.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.parentscourse.bean.SpecialCourseAllBean;
import com.sx985.am.parentscourse.bean.SpecialCourseBean;
import com.sx985.am.parentscourse.view.SpecialCourseViewNew;

import java.util.HashMap;

public class SpecialCoursePresenterNew extends SxBasePresenter<SpecialCourseViewNew> {

    /**
     * The keys match those of the first-page request, so the caller advances pageNo itself. A
     * response code is handled the same way as a thrown failure, so the view gets
     * getMoreSpecialListFailed on both paths.
     */
    public void loadMoreSpecialCourseData(int pageNo, int pageSize, int recommend) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("recommend", recommend);
        toSubscribe(getApiService().getSpecialCourse(map), new ZMSx985Subscriber<SpecialCourseBean>() {

            @Override
            protected void onSuccess(SpecialCourseBean specialCourseBean) throws Exception {
                if(isViewAttached()){
                    getView().getMoreSpecialListSuccess(specialCourseBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if(isViewAttached()){
                    getView().getMoreSpecialListFailed();
                }
            }

            // Completion has no effect here; the view hears only success or failure.
            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if(isViewAttached()){
                    getView().getMoreSpecialListFailed();
                }
            }
        });
    }


    /**
     * Only a successful result or a thrown failure reaches the view; response codes and completion
     * are ignored.
     */
    public void getRefreshData() {
        toSubscribe(getApiService().getAllSpecial(), new ZMSx985Subscriber<SpecialCourseAllBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            protected void onSuccess(SpecialCourseAllBean specialCourseBean) throws Exception {
                if (isViewAttached()) {
                    getView().getRefreshDataSuccess(specialCourseBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }


            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().getRefreshDataFailed();
                }
            }
        });
    }

    /**
     * position is not sent to the server. The subscriber captures it and passes it back with the
     * result, so the view can match the answer to the list entry it came from.
     */
    public void getExpert(int expertsId,int position) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", expertsId);
        toSubscribe(getApiService().getExpert(maps), new ZMSx985Subscriber<ExpertExistBean>() {

            // The loading hooks show and hide a dedicated check-exist indicator around the lookup,
            // separate from any content loading state.
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {

                    getView().showCheckExistLoading();
                }
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached()) {
                    getView().hideCheckExistLoading();
                }
            }

            @Override
            protected void onSuccess(ExpertExistBean expertExistBean)
                    throws Exception {
                if (isViewAttached()) {
                    getView().goExpertsPersonal(expertExistBean,position);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            // Failures and response codes produce no view call, so after the indicator hides,
            // nothing further happens on error.
            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }
}
