/*
 * Runtime-kept marker matched by CheckLoginAspect's checkLogin pointcut; justLogin false asks for
 * the blocked call to be stored and replayed after login.
 */
package com.sx985.aspectaop.checklogin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description: 登录拦截注解
 */

@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckLogin {
    boolean justLogin() default true;//值为false 登录之后执行上一次点击事件
}
