package com.sx985.am.login.bean;

/**
 * bLogin defaults to false, so an unset status reads as failure.
 */
public class LoginStatus {
	public boolean bLogin;// true - 登录成功  false - 登录失败；
}
