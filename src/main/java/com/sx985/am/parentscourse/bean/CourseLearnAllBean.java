/*
 * Pairs a list of grade and subject entries with a total-course result so both travel as one
 * object. The constructor stores the given references, and the getters return them unchanged.
 */
package com.sx985.am.parentscourse.bean;

import java.util.List;

public class CourseLearnAllBean {
    private List<GradeAndSubjectBean> mGradeAndSubjectBeans;
    private TotalCourseBean mTotalCourseBean;

    public CourseLearnAllBean(List<GradeAndSubjectBean> gradeAndSubjectBeans, TotalCourseBean totalCourseBean) {
        mGradeAndSubjectBeans = gradeAndSubjectBeans;
        mTotalCourseBean = totalCourseBean;
    }

    public List<GradeAndSubjectBean> getGradeAndSubjectBeans() {
        return mGradeAndSubjectBeans;
    }

    public TotalCourseBean getTotalCourseBean() {
        return mTotalCourseBean;
    }
}
