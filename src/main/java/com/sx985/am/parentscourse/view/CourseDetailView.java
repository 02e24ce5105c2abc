/*
 * Callbacks a course detail screen implements so its presenter can deliver loaded detail,
 * enrollment failure, praise results and prompts tied to sharing; it extends no MVP base
 * interface.
 */
package com.sx985.am.parentscourse.view;

import com.sx985.am.parentscourse.bean.CourseDetailBean;
import com.sx985.am.parentscourse.bean.CoursePraiseBean;

/**
 * <p>课程详情:</p>
 */
public interface CourseDetailView {
    void showSuccessData(CourseDetailBean courseDetailBean);

    void enrollFailed(String msg);

    void showFailData(String msg,boolean b);

    void showSharingDialogAftreEnrolled();

    void onCoursePraiseSuccess(CoursePraiseBean coursePraiseBean);

    void onCoursePraiseFailed(String message);

    void cancelAfterSharing();

}
