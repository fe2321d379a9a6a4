/*
 * Sends SDK log lines to android.util.Log under one fixed tag, with an optional prefix set by
 * init. Every caller uses the instance that getInstance returns at the time of the call.
 */
package cn.uc.gamesdk.log;

import android.content.Context;
import android.util.Log;

/**
 * SDK日志，写入android.util.Log
 */
public class SdkLogger {

	private static final String TAG = "UCGameSdk";
	/**
	 * Starts with an empty prefix, so logging works before init is called.
	 */
	private static SdkLogger instance = new SdkLogger(null);

	private final String prefix;

	private SdkLogger(String prefix) {
		this.prefix = prefix == null ? "" : prefix;
	}

	public static void init(Context context, String prefix) {
		instance = new SdkLogger(prefix);
	}

	public static SdkLogger getInstance() {
		return instance;
	}

	public void i(String tag, String method, String msg) {
		// For example, prefix "g:" with tag Pay, method start and msg ok logs "g:Pay.start: ok".
		Log.i(TAG, prefix + tag + "." + method + ": " + msg);
	}

	public void e(String tag, String method, String msg, Throwable e, int level) {
		Log.e(TAG, prefix + tag + "." + method + "[" + level + "]: " + msg, e);
	}

	public void stat(int code) {
		Log.i(TAG, prefix + "stat " + code);
	}
}
