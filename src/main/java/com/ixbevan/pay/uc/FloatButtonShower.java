/*
 * Runnable that, when run, shows the UC SDK floating button on the given activity, passing the
 * fixed arguments 100.0 and 50.0.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

class FloatButtonShower implements Runnable {

  private final Activity activity;
  final UserManager owner;

  FloatButtonShower(UserManager owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void run() {
    UCGameSdk.defaultSdk().showFloatButton(activity, 100.0D, 50.0D);
  }
}
