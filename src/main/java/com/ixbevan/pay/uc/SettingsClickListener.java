/*
 * Positive button of the no-network dialog: opens the system settings screen through
 * startActivityForResult with request code 0. The dialog button index is ignored.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsClickListener implements DialogInterface.OnClickListener {

	final UcSdkManager manager;
	private final Activity activity;
	
	SettingsClickListener(UcSdkManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);   
		activity.startActivityForResult(intent, 0);   
	}

}
