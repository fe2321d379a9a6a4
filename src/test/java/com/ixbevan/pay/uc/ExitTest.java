/*
 * Robolectric tests of the exit and logout paths. Each test starts a game through GameHarness,
 * then calls the proxy, the JNI bridge or the callback classes directly with chosen codes. Results
 * are read from listener records, from UserManager's handler queue and from the lines that the
 * channel delegate and the stat agent log.
 */
package com.ixbevan.pay.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import com.ixbevan.pay.IXProxy;
import com.velterel.guaji.util.JNI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

  @Test
  public void exitCallsTheListenerOnMinus702Only() throws Exception {
    Activity activity = GameHarness.start();
    final List<String> exits = new ArrayList<String>();
    // The lambda records "exit <hasUI>" only when the listener gets the very activity passed in,
    // so a wrong activity shows up as "other".
    IXProxy.getInstance().exit(activity, (a, hasUI) -> exits.add(a == activity ? "exit " + hasUI : "other"));
    // Exactly one entry is expected, because the delegate answers exitSDK once with -702, and the
    // listener must see hasUI false.
    assertEquals(List.of("exit false"), exits);
    assertTrue(GameHarness.log("AStatAgent").contains("OnExit 0"));
    assertTrue(GameHarness.log("GameSdkDelegate").contains("destoryFloatButton"));

    // A new ExitCallback given -703 must not reach its listener; the list stays at one entry, so
    // only -702 calls through.
    new ExitCallback(UcSdkManager.getInstance(), activity, (a, hasUI) -> exits.add("again")).callback(-703, "");
    assertEquals(1, exits.size());
  }

  @Test
  public void closeGameLogsOutClearsTheUserAndReachesTheEngine() throws Exception {
    GameHarness.loggedIn();
    JNI.setUserInfo(RoleDataTest.ROLE);
    // setUserInfo takes effect asynchronously, so await idles the looper until the game data
    // exists; only then do the null checks below prove that closeGame cleared it.
    GameHarness.await(() -> UserManager.getInstance().getGameData() != null);
    JNI.closeGame();
    assertNull(UserManager.getInstance().getUser());
    assertNull(UserManager.getInstance().getGameData());
    assertTrue(GameHarness.log("GameSdkDelegate").contains("logout"));
    // This bridge line shows that the JavaScript engine was told to switch account.
    assertTrue(GameHarness.log("Cocos2dxJavascriptJavaBridge").contains("PlatformManager.getInstance().switchAccount()"));
    // the channel's logout notice (code 0) queues a new login
    assertTrue(UserManager.getInstance().handler.hasMessages(0));
  }

  @Test
  public void logoutNoticeCodes() throws Exception {
    Activity activity = GameHarness.start();
    UserManager users = UserManager.getInstance();
    LogoutCallback callback = new LogoutCallback(UcSdkManager.getInstance(), activity);

    // -10 re-runs the channel init, and the logout callback is not expected to queue a login for
    // it.
    callback.callback(-10, "");
    // the channel SDK is initialised again
    assertTrue(GameHarness.await(() -> GameHarness.log("GameSdkDelegate").split("init gameId", -1).length == 3));
    assertEquals(InitState.SUCCESS, UcSdkManager.getInstance().getState());
    // No login message (what 0 stands for in UserManager's handler) may be queued by -10.
    assertFalse(users.handler.hasMessages(0));

    // -11 queues a login but must leave the float button alone.
    callback.callback(-11, "");
    assertTrue(users.handler.hasMessages(0));
    assertFalse(GameHarness.log("GameSdkDelegate").contains("destoryFloatButton"));
    // Message 0 is removed so that the check after code 0 sees only what that call queued.
    users.handler.removeMessages(0);

    // Code 0 both queues a login and destroys the float button.
    callback.callback(0, "");
    assertTrue(users.handler.hasMessages(0));
    assertTrue(GameHarness.log("GameSdkDelegate").contains("destoryFloatButton"));
  }

  @Test
  public void clipboardAndDeviceId() throws Exception {
    Activity activity = GameHarness.start();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // An empty clipboard is expected to give an empty string, not null.
    assertEquals("", JNI.getClipboardString());
    clipboard.setText("invite-7F3K");
    assertEquals("invite-7F3K", JNI.getClipboardString());
    // The device id is read back as exactly the ANDROID_ID value put into Settings.Secure here.
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2e9a0c41d7b386");
    assertEquals("5f2e9a0c41d7b386", JNI.getDeviceId());
  }
}
