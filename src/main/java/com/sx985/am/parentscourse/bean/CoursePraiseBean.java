package com.sx985.am.parentscourse.bean;

/**
 * 课程点赞后返回
 */

public class CoursePraiseBean {
}
