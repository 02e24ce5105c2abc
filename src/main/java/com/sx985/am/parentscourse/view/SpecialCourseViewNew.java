/*
 * Mosby view for a topic course list: refresh and load-more each have success and failure
 * callbacks, and an expert existence check shows and hides its own loading state before
 * goExpertsPersonal receives the result with an id.
 */
package com.sx985.am.parentscourse.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.parentscourse.bean.SpecialCourseAllBean;
import com.sx985.am.parentscourse.bean.SpecialCourseBean;

public interface SpecialCourseViewNew extends MvpView {
    void getRefreshDataSuccess(SpecialCourseAllBean specialCourseAllBean);

    void getRefreshDataFailed();

    void showCheckExistLoading();

    void hideCheckExistLoading();

    void goExpertsPersonal(ExpertExistBean expertExistBean, int pKid);

    void getMoreSpecialListSuccess(SpecialCourseBean specialCourseBean);

    void getMoreSpecialListFailed();
}
