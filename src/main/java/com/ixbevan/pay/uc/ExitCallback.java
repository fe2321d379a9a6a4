/*
 * Receives the UC SDK exit result. On code -702 it tears down the floating UI through UserManager
 * and reports onExit(activity, false) to the game's listener. Code -703 and every other code are
 * ignored, and a non-String message throws ClassCastException.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;

import cn.uc.gamesdk.open.UCCallbackListener;

import com.ixbevan.pay.app.IXExitListener;

class ExitCallback implements UCCallbackListener {

	final UcSdkManager manager;
	private final Activity activity;
	private final IXExitListener listener;
	
	ExitCallback(UcSdkManager manager, Activity activity, IXExitListener listener) {
		this.manager = manager;
		this.activity = activity;
		this.listener = listener;
	}

	public void onExitResult(int code, String message) {
		switch (code) {
		case -703:
			break;
		case -702:
			UserManager.getInstance().onDestroy(activity);
			listener.onExit(activity, false);
			break;
		}
	}

	@Override
	public void callback(int code, Object message) {
		onExitResult(code, (String) message);
	}

}
