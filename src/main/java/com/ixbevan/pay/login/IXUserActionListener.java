/*
 * Callbacks for login success with its user, login failure with a message, and logout.
 */
package com.ixbevan.pay.login;

/**
 * 登录、登出回调
 */
public interface IXUserActionListener {

	void onLoginSuccess(IXUser user);

	void onLoginFail(String msg);

	void onLogout();
}
