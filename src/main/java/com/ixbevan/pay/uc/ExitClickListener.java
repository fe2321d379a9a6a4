/*
 * Negative button of the no-network dialog: ends the process with System.exit(0), whatever button
 * index arrives.
 */
package com.ixbevan.pay.uc;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

	final UcSdkManager manager;

	ExitClickListener(UcSdkManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);   
	}

}
