/*
 * Stateless helpers: a network check that shows a toast when offline, the app's version name, and
 * Base64-plus-DES decryption of server data.
 */
package com.ixbevan.pay.util;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.ixbevan.channel.ChannelCipher;
import com.ixbevan.pay.uc.NetworkChecker;

/**
 * 网络、版本与解密工具
 */
public class CommonUtils {

	// 未联网时提示并返回false
	public static boolean checkNetwork(Context context) {
		if (NetworkChecker.isConnected(context)) {
			return true;
		}
		Toast.makeText(context, "网络未连接,请设置网络", Toast.LENGTH_SHORT).show();
		return false;
	}

	public static String getAppVersionName(Context context) {
		try {
			// Any failure, such as the package not being found, returns an empty string instead of
			// throwing.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	// data是Base64文本，解密方式与渠道数据相同
	public static String decrypt(String key, String data) {
		// The Base64 text is decoded before decryption; a bad key or bad ciphertext makes
		// ChannelCipher return null, and this returns that null.
		return ChannelCipher.decrypt(Base64.decode(data, Base64.DEFAULT), key);
	}
}
