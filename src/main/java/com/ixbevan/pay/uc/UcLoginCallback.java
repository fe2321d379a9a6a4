/*
 * Maps UC SDK login result codes onto the owner's login state. Code 0 marks the owner logged in,
 * requests user info with the SDK session id, and runs the owner's resume and pause handlers. Code
 * -10 reinitializes the SDK and reports failure. Code -600 either quietly clears an earlier login
 * or reports a cancelled login. Code -11 asks the owner's handler to retry if the owner is not
 * ready, and any other code reports failure.
 */
package com.ixbevan.pay.uc;

import android.text.TextUtils;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.ixbevan.pay.util.Logger;

class UcLoginCallback implements UCCallbackListener {

  final UserManager owner;

  UcLoginCallback(UserManager owner) {
    this.owner = owner;
  }

  void handleLoginResult(int callbackCode, String loginResult) {
    Logger.log("UCGameSdk", "UCGameSdk登录接口返回数据:code=", callbackCode, ",msg=", loginResult);

    if (callbackCode == 0) {
      owner.loggedIn = true;
      owner.fetchUserInfo(owner.activity, UCGameSdk.defaultSdk().getSid());
      owner.onResume(owner.activity);
      owner.onPause(owner.activity);
    } else {
      if (callbackCode == -10) {
        UcSdkManager.getInstance().initSdk(owner.activity);
        String msg = "";
        if (TextUtils.isEmpty(loginResult)) {
          msg = "登录失败.";
        } else {
          msg = loginResult;
        }
        // The code is prefixed to the message; e.g. code -10 with empty text gives "[-10]:登录失败.".
        msg = String.format("[%d]:%s", callbackCode, msg);
        owner.notifyLoginFail(owner.activity, msg);
      } else if (callbackCode == -600) {
        // A -600 that arrives after a successful login clears the flag and returns before ready is
        // reset.
        if (owner.loggedIn) {
          owner.loggedIn = false;
          return;
        } else {
          String msg = "";
          if (TextUtils.isEmpty(loginResult)) {
            msg = "登录取消.";
          } else {
            msg = loginResult;
          }

          msg = String.format("[%d]:%s", callbackCode, msg);
          owner.notifyLoginFail(owner.activity, msg);
        }
      } else if (callbackCode == -11) {
        if (!owner.ready) {
          // Message 0 makes LoginHandler wait for SDK initialization and then call login again.
          owner.handler.sendEmptyMessage(0);
        }
      } else {
        String msg = "";
        if (TextUtils.isEmpty(loginResult)) {
          msg = "登录失败.";
        } else {
          msg = loginResult;
        }
        msg = String.format("[%d]:%s", callbackCode, msg);
        owner.notifyLoginFail(owner.activity, msg);
      }

      // Every nonzero code except the early -600 return ends here, so the next login attempt must
      // go through LoginHandler's SUCCESS branch again.
      owner.ready = false;
    }
  }

  @Override
  public void callback(int callbackCode, Object data) {
    // data is cast to String, so anything else passed by the SDK throws ClassCastException.
    handleLoginResult(callbackCode, (String) data);
  }
}
