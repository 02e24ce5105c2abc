/*
 * View for answer details: it receives a list of UniQaAnswerDetailBean, has loading and error
 * hooks, and opens an expert's personal page using the expert id and ExpertExistBean.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeUniversity.bean.UniQaAnswerDetailBean;
import com.sx985.am.homeexperts.model.ExpertExistBean;

import java.util.List;

public interface UniQaDetailView extends MvpView {

    void onLoadData(List<UniQaAnswerDetailBean> uniQaAnswerDetailBeanList);
    void onShowLoading();
    void onHideLoading();
    void onError();

    void goExpertsPersonal(int expertsId, ExpertExistBean expertExistBean);
}
