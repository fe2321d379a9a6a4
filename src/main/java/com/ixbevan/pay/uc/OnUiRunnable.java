package com.ixbevan.pay.uc;

import android.app.Activity;

/**
 * Posted from UcSdkManager.onResume; calls UserManager.onResume for the stored activity.
 */
class OnUiRunnable implements Runnable {
	
	final UcSdkManager manager;
	private final Activity activity;

	OnUiRunnable(UcSdkManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void run() {
		UserManager.getInstance().onResume(activity);
	}

}
