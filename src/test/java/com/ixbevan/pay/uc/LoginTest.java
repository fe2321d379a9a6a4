/*
 * Robolectric tests of login. JNI.login or IXProxy.login goes through the channel delegate, which
 * signs in account 20001, then to the loopback payment server for a token. The tests check the
 * stored token, the user, the float button calls, the toasts and the listener events. Failures are
 * forced by a dead server port, by holding AsyncTask work so the loading dialog can be cancelled
 * first, and by calling UcLoginCallback directly with result codes.
 */
package com.ixbevan.pay.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.ixbevan.pay.IXProxy;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserActionListener;
import com.velterel.guaji.example.StartExample;
import com.velterel.guaji.util.JNI;
import com.velterel.guaji.util.SDK;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

  /** Records what UserManager tells the game. */
  static class Recorder implements IXUserActionListener {
    /**
     * Each event is one string, so a whole sequence can be checked with a single List equality.
     */
    final List<String> events = new ArrayList<String>();

    @Override
    public void onLoginSuccess(IXUser user) {
      events.add("success " + user.getChannelUserId());
    }

    @Override
    public void onLoginFail(String msg) {
      events.add("fail " + msg);
    }

    @Override
    public void onLogout() {
      events.add("logout");
    }
  }

  @Test
  public void jniLoginEndsInTheServersToken() throws Exception {
    Activity activity = GameHarness.loggedIn();
    JSONObject token = new JSONObject(JNI.getLoginToken());
    assertEquals("uc", token.getString("payChannel"));
    assertEquals("20001", token.getString("channelUserId"));
    // ixSign must be the lowercase MD5 hex of channelUserId + ixToken + ixTime, zero-padded to 32
    // digits; this is the same formula the payment server uses for its sign.
    String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
        .digest(("20001" + token.getString("ixToken") + token.getString("ixTime")).getBytes("UTF-8"))));
    assertEquals(sign, token.getString("ixSign"));
    assertEquals("20001", UserManager.getInstance().getUser().getChannelUserId());
    String asked = GameHarness.log("GameSdkDelegate");
    assertTrue(asked.contains("createFloatButton") && asked.contains("showFloatButton"));
    // The loading dialog must be closed once login ends.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // a resume that the host forwards brings the float button back and keeps the user
    ShadowLog.clear();
    // With the log cleared, the first word logged after this call is the first method the resume
    // invokes.
    UcSdkManager.getInstance().onResume(activity);
    assertEquals("createFloatButton", GameHarness.log("GameSdkDelegate").split(" ")[0]);
    assertEquals("20001", UserManager.getInstance().getUser().getChannelUserId());
  }

  @Test
  public void anUnreachableServerFailsTheLogin() throws Exception {
    GameHarness.start();
    // Called after start, so only requests made from here on go to the dead port.
    GameHarness.noServer();
    JNI.login();
    assertTrue(GameHarness.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(ShadowToast.showedToast("获取用户信息失败，请重新登录"));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // No token is stored, and getLoginToken gives an empty string.
    assertEquals("", JNI.getLoginToken());
    // The stat agent records the failure reason.
    assertTrue(GameHarness.log("AStatAgent").contains("reason=获取用户信息失败，请重新登录"));
  }

  @Test
  public void loginWithoutAListenerOnlyToasts() throws Exception {
    Activity activity = GameHarness.start();
    // With a null listener, login must stop with a toast before the channel SDK is asked.
    IXProxy.getInstance().setUserActionListener(null);
    IXProxy.getInstance().login(activity);
    StartExample.settle();
    assertEquals("登录接口回调不能为空", ShadowToast.getTextOfLatestToast());
    assertFalse(GameHarness.log("GameSdkDelegate").contains("login"));
  }

  @Test
  public void cancellingTheLoadingDialogReportsTheCancel() throws Exception {
    GameHarness.start();
    Recorder recorder = new Recorder();
    UserManager.getInstance().setUserActionListener(recorder);
    List<Runnable> held = new ArrayList<Runnable>();
    // AsyncTask work is collected here instead of running, so the dialog can be cancelled while
    // the request is still pending.
    ShadowPausedAsyncTask.overrideExecutor(held::add);
    JNI.login();
    GameHarness.await(() -> !held.isEmpty());
    Dialog dialog = ShadowDialog.getLatestDialog();
    shadowOf(dialog).getOnCancelListener().onCancel(dialog);
    // The held tasks run only after the cancel, so the cancel message must win over whatever the
    // request returns.
    held.forEach(Runnable::run);
    GameHarness.await(() -> !recorder.events.isEmpty());
    assertEquals(List.of("fail 获取用户信息被取消，请重新登录"), recorder.events);
    assertEquals(null, UserManager.getInstance().getUser());
  }

  @Test
  public void aLaterLoginUnderAnotherUserSwitchesAccountUntilALogout() throws Exception {
    GameHarness.start();
    // A user and token are already held under account 30002, which differs from the delegate's
    // 20001.
    SDK._ixUser = new IXUser("uc", "30002", "first", "t", "", "{}");
    SDK._loginToken = "first token";
    JNI.login();
    // A login as a different user should ask the engine to switch account instead of replacing the
    // stored token.
    assertTrue(GameHarness.await(() -> GameHarness.log("Cocos2dxJavascriptJavaBridge")
        .contains("PlatformManager.getInstance().switchAccount()")));
    assertEquals("first token", JNI.getLoginToken());
    assertEquals("30002", SDK._ixUser.getChannelUserId());
    // after a logout the channel's next login is stored, whoever it is
    JNI.closeGame();
    // closeGame makes the delegate fire its logout listener with 0, which queues the next login;
    // the delegate always signs in 20001, so the stored token changes to that account.
    assertTrue(GameHarness.await(() -> JNI.getLoginToken().contains("\"channelUserId\":\"20001\"")));
    assertEquals("20001", SDK._ixUser.getChannelUserId());
  }

  @Test
  public void ucLoginCodes() throws Exception {
    Activity activity = GameHarness.start();
    UserManager owner = UserManager.getInstance();
    Recorder recorder = new Recorder();
    owner.setUserActionListener(recorder);
    // The activity and listener are set directly so the callback can be driven without a real
    // login.
    owner.activity = activity;
    UcLoginCallback callback = new UcLoginCallback(owner);

    // -10 re-runs init, so the log then holds two "init gameId" lines (launch and this one), which
    // split into three parts.
    callback.callback(-10, null);
    // the channel SDK is initialised again
    assertTrue(GameHarness.await(() -> GameHarness.log("GameSdkDelegate").split("init gameId", -1).length == 3));
    assertEquals(InitState.SUCCESS, UcSdkManager.getInstance().getState());

    // With loggedIn and ready both true, -600 clears loggedIn only.
    owner.loggedIn = true;
    owner.ready = true;
    callback.callback(-600, "");
    assertFalse(owner.loggedIn);
    assertTrue(owner.ready);
    // A second -600, now with loggedIn false; the final list shows only one -600 failure for the
    // two calls.
    callback.callback(-600, "");

    // -11 with ready true clears ready and queues a login, message 0.
    callback.callback(-11, null);
    assertFalse(owner.ready);
    assertTrue(owner.handler.hasMessages(0));
    owner.handler.removeMessages(0);
    owner.ready = true;
    // A second -11 queues nothing, although ready was set back to true first.
    callback.callback(-11, null);
    assertFalse(owner.handler.hasMessages(0));
    assertFalse(owner.ready);

    callback.callback(-2, "busy");
    // Failures are reported as [code]:text. -11 produces no event, and only one of the two -600
    // calls does.
    assertEquals(List.of("fail [-10]:登录失败.", "fail [-600]:登录取消.", "fail [-2]:busy"), recorder.events);
  }
}
