/*
 * Runs a server order request on a background thread and reports the outcome once to an
 * OrderTaskListener. doInBackground calls DataRequester.requestOrder up to three times and stops
 * early on a non-null result or on cancellation. If the task was not cancelled, onPostExecute
 * passes the result, possibly null, to the listener. If it was cancelled, onCancelled notifies the
 * listener instead. The listener is cleared after either callback, so it hears at most one
 * outcome.
 */
package com.ixbevan.pay.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ixbevan.pay.util.DataRequester;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.pay.order.OrderBean;

public class OrderTask extends AsyncTask<String, Void, OrderBean> {

  private Context context;
  private OrderTaskListener listener;
  private IXUserGameData gameData;

  /**
   * Counts failed attempts and is never reset, so one task instance makes at most three requests
   * in total.
   */
  private int retryCount = 0;


  public OrderTask(Context context, OrderTaskListener listener, IXUserGameData gameData) {
    this.context = context;
    this.listener = listener;
    this.gameData = gameData;
  }

  /**
   * Reads params[0] through params[6], so callers must pass at least seven strings. Returns null
   * when all three attempts return null or when the task is cancelled before an attempt; e.g.
   * null, null, then an order returns that order after the third request.
   */
  protected OrderBean fetchOrder(String... params) {
    OrderBean orderBean = null;
    while (retryCount < 3) {
      if (isCancelled()) {
        orderBean = null;
        break;
      }
      orderBean = DataRequester.requestOrder(context, params[0], params[1],
          params[2], params[3], params[4], params[5], params[6], gameData);

      if (orderBean != null) {

        return orderBean;
      }
      retryCount++;
    }
    return orderBean;
  }

  protected void onOrderResult(OrderBean orderBean) {
    super.onPostExecute(orderBean);

    // Skips delivery after cancellation, since onCancelled notifies the listener in that case, and
    // clearing the listener blocks any second callback.
    if (listener != null && !isCancelled()) {
      listener.onOrderReady(orderBean);
      listener = null;
    }
  }

  @Override
  protected OrderBean doInBackground(String... params) {
    return fetchOrder(params);
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
    if (listener != null) {
      listener.onOrderCancelled();
      listener = null;
    }
  }

  @Override
  protected void onPostExecute(OrderBean orderBean) {
    onOrderResult(orderBean);
  }
}
