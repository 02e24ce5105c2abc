/*
 * Runs the bind-mobile screen's three server requests through NetworkWrapperAppLib and relays each
 * outcome to the BindMobileActivityView: listing the mobiles related to a user, deleting a child
 * relation, and loading one child's details. Each request gets its own ZMSx985Subscriber, built
 * with true. Its callbacks call the view only while isViewAttached() holds, so a result that lands
 * after the view detaches is dropped. The presenter keeps no fields of its own, so the requests
 * are independent and may run in any order.
 */
package com.sx985.am.usercenter.bindmobile.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.usercenter.bindmobile.model.ChildInfo;
import com.sx985.am.usercenter.bindmobile.model.MobileBean;
import com.sx985.am.usercenter.bindmobile.view.BindMobileActivityView;

import java.util.ArrayList;

public class BindMobilePresenter extends SxBasePresenter<BindMobileActivityView> {

    /**
     * Requests the mobiles related to userId. On success the list goes to setData as delivered,
     * and both a response code and a failure surface as onError.
     */
    public void queryRelMobile(int userId){
        NetworkWrapperAppLib.getRelMobile(userId ,new ZMSx985Subscriber<ArrayList<MobileBean>>(true) {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(ArrayList<MobileBean> mobileBeans) throws Exception {
                    if(isViewAttached())getView().setData(mobileBeans);
            }

            @Override
            protected void onResponseCode(int code) {
                if(isViewAttached())getView().onError();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if(isViewAttached())getView().onError();
            }
        });


    }

    /**
     * Deletes the relation for id. Success reaches dealSuccess; response codes and failures reach
     * onError.
     */
    public void delRelChild(int id){

        NetworkWrapperAppLib.delRelChildId(id, new ZMSx985Subscriber<Void>(true) {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                // dealSuccess is the only success signal the view gets from this request.
                if(isViewAttached())getView().dealSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                if(isViewAttached())getView().onError();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if(isViewAttached())getView().onError();
            }
        });

    }


    /**
     * Fetches the ChildInfo for id and hands it to queryChildInfoSuccess when a view is attached.
     */
    public void  queryChildInfo (int id){
        NetworkWrapperAppLib. getChildInfo(id, new ZMSx985Subscriber<ChildInfo>(true) {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(ChildInfo childInfo) throws Exception {
               if(isViewAttached())getView().queryChildInfoSuccess(childInfo);

            }

            // A response code here produces no view callback at all, so in that case the view gets
            // neither queryChildInfoSuccess nor onError.
            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
              // A failure prints the stack trace and is reported to an attached view.
              e.printStackTrace();
              if(isViewAttached())getView().onError();
            }
        });
    }


}
