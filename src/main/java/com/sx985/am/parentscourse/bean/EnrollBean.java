package com.sx985.am.parentscourse.bean;

/**
 * 报名Bean
 */

public class EnrollBean {
}
