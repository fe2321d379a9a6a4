/*
 * Hashes text to a 32-character lowercase hex MD5 string; if hashing fails it logs and returns
 * null.
 */
package com.ixbevan.channel;

import java.security.MessageDigest;

/**
 * 渠道数据校验：UTF-8字节的MD5，32位小写十六进制
 */
class ChannelChecksum {

	static String compute(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The & 0xFF makes each byte non-negative, so -1 becomes "ff".
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			ChannelLog.log("Checksum", e);
			return null;
		}
	}
}
