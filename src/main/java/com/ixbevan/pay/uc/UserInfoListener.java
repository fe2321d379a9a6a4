/*
 * Completes a login once the server user-info request ends. Both outcomes first dismiss the
 * owner's loading dialog. A result with a non-empty userId becomes a new IXUser on the owner,
 * built with the configured pay channel, and is passed to IXPayDispatcher and then to the owner's
 * onLoginSuccess. A cancelled, null or id-less result shows a toast and reports a login failure.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.util.DialogUtils;
import com.ixbevan.pay.util.Logger;
import com.ixbevan.pay.dispatcher.IXPayDispatcher;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.order.UserInfoResult;
import com.ixbevan.pay.task.UserInfoTaskListener;

class UserInfoListener implements UserInfoTaskListener {

  private final Activity activity;
  final UserManager owner;

  UserInfoListener(UserManager owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void onUserInfoCancelled() {
    DialogUtils.dismiss(owner.loadingDialog);
    Toast.makeText(activity, "获取用户信息被取消，请重新登录", Toast.LENGTH_SHORT).show();
    owner.notifyLoginFail(activity, "获取用户信息被取消，请重新登录");
  }

  @Override
  public void onUserInfoReady(UserInfoResult userInfoResult) {
    DialogUtils.dismiss(owner.loadingDialog);
    Logger.log("IXUserManager", String.valueOf(userInfoResult));
    // A result without a userId counts as a failure, even if other fields are set.
    if (userInfoResult != null && !TextUtils.isEmpty(userInfoResult.userId)) {
      owner.user = new IXUser(IXAppConfigs.getIxbevanPayChannel(),
          userInfoResult.userId, userInfoResult.userName, userInfoResult.sid,
          userInfoResult.nickname, userInfoResult.extra);

      // The dispatcher receives the user before the success callback fires.
      IXPayDispatcher.getInstance().procLoginData(owner.user);

      owner.userActionListener.onLoginSuccess(owner.user);
    } else {
      Toast.makeText(activity, "获取用户信息失败，请重新登录", Toast.LENGTH_SHORT).show();
      owner.notifyLoginFail(activity, "获取用户信息失败，请重新登录");
    }
  }
}
