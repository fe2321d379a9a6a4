/*
 * Shared setup for the uc tests. reset clears singletons and installs the channel delegate or
 * none, and launch builds the game activity and waits out the channel init; reset must run before
 * launch, and start and loggedIn chain them in that order. The payment server is created on the
 * first reset and reused afterwards. await and log are how tests watch asynchronous work and the
 * calls made to the SDK.
 */
package com.ixbevan.pay.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.GameSdkDelegate;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.loader.SdkLoader;

import com.ixbevan.server.PaymentServer;
import com.velterel.guaji.example.StartExample;
import com.velterel.guaji.util.SDK;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as StartExample does, on fresh singletons, and lets the main looper run. */
public final class GameHarness {

  /**
   * Created on the first reset and never stopped here, so later resets reuse the same server and
   * its order counter.
   */
  private static PaymentServer server;
  /**
   * The delegate from the last reset(true), or null after reset(false); tests use it to switch
   * payment on.
   */
  public static GameSdkDelegate channel;

  /** Fresh singletons, the server setting, and the channel SDK stand-in or the loader as it is. */
  public static void reset(boolean standIn) throws Exception {
    if (server == null) {
      server = PaymentServer.start();
    }
    // Set on every reset because noServer overwrites this property with a dead port.
    System.setProperty("ixbevan.server", server.url());
    // Each class must keep its singleton in a static field named instance; getDeclaredField throws
    // NoSuchFieldException otherwise.
    for (Class<?> type : new Class<?>[] {UCGameSdk.class, UcSdkManager.class, UserManager.class, OrderManager.class}) {
      Field field = type.getDeclaredField("instance");
      field.setAccessible(true);
      field.set(null, null);
    }
    // The login token and user that SDK holds are cleared as well, since tests read them directly.
    SDK._loginToken = "";
    SDK._ixUser = null;
    // The loader's sdk field is nulled so that reset(false) leaves no channel SDK behind; install
    // fills it again for reset(true).
    Field sdk = SdkLoader.getInstance().getClass().getDeclaredField("sdk");
    sdk.setAccessible(true);
    sdk.set(SdkLoader.getInstance(), null);
    channel = standIn ? GameSdkDelegate.install(RuntimeEnvironment.getApplication()) : null;
  }

  /** The game's activity; returns once the channel SDK's init has ended. */
  public static Activity launch() {
    Activity activity = Robolectric.buildActivity(StartExample.GameActivity.class).setup().get();
    // Any state other than RUNNING ends the wait, including NULL when init was never tried.
    await(() -> UcSdkManager.getInstance().getState() != InitState.RUNNING);
    return activity;
  }

  /** Points the server setting at a loopback port that nothing listens on. */
  public static void noServer() throws Exception {
    // Port 0 lets the system pick a free port, and closing the socket at once leaves nothing
    // listening there, so connections to it are refused.
    ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    socket.close();
    System.setProperty("ixbevan.server", "http://127.0.0.1:" + socket.getLocalPort());
  }

  public static Activity start() throws Exception {
    reset(true);
    return launch();
  }

  public static Activity loggedIn() throws Exception {
    Activity activity = start();
    // Named in full because JNI is not imported here.
    com.velterel.guaji.util.JNI.login();
    await(() -> !SDK._loginToken.isEmpty());
    return activity;
  }

  public static boolean await(BooleanSupplier condition) {
    // At most 200 rounds. Each round idles the main looper by 50 ms of fake time and sleeps 10 ms
    // of real time so background threads can progress, which is about 2 s of real time before
    // giving up. The condition's final value is returned rather than thrown, so callers wrap it in
    // assertTrue.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
    return condition.getAsBoolean();
  }

  public static String log(String tag) {
    StringBuilder sb = new StringBuilder();
    // Messages are joined with newlines so a test can use contains or split over every call logged
    // under the tag.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      sb.append(item.msg).append('\n');
    }
    return sb.toString();
  }
}
