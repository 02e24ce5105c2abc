/*
 * Runs paged course searches by name against the same getCourseNew endpoint the list presenter
 * uses. Results are routed by bRefresh to the search view's first-page or further-page callbacks
 * and are dropped once the view detaches.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.parentscourse.bean.CourseTotalBean;
import com.sx985.am.parentscourse.view.CourseSearchView;

import java.util.HashMap;
import java.util.Map;

public class CourseSearchPresenter extends SxBasePresenter<CourseSearchView> {
    public void getSearchCourse(int pageNo, int pageSize, int commodityType, String commodityName, int topicId, final boolean bRefresh) {
        // commodityType and topicId are sent only when they are not -1; the name and the paging
        // values are always sent. For example, type -1, topic 7, name "math", page 1, size 20
        // sends topicId, commodityName, pageNo and pageSize.
        Map<String, Object> map = new HashMap<>();
        if (commodityType != -1)
            map.put("commodityType", commodityType);
        if (topicId != -1) {
            map.put("topicId", topicId);
        }
        // The name is put even when null, since HashMap accepts null values.
        map.put("commodityName", commodityName);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        toSubscribe(getApiService().getCourseNew(map), new ZMSx985Subscriber<CourseTotalBean>() {
            @Override
            protected void onSuccess(CourseTotalBean bean) throws Exception {
                if (isViewAttached()) {
                    if (bRefresh)
                        getView().getSearchCourseSuccess(bean.getList());
                    else
                        getView().getSearchCourseMoreSuccess(bean.getList());
                }
            }

            // A response code and a thrown failure lead to the same failed callback, picked by
            // bRefresh.
            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    if (bRefresh)
                        getView().getSearchCourseFailed();
                    else
                        getView().getSearchCourseMoreFailed();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    if (bRefresh)
                        getView().getSearchCourseFailed();
                    else
                        getView().getSearchCourseMoreFailed();
                }
            }
        });
    }
}
