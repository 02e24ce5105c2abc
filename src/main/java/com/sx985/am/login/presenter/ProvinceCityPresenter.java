/*
 * Performs the same province/city and school lookups as PerfectInformationPresenter, for a view
 * typed by ProvinceCityContract.view. Each request goes through toSubscribe, and on success the
 * List is cast to ArrayList and handed to the view. Error codes, failures and completion are left
 * empty, so only successful results ever reach the view.
 */
package com.sx985.am.login.presenter;

import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.login.bean.ProvinceCityBean;
import com.sx985.am.login.bean.SchoolBean;
import com.sx985.am.login.view.ProvinceCityContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProvinceCityPresenter extends SxBasePresenter<ProvinceCityContract.view> {

    /**
     * 获取省市列表
     */
    public void getProvinceCity(){
        HashMap<String, Object> paramsMap = new HashMap<>();

        toSubscribe(getApiService().getProvinceCityList(paramsMap), new ZMSx985Subscriber<List<ProvinceCityBean>>() {
            @Override
            protected void onSuccess(List<ProvinceCityBean> provinceCityBeans) throws Exception {
                // Uses the inherited mView field directly rather than getView().
                mView.provinceCitySuccess((ArrayList<ProvinceCityBean>) provinceCityBeans);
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
        // regionId is turned into its decimal string for the request, so 42 becomes "42".
        toSubscribe(getApiService().getSchoolList(""+regionId), new ZMSx985Subscriber<List<SchoolBean>>() {
            @Override
            protected void onSuccess(List<SchoolBean> schoolBeen) throws Exception {
                // As in getProvinceCity, the cast assumes the subscriber delivers an ArrayList.
                mView.schoolItemSuccess((ArrayList<SchoolBean>) schoolBeen);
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

}
