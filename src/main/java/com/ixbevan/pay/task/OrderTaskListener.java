/*
 * Receives exactly one of two outcomes of a server order request: cancellation, or the order
 * result, which may be null.
 */
package com.ixbevan.pay.task;

import com.ixbevan.pay.order.OrderBean;

/**
 * 服务端下单的回调接口
 */
public interface OrderTaskListener {

  void onOrderCancelled();

  void onOrderReady(OrderBean orderBean);
}
