/*
 * Robolectric tests of payment. A logged-in user with role data pays through IXProxy or JNI.pay;
 * the app first gets an order id from the payment server, then hands a PaymentInfo to the channel
 * delegate, whose log line and listener answers the tests read. The failing cases come from unmet
 * preconditions in OrderManager, from a dead server port and from a cancelled loading dialog.
 */
package com.ixbevan.pay.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixbevan.pay.IXProxy;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.pay.pay.IXPayListener;
import com.ixbevan.pay.pay.IXPayResult;
import com.velterel.guaji.example.StartExample;
import com.velterel.guaji.util.JNI;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

  /** Records what the pay flow tells the game. */
  static class Recorder implements IXPayListener {
    /**
     * pending also records channelUserId so a test can check whose order it was.
     */
    final List<String> events = new ArrayList<String>();

    @Override
    public void onSuccess(IXPayResult result) {
      events.add("success " + result.orderId);
    }

    @Override
    public void onPending(IXPayResult result) {
      events.add("pending " + result.orderId + " " + result.channelUserId);
    }

    @Override
    public void onFail(String msg) {
      events.add("fail " + msg);
    }
  }

  /**
   * Logged in as 20001 with RoleDataTest.ROLE applied; the wait ensures the game data exists
   * before any order check runs.
   */
  private static Activity withRole() throws Exception {
    Activity activity = GameHarness.loggedIn();
    JNI.setUserInfo(RoleDataTest.ROLE);
    GameHarness.await(() -> UserManager.getInstance().getGameData() != null);
    return activity;
  }

  private static Recorder pay(Activity activity) {
    Recorder recorder = new Recorder();
    // The amount 600 is on the scale the stat log shows: in the JNI test a price of 6 appears
    // there as amount=600 and in the delegate log as amount=6.0.
    IXProxy.getInstance().pay(activity, "gem_60", "60 gems", 1, 600, "game-order-2", new Intent(), recorder);
    return recorder;
  }

  @Test
  public void jniPayCreatesAServerOrderAndTheUnpaidChannelCancels() throws Exception {
    withRole();
    JNI.pay("{\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"price\":6,\"orderId\":\"game-order-1\"}");
    // Without setPaying the delegate answers only -500, so the flow ends in this toast.
    assertTrue(GameHarness.await(() -> "\u05a7支付失败".equals(ShadowToast.getTextOfLatestToast())));
    String asked = GameHarness.log("GameSdkDelegate");
    // customInfo and transactionNumCP both carry the server's order id, "IX" + time + a four-digit
    // counter. notifyUrl is the server's /notify address, returned as mpCallback.
    assertTrue(asked, Pattern.compile("pay customInfo=IX\\d+ roleId=r1001 roleName=Ayla grade=12 notifyUrl=http://127\\.0\\.0\\.1:\\d+/notify "
        + "amount=6\\.0 transactionNumCP=IX\\d+ unpaid").matcher(asked).find());
    // -500 is logged as a cancel, together with the amount in the stat scale.
    assertTrue(GameHarness.log("AStatAgent").contains("reason=[-500]:支付取消., amount=600"));
  }

  @Test
  public void aPaymentMadeInTheChannelEndsPendingWithTheServerOrderId() throws Exception {
    Activity activity = withRole();
    // With paying set, the delegate calls back 0 with an OrderInfo and then -500 as well.
    GameHarness.channel.setPaying(true);
    Recorder recorder = pay(activity);
    assertTrue(GameHarness.await(() -> !recorder.events.isEmpty()));
    // The server's order id is read back from the delegate's log to compare with what the listener
    // got.
    Matcher order = Pattern.compile("customInfo=(IX\\d+)").matcher(GameHarness.log("GameSdkDelegate"));
    assertTrue(order.find());
    // There is a single event: the 0 answer ends as pending with the server order id and user
    // 20001, and the -500 after it is not reported.
    assertEquals(List.of("pending " + order.group(1) + " 20001"), recorder.events);
    // The pending order is cleared once the flow ends.
    assertNull(OrderManager.getInstance().orderInfo);
  }

  @Test
  public void orderManagerChecksStopAtTheFirstFailure() throws Exception {
    Activity activity = GameHarness.start();
    OrderManager orders = OrderManager.getInstance();
    UserManager users = UserManager.getInstance();
    Recorder recorder = new Recorder();
    // Each following call fixes one more precondition, so every toast names the first check still
    // failing: login, game data, listener, amount, role id, role name, network.
    orders.pay(activity, "gem_60", "*1", "60 gems", 600, "o", null, recorder);
    assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
    // A user is set directly, with no login, to pass the first check.
    users.user = new IXUser("uc", "20001", "p", "t", "", "{}");
    orders.pay(activity, "gem_60", "*1", "60 gems", 600, "o", null, recorder);
    assertEquals("请先设置游戏玩家数据!", ShadowToast.getTextOfLatestToast());
    IXUserGameData data = new IXUserGameData();
    users.updateGameData(activity, data);
    orders.pay(activity, "gem_60", "*1", "60 gems", 600, "o", null, null);
    assertEquals("客户端支付回调不能为空!", ShadowToast.getTextOfLatestToast());
    orders.pay(activity, "gem_60", "*1", "60 gems", 0, "o", null, recorder);
    assertEquals("金额不能为0!", ShadowToast.getTextOfLatestToast());
    orders.pay(activity, "gem_60", "*1", "60 gems", 600, "o", null, recorder);
    assertEquals("需要在 setUserExtraData() 方法中设置角色ID", ShadowToast.getTextOfLatestToast());
    data.setUserRoleId("r1");
    orders.pay(activity, "gem_60", "*1", "60 gems", 600, "o", null, recorder);
    assertEquals("需要在 setUserExtraData() 方法中设置角色名称", ShadowToast.getTextOfLatestToast());
    data.setUserRoleName("Ayla");
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network, which is the last check before any request.
    shadowOf(cm).setActiveNetworkInfo(null);
    orders.pay(activity, "gem_60", "*1", "60 gems", 600, "o", null, recorder);
    assertEquals("网络未连接,请设置网络", ShadowToast.getTextOfLatestToast());
    // None of the rejected calls reaches the listener or shows the loading dialog.
    assertTrue(recorder.events.isEmpty());
    assertTrue(ShadowDialog.getShownDialogs().isEmpty());

    // An empty productId and a zero price, passed through JNI.
    JNI.pay("{\"productId\":\"\",\"productName\":\"60 gems\",\"price\":6,\"orderId\":\"o\"}");
    JNI.pay("{\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"price\":0,\"orderId\":\"o\"}");
    // The seven checks above account for all seven toasts, so neither JNI call has shown a toast
    // by this point.
    assertEquals(7, ShadowToast.shownToastCount());
  }

  @Test
  public void noServerReplyFailsTheOrder() throws Exception {
    Activity activity = withRole();
    // Set after withRole, so login succeeded and only the order request fails.
    GameHarness.noServer();
    Recorder recorder = pay(activity);
    assertTrue(GameHarness.await(() -> !recorder.events.isEmpty()));
    assertEquals(List.of("fail 下单失败，请重新下单!"), recorder.events);
    assertEquals("下单失败，请重新下单!", ShadowToast.getTextOfLatestToast());
    // Without an order id the delegate is never asked to pay.
    assertFalse(GameHarness.log("GameSdkDelegate").contains("pay customInfo"));
  }

  @Test
  public void cancellingTheLoadingDialogCancelsTheOrder() throws Exception {
    Activity activity = withRole();
    List<Runnable> held = new ArrayList<Runnable>();
    // AsyncTask work is held so the dialog can be cancelled before the order request runs.
    ShadowPausedAsyncTask.overrideExecutor(held::add);
    Recorder recorder = pay(activity);
    Dialog dialog = ShadowDialog.getLatestDialog();
    shadowOf(dialog).getOnCancelListener().onCancel(dialog);
    // The held tasks run after the cancel, so the cancel must win over the server's reply.
    held.forEach(Runnable::run);
    assertTrue(GameHarness.await(() -> !recorder.events.isEmpty()));
    assertEquals(List.of("fail 下单被取消"), recorder.events);
    assertEquals("下单被取消", ShadowToast.getTextOfLatestToast());
    // The loading dialog must be closed after the cancel.
    assertFalse(dialog.isShowing());
  }
}
