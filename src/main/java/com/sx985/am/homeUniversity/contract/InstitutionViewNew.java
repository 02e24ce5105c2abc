/*
 * Load-content-error view for UniversityDetailBean, plus follow handling: a progress state and a
 * callback carrying the follow flag and school id.
 */
package com.sx985.am.homeUniversity.contract;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeUniversity.bean.UniversityDetailBean;

public interface InstitutionViewNew extends MvpLceView<UniversityDetailBean> {
    void showFollowProgress();
    void onFollowSuccess(int isFollowed, String schoolId);
}
