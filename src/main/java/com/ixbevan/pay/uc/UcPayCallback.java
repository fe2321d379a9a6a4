/*
 * Interprets UC SDK payment status codes for one order and reports the outcome to the
 * IXPayListener. It reaches the OrderManager through the enclosing PayOrderCallback. Code 0 stores
 * the SDK's OrderInfo on that manager without notifying anyone. Code -500 reports pending if an
 * OrderInfo is stored, and a cancel otherwise. Code -10 reinitializes the SDK, and any other code
 * reports failure with the code in the message.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.ixbevan.pay.pay.IXPayListener;
import com.ixbevan.pay.pay.IXPayResult;

class UcPayCallback implements UCCallbackListener {

  private final Activity activity;
  private final IXPayListener listener;
  final PayOrderCallback owner;

  UcPayCallback(PayOrderCallback owner, Activity activity, IXPayListener listener) {
    this.owner = owner;
    this.activity = activity;
    this.listener = listener;
  }

  void handlePayStatus(int statuscode, OrderInfo orderInfo) {

    Log.d("ixbevan", "statuscode:" + statuscode);

    if (statuscode == -10) {
      UcSdkManager.getInstance().initSdk(activity);
    } else if (statuscode == 0) {
      // Nothing is reported for code 0; the stored order is what turns a later -500 into a pending
      // result.
      owner.owner.orderInfo = orderInfo;
    } else if (statuscode == -500) {
      // a stored order means the payment was made before the UI was closed
      if (owner.owner.orderInfo != null) {
        owner.owner.orderInfo.getOrderId();
        owner.owner.orderInfo.getOrderAmount();
        owner.owner.orderInfo.getPayWay();
        owner.owner.orderInfo.getPayWayName();
        // Cleared so that a further -500 on the same manager is treated as a cancel.
        owner.owner.orderInfo = null;

        // The pending result pairs the server order id with the current user's channel id and
        // name.
        IXPayResult result = new IXPayResult(owner.owner.orderId,
            UserManager.getInstance().getUser().getChannelUserId(),
            UserManager.getInstance().getUser().getChannelUserName());
        owner.owner.reportEvent("pending", owner.owner.orderId);
        listener.onPending(result);
      } else {
        // e.g. a -500 with no stored order yields "[-500]:支付取消.".
        String msg = String.format("[%d]:支付取消.", statuscode);
        owner.owner.reportEvent("fail", msg);
        listener.onFail(msg);
      }
    } else {
      String msg = String.format("[%d]:支付失败.", statuscode);
      owner.owner.reportEvent("fail", msg);
      listener.onFail(msg);
    }
  }

  @Override
  public void callback(int statuscode, Object data) {
    // data is cast to OrderInfo, so the SDK must pass an OrderInfo or null.
    handlePayStatus(statuscode, (OrderInfo) data);
  }
}
