/*
 * Debug and error logging built on Logger.join, so the parts are joined with no separator.
 */
package com.ixbevan.pay.util;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {

	public static void debug(String tag, Object... parts) {
		Log.d(tag, Logger.join(parts));
	}

	public static void error(String tag, Object... parts) {
		Log.e(tag, Logger.join(parts));
	}
}
