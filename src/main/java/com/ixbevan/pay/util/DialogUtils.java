/*
 * Shows a cancelable progress dialog, and dismisses a dialog only if it exists and is still
 * showing.
 */
package com.ixbevan.pay.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface.OnCancelListener;

/**
 * 加载中对话框
 */
public class DialogUtils {

	// 可取消，取消时调用listener
	public static Dialog showLoadingDialog(Activity activity, String message, OnCancelListener listener) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		// Cancelling the dialog, such as with the back key, runs the given listener.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(listener);
		dialog.show();
		return dialog;
	}

	public static void dismiss(Dialog dialog) {
		// A null or already dismissed dialog is ignored, so repeated calls do nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
