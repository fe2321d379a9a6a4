/*
 * Info-level logging that joins all parts with no separator; for example, ("a", 1, null) gives
 * "a1null".
 */
package com.ixbevan.pay.util;

import android.util.Log;

/**
 * 日志：各部分依次拼接
 */
public class Logger {

	public static void log(String tag, Object... parts) {
		Log.i(tag, join(parts));
	}

	static String join(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}
}
