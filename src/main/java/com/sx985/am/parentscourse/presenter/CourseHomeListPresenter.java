/*
 * Loads pages of the course list and the VIP record for a list view. Both list loaders build a
 * query map, send it to getCourseNew through the base presenter's toSubscribe, and route the
 * outcome by bRefresh: true goes to the refresh callbacks, false to the load-more callbacks. Each
 * callback checks isViewAttached first, so results that arrive after the view detaches are
 * dropped. The VIP lookup goes through NetworkWrapperAppLib instead and reports success or a
 * failure flagged by network cause.
 */
package com.sx985.am.parentscourse.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.parentscourse.bean.CourseTotalBean;
import com.sx985.am.parentscourse.view.CourseHomeListView;

import java.util.HashMap;
import java.util.Map;

public class CourseHomeListPresenter extends SxBasePresenter<CourseHomeListView> {

    /**
     * A commodityType of -1 means no type filter. With pageNo 2, pageSize 10 and commodityType -1,
     * the map holds only pageNo and pageSize.
     */
    public void getListData(int pageNo, int pageSize, int commodityType, final boolean bRefresh) {
        Map<String, Object> map = new HashMap<>();
        if (commodityType != -1)
            map.put("commodityType", commodityType);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        toSubscribe(getApiService().getCourseNew(map), new ZMSx985Subscriber<CourseTotalBean>() {
            @Override
            protected void onSuccess(CourseTotalBean bean) throws Exception {
                if (isViewAttached()) {
                    if (bRefresh)
                        getView().courseListDataSuccess(bean.getList());
                    else
                        getView().courseListMoreSuccess(bean.getList());
                }
            }

            // A response code and a thrown failure lead to the same view call, chosen by bRefresh,
            // so the view cannot tell the two apart.
            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    if (bRefresh)
                        getView().couresRefreshError();
                    else
                        getView().courseListMoreFail();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    if (bRefresh)
                        getView().couresRefreshError();
                    else
                        getView().courseListMoreFail();
                }
            }
        });
    }


    /**
     * Same flow as the loader above, but professorId is always added, so passing -1 here sends
     * professorId -1 instead of leaving it out.
     */
    public void getListData(int pageNo, int pageSize, int commodityType, int professorId, final boolean bRefresh) {
        Map<String, Object> map = new HashMap<>();
        if (commodityType != -1)
            map.put("commodityType", commodityType);
        map.put("professorId", professorId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        toSubscribe(getApiService().getCourseNew(map), new ZMSx985Subscriber<CourseTotalBean>() {
            @Override
            protected void onSuccess(CourseTotalBean bean) throws Exception {
                if (isViewAttached()) {
                    if (bRefresh)
                        getView().courseListDataSuccess(bean.getList());
                    else
                        getView().courseListMoreSuccess(bean.getList());
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    if (bRefresh)
                        getView().couresRefreshError();
                    else
                        getView().courseListMoreFail();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    if (bRefresh)
                        getView().couresRefreshError();
                    else
                        getView().courseListMoreFail();
                }
            }
        });
    }

    /**
     * Response codes report a non-network failure, while thrown failures pass on their own network
     * flag.
     */
    public void getVip(int userType) {
        NetworkWrapperAppLib.getMyVip(userType, new ZMSx985Subscriber<VipBean>() {
            @Override
            protected void onSuccess(VipBean vipBean) throws Exception {
                if (isViewAttached()) {
                    getView().onGetVipSuccess(vipBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().onGetVipFailed(false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onGetVipFailed(isNetWorkError);
                }

            }
        });
    }


}
