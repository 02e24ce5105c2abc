/*
 * Loads one course's detail for a TextCourseView. courseDetail sends the caller's map through
 * getCourseDetail via toSubscribe. Success shows the content and passes the CourseDetailBean to
 * setData. A server message or a thrown failure becomes showError with the caller's pullToRefresh
 * flag, with null as the throwable on the message path. Completion calls showContent again, and
 * every callback checks isViewAttached before calling the view.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.view.TextCourseView;

import java.util.HashMap;

public class TextCoursePresenter extends SxBasePresenter<TextCourseView> {

    /**
     * The map is forwarded unchanged, so the caller decides which course is requested and which
     * query keys are sent.
     */
    public void courseDetail(final boolean pullToRefresh, HashMap<String, Object> map) {
        toSubscribe(getApiService().getCourseDetail(map), new ZMSx985Subscriber<CourseDetailBean>() {

            @Override
            public void onCompleted() {

                if (isViewAttached()) {
                    getView().showContent();
                }
            }

            @Override
            protected void onSuccess(CourseDetailBean courseDetailBean) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(courseDetailBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected boolean onResponseMessage(String strMsg) {
                if (isViewAttached()) {
                    getView().showError(null, pullToRefresh);
                }
                return true;
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, pullToRefresh);
                }
            }
        });
    }


}
