/*
 * Supplies the choices for the profile-completion screen and saves the result: the province/city
 * list, schools for a region, the grade list, and finally a map of changed fields. Each request
 * goes through toSubscribe from SxBasePresenter with a ZMSx985Subscriber. Its onSuccess casts the
 * returned List to ArrayList and forwards it only while a view is attached. Error codes, failures
 * and completion are left empty, so the view hears only of successes. Only perfectInfo drives the
 * progress display.
 */
package com.sx985.am.login.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.login.bean.ProvinceCityBean;
import com.sx985.am.login.bean.SchoolBean;
import com.sx985.am.login.view.PerfectInformationView;
import com.sx985.am.usercenter.bindmobile.model.ChildGradeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerfectInformationPresenter extends SxBasePresenter<PerfectInformationView> {

    /**
     * 获取省市列表
     */
    public void getProvinceCity(){
        // The province list request sends no parameters, so the map stays empty.
        HashMap<String, Object> paramsMap = new HashMap<>();

        toSubscribe(getApiService().getProvinceCityList(paramsMap), new ZMSx985Subscriber<List<ProvinceCityBean>>() {
            @Override
            protected void onSuccess(List<ProvinceCityBean> provinceCityBeans) throws Exception {
                // A response can arrive after the view detaches; this check drops the result in
                // that case.
                if (isViewAttached()) {
                    getView().provinceCitySuccess((ArrayList<ProvinceCityBean>) provinceCityBeans);
                }
            }

            @Override
            protected void onResponseCode(int errorCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * 搜索学校
     */
    public void getSchoolItem(int regionId){
        // The region id is sent as its decimal string, so 101 becomes "101".
        toSubscribe(getApiService().getSchoolList(""+regionId), new ZMSx985Subscriber<List<SchoolBean>>() {
            @Override
            protected void onSuccess(List<SchoolBean> schoolBeen) throws Exception {
                if (isViewAttached()) {
                    getView().schoolItemSuccess((ArrayList<SchoolBean>) schoolBeen);
                }
            }

            @Override
            protected void onResponseCode(int errorCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * 家长获取年级列表
     */
    public void getGradeList(){
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Same pattern as the province request: an empty parameter map, and a result that reaches
        // the view only if one is attached.
        toSubscribe(getApiService().getChildGradeList(paramsMap), new ZMSx985Subscriber<List<ChildGradeBean>>() {
            @Override
            protected void onSuccess(List<ChildGradeBean> childGradeBeen) throws Exception {
                if (isViewAttached()) {
                    getView().gradeSuccess((ArrayList<ChildGradeBean>) childGradeBeen);
                }
            }

            @Override
            protected void onResponseCode(int errorCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * 家长更新个人资料
     *
     * @param modifyUserInfos 将需要更改的传入进来就可以
     */
    public void perfectInfo(HashMap<String, Object> modifyUserInfos){
        // Goes through NetworkWrapperAppLib.modifyPersonalInfoNew rather than getApiService. The
        // success carries no body, so the view is told only that saving worked.
        toSubscribe(NetworkWrapperAppLib.modifyPersonalInfoNew(modifyUserInfos), new ZMSx985Subscriber<Void>() {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                if (isViewAttached()) {
                    getView().saveInfoSuccess();
                }
            }

            @Override
            protected void onResponseCode(int errorCode) {

            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

            }

            // The loading hooks are overridden only in this request, so only saving shows and
            // hides the view's progress.
            @Override
            protected void onShowLoading() {
                if (isViewAttached())
                    getView().showProgerss();
            }

            @Override
            protected void onHideLoading() {
                if (isViewAttached())
                    getView().hideProgress();
            }

            // Overrides this base hook with a fixed true; what the flag controls is settled inside
            // ZMSx985Subscriber.
            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }
        });
    }

}
