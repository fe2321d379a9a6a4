/*
 * Login identity whose fields are fixed at construction; time and sign are taken from the extra
 * JSON, and getIXToken returns the sid passed in.
 */
package com.ixbevan.pay.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户：渠道用户和服务端签发的登录凭证。sid是服务端的token，extra是含time和sign的JSON
 */
public class IXUser {

	private final String payChannel;
	private final String channelUserId;
	private final String channelUserName;
	private final String ixToken;
	/**
	 * Start empty, so getIXTime and getIXSign never return null.
	 */
	private String ixTime = "";
	private String ixSign = "";

	public IXUser(String payChannel, String channelUserId, String channelUserName, String sid, String nickname, String extra) {
		this.payChannel = payChannel;
		this.channelUserId = channelUserId;
		this.channelUserName = channelUserName;
		this.ixToken = sid;
		try {
			// For example, extra {"time":"1700","sign":"ab12"} gives those two values. A missing
			// key gives "" through optString. Text that is not a JSON object throws and leaves
			// both empty.
			JSONObject ext = new JSONObject(extra);
			ixTime = ext.optString("time");
			ixSign = ext.optString("sign");
		} catch (JSONException e) {
			// 没有time和sign时保持为空
		}
	}

	public String getPayChannel() {
		return payChannel;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getChannelUserName() {
		return channelUserName;
	}

	public String getIXToken() {
		return ixToken;
	}

	public String getIXTime() {
		return ixTime;
	}

	public String getIXSign() {
		return ixSign;
	}
}
