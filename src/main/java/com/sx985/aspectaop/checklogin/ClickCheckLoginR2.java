/*
 * Same as ClickCheckLogin, but ids are given as strings and resolved to resource ids in the app
 * package when the handler runs.
 */
package com.sx985.aspectaop.checklogin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description: 点击事件登录验证注解
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ClickCheckLoginR2 {
    String[] value() default "";//默认校验view
    boolean[] justLogin() default true;//值为false 登录之后执行上一次点击事件
}
