/*
 * Maps each tracked page class to the page name that LinkRequest sends in statistics records. The
 * static block fills classStringMap from the constants once, when the enum is loaded. addId later
 * replaces a class's entry, so the resume callback in Sx985MainApplication, which looks up the
 * resumed activity's class, sends the name together with the shown item's id.
 */
package com.sx985.am.apiservices.linkapi;

import com.sx985.am.homeexperts.activity.ExpertsPersonalPageActivity;
import com.sx985.am.homeexperts.activity.InterlocutionDetailActivity;
import com.sx985.am.homeexperts.activity.InterlocutionReplyDetailActivity;
import com.sx985.am.homepage.HomePageFragmentNew3;
import com.sx985.am.parentscourse.activity.CourseDetailActivityNew;
import com.sx985.am.parentscourse.activity.CoursePlayActivity;
import com.sx985.am.parentscourse.activity.TextCourseActivity;
import com.sx985.am.parentscourse.activity.SpecialDetailActivityNew2;
import com.sx985.am.usercenter.firstpage.UserCenterFragment;
import com.sx985.am.usercenter.personalinfo.PersonInfoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面与统计页面名的对应关系。classStringMap holds the page name LinkRequest sends for each
 * page; pages that show one item get "name/id" once addId has run (like "News/12" for news).
 */
public enum MappingType {

    HOME(HomePageFragmentNew3.class, "Home"),
    MINE(UserCenterFragment.class, "Mine"),
    PERSON_INFO(PersonInfoActivity.class, "PersonInfo"),
    EXPERT(ExpertsPersonalPageActivity.class, "Expert"),
    QUESTION(InterlocutionDetailActivity.class, "Question"),
    ANSWER(InterlocutionReplyDetailActivity.class, "Answer"),
    COURSE(CourseDetailActivityNew.class, "Course"),
    COURSE_PLAY(CoursePlayActivity.class, "CoursePlay"),
    TEXT_COURSE(TextCourseActivity.class, "TextCourse"),
    SPECIAL(SpecialDetailActivityNew2.class, "Special");

    /**
     * Keyed by class, so it holds one entry per page class. A value set by addId stays until the
     * next addId call for that class.
     */
    public static final Map<Class<?>, String> classStringMap = new HashMap<>();

    static {
        for (MappingType type : values()) {
            classStringMap.put(type.pageClass, type.pageName);
        }
    }

    private final Class<?> pageClass;
    private final String pageName;

    MappingType(Class<?> pageClass, String pageName) {
        this.pageClass = pageClass;
        this.pageName = pageName;
    }

    /**
     * 记录页面当前展示的内容id：the page's name becomes "name/id". Classes without a page name
     * are left out.
     */
    public static void addId(Class<?> cls, String id) {
        for (MappingType type : values()) {
            if (type.pageClass == cls) {
                // Built from the fixed pageName, not from the current map value. So
                // addId(CourseDetailActivityNew.class, "5") followed by "7" leaves "Course/7", not
                // "Course/5/7".
                classStringMap.put(cls, type.pageName + "/" + id);
                return;
            }
        }
    }
}
