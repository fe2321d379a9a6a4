/*
 * Runnable that, when run, asks the UC SDK's default instance to create its floating button for
 * the given activity.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

class FloatButtonCreator implements Runnable {

  private final Activity activity;
  final UserManager owner;

  FloatButtonCreator(UserManager owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void run() {
    UCGameSdk.defaultSdk().createFloatButton(activity);
  }
}
