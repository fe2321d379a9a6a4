/*
 * Exit callback that receives the activity and a hasUI flag.
 */
package com.ixbevan.pay.app;

import android.app.Activity;

/**
 * 退出回调
 */
public interface IXExitListener {

	void onExit(Activity activity, boolean hasUI);
}
