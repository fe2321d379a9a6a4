/*
 * Each init replaces the shared record, so role fields set before a later init are lost.
 */
package com.ixbevan.stat;

import android.content.Context;
import android.util.Log;

import com.ixbevan.stat.model.StatUserInfo;

import java.util.Map;

/**
 * Stand-in for the statistics service's agent: each call logs what it is given, and init creates
 * the user record.
 */
public class AStatAgent {

	private static final String TAG = "AStatAgent";

	public static void setInitType(Context context, String type, String appKey) {
		Log.i(TAG, "setInitType " + type + " " + appKey);
	}

	public static void setDebug(boolean debug) {
		Log.i(TAG, "setDebug " + debug);
	}

	public static void setpaySdkInfo(Context context, String sdkVersion, String payChannel, String appVersion, String appKey) {
		Log.i(TAG, "setpaySdkInfo " + sdkVersion + " " + payChannel + " " + appVersion + " " + appKey);
	}

	public static void init(Context context) {
		StatUserInfo.userInfo = new StatUserInfo();
		Log.i(TAG, "init");
	}

	public static void event(Context context, String event, Map<String, String> params) {
		Log.i(TAG, "event " + event + " " + params);
	}

	public static void OnExit(int code) {
		Log.i(TAG, "OnExit " + code);
	}
}
