/*
 * Cancels the user-info task with interruption when its dialog is cancelled, so the task reports
 * onUserInfoCancelled instead of a result.
 */
package com.ixbevan.pay.uc;

import android.content.DialogInterface;

import com.ixbevan.pay.task.UserInfoTask;

class UserInfoCancelListener implements DialogInterface.OnCancelListener {

  final UserManager owner;
  private final UserInfoTask task;

  UserInfoCancelListener(UserManager owner, UserInfoTask task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    task.cancel(true);
  }
}
