/*
 * Lists the view ids that require login for a click handler; justLogin entries pair with value
 * entries by position, and a missing entry falls back to the app-wide setting.
 */
package com.sx985.aspectaop.checklogin;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description: 点击事件登录验证注解
 */

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ClickCheckLogin {
    @IdRes int[] value() default -1;//默认校验view
    boolean[] justLogin() default true;//值为false 登录之后执行上一次点击事件
}
