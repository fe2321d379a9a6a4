/*
 * Robolectric tests of the channel init that runs when the game activity is created: success with
 * the delegate installed, a no-network dialog that stops init before it starts, and failure when
 * no SDK is loaded, after which UCGameSdk answers calls with -10.
 */
package com.ixbevan.pay.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.uc.gamesdk.UCGameSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void onCreateInitsTheChannelSdkThroughUcGameSdk() throws Exception {
    GameHarness.start();
    assertEquals(InitState.SUCCESS, UcSdkManager.getInstance().getState());
    assertTrue(GameHarness.log("GameSdkDelegate").contains("init gameId 0"));
    assertTrue(GameHarness.log("AStatAgent").contains("init"));
  }

  @Test
  public void withNoNetworkTheDialogShowsAndInitIsNotTried() throws Exception {
    // reset and launch are called separately so the network can be removed between them.
    GameHarness.reset(true);
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(null);
    GameHarness.launch();
    assertEquals("网络未连接,请设置网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    // NULL means init was never started.
    assertEquals(InitState.NULL, UcSdkManager.getInstance().getState());
    assertFalse(GameHarness.log("GameSdkDelegate").contains("init"));
  }

  @Test
  public void withNoChannelSdkInitFailsAndCallsAnswerMinus10() throws Exception {
    // reset(false) leaves the loader's sdk field null, so init has nothing to call.
    GameHarness.reset(false);
    GameHarness.launch();
    assertEquals(InitState.FAIL, UcSdkManager.getInstance().getState());
    final List<Integer> codes = new ArrayList<Integer>();
    // With no SDK, each call is expected to answer -10 at once, and getSid an empty string.
    UCGameSdk.defaultSdk().login((code, data) -> codes.add(code));
    UCGameSdk.defaultSdk().exitSDK(null, (code, data) -> codes.add(code));
    assertEquals(List.of(-10, -10), codes);
    assertEquals("", UCGameSdk.defaultSdk().getSid());
  }
}
