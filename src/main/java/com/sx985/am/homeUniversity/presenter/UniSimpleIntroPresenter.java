/*
 * Loads a university's short profile and hands it to the view. Only success changes the view,
 * which is switched to content before the data is set; response codes, completion and failures are
 * ignored.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.UniSimpleIntroBean;
import com.sx985.am.homeUniversity.contract.UniSimpleIntroView;

import java.util.HashMap;

public class UniSimpleIntroPresenter extends SxBasePresenter<UniSimpleIntroView> {

    /**
     * The map is passed to getUniProfile unchanged, and the request runs whether or not a view is
     * attached.
     */
    public void getUniProfile(HashMap<String, Object> map) {
        toSubscribe(NetworkWrapperAppLib.getUniProfile(map), new ZMSx985Subscriber<UniSimpleIntroBean>() {

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {
            }

            @Override
            protected void onSuccess(UniSimpleIntroBean data) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(data);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }
}
