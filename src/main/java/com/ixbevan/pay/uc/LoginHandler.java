/*
 * Starts the UC SDK login once SDK initialization has finished. For message 0 it reads
 * UcSdkManager's state: while RUNNING it reposts message 0 after 100 ms, on SUCCESS it marks the
 * owner ready and calls login with the owner's UC callback, and any other state drops the request.
 * Nothing happens when the owner's activity is null or finishing.
 */
package com.ixbevan.pay.uc;

import android.os.Handler;
import android.os.Message;

import cn.uc.gamesdk.UCGameSdk;

import com.ixbevan.pay.util.DebugLog;

class LoginHandler extends Handler {

  final UserManager owner;

  LoginHandler(UserManager owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    if (!Thread.currentThread().isAlive() || owner.activity == null
        || owner.activity.isFinishing()) {
      return;
    }

    switch (msg.what) {
      case 0:
        switch (UcSdkManager.getInstance().getState()) {
          case RUNNING:
            // SDK still initializing, retry shortly
            owner.handler.sendEmptyMessageDelayed(0, 100L);
            break;
          case SUCCESS:
            // Errors thrown by the SDK login are logged and not rethrown, so ready stays true even
            // if the login call fails.
            try {
              owner.ready = true;
              UCGameSdk.defaultSdk().login(owner.ucCallback);
            } catch (Throwable e) {
              DebugLog.error("[um] ", "uc login error", e);
            }
            break;
          default:
            break;
        }

        break;
    }
  }
}
