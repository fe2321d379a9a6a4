/*
 * Holds fixed channel settings for the payment layer and the UC game SDK as private constants,
 * each exposed through a static getter. The modulus and public exponent are handed to callers as
 * decimal strings for encryption. Numeric values stored as strings are parsed on every call, so a
 * non-numeric value would throw NumberFormatException from the getter rather than when the class
 * loads.
 */
package com.ixbevan.pay.app;

import android.app.Activity;

import cn.uc.gamesdk.open.UCOrientation;

public class IXAppConfigs {
	
	/**
	 * 加密模数
	 */
	private static final String IXBEVAN_MODULUS = "123188171056406688073888096383541814109316590445297439599458219591221161526722292897874330445957045267407236758548258245813213071313821712550172764921567408020922026770719512724532884435141061585268953058075389412042851834982889389270293888396400129576160090300398882171002281180287108644954283413981094683517";
	
	/**
	 * 加密公钥指数
	 */
	private static final String IXBEVAN_PUBEXP = "65537";
	
	/**
	 * 支付渠道
	 */
	private static final String IX_PAY_CHANNEL = "uc";
	

	/**
	 * 开屏显示渠道数次
	 */
	private static final String IXBEVAN_SPLASH_COUNT = "0";

	/**
	 * 启动Activity类名
	 */
	private static final String IX_GAME_LAUNCHER_ACTIVITY_NAME = "";

	
	/**
	 * 开屏启动图的背景色
	 */
	private static final int IXBEVAN_CHANNEL_SPLASH_BGCOLOR = 0;
	
	/**
	 * 渠道SDK版本
	 */
	private static final String IX_CHANNEL_SDK_VER = "5.2.3.5";
	
	/**
	 * 是否渠道开屏优先
	 */
	private static final boolean IXBEVAN_IS_CHANNEL_SPLASH_FIRST = false;
	
	/***** UC sdk 配置  *****/
	
	/**
	 * UC SDK 游戏ID
	 */
	private static final String ucGameId = "000000";
	
	
	/**
	 * UC SDK 游戏屏幕方向, LANDSCAPE:横屏，PORTRAIT:竖屏
	 */
	private static final UCOrientation ucOrientation = UCOrientation.PORTRAIT;
	
	// 推送初始化，当前为空实现
	public static void initPushAgent(Activity context) {
	}
	

	public static String getIxbevanModulus() {
		return IXBEVAN_MODULUS;
	}

	public static String getIxbevanPayChannel() {
		return IX_PAY_CHANNEL;
	}

	public static String getIxbevanPubexp() {
		return IXBEVAN_PUBEXP;
	}


	public static int getIxbevanSplashCount() {
		// Parsed with Integer.parseInt on each call, so the string must hold a plain decimal
		// integer.
		return Integer.parseInt(IXBEVAN_SPLASH_COUNT);
	}

	public static String getIxbevanChannelSdkVersion() {
		return IX_CHANNEL_SDK_VER;
	}

	public static int getIxbevanChannelSplashBGColor() {
		return IXBEVAN_CHANNEL_SPLASH_BGCOLOR;
	}

	public static String getIxbevanGameLauncherActivityName() {
		return IX_GAME_LAUNCHER_ACTIVITY_NAME;
	}
	
	public static boolean getIxbevanIsChannelSplashFirst() {
		return IXBEVAN_IS_CHANNEL_SPLASH_FIRST;
	}

	public static int getUcGameId() {
		// Stored as a string and converted here. UcSdkManager.initSdk passes the result to
		// GameParamInfo.setGameId, and UserManager.fetchUserInfo turns it back into a string for
		// its task.
		return Integer.parseInt(ucGameId);
	}

	public static UCOrientation getUcOrientation() {
		return ucOrientation;
	}

	
}
