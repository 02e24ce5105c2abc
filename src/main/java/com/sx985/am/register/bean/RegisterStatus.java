package com.sx985.am.register.bean;

/**
 * 注册结果
 */
public class RegisterStatus {
}
