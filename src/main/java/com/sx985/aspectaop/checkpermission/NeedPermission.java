package com.sx985.aspectaop.checkpermission;

import android.support.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description: 权限申请注解，PermissionAspect runs the method only after the permissions are
 * granted. Each text is given either as a string or as a string resource id; the string wins.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedPermission {

    String[] permissions();

    // true: the method runs without any check
    boolean runIgnorePermission() default false;

    // 申请前的说明
    String rationalMessage() default "";

    @StringRes int rationalMsgResId() default 0;

    String rationalButton() default "";

    @StringRes int rationalBtnResId() default 0;

    // 被拒绝后的提示
    String deniedMessage() default "";

    @StringRes int deniedMsgResId() default 0;

    String deniedButton() default "";

    @StringRes int deniedBtnResId() default 0;

    // 被拒绝后是否提供去设置页的按钮
    boolean needGotoSetting() default true;

    String settingText() default "";

    @StringRes int settingResId() default 0;
}
