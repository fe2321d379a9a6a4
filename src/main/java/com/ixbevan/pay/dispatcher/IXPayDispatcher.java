/*
 * Stateless singleton with two jobs. It reports a successful login to AStatAgent as a login event.
 * It also turns an intent's ixbevan_* extras into an IXUserGameData for UserManager. Because it
 * holds no state, its methods can be called in any order.
 */
package com.ixbevan.pay.dispatcher;

import android.content.Intent;

import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.stat.AStatAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录统计与玩家数据转换
 */
public class IXPayDispatcher {

	private static IXPayDispatcher instance = null;

	private IXPayDispatcher() {
	}

	public static IXPayDispatcher getInstance() {
		if (instance == null) {
			synchronized (IXPayDispatcher.class) {
				instance = new IXPayDispatcher();
			}
		}
		return instance;
	}

	// 上报登录成功；失败由UserManager.notifyLoginFail上报
	public void procLoginData(IXUser user) {
		// The event carries status success and the channel user id; a null user throws before
		// anything is sent.
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", "success");
		params.put("channelUserId", user.getChannelUserId());
		AStatAgent.event(null, "login", params);
	}

	// 读取SDK.setUserInfo写入的ixbevan_*数据
	public IXUserGameData convertPlayerData(Intent intent) {
		IXUserGameData data = new IXUserGameData();
		// Missing string extras stay null, while missing int extras become "0". For example, a
		// roleLevel extra of 12 gives "12", and no extra gives "0".
		data.setUserRoleId(intent.getStringExtra("ixbevan_roleId"));
		data.setUserRoleName(intent.getStringExtra("ixbevan_roleName"));
		data.setUserRoleLevel(String.valueOf(intent.getIntExtra("ixbevan_roleLevel", 0)));
		// Both times fall back to 0 when absent; an int stored under the same key also reads as 0,
		// because getLongExtra only accepts a long.
		data.setUserRoleCreateTime(intent.getLongExtra("ixbevan_roleCreateTime", 0L));
		data.setUserRoleLevelUpTime(intent.getLongExtra("ixbevan_roleLevelUpTime", 0L));
		data.setUserBalance(String.valueOf(intent.getIntExtra("ixbevan_balance", 0)));
		data.setUserVipLevel(String.valueOf(intent.getIntExtra("ixbevan_vipLevel", 0)));
		// Zone id and zone name come from the ixbevan_serverId and ixbevan_serverName extras.
		data.setUserZoneId(String.valueOf(intent.getIntExtra("ixbevan_serverId", 0)));
		data.setUserZoneName(intent.getStringExtra("ixbevan_serverName"));
		data.setUserPartyName(intent.getStringExtra("ixbevan_partyName"));
		return data;
	}
}
