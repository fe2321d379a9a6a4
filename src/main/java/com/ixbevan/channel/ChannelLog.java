/*
 * Writes debug lines tagged ChannelReader, joining parts with no separator.
 */
package com.ixbevan.channel;

import android.util.Log;

import java.util.Arrays;

/**
 * 渠道读取日志
 */
class ChannelLog {

	static void log(String tag, Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			// Byte arrays print element by element, e.g. {1,2} prints as "[1, 2]".
			sb.append(part instanceof byte[] ? Arrays.toString((byte[]) part) : String.valueOf(part));
		}
		Log.d("ChannelReader", tag + ": " + sb);
	}
}
