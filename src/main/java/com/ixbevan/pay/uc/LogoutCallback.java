/*
 * Handles the UC SDK logout notification registered in UcSdkManager.initSdk. Code -10 reruns SDK
 * initialisation, -11 starts a new login, and 0 destroys the floating UI before logging in again.
 * Other codes are only logged.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;

import cn.uc.gamesdk.open.UCCallbackListener;

import com.ixbevan.pay.util.Logger;

class LogoutCallback implements UCCallbackListener {

	final UcSdkManager manager;
	private final Activity activity;

	LogoutCallback(UcSdkManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	public void onLogoutResult(int code, String message) {
		Logger.log("UCGameSDK", "游戏接收到用户退出通知。" + message + code);
		if (code == -10) {
			manager.initSdk(activity);
		}
		if (code == -11) {
			UserManager.getInstance().login(activity);
		}
		if (code == 0) {
			UserManager.getInstance().onDestroy(activity);
			UserManager.getInstance().login(activity);
		}
	}

	@Override
	public void callback(int code, Object message) {
		onLogoutResult(code, (String) message);
	}

}
