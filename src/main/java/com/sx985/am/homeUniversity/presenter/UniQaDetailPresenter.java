/*
 * Loads the answers to one question and checks whether a user is an expert before opening their
 * profile. getAnswerDetail shows loading, then either hides loading and binds the list or switches
 * the view to its error state. getExpert sends only the user id and returns the result together
 * with the list position it was asked for.
 */
package com.sx985.am.homeUniversity.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.homeUniversity.bean.UniQaAnswerDetailBean;
import com.sx985.am.homeUniversity.contract.UniQaDetailView;
import com.sx985.am.homeexperts.model.ExpertExistBean;

import java.util.HashMap;
import java.util.List;

public class UniQaDetailPresenter extends SxBasePresenter<UniQaDetailView> {


    /**
     * Unlike getExpert, this goes through NetworkWrapperAppLib rather than getApiService.
     */
    public void getAnswerDetail(HashMap<String, Object> map) {
        toSubscribe(NetworkWrapperAppLib.getUniAnswerDetail(map), new ZMSx985Subscriber<List<UniQaAnswerDetailBean>>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().onShowLoading();
                }
            }

            @Override
            protected void onResponseCode(int code) {
                //显示错误页面
                if (isViewAttached()) {
                    getView().onError();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(List<UniQaAnswerDetailBean> data) throws Exception {
                if (isViewAttached()) {
                    // Loading is hidden here rather than in an onHideLoading override, so on the
                    // error paths only onError is called and this presenter never hides loading.
                    getView().onHideLoading();
                    getView().onLoadData(data);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                //请求失败显示错误页面
                if (isViewAttached()) {
                    getView().onError();
                }
            }
        });
    }


    /**
     * position is not sent to the server; the callback captures it and hands it back to
     * goExpertsPersonal so the view knows which row the lookup was for.
     */
    public void getExpert(int position, int userId) {
        // query experts
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", userId);
        toSubscribe(getApiService().getExpert(maps), new ZMSx985Subscriber<ExpertExistBean>() {
            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onSuccess(ExpertExistBean data) throws Exception {
                if (isViewAttached()) {
                    getView().goExpertsPersonal(position, data);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }
}
