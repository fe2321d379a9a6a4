package com.ixbevan.pay.task;

import com.ixbevan.pay.order.UserInfoResult;

/**
 * 获取用户信息的回调接口
 */
public interface UserInfoTaskListener {

  /**
   * Called instead of onUserInfoReady when the task is cancelled.
   */
  void onUserInfoCancelled();

  /**
   * The result may be null when every request failed.
   */
  void onUserInfoReady(UserInfoResult userInfoResult);
}
