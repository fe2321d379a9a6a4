/*
 * Lazily created singleton that checks login and role data, then starts an OrderTask to fetch
 * order information while a cancellable loading dialog is shown. The task's result goes to
 * PayOrderCallback and cancellation to PayCancelListener, both holding this manager. orderId,
 * amount and the application context persist across calls and are read by reportEvent for
 * statistics.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.uc.gamesdk.open.OrderInfo;

import com.ixbevan.pay.pay.IXPayListener;
import com.ixbevan.pay.task.OrderTask;
import com.ixbevan.pay.util.CommonUtils;
import com.ixbevan.pay.util.DialogUtils;
import com.ixbevan.stat.AStatAgent;

import java.util.HashMap;
import java.util.Map;

public class OrderManager {
	
	private static OrderManager instance = null;
	
	OrderInfo orderInfo = null;
	
	Dialog loadingDialog;
	
	private OrderManager(){}
	
	public static OrderManager getInstance() {
		if(instance == null) {
			synchronized(OrderManager.class) {
				instance = new OrderManager();
			}
		}
		return instance;
	}
	
	String orderId, amount;
	
	private Context context;
	
	/**
	 * Does nothing until a pay call has passed its checks and stored the application context.
	 * After that, amount holds the last requested amount as a string.
	 */
	final void reportEvent(String status,  String reason) {
		if(context != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("status", status);
			params.put("orderId", orderId);
			params.put("amount", amount);
			params.put("reason", reason);
			AStatAgent.event(context, "pay", params);
		}
	}
	
	// 校验登录状态与参数后请求订单
	public void pay(Activity activity, String goodsId, String countSuffix, String goodsName, int amount, String callbackInfo, Intent orderExtra, IXPayListener listener) {
		// Checks run in this order, and the first failure only shows a toast, so the listener is
		// not called for a rejected request.
		if(UserManager.getInstance().getUser() == null) {
			Toast.makeText(activity, "请先登录!", Toast.LENGTH_SHORT).show();
		} else if(UserManager.getInstance().getGameData() == null) {
			Toast.makeText(activity, "请先设置游戏玩家数据!", Toast.LENGTH_SHORT).show();
		} else if(listener == null) {
			Toast.makeText(activity, "客户端支付回调不能为空!", Toast.LENGTH_SHORT).show();
		} else if(amount <= 0) {
			Toast.makeText(activity, "金额不能为0!", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(UserManager.getInstance().getGameData().getUserRoleId())) {
			Toast.makeText(activity, "需要在 setUserExtraData() 方法中设置角色ID", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(UserManager.getInstance().getGameData().getUserRoleName())) {
			Toast.makeText(activity, "需要在 setUserExtraData() 方法中设置角色名称", Toast.LENGTH_SHORT).show();
		} else {
			
			context = activity.getApplicationContext();
			
			// With no network, no task starts and no dialog is shown.
			if(CommonUtils.checkNetwork(context)) {
				OrderTask orderTask = new OrderTask(activity, new PayOrderCallback(this, activity, listener, amount), UserManager.getInstance().getGameData() );
				this.amount = String.valueOf(amount);
				// Seconds since the epoch; for example, 1234567890123 ms becomes "1234567890".
				String time = String.valueOf(System.currentTimeMillis()/1000);
				// Arguments are positional; the product name is goodsName with countSuffix
				// appended, and the amount is its string form.
				orderTask.execute(UserManager.getInstance().getUser().getChannelUserId(), goodsName + countSuffix, goodsId, this.amount, callbackInfo, "", time);
				loadingDialog =  DialogUtils.showLoadingDialog(activity, "获取订单信息中，\n请稍候...", new PayCancelListener(this, orderTask));
			}
			
		}
	}

}
