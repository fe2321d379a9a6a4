/*
 * Decrypts bytes with DES in ECB mode into a UTF-8 string; on any failure it logs and returns
 * null.
 */
package com.ixbevan.channel;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 渠道数据解密：DES/ECB/PKCS5Padding，密钥取前8字节
 */
public class ChannelCipher {

	public static String decrypt(byte[] data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// Only the key's first 8 UTF-8 bytes are used; a shorter key throws here and so yields
			// null.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), 0, 8, "DES"));
			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			ChannelLog.log("Cipher", e);
			return null;
		}
	}
}
