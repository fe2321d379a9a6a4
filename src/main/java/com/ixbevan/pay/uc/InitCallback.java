package com.ixbevan.pay.uc;

import android.app.Activity;

import cn.uc.gamesdk.open.UCCallbackListener;

import com.ixbevan.pay.util.Logger;

class InitCallback implements UCCallbackListener {

	final UcSdkManager manager;
	private final Activity activity;
	
	InitCallback(UcSdkManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}
	
	public void onInitResult(int code, String message) {
		Logger.log("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + message + ",code:"
				+ code + ",debug:false\n");
		// On -100 the network check runs first and may call initSdk, which sets RUNNING; FAIL is
		// then written over it. Other codes leave state unchanged.
		switch (code) {
		case -100:
			manager.checkNetwork(activity);
			manager.state = InitState.FAIL;
			break;
		case 0:
			manager.state = InitState.SUCCESS;
			break;
		}
	}

	@Override
	public void callback(int code, Object message) {
		onInitResult(code, (String) message);
	}

}
