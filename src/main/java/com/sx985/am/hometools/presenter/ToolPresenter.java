/*
 * Fetches home-tool data for a ToolContract view through the shared API service and passes the
 * results to that view. Each request goes to toSubscribe with a ZMSx985Subscriber. Its onSuccess
 * and onFailed callbacks check isViewAttached before touching the view, so a response that arrives
 * after the view detaches is dropped. loadToolInfo delivers the list through setData or showError.
 * getToolUniqueId first shows a loading state, then reports through the contract's two unique-ID
 * callbacks.
 */
package com.sx985.am.hometools.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.hometools.bean.ToolBean;
import com.sx985.am.hometools.bean.ToolId;
import com.sx985.am.hometools.view.ToolContract;

import java.util.HashMap;
import java.util.List;

public class ToolPresenter extends SxBasePresenter<ToolContract> {

    /**
     * bRefresh is captured and handed back to showError, so the view can tell a failed refresh
     * from a failed first load.
     */
    public void loadToolInfo(final boolean bRefresh) {
        toSubscribe(getApiService().getHomeToolData(), new ZMSx985Subscriber<List<ToolBean>>() {


            @Override
            public void onCompleted() {

            }


            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onSuccess(List<ToolBean> toolBeans) throws Exception {
                if (isViewAttached()) {
                    getView().setData(toolBeans);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, bRefresh);
                }
            }
        });


    }

    public void getToolUniqueId(int toolId) {
        HashMap<String, String> params = new HashMap<>();
        // The id travels as a string form parameter; for example, 7 becomes "7".
        params.put("toolId", toolId + "");
        getView().showLoading(false);
        toSubscribe(getApiService().getToolUniqueId(params), new ZMSx985Subscriber<ToolId>() {

            @Override
            protected void onSuccess(ToolId toolId) throws Exception {
                if (isViewAttached()) {
                    getView().onGetToolUniqueIdSuccess(toolId);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    // Only the throwable's toString reaches the view, so the message starts with
                    // the exception class name.
                    getView().onGetToolUniqueIdFailed(e.toString());
                }
            }
        });
    }
}
