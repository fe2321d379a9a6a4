/*
 * Cancels the order task with interruption when its dialog is cancelled, so the task reports
 * onOrderCancelled instead of a result.
 */
package com.ixbevan.pay.uc;

import android.content.DialogInterface;

import com.ixbevan.pay.task.OrderTask;

class PayCancelListener implements DialogInterface.OnCancelListener {

  final OrderManager owner;
  private final OrderTask task;

  PayCancelListener(OrderManager owner, OrderTask task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    task.cancel(true);
  }
}
