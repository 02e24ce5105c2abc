/*
 * Loads the course-learning screen data through NetworkWrapperAppLib and hands the results to an
 * attached CourseLearnView.View. getAllData runs the filter cascade request and the course request
 * together and merges them into one CourseLearnAllBean, while getCourseListData fetches only the
 * course list. Each subscription is registered with addDisposable, and every callback checks
 * isViewAttached first so nothing is sent to a detached view.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.Sx985Subscriber;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.parentscourse.bean.CourseLearnAllBean;
import com.sx985.am.parentscourse.bean.GradeAndSubjectBean;
import com.sx985.am.parentscourse.bean.TotalCourseBean;
import com.sx985.am.parentscourse.view.CourseLearnView;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.List;

public class CourseLearnPresenterNew extends SxBasePresenter<CourseLearnView.View> {

    public void getAllData(HashMap<String, Object> gradeSubMap, HashMap<String, Object> courseMap){
        Observable<List<GradeAndSubjectBean>> gradeAndSubjectObservable = NetworkWrapperAppLib.getCascadeById(gradeSubMap);
        Observable<TotalCourseBean> totalCourseObservable = NetworkWrapperAppLib.getCourse(courseMap);
        // zip pairs the first item of each request into a CourseLearnAllBean, so showAllData runs
        // only after both requests have emitted. If either request fails, no merged bean is built
        // and the subscriber's error callbacks run instead.
        addDisposable(Observable.zip(gradeAndSubjectObservable, totalCourseObservable, new BiFunction<List<GradeAndSubjectBean>, TotalCourseBean, CourseLearnAllBean>() {
            @Override
            public CourseLearnAllBean apply(List<GradeAndSubjectBean> gradeAndSubjectBeans, TotalCourseBean totalCourseBean) throws Exception {
                CourseLearnAllBean allBean = new CourseLearnAllBean(gradeAndSubjectBeans, totalCourseBean);
                return allBean;
            }
        }).subscribeWith(new Sx985Subscriber<CourseLearnAllBean>() {
            @Override
            public void onNext(CourseLearnAllBean allBean) {
                if (isViewAttached()) {
                    getView().showAllData(allBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().onError();
                }
            }

            @Override
            protected boolean onResponseMessage(String strMsg) {
                if (isViewAttached()) {
                    getView().onErrorMessage(strMsg);
                }
                // The view gets the message first, and then the base class decides the return
                // value.
                return super.onResponseMessage(strMsg);
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                // dispose() is called here before the view is told; the onFailed in
                // getCourseListData does not do this.
                dispose();
                if (isViewAttached()) {
                    getView().onError();
                }
            }
        }));
    }

    /**
     * Requests only the course list. Unlike getAllData, it does not override onResponseMessage, so
     * server messages get the Sx985Subscriber default handling and never reach onErrorMessage.
     */
    public void getCourseListData(HashMap<String, Object> map) {
        addDisposable(NetworkWrapperAppLib.getCourse(map).subscribeWith(new Sx985Subscriber<TotalCourseBean>() {

            @Override
            public void onNext(TotalCourseBean totalCourseBean) {
                if (isViewAttached()) {
                    getView().courseListDataSuccess(totalCourseBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().onError();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onError();
                }
            }
        }));
    }

}
