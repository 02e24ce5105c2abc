/*
 * View contract for enrollment scores, with separate success callbacks for school-level examinee
 * lists and major-level lists, plus show and hide loading hooks; UniHistoryEnrollFragment
 * implements it.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeUniversity.bean.SchoolExamineesBean;
import com.sx985.am.homeUniversity.bean.SchoolMajorExamBean;

import java.util.List;

public interface UniEnrollView extends MvpView {

    void onLoadSchoolExaminessSuccess(List<SchoolExamineesBean> schoolExamineesBeanList);
    void onLoadSchoolMajorExSuccess(List<SchoolMajorExamBean> schoolMajorExamBeanList);
    void onShowLoading();
    void onHideLoading();
}
