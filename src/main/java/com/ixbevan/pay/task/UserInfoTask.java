/*
 * Fetches user info from the server on a background thread and reports it once to a
 * UserInfoTaskListener. doInBackground calls DataRequester.requestUserInfo with three strings, up
 * to three times, and stops on a non-null result or on cancellation. onPostExecute delivers the
 * result only if the task was not cancelled, and onCancelled reports the cancellation instead.
 * Each path nulls the listener, so it hears at most one outcome.
 */
package com.ixbevan.pay.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ixbevan.pay.util.DataRequester;
import com.ixbevan.pay.order.UserInfoResult;

public class UserInfoTask extends AsyncTask<String, Void, UserInfoResult> {

  private Context context;
  private UserInfoTaskListener listener;

  /**
   * Counts failed attempts and is never reset, so one task instance makes at most three requests.
   */
  private int retryCount = 0;


  public UserInfoTask(Context context, UserInfoTaskListener listener) {
    this.context = context;
    this.listener = listener;
  }


  /**
   * Needs at least three params; returns null when every attempt returns null or when cancellation
   * is seen before an attempt.
   */
  protected UserInfoResult fetchUserInfo(String... params) {
    UserInfoResult result = null;
    while (retryCount < 3) {
      if (isCancelled()) {
        result = null;
        break;
      }
      result = DataRequester.requestUserInfo(context, params[0],
          params[1], params[2]);

      if (result != null) {

        return result;
      }
      retryCount++;
    }
    return result;
  }

  protected void onUserInfoResult(UserInfoResult userInfoResult) {

    super.onPostExecute(userInfoResult);


    // A cancelled task reaches the listener through onCancelled instead, and nulling the listener
    // here prevents a repeat call.
    if (listener != null && !isCancelled()) {
      listener.onUserInfoReady(userInfoResult);
      listener = null;
    }
  }

  //------------------------------------------------------------------------------------------------
  // override method
  //------------------------------------------------------------------------------------------------
  @Override
  protected UserInfoResult doInBackground(String... params) {
    return fetchUserInfo(params);
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
    if (listener != null) {
      listener.onUserInfoCancelled();
      listener = null;
    }
  }

  @Override
  protected void onPostExecute(UserInfoResult userInfoResult) {
    onUserInfoResult(userInfoResult);
  }
}
