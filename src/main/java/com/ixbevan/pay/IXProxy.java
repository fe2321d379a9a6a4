/*
 * Entry point the game calls for channel SDK work. It keeps no state of its own and forwards each
 * call to the UcSdkManager, UserManager or OrderManager singleton, and to IXPayDispatcher for
 * player data conversion.
 */
package com.ixbevan.pay;

import android.app.Activity;
import android.content.Intent;

import com.ixbevan.pay.app.IXExitListener;
import com.ixbevan.pay.app.IXExtFuncListener;
import com.ixbevan.pay.dispatcher.IXPayDispatcher;
import com.ixbevan.pay.login.IXUserActionListener;
import com.ixbevan.pay.pay.IXPayListener;
import com.ixbevan.pay.uc.OrderManager;
import com.ixbevan.pay.uc.UcSdkManager;
import com.ixbevan.pay.uc.UserManager;

/**
 * 聚合SDK入口：把游戏的调用交给用户、订单和渠道SDK管理器
 */
public class IXProxy {

	/**
	 * Created lazily by getInstance; since IXProxy has no other fields, every instance behaves the
	 * same.
	 */
	private static IXProxy instance = null;

	private IXProxy() {
	}

	public static IXProxy getInstance() {
		if (instance == null) {
			synchronized (IXProxy.class) {
				instance = new IXProxy();
			}
		}
		return instance;
	}

	public void init(Activity activity) {
		UcSdkManager.getInstance().init(activity);
	}

	public void setUserActionListener(IXUserActionListener listener) {
		UserManager.getInstance().setUserActionListener(listener);
	}

	public void login(Activity activity) {
		UserManager.getInstance().login(activity);
	}

	public void logout(Activity activity) {
		UserManager.getInstance().logout(activity);
	}

	public void destroy(Activity activity) {
		UserManager.getInstance().onDestroy(activity);
	}

	public void exit(Activity activity, IXExitListener listener) {
		UcSdkManager.getInstance().exit(activity, listener);
	}

	// 商品数量接在商品名之后，例如 "月卡" 和 1 成为 "月卡*1"
	public void pay(Activity activity, String goodsId, String goodsName, int count, int price, String extraInfo, Intent intent, IXPayListener listener) {
		// The price int and the listener are passed on unchanged; OrderManager reports the outcome
		// to the listener.
		OrderManager.getInstance().pay(activity, goodsId, "*" + count, goodsName, price, extraInfo, intent, listener);
	}

	// 1003 设置玩家数据，其他类型交给渠道SDK管理器
	public void extFunc(Activity activity, IXExtFuncListener listener, int type, Intent intent) {
		// Type 1003 is handled here: the intent's ixbevan_* extras become player data for
		// UserManager, and the listener is not used. Every other type goes to UcSdkManager along
		// with the listener.
		if (type == 1003) {
			UserManager.getInstance().updateGameData(activity, IXPayDispatcher.getInstance().convertPlayerData(intent));
		} else {
			UcSdkManager.getInstance().handleExtFunc(activity, listener, type, intent);
		}
	}
}
