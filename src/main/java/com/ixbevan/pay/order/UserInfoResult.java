/*
 * Public mutable fields for one user lookup; each starts as an empty string, so an unset field
 * reads "" rather than null.
 */
package com.ixbevan.pay.order;

/**
 * 服务端返回的用户信息
 */
public class UserInfoResult {

	public String userId = "";

	public String userName = "";

	public String sid = "";

	public String nickname = "";

	public String extra = "";

	@Override
	public String toString() {
		return "UserInfoResult{userId=" + userId + ", userName=" + userName + ", sid=" + sid + ", nickname=" + nickname + ", extra=" + extra + "}";
	}
}
