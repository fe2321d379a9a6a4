/*
 * Turns a server order result into a UC SDK payment. Each outcome first dismisses the owner's
 * loading dialog. A complete order, with a non-empty id and callback URL, is stored on the owner,
 * copied with the player's role data into a PaymentInfo, and passed to the SDK's pay call together
 * with a UcPayCallback. A cancelled, null or incomplete order is reported as a failure to the
 * IXPayListener.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.open.PaymentInfo;

import com.ixbevan.pay.order.OrderBean;
import com.ixbevan.pay.pay.IXPayListener;
import com.ixbevan.pay.task.OrderTaskListener;

class PayOrderCallback implements OrderTaskListener {

  private final Activity activity;
  private final IXPayListener listener;
  /**
   * Divided by 100 before it is given to setAmount; e.g. 600 becomes 6.0f.
   */
  private final int amountFen;
  final OrderManager owner;

  PayOrderCallback(OrderManager owner, Activity activity, IXPayListener listener, int amountFen) {
    this.owner = owner;
    this.activity = activity;
    this.listener = listener;
    this.amountFen = amountFen;
  }

  @Override
  public void onOrderCancelled() {
    owner.loadingDialog.dismiss();
    Toast.makeText(activity, "下单被取消", Toast.LENGTH_SHORT).show();
    owner.reportEvent("fail", "下单被取消");
    listener.onFail("下单被取消");
  }

  @Override
  public void onOrderReady(OrderBean orderBean) {
    owner.loadingDialog.dismiss();
    if (orderBean != null && !TextUtils.isEmpty(orderBean.orderId)
        && !TextUtils.isEmpty(orderBean.mpCallback)) {
      // Kept on the owner so UcPayCallback can later report it as the pending order id.
      owner.orderId = orderBean.orderId;

      PaymentInfo pInfo = new PaymentInfo();
      pInfo.setCustomInfo(owner.orderId);
      pInfo.setRoleId(UserManager.getInstance().getGameData().getUserRoleId());
      pInfo.setRoleName(UserManager.getInstance().getGameData().getUserRoleName());
      pInfo.setGrade(UserManager.getInstance().getGameData().getUserRoleLevel());
      pInfo.setNotifyUrl(orderBean.mpCallback);
      pInfo.setAmount(amountFen / 100.0f);
      pInfo.setTransactionNumCP(orderBean.orderId);

      try {
        UCGameSdk.defaultSdk()
            .pay(pInfo, new UcPayCallback(this, activity, listener));
      } catch (UCCallbackListenerNullException e) {
        owner.reportEvent("fail", "");
        listener.onFail("");
      }
    } else {
      // Covers a null result and an order missing its id or callback URL. Unlike the cancel path,
      // no event is reported here.
      Toast.makeText(activity, "下单失败，请重新下单!", Toast.LENGTH_SHORT).show();
      listener.onFail("下单失败，请重新下单!");
    }
  }
}
